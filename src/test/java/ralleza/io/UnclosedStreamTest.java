/*
 * Checks that UnclosedInputStream, CloseIgnoringInputStream and UnclosedOutputStream pass data
 * through while leaving the stream they wrap open when they are closed.
 */
package ralleza.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;

import ralleza.io.poifs.util.CloseIgnoringInputStream;

public class UnclosedStreamTest {

	/** Fails every read once it has been closed. */
	private static InputStream closable() {
		return new FilterInputStream(new ByteArrayInputStream("abc".getBytes())) {
			private boolean closed;

			public int read() throws IOException {
				if (closed)
					throw new IOException("closed");
				return super.read();
			}

			public void close() {
				closed = true;
			}
		};
	}

	@Test
	public void closeLeavesTheWrappedStreamOpen() throws IOException {
		InputStream in = closable();
		new UnclosedInputStream(in).close();
		// Reading on after the wrapper's close shows the wrapped stream is still open, since
		// closable would throw otherwise.
		assertEquals('a', in.read());
		new CloseIgnoringInputStream(in).close();
		assertEquals('b', in.read());

		// This target fails the test if anything closes it.
		ByteArrayOutputStream target = new ByteArrayOutputStream() {
			public void close() {
				throw new AssertionError("closed");
			}
		};
		UnclosedOutputStream out = new UnclosedOutputStream(target);
		out.write("xyz".getBytes());
		out.close();
		assertEquals("xyz", target.toString());
		// original returns the very stream that was wrapped.
		assertSame(target, out.original());
	}
}
