package ralleza.io.poifs.storage;

import java.io.IOException;

/**
 * An interface for blocks managed in a list of blocks
 */

public interface ListManagedBlock {
    /**
     * Declares IOException, so getting the bytes may have to read them.
     */
    public byte [] getData() throws IOException;
}
