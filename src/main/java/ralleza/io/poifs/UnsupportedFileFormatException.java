package ralleza.io.poifs;

/**
 * This exception is raised when the user tries to use POI, but the 
 * document that the input stream points to is a format that POI 
 * does not currently support.
 */
public abstract class UnsupportedFileFormatException extends IllegalArgumentException {
	/**
	 * Extending IllegalArgumentException keeps this unchecked, so methods need not declare it.
	 */
	private static final long serialVersionUID = -8281969197282030046L;
	/**
     * constructor
     *
     * @param reason a descriptive reason for the exception
     */

    public UnsupportedFileFormatException(String reason)
    {
        super(reason);
    }
}
