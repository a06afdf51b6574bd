/*
 * Stores a Properties with Chinese keys and typed values as a UTF-8 file inside a folder that does
 * not yet exist. It loads the file back and reads it through ConfigUtils' typed getters, falling
 * back to defaults where a value is absent or does not convert. It then loads a missing file and
 * resources beside the class.
 */
package ralleza.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigUtilsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void storesAndLoadsUtf8PropertiesWithTypedValues() throws Exception {
		Properties p = new Properties();
		p.setProperty("标题", " 中文 ");
		p.setProperty("size", "12");
		p.setProperty("ratio", "1.5");
		p.setProperty("flag", "on");
		p.setProperty("ints", " 1 2  3");
		p.setProperty("names", "a,b");
		File file = new File(tmp.getRoot(), "conf/app.properties");
		assertTrue(ConfigUtils.store(p, file));
		assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("标题=\\ 中文 "));

		Properties back = ConfigUtils.load(file);
		// value trims the spaces around " 中文 ".
		assertEquals("中文", ConfigUtils.value(back, "标题", null));
		assertEquals(12, ConfigUtils.intValue(back, "size", 0));
		// A value that is not a number falls back to the default, 5.
		assertEquals(5, ConfigUtils.intValue(back, "标题", 5));
		assertEquals(1.5f, ConfigUtils.floatValue(back, "ratio", 0f), 0f);
		assertTrue(ConfigUtils.booleanValue(back, "flag", false));
		// "12" reads as false rather than as the default true, while "on" reads as true.
		assertFalse(ConfigUtils.booleanValue(back, "size", true));
		assertTrue(ConfigUtils.booleanValue(back, "missing", true));
		// With no separator given, runs of whitespace split " 1 2  3" into three items. int.class
		// yields boxed Integers as well.
		assertArrayEquals(new Integer[] { 1, 2, 3 }, ConfigUtils.arrayValue(back, "ints", Integer.class, null));
		assertArrayEquals(new Integer[] { 1, 2, 3 }, ConfigUtils.arrayValue(back, "ints", int.class, null));
		assertArrayEquals(new String[] { "a", "b" }, ConfigUtils.arrayValue(back, "names", String.class, ","));
		assertArrayEquals(new String[] { "1", "2", "3" }, ConfigUtils.arrayValue(back, "ints"));

		// A missing file loads as empty Properties, not null.
		assertTrue(ConfigUtils.load(new File(tmp.getRoot(), "missing.properties")).isEmpty());
		// The resource path is taken relative to the class's package.
		assertEquals("0", ConfigUtils.load(ConfigUtilsTest.class, "res/app.properties").getProperty("version"));
		assertTrue(ConfigUtils.load(ConfigUtilsTest.class, "res/missing.properties", true).isEmpty());
	}
}
