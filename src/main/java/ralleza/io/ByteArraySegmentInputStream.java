/*
 * Streams the bytes of buf from start up to, but not including, end, reading straight from the
 * array it was given.
 */
package ralleza.io;

import java.io.IOException;
import java.io.InputStream;

/**
 * 字节数组输入流
 */
public class ByteArraySegmentInputStream extends InputStream
{
	private byte[] buf;

	private int start;

	private int end;
	
	private int current;

	public ByteArraySegmentInputStream(byte[] buf, long start, long end) throws IOException
	{
		this.buf = buf;
		// The long offsets are cast to int, and the constructor does no bounds checks.
		this.start = (int)start;
		this.current = this.start;
		this.end = (int)end;
	}

	public int read() throws IOException
	{
		if (current >= end)
			return -1;
		return buf[current ++] & 0xFF;
	}

	public int read(byte[] b) throws IOException
	{
		return read(b, 0, b.length);
	}

	public int read(byte[] b, int off, int len) throws IOException
	{
		int l = Math.min(len, end - current);
		// Returns -1 once the segment is used up, and also when a caller asks for zero bytes.
		if (l <= 0)
			return -1;
		System.arraycopy(buf, current, b, off, l);
		current += l;
		return l;
	}
	
	public int available() throws IOException
	{
		return  end - current;
	}
}
