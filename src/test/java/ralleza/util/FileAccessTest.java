/*
 * Checks FileAccess's sibling ".lock" file. copy leaves no lock behind, and a lock naming another
 * process blocks both reading and writing. A lock naming this JVM counts as its own and is removed
 * when write access is checked.
 */
package ralleza.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileAccessTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void copiesUnderALockThatOtherJvmsRespect() throws Exception {
		File out = new File(tmp.getRoot(), "out.bin");
		File lock = new File(out.getAbsolutePath() + ".lock");
		FileAccess.copy(new ByteArrayInputStream("data".getBytes()), out);
		assertArrayEquals("data".getBytes(), Files.readAllBytes(out.toPath()));
		assertFalse(lock.exists());
		assertTrue(FileAccess.canRead(out));
		assertTrue(FileAccess.canWrite(out));

		// The text follows the pid@host form of the runtime MXBean name, but for some other host.
		Files.write(lock.toPath(), "4242@another-host".getBytes());
		assertFalse(FileAccess.canRead(out));
		assertFalse(FileAccess.canWrite(out));
		assertTrue(lock.exists());

		// This JVM's own name makes the lock its own, so canWrite succeeds and deletes it.
		Files.write(lock.toPath(), ManagementFactory.getRuntimeMXBean().getName().getBytes());
		assertTrue(FileAccess.canWrite(out));
		assertFalse(lock.exists());
	}

	@Test(expected = IOException.class)
	public void copyOfANullStreamThrows() throws Exception {
		FileAccess.copy(null, new File(tmp.getRoot(), "out.bin"));
	}
}
