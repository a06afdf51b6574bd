/*
 * Keeps a BlockList's blocks in one array that setBlocks replaces. Each slot is handed out once:
 * remove and fetchBlocks empty the slot they read, and zap empties one without returning it.
 * blockCount is the array length, so emptied slots still count.
 */
package ralleza.io.poifs.storage;

import java.io.IOException;

/**
 * A BlockList over an array of blocks; a removed or zapped block leaves its slot empty.
 */
abstract class BlockListImpl implements BlockList {
    private ListManagedBlock[] blocks = new ListManagedBlock[0];
    private BlockAllocationTableReader bat;

    protected void setBlocks(final ListManagedBlock[] blocks) {
        this.blocks = blocks;
    }

    public void zap(final int index) {
        // An index outside the array is ignored here, whereas remove throws for it.
        if (index >= 0 && index < blocks.length) {
            blocks[index] = null;
        }
    }

    public ListManagedBlock remove(final int index) throws IOException {
        // Asking for the same index a second time fails, because the first removal left the slot
        // null.
        if (index < 0 || index >= blocks.length || blocks[index] == null) {
            throw new IOException("Cannot remove block[ " + index + " ]: it is not in a list of "
                    + blocks.length + " blocks, or was removed already");
        }
        ListManagedBlock block = blocks[index];
        blocks[index] = null;
        return block;
    }

    /**
     * Takes the slots offset to offset + blockCount - 1, e.g. 2, 3 and 4 for offset 2 and count 3.
     * It stops at the first missing block with remove's IOException, and slots taken before that
     * stay emptied.
     */
    public ListManagedBlock[] fetchBlocks(final int offset, final int blockCount) throws IOException {
        ListManagedBlock[] result = new ListManagedBlock[blockCount];
        for (int i = 0; i < blockCount; i++) {
            result[i] = remove(offset + i);
        }
        return result;
    }

    public void setBAT(final BlockAllocationTableReader bat) throws IOException {
        this.bat = bat;
    }

    public int blockCount() {
        return blocks.length;
    }
}
