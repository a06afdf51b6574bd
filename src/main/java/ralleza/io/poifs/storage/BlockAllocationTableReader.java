package ralleza.io.poifs.storage;

/**
 * The block allocation table that a BlockList keeps for re-reading.
 */
public class BlockAllocationTableReader {
}
