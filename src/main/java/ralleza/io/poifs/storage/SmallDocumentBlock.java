package ralleza.io.poifs.storage;

/**
 * A small document block over the bytes it is made with.
 */
public class SmallDocumentBlock implements ListManagedBlock {
    private final byte[] data;

    public SmallDocumentBlock(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
