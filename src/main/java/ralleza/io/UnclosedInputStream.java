/*
 * Passes reads through to the wrapped stream but ignores close, so the stream can be handed to
 * code that closes what it gets without losing it.
 */
package ralleza.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class UnclosedInputStream extends FilterInputStream
{
	public UnclosedInputStream(InputStream in)
	{
		super(in);
	}

	@Override
	public void close() throws IOException
	{
	}
	
	@Override
	public String toString()
	{
		return "UnclosedInputStream [in=" + in + "]";
	}
}
