/*
 * Reads Properties as UTF-8 from a file or a class-relative resource, writes them back to a file,
 * and turns single entries into trimmed strings, ints, floats, booleans or typed arrays. When an
 * entry is missing or its properties are null, the caller's default is returned.
 */
package ralleza.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.invoke.MethodType;
import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Properties;

public class ConfigUtils {

	public static Properties load(Class<?> c, String name) {
		return load(c, name, false);
	}

	public static Properties load(File file) {
		Properties p = new Properties();
		// A missing file gives an empty Properties, but a read failure gives null, so callers must
		// tell the two apart.
		if (!file.exists()) {
			return p;
		}
		InputStream is = null;
		try {
			is = new FileInputStream(file);
			if (is != null) {
				p.load(new InputStreamReader(is, "UTF-8"));
			}
			return p;
		} catch (IOException e) {
			return null;
		} finally {
			try {
				if (is != null)
					is.close();
			} catch (Exception el) {
			}
		}
	}

	public static Properties load(Class<?> c, String name, boolean extract) {
		Properties p = new Properties();
		InputStream is = null;
		try {
			// A null name, or a resource that is not found, leaves the stream null and returns
			// empty Properties.
			if (name != null) {
				if (extract) {
					is = JarUtils.extract(c, name);
				} else {
					is = c.getResourceAsStream(name);
				}
			}
			if (is != null) {
				p.load(new InputStreamReader(is, "UTF-8"));
			}
			return p;
		} catch (IOException e) {
			return null;
		} finally {
			try {
				if (is != null)
					is.close();
			} catch (Exception el) {
			}
		}
	}

	public static boolean store(Properties p, File file) {
		File dir = file.getParentFile();
		// Missing parent directories are created first; any IOException makes the method return
		// false.
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		OutputStreamWriter osw = null;
		try {
			osw = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
			p.store(osw, null);
			return true;
		} catch (IOException e) {

		} finally {
			IOUtils.closeQuietly(osw);
		}
		return false;
	}

	public static String value(Properties p, String name, String def) {
		if (p == null || name == null)
			return def;
		String v = p.getProperty(name);
		if (v != null) {
			return v.trim();
		}
		return def;
	}

	public static int intValue(Properties p, String name, int def) {
		if (p == null || name == null)
			return def;
		String v = p.getProperty(name);
		if (v != null) {
			try {
				// The text is trimmed before parsing, so " 42 " gives 42, while "4.2" or "abc"
				// falls back to def.
				return Integer.valueOf(v.trim());
			} catch (Exception e) {
			}
		}
		return def;
	}

	public static float floatValue(Properties p, String name, float def) {
		if (p == null || name == null)
			return def;
		String v = p.getProperty(name);
		if (v != null) {
			try {
				return Float.valueOf(v.trim());
			} catch (Exception e) {
			}
		}
		return def;
	}

	public static boolean booleanValue(Properties p, String name, boolean def) {
		if (p == null || name == null)
			return def;
		String v = p.getProperty(name);
		if (v != null) {
			return toBoolean(v, def);
		}
		return def;
	}

	private static Boolean toBoolean(String v, boolean def) {
		// "on" is matched in any case but before trimming. Anything else is true only when its
		// trimmed text equals "true" ignoring case, so "yes" gives false rather than def.
		if (v.equalsIgnoreCase("on"))
			return true;
		try {
			return Boolean.valueOf(v.trim());
		} catch (Exception e) {
		}
		return def;
	}

	public static String[] arrayValue(Properties p, String name) {
		return arrayValue(p, name, String.class, null);
	}

	public static <T> T[] arrayValue(Properties p, String name,
			Class<T> elementType, String separator) {
		String v = value(p, name, null);
		if (v == null)
			return null;
		if (separator == null)
			separator = "\\s+";
		String[] ary = v.split(separator);
		if (ary == null)
			return null;
		// A primitive elementType such as int.class gives an array of its wrapper, Integer[].
		T[] array = (T[]) Array.newInstance(MethodType.methodType(elementType).wrap().returnType(), ary.length);
		// Empty pieces are skipped and the array is shortened afterwards. For example, " 1  2 "
		// with int.class splits into "", "1", "2" and yields Integer[]{1, 2}. An element type not
		// listed below fills nothing and gives an empty array. A non-numeric piece for an int or
		// float type throws out of the method.
		int i = 0;
		for (String s : ary) {
			if (s == null)
				continue;
			s = s.trim();
			if (s.length() == 0)
				continue;
			if (elementType == int.class || elementType == Integer.class) {
				array[i++] = (T) Integer.valueOf(s);
			} else if (elementType == boolean.class
					|| elementType == Boolean.class) {
				array[i++] = (T) toBoolean(s, false);
			} else if (elementType == float.class
					|| elementType == Float.class) {
				array[i++] = (T) Float.valueOf(s);
			} else if (elementType == String.class) {
				array[i++] = (T) s;
			}
		}
		if (i < array.length)
			array = Arrays.copyOf(array, i);
		return array;
	}
}
