package ralleza.io.poifs.filesystem;

/**
 * An entry of the POIFS file system, such as a document.
 */
public interface Entry {
}
