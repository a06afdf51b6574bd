package ralleza.io.poifs.filesystem;

/**
 * Unchecked, and not an UnsupportedFileFormatException, so catches of that type miss it.
 */
public class OfficeXmlFileException extends IllegalArgumentException {
	private static final long serialVersionUID = -3018540171840012391L;
    /**
     * Constructs an <code>OfficeXmlFileException</code> with the
     * specified detail message. 
     *
     * @param s   The detail message.
     */
   public OfficeXmlFileException(String s) {
      super(s);
   }

}
