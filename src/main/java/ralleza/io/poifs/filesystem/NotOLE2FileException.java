package ralleza.io.poifs.filesystem;

import java.io.IOException;

/**
 * This exception is raised when the user expects an OLE2 (POIFS) file
 *  but the file supplied to POIFS was not an OLE2 file.
 *  
 */
public class NotOLE2FileException extends IOException {
	/**
	 * A checked IOException, unlike the format exceptions here, so it must be declared.
	 */
	private static final long serialVersionUID = 8783538578844663444L;
    
    /**
     * Constructs an <code>NotOLE2FileException</code> with the
     * specified detail message. 
     *
     * @param message   The detail message.
     */
   public NotOLE2FileException(String message) {
      super(message);
   }
}
