package ralleza.io.poifs.filesystem;

/**
 * The event a POIFSWriterListener is handed when a document is written.
 */
public class POIFSWriterEvent {
}
