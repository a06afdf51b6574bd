package ralleza.io.poifs.filesystem;

/**
 * Interface POIFSWriterListener
 *  
 */
public interface POIFSWriterListener {
    /**
     * Implementations can dynamically register to handle documents
     *  being written.
     * 
     * @param event the document being output
     */
   public void processPOIFSWriterEvent(final POIFSWriterEvent event);
}
