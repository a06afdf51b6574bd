package ralleza.io.poifs.storage;

import java.io.IOException;

/**
 * An interface for managing lists of blocks
 */

public interface BlockList {
    /**
     * Zap the block at the specified index
     *
     * @param index the index of the block to be zapped
     */

    public void zap(final int index);
    
    /**
     * Remove the nth block
     * 
     * @param index The index of the block to be removed
     * 
     * @return the removed block
     * @throws IOException 
     */

    public ListManagedBlock remove(final int index) throws IOException;

    /**
     * Fetch a range of blocks. 
     * 
     * @param offset The block number to start at
     * @param blockCount How many blocks to fetch
     * 
     * @return an array of blocks
     * 
     * @throws IOException 
     */
    public ListManagedBlock[] fetchBlocks(int offset, int blockCount) throws IOException;
    
    /**
     * Set the BAT for use in re-reading
     */
    public void setBAT(
            BlockAllocationTableReader blockAllocationTableReader) throws IOException;

    /**
     * the number of blocks
     * 
     * @return number of blocks
     */

    public int blockCount();
}   // end public interface BlockList
