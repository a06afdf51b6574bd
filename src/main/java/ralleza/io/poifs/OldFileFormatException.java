package ralleza.io.poifs;

/**
 * This exception is raised when the user tries to use POI, but the 
 *  document that the input stream points to is an older format.
 */
public abstract class OldFileFormatException extends UnsupportedFileFormatException {
	/**
	 * Abstract, so callers catch this type to handle any older format at once.
	 */
	private static final long serialVersionUID = 7849681804154571175L;
	/**
     * constructor
     *
     * @param reason a descriptive reason for the exception
     */

    public OldFileFormatException(String reason)
    {
        super(reason);
    }
}
