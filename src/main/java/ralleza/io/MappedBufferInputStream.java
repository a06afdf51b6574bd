/*
 * Reads a whole file through a read-only memory mapping made once in the constructor. Each read
 * advances the buffer's position until nothing remains, and after that it returns -1.
 */
package ralleza.io;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

/**
 * 内存映射的文件输入流。close deletes the file when delete is set.
 */
public class MappedBufferInputStream extends InputStream
{
	private final File file;

	private final boolean delete;

	private final MappedByteBuffer buffer;

	public MappedBufferInputStream(File file, boolean delete) throws IOException
	{
		this.file = file;
		this.delete = delete;
		// The mapping stays valid after the channel is closed.
		try (RandomAccessFile raf = new RandomAccessFile(file, "r"))
		{
			FileChannel channel = raf.getChannel();
			buffer = channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
		}
	}

	public int read() throws IOException
	{
		// The & 0xFF turns the signed byte into 0 to 255, so a 0xFF byte reads as 255 rather than
		// -1, the end marker.
		return buffer.hasRemaining() ? buffer.get() & 0xFF : -1;
	}

	public int read(byte[] b, int off, int len) throws IOException
	{
		// A zero-length read returns 0 even at the end of the data, as InputStream's contract
		// asks.
		if (len == 0)
			return 0;
		if (!buffer.hasRemaining())
			return -1;
		int l = Math.min(len, buffer.remaining());
		buffer.get(b, off, l);
		return l;
	}

	public void close() throws IOException
	{
		if (delete)
			file.delete();
	}
}
