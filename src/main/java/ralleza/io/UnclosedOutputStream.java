/*
 * Lets a stream be given to code that closes what it receives while the owner keeps it open and
 * later reaches it through original(). Bulk writes pass through FilterOutputStream, which sends
 * them on one byte at a time.
 */
package ralleza.io;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 装饰者模式，使流不关闭，
 * 不过调用Close时会flush已输出的数据
 *
 */
public class UnclosedOutputStream extends FilterOutputStream
{
	//原始的输出
	private OutputStream os;
	
	public UnclosedOutputStream(OutputStream out)
	{
		super(out);
		os = out;
	}

	@Override
	public void close() throws IOException
	{
		flush();
	}
	
	/**
	 * 原始的输出流
	 * @return
	 */
	public OutputStream original()
	{
		return os;
	}

	@Override
	public String toString()
	{
		return "UnclosedOutputStream [os=" + os + "]";
	}
}
