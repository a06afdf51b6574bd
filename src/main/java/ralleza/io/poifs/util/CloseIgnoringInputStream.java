package ralleza.io.poifs.util;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * This class wraps an Input Stream, and does not pass
 *  on to a close() to it.
 * This is needed for cases where you have two streams that
 *  are required by some APIs, but you need to do something else
 *  (normally check the file header) before you know which input
 *  streams to perform.
 */
public class CloseIgnoringInputStream extends FilterInputStream {
	// No need for any overriding of read(), the FilterInputStream
	//  will do that right for us.
	public CloseIgnoringInputStream(InputStream in) {
		// close() does not reach the wrapped stream; whoever opened it must still close it.
		super(in);
	}
	// Has to ignore the close() call
	public void close() {}
}
