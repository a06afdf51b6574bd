/*
 * Checks WisdomOutputStream, which keeps written bytes in memory up to a limit and moves them to a
 * file past it. It also checks how the data is read back and when that file goes away.
 */
package ralleza.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;

import org.junit.Test;

public class WisdomOutputStreamTest {

	@Test
	public void readsBackFromMemory() throws IOException {
		// Five bytes under a limit of 16 stay in memory.
		WisdomOutputStream wos = new WisdomOutputStream(16, true);
		wos.write("hello".getBytes());
		try (ReleasableInputStream in = wos.toInputStream()) {
			assertTrue(in.inMemory());
			assertArrayEquals("hello".getBytes(), in.readAllBytes());
		}
		// toByteArray still works after the input stream has been closed.
		assertArrayEquals("hello".getBytes(), wos.toByteArray());
	}

	@Test
	public void spillsPastTheLimitAndDeletesTheFileOnClose() throws IOException {
		// With a limit of 4, the three writes total 9 bytes, so the data moves to a file.
		WisdomOutputStream wos = new WisdomOutputStream(4, true);
		wos.write("abc".getBytes());
		wos.write("defgh".getBytes());
		wos.write('i');
		assertFalse(wos.inMemory());
		File file;
		try (ReleasableInputStream in = wos.toInputStream()) {
			assertFalse(in.inMemory());
			file = wos.toFile();
			assertTrue(file.exists());
			assertArrayEquals("abcdefghi".getBytes(), in.readAllBytes());
		}
		// Closing the input stream deleted the file.
		assertFalse(file.exists());
	}

	/**
	 * Once data has moved to a file, toByteArray throws IOException; here 4 bytes go past a limit
	 * of 2.
	 */
	@Test(expected = IOException.class)
	public void spilledDataIsNoByteArray() throws IOException {
		WisdomOutputStream wos = new WisdomOutputStream(2, true);
		wos.write("abc".getBytes());
		wos.write("d".getBytes());
		try {
			wos.toByteArray();
		} finally {
			wos.close();
		}
	}
}
