/*
 * Checks that the array-backed and file-backed segment streams both serve bytes 2 to 4 of the
 * data, with end index 5 exclusive, as a three-byte stream.
 */
package ralleza.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SegmentInputStreamTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The 0xFF byte at index 2 starts the segment, so the single-byte reads must give 255, not -1.
	 */
	private final byte[] data = { 0, 1, (byte) 0xFF, 3, 4, 5, 6, 7 };

	/**
	 * Each segment is read twice, once whole and once byte by byte, on separate streams because
	 * reading uses a stream up.
	 */
	private static void assertSegment(InputStream whole, InputStream bytewise) throws IOException {
		assertEquals(3, whole.available());
		assertArrayEquals(new byte[] { (byte) 0xFF, 3, 4 }, whole.readAllBytes());
		assertEquals(-1, whole.read(new byte[4], 0, 4));
		assertEquals(0xFF, bytewise.read());
		assertEquals(3, bytewise.read());
		assertEquals(4, bytewise.read());
		assertEquals(-1, bytewise.read());
	}

	@Test
	public void readsAByteRangeOfAnArrayAndOfAFile() throws IOException {
		assertSegment(new ByteArraySegmentInputStream(data, 2, 5), new ByteArraySegmentInputStream(data, 2, 5));
		File file = tmp.newFile();
		Files.write(file.toPath(), data);
		// Two RandomAccessFiles are opened, as each keeps its own file pointer.
		try (RandomAccessFile raf = new RandomAccessFile(file, "r"); RandomAccessFile raf2 = new RandomAccessFile(file, "r")) {
			assertSegment(new RAFSegmentInputStream(raf, 2, 5), new RAFSegmentInputStream(raf2, 2, 5));
		}
	}
}
