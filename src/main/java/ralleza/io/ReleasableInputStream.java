package ralleza.io;

import java.io.InputStream;

/**
 * 可释放的输入流：数据在内存中，或在关闭时释放的文件中。
 */
public abstract class ReleasableInputStream extends InputStream
{
	/**
	 * 数据是否在内存
	 */
	public abstract boolean inMemory();
}
