package ralleza.io.poifs.property;

/**
 * This interface defines the constants manifested in the Property Table
 *  portion of the POIFS projects.
 * 
 */

public interface PropertyConstants {
	
	// offsets into a property table entry block
 
	public static final int PROPERTY_TYPE_OFFSET   = 0x42;

	// property types
    public static final byte DIRECTORY_TYPE     = 1;
    /**
     * Values of the type byte at PROPERTY_TYPE_OFFSET (0x42) within each property entry.
     */
    public static final byte DOCUMENT_TYPE      = 2;
    public static final byte ROOT_TYPE          = 5;
    
}   // end public interface PropertyConstants
