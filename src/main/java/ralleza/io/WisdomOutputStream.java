/*
 * Collects written bytes in memory and moves them to a temporary file once a write would push the
 * buffered count past max. After the first spill, each later overflow appends the buffer to the
 * same file. Data is read back through toByteArray while it is still all in memory, or through
 * toInputStream, which finishes the file via toFile. close shuts the file writer and can delete
 * the temporary file.
 */
package ralleza.io;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 智能的流，开始存储时使用内存，当大于一定数量时存储到文件。
 * 
 */
public class WisdomOutputStream extends OutputStream
{
	public static final long M_1 = 1048576;
	public static final long M_3 = M_1 * 3;
	public static final long M_5 = M_1 * 5;
	public static final long M_10 = M_1 * 10;

	private final long max;

	private ByteArrayOutputStream mos;

	private File file;

	private FileOutputStream fos;

	private boolean fosClosed;

	/**
	 * Counts the bytes held in mos since the last spill, not the total written; forceFlush sets it
	 * back to zero.
	 */
	private long length;

	private boolean deleteFileWhenClosed;


	/**
	 * 初始时存放内存,需要注意on heap 内存量和GC
	 *
	 * @param max
	 */
	public WisdomOutputStream(long max)
	{
		this(max, false);
	}

	/**
	 * @param max
	 *            文件切换的临界值（大于则进入文件）
	 * @param deleteFileWhenClosed
	 *            当关闭时，是否删除文件
	 */
	public WisdomOutputStream(long max, boolean deleteFileWhenClosed)
	{
		this.max = max;
		mos = new ByteArrayOutputStream();
		this.deleteFileWhenClosed = deleteFileWhenClosed;
	}

	@Override
	public void write(int b) throws IOException
	{
		// The check runs before the write, so this single-byte path lets the buffer reach max + 1
		// bytes before it spills.
		if (length > max)
			forceFlush();
		
		mos.write(b);
		length ++;
	}

	@Override
	public void write(byte[] b, int off, int len) throws IOException {
		if (b == null) 
		{
	    	    throw new NullPointerException();
		} 
		else if ((off < 0) || (off > b.length) || (len < 0) ||
		    	((off + len) > b.length) || ((off + len) < 0))
		{
		    throw new IndexOutOfBoundsException();
		} 
		else if (len == 0) 
		{
		    return;
		}

		// With max 10, 8 bytes buffered and a 5-byte write, 13 > 10, so the 8 bytes go to the file
		// first and the 5 new bytes go into the emptied buffer.
		if (length + len > max)
			forceFlush();
		
		mos.write(b, off, len);
		length +=len ;
	}
	
	private synchronized void forceFlush() throws IOException
	{
		if (file == null)
		{
			file = File.createTempFile("wos_", ".out");
			fos = new FileOutputStream(file);
		}
		
		mos.writeTo(fos);
		mos.reset();
		length = 0;
	}

	/**
	 * 是否在内存
	 *
	 * @return
	 */
	public boolean inMemory()
	{
		return file == null;
	}

	/**
	 * 返回byte数组
	 *
	 * @return
	 * @throws IOException
	 */
	public byte[] toByteArray() throws IOException
	{
		if (!inMemory())
			throw new IOException("Some data store in file!");

		return mos.toByteArray();
	}

	/**
	 * 返回存储文件
	 * @return
	 * @throws IOException
	 */
	public File toFile() throws IOException
	{
		// Spills what is left and closes the writer only once; later calls just return the file.
		// If nothing was spilled yet, forceFlush creates the file here.
		if (!fosClosed)
		{
			forceFlush();
			fos.close();
			fosClosed = true;
		}
		return file;
	}

	/**
	 * 转换为输入流
	 * @return
	 * @throws IOException
	 */
	public ReleasableInputStream toInputStream() throws IOException
	{
		// Data still in memory is copied into a new array; otherwise the file is finished through
		// toFile and read back from disk.
		if (inMemory())
			return new ByteArrayReleaseInputStream(mos.toByteArray());
		else
			return new DisposeInputStream(new RandomAccessFileInputStream(toFile(), deleteFileWhenClosed));
	}

	@Override
	public void flush() throws IOException
	{
		// Acts only after the first spill; while all data is in memory flush does nothing, so a
		// small stream never creates a file.
		if (fos != null)
		{
			forceFlush();
			fos.flush();
		}
	}

	@Override
	public void close() throws IOException
	{
		if (fos != null)
		{
			fos.close();
			fosClosed = true;
		}

		if (file != null && deleteFileWhenClosed && file.exists())
			file.delete();
	}

}
