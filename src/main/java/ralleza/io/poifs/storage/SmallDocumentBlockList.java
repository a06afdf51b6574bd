/*
 * Wraps a list of small document blocks as a block list by copying them into an array.
 */
package ralleza.io.poifs.storage;

import java.util.List;

public class SmallDocumentBlockList extends BlockListImpl {
    public SmallDocumentBlockList(List<SmallDocumentBlock>  blocks)
    {
        setBlocks(blocks.toArray(
        		new SmallDocumentBlock[blocks.size()]));
    }
}   // end public class SmallDocumentBlockList
