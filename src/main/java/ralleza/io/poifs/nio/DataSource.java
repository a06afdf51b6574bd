package ralleza.io.poifs.nio;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * Abstracts away reading of data, to make it easier for different
 *  components to read from different places.
 * Subclasses of this will allow access to pieces of the 
 *  underlying datasource in different ways.
 * This is for low-level data access.
 */
public abstract class DataSource {
	/**
	 * Position is a byte offset from the start of the source; a long allows sources beyond
	 * Integer.MAX_VALUE bytes.
	 */
	public abstract ByteBuffer read(int length, long position) throws IOException;
	public abstract void write(ByteBuffer src, long position) throws IOException;
	
	/**
	 * Requests that the underlying resource be closed
	 */
	abstract public void close() throws IOException;
	
	/**
	 * Return the size in bytes
	 */
	abstract public long size() throws IOException;
	
	/**
	 * Copies to the given stream
	 */
	abstract public void copyTo(OutputStream stream) throws IOException;
}
