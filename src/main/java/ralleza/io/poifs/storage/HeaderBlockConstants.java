package ralleza.io.poifs.storage;

/**
 * This interface defines the constants manifested in both the
 *  POIFS and the Property Table portion of the POIFS projects.
 * 
 */

public interface HeaderBlockConstants {
    
    /** the 8 byte identifier for the header block and how to verify it
     */
    public static final long _signature = 0xE11AB1A1E011CFD0l;
    
    // offsets into the various blocks
    
    /* the offset within the header block where the BAT
       array starts */
    public static final int _bat_array_offset = 0x4c;

    /* the offset within the header block of the start of
       the SBAT chain */
    public static final int _sbat_start_offset               = 0x3c;
    
    /* the maximum number of BAT header blocks that can exist in
       an OLE 2 document. */
    public static final int _max_bats_in_header  = 0x6d; // 109
    
    /**
     * Byte offsets within the header block; the signature is read as one 8-byte little-endian
     * long. BAT array: 0x4c + 109 * 4 = 512 bytes.
     */
    public static final int _signature_offset    = 0x00;
    public static final int _bat_count_offset    = 0x2c;
    public static final int _property_start_offset  = 0x30;
    public static final int _sbat_block_count_offset = 0x40;
    public static final int _xbat_start_offset = 0x44;
    public static final int _xbat_count_offset = 0x48;
}
