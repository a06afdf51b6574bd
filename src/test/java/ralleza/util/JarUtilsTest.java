/*
 * Finds where classes come from, both the test classes folder and the JUnit jar. It extracts
 * resources to streams and folders, picks the highest version among numbered copies of a resource,
 * and extracts a jar folder without siblings whose names share its prefix.
 */
package ralleza.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JarUtilsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Reads the "version" property and closes the stream in every case.
	 */
	private static String version(InputStream in) throws Exception {
		Properties p = new Properties();
		try (InputStream is = in) {
			p.load(is);
		}
		return p.getProperty("version");
	}

	@Test
	public void findsTheClassesFolderAndTheJarOfAClass() {
		File classes = JarUtils.findJarPath(JarUtilsTest.class);
		// For a class loaded from a folder, findJarPath gives the folder root, so package paths
		// resolve under it, and findJarDir gives that same folder.
		assertTrue(new File(classes, "ralleza/util/res/app.properties").isFile());
		assertEquals(classes, JarUtils.findJarDir(JarUtilsTest.class));
		// For a class loaded from a jar, findJarPath gives the jar file and findJarDir gives its
		// parent folder.
		File jar = JarUtils.findJarPath(Test.class);
		assertTrue(jar.isFile() && jar.getName().endsWith(".jar"));
		assertEquals(jar.getParentFile(), JarUtils.findJarDir(Test.class));
	}

	@Test
	public void extractsResourcesAndPicksTheNewestVersion() throws Exception {
		assertEquals("0", version(JarUtils.extract(JarUtilsTest.class, "res/app.properties")));
		// The plain file holds version 0, while extractNewest finds a copy with version 2 among
		// the resource's numbered copies.
		assertEquals("2", version(JarUtils.extractNewest(JarUtilsTest.class, null, "res/app.properties")));
		assertNull(JarUtils.extractNewest(JarUtilsTest.class, null, "res/none.properties"));

		File out = new File(tmp.getRoot(), "out");
		JarUtils.extract(JarUtilsTest.class, "/ralleza/util/res", out);
		// All four files of the res folder land directly in out, so "app.properties.1" reads back
		// as version 1.
		assertEquals(4, out.list().length);
		assertEquals("1", version(new FileInputStream(new File(out, "app.properties.1"))));
	}

	@Test
	public void extractsAFolderOfAJarButNotItsSiblingsThatShareItsPrefix() throws Exception {
		File out = tmp.getRoot();
		JarUtils.extract(Test.class, "/org/junit/runner/", out);
		assertTrue(new File(out, "Description.class").isFile());
		assertTrue(new File(out, "notification/RunListener.class").isFile());
		// Matching by prefix alone would also take org/junit/runners and write it under a folder
		// named "s".
		assertFalse(new File(out, "s").exists());
	}
}
