package ralleza.io;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads through the given stream and closes it on close; the data is not held in memory.
 */
public class DisposeInputStream extends ReleasableInputStream
{
	private final InputStream in;

	public DisposeInputStream(InputStream in)
	{
		this.in = in;
	}

	public int read() throws IOException
	{
		return in.read();
	}

	public int read(byte[] b, int off, int len) throws IOException
	{
		return in.read(b, off, len);
	}

	public int available() throws IOException
	{
		return in.available();
	}

	public void close() throws IOException
	{
		in.close();
	}

	public boolean inMemory()
	{
		return false;
	}
}
