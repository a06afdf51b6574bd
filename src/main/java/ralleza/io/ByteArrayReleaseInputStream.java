/*
 * Serves a byte array through DisposeInputStream and reports its data as held in memory.
 */
package ralleza.io;

import java.io.ByteArrayInputStream;

/**
 * 内存中的字节数组输入流。
 */
public class ByteArrayReleaseInputStream extends DisposeInputStream
{
	public ByteArrayReleaseInputStream(byte[] buf)
	{
		super(new ByteArrayInputStream(buf));
	}

	public boolean inMemory()
	{
		return true;
	}
}
