package ralleza.io.poifs;

/**
 * This exception is raised when the user tries to use HSSF, but the 
 *  document that the input stream points to is an older format Excel.
 */
public class OldExcelFormatException extends OldFileFormatException {
	/**
	 * Unchecked through IllegalArgumentException, so catching UnsupportedFileFormatException also
	 * catches this.
	 */
	private static final long serialVersionUID = -6130461163145464535L;
	/**
     * constructor
     *
     * @param reason a descriptive reason for the exception
     */
    public OldExcelFormatException(String reason)
    {
        super(reason);
    }
}
