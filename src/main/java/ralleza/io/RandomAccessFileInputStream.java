/*
 * Reads a file front to back through a RandomAccessFile opened in the constructor, so the file
 * must exist by then. Each read goes straight to it, and its file pointer tracks the position.
 */
package ralleza.io;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * 随机读取文件的输入流。close closes the file and, when delete is set, deletes it.
 */
public class RandomAccessFileInputStream extends InputStream
{
	private final File file;

	private final boolean delete;

	private final RandomAccessFile raf;

	public RandomAccessFileInputStream(File file, boolean delete) throws IOException
	{
		this.file = file;
		this.delete = delete;
		this.raf = new RandomAccessFile(file, "r");
	}

	public int read() throws IOException
	{
		return raf.read();
	}

	public int read(byte[] b, int off, int len) throws IOException
	{
		return raf.read(b, off, len);
	}

	public void close() throws IOException
	{
		// The file is closed before it is deleted.
		raf.close();
		if (delete)
			file.delete();
	}
}
