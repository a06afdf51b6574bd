/*
 * Streams the byte range from start up to end of a RandomAccessFile, seeking once in the
 * constructor and then reading in order from the file pointer.
 */
package ralleza.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * 文件分段
 */
public class RAFSegmentInputStream extends InputStream
{
	private RandomAccessFile raf;

	private long start;

	private long end;

	private long current;

	public RAFSegmentInputStream(RandomAccessFile raf, long start, long end)
			throws IOException
	{
		this.raf = raf;
		this.start = start;
		this.current = this.start;
		this.end = end;
		// Later reads depend on the file pointer left by this seek, so any other read or seek on
		// the same file between calls would shift where the data comes from.
		this.raf.seek(start);
	}

	public int read() throws IOException
	{
		if (current >= end)
			return -1;

		int r = raf.read();
		if (r >= 0)
			current++;
		return r;
	}

	public int read(byte[] b) throws IOException
	{
		return read(b, 0, b.length);
	}

	public int read(byte[] b, int off, int len) throws IOException
	{
		int l = (int) Math.min(len, end - current);
		// This check makes sure the length passed to raf.read is never negative.
		if (current >= end)
			return -1;

		l = raf.read(b, off, l);
		// Position advances only when bytes were actually read.
		if (l > 0)
			current += l;
		return l;
	}

	public int available() throws IOException
	{
		return (int) (end - current);
	}
}
