package ralleza.detect.tika.sax;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

import org.xml.sax.ContentHandler;

/**
 * Each call returns a handler, either standalone or one that writes to the stream in the named
 * encoding.
 */
public interface ContentHandlerFactory {

	/**
	 * Returns a content handler instance.
	 * 
	 * @return new handler instance
	 */
	ContentHandler getNewContentHandler();

	/**
	 * Returns a content handler instance that will write content to the
	 * given output stream using the given encoding.
	 * 
	 * @param stream output stream
	 * @param encoding output encoding
	 * @return new handler instance
	 * @throws UnsupportedEncodingException if the given encoding is unsupported
	 */
	ContentHandler getNewContentHandler(OutputStream stream, String encoding)
			throws UnsupportedEncodingException;

}
