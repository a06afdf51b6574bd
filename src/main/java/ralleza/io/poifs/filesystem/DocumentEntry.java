package ralleza.io.poifs.filesystem;

/**
 * A document within the POIFS Filesystem
 * 
 */
public interface DocumentEntry
        extends Entry
{

    /**
     * get the size of the document, in bytes
     * 
     * @return size in bytes
     */
    int getSize();
}
