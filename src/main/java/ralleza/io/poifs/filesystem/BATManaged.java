package ralleza.io.poifs.filesystem;

/**
 * An interface describing how to manage blocks in the
 *  Documents inside the POIFS FileSystems
 * Used to allow generic handling for big and small blocks
 */
public interface BATManaged {
   /**
    * How many blocks are taken up? 
    */
   public int countBlocks();
   /**
    * Sets the Start Block for the Document
    */
   public void setStartBlock(int start_block);
}
