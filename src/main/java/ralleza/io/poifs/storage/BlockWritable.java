package ralleza.io.poifs.storage;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Interface defining functions we need in order to write
 * out the specific pieces of the filesystem.
 * 
 */

public interface BlockWritable {
	/**
	 * Write the storage to the stream. Note that writeBlocks()
	 * may or may not actually write the data associated with the
	 * storage. 
	 * 
	 * @param stream the OutputStream to which the stored data should
	 *               be written
	 * 
	 * @exception IOException on problems writing to the specified
	 *            stream
	 */
	
	public void writeBlocks(OutputStream stream)
		throws IOException;
}   // end public interface BlockWritable
