/*
 * Covers StreamUtils: duplicating a stream in memory up to a size limit and into a file beyond it,
 * storing to and copying from files, and reading back through plain and memory-mapped streams. It
 * also covers fixed-length reads, including their empty and zero-length cases.
 */
package ralleza.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ralleza.io.ReleasableInputStream;

public class StreamUtilsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final byte[] data = "0123456789".getBytes();

	@Test
	public void duplicatesInMemoryOrInAFile() throws IOException {
		// The 10 data bytes are under the 100-byte limit, so the copy stays in memory.
		ReleasableInputStream small = StreamUtils.duplicate(new ByteArrayInputStream(data), 100);
		assertTrue(small.inMemory());
		assertArrayEquals(data, small.readAllBytes());
		// A stream that is already a duplicate comes back as the same object.
		assertSame(small, StreamUtils.duplicate(small, 100));
		// A limit of 4 is below the 10 bytes, so the copy goes to a file, and the try block closes
		// it.
		try (ReleasableInputStream big = StreamUtils.duplicate(new ByteArrayInputStream(data), 4)) {
			assertFalse(big.inMemory());
			assertArrayEquals(data, big.readAllBytes());
		}
	}

	@Test
	public void storesCopiesAndReadsBackMappedOrAccessed() throws IOException {
		File file = new File(tmp.getRoot(), "sub/data.bin");
		assertTrue(StreamUtils.store(new ByteArrayInputStream(data), file));
		// An empty stream stores nothing and reports false.
		assertFalse(StreamUtils.store(new ByteArrayInputStream(new byte[0]), new File(tmp.getRoot(), "empty")));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		assertTrue(StreamUtils.copy(file, out));
		assertArrayEquals(data, out.toByteArray());
		assertFalse(StreamUtils.copy(new File(tmp.getRoot(), "missing"), out));

		try (InputStream in = StreamUtils.access(file, false)) {
			assertEquals('0', in.read());
			assertArrayEquals("123456789".getBytes(), in.readAllBytes());
			assertEquals(-1, in.read());
		}
		try (InputStream in = StreamUtils.mapped(file, false)) {
			// read takes exactly 4 bytes and leaves the rest in the stream.
			assertArrayEquals("0123".getBytes(), StreamUtils.read(in, 4));
			assertArrayEquals("456789".getBytes(), in.readAllBytes());
		}
		assertTrue(file.exists());
		// With true, closing the mapped stream deletes the file.
		StreamUtils.mapped(file, true).close();
		assertFalse(file.exists());
		assertNull(StreamUtils.read(new ByteArrayInputStream(data), 0));
		// A zero length gives null, but an empty stream read for 4 bytes gives an empty array.
		assertArrayEquals(new byte[0], StreamUtils.read(new ByteArrayInputStream(new byte[0]), 4));
	}

	@Test
	public void storesAFileNamedWithoutAFolder() {
		// A bare file name has no parent folder, so the file is written in the working directory
		// and deleted afterward.
		File file = new File("StreamUtilsTest.bin");
		try {
			assertTrue(StreamUtils.store(new ByteArrayInputStream(data), file));
			assertEquals(data.length, file.length());
		} finally {
			file.delete();
		}
	}
}
