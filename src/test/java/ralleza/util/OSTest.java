/*
 * Compares each OS and architecture check with the JVM's os.name and os.arch properties, so the
 * test holds on whatever machine runs it.
 */
package ralleza.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class OSTest {

	@Test
	public void agreesWithTheRunningJvm() {
		String name = System.getProperty("os.name").toLowerCase();
		String arch = System.getProperty("os.arch").toLowerCase();
		assertEquals(name.startsWith("windows"), OS.isWindows());
		assertEquals(name.equals("linux"), OS.isLinux());
		assertEquals(name.startsWith("mac"), OS.isMac());
		assertEquals(arch.endsWith("64"), OS.isX64());
		// Exactly one of isX64 and isX86 holds.
		assertNotEquals(OS.isX64(), OS.isX86());
		assertEquals(arch.startsWith("aarch") || arch.startsWith("arm"), OS.isArm());
		assertEquals(arch.startsWith("mips"), OS.isMips());
	}
}
