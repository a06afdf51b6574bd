/*
 * Builds a list of four one-byte small blocks and checks how blocks leave it. Blocks leave by
 * remove, by fetchBlocks over a range or by zap, while blockCount keeps reporting the original
 * four. After that, remove throws IOException for any index already taken or outside the list.
 */
package ralleza.io.poifs.storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SmallDocumentBlockListTest {

	@Test
	public void handsBlocksBackOnceByIndexOrRange() throws IOException {
		List<SmallDocumentBlock> blocks = new ArrayList<SmallDocumentBlock>();
		for (int i = 0; i < 4; i++)
			blocks.add(new SmallDocumentBlock(new byte[] { (byte) i }));
		BlockList list = new SmallDocumentBlockList(blocks);
		assertEquals(4, list.blockCount());

		assertSame(blocks.get(0), list.remove(0));
		ListManagedBlock[] range = list.fetchBlocks(1, 2);
		assertArrayEquals(new byte[] { 1 }, range[0].getData());
		assertSame(blocks.get(2), range[1]);
		// Zapping empties slot 3 without shrinking the list, as the count of four right after
		// shows.
		list.zap(3);
		assertEquals(4, list.blockCount());

		// Indices 0, 2 and 3 went by remove, fetchBlocks and zap; 4 and -1 lie outside the four
		// slots.
		for (int index : new int[] { 0, 2, 3, 4, -1 }) {
			try {
				list.remove(index);
				fail("block " + index + " is not in the list");
			} catch (IOException expected) {
			}
		}
	}
}
