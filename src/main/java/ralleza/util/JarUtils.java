/*
 * Finds where a class was loaded from and copies packaged resources out to the file system.
 * findJarDir and findJarPath turn the class's code-source URL into a File. The first gives the
 * containing directory; the second gives the jar itself or the classes root. Each extract method
 * starts from findJarPath and branches on whether that result is a regular file. From a jar,
 * resources go into a sibling directory named after the jar without its extension; from a
 * directory they are read in place. extractNewest picks the highest numeric version suffix.
 */
package ralleza.util;

import ralleza.io.RandomAccessFileInputStream;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class JarUtils {

	
	/**
	 * Example: location file:/opt/lib/app.jar gives /opt/lib. The resource URL
	 * jar:file:/opt/lib/app.jar!/ralleza/util/JarUtils.class first loses the class path, leaving
	 * jar:file:/opt/lib/app.jar!, then is cut from index 4 to the last slash, giving /opt/lib.
	 */
	public static File findJarDir(Class<?> source) {
		URL url = null;
		try {
			url = source.getProtectionDomain().getCodeSource().getLocation();
		} catch (Exception e) {
			// Fallback when the code source can't be read; the simple name resolves against the
			// class's own package.
			url = source.getResource(source.getSimpleName() + ".class");
		}
		String ext = url.toExternalForm();
		if(ext.endsWith(".jar")) {
			ext = ext.substring(0, ext.lastIndexOf("/"));
		}else {
			String fix = "/" + source.getName().replace(".", "/") + ".class";
			ext = ext.replace(fix, "");
			if(ext.startsWith("jar:") && ext.endsWith(".jar!")) {
				ext = ext.substring(4, ext.lastIndexOf("/"));
			}
		}
		try {
			url = new URL(ext);
		} catch (MalformedURLException e) {}
		try {
			return new File(url.toURI());
		}catch (URISyntaxException e) {
			return new File(url.getPath());
		}
	}
	/**
	 * Resolves like findJarDir but keeps the jar: jar:file:/opt/lib/app.jar! is cut at the last
	 * '!' to file:/opt/lib/app.jar. Run from a classes directory, it returns that root.
	 */
	public static File findJarPath(Class<?> source) {
		URL url = null;
		try {
			url = source.getProtectionDomain().getCodeSource().getLocation();
		} catch (Exception e) {
			url = source.getResource(source.getSimpleName() + ".class");
		}
		String ext = url.toExternalForm();
		if(!ext.endsWith(".jar")) {
			String fix = "/" + source.getName().replace(".", "/") + ".class";
			ext = ext.replace(fix, "");
			if(ext.startsWith("jar:") && ext.endsWith(".jar!")) {
				ext = ext.substring(4, ext.lastIndexOf("!"));
			}
		}
		try {
			url = new URL(ext);
		} catch (MalformedURLException e) {}
		try {
			return new File(url.toURI());
		}catch (URISyntaxException e) {
			return new File(url.getPath());
		}
	}
	
	public static InputStream extract(Class<?> source, String name) throws IOException {
		return extract(source, name, null, false);
	}
	/**
	 * Example: jar /opt/app.jar, subdir conf and name /cfg/a.xml give /opt/app/conf/a.xml. An
	 * existing copy is kept unless cover is true. Without a leading slash, name resolves against
	 * the class's package. Outside a jar, nothing is written and the classpath stream is returned.
	 */
	public static InputStream extract(Class<?> source, String name, String subdir, boolean cover) throws IOException {
		if(source == null || name == null) return null;
		File jar = findJarPath(source);
		if(jar.isFile()) {
			String fnout = jar.getName();
			int i = fnout.lastIndexOf(".");
			if(i != -1) fnout = fnout.substring(0, i);
			File dir = new File(jar.getParentFile(), fnout);
			if(subdir != null && subdir.length() > 0) dir = new File(dir, subdir);
			if(!dir.exists()) dir.mkdirs();
			String fn = name;
			int index = fn.lastIndexOf("/");
			if(index != -1) fn = fn.substring(index + 1);
			File file = new File(dir, fn);
			if(cover || !file.exists()) {
				InputStream is = source.getResourceAsStream(name);
				if(is != null) {
					OutputStream os = null;
					try { os = FileUtils.openOutputStream(file); IOUtils.copy(is, os); }finally { IOUtils.closeQuietly(is); IOUtils.closeQuietly(os); }
				}
			}
			return new RandomAccessFileInputStream(file, false);
		}
		return source.getResourceAsStream(name);
	}
	
	/**
	 * Versions are named name.N, and the bare name counts as 0. Example: the jar holds
	 * ralleza/util/x.dat.3 and the directory holds x.dat.2. The entry is copied to x.dat.3 and
	 * opened. Returns null when neither side has a version.
	 */
	public static InputStream extractNewest(Class<?> source, String subdir, String name) throws IOException {
		if(source == null || name == null) return null;
		String sep = ".";
		File jar = findJarPath(source);
		name = resolveName(source, name);
		String group = null, fn = name;
		int index = name.lastIndexOf("/");
		if(index > 0) {
			group = name.substring(0, index);
			fn = name.substring(index + 1);
		}
		long last = -1;
		File dir = null;
		if(jar.isFile()) {
			String fnout = jar.getName();
			int i = fnout.lastIndexOf(".");
			if(i != -1) fnout = fnout.substring(0, i);
			// In the jar branch the package path is dropped and subdir is used; the directory
			// branch below ignores subdir and uses the package path instead.
			if(subdir != null && subdir.trim().length() > 0) fnout = fnout + "/" + subdir;
			dir = new File(jar.getParentFile(), fnout);
			JarFile jf = new JarFile(jar, false);
			try {
				long jarLast = findNewestInJar(jf, sep, name);
				long dirLast = findNewestInDir(dir, sep, fn);
				// A tie keeps the directory copy, so an extracted file isn't rewritten.
				if(jarLast > dirLast) {
					String jen = name + (jarLast == 0 ? "" : sep + jarLast);
					JarEntry je = jf.getJarEntry(jen);
					InputStream is = jf.getInputStream(je);
					File file = new File(dir, fn + (jarLast == 0 ? "" : sep + jarLast));
					OutputStream os = FileUtils.openOutputStream(file);
					try { IOUtils.copy(is, os); }finally { IOUtils.closeQuietly(os); }
				}
				last = Math.max(jarLast, dirLast);
			}finally {
				jf.close();
			}
		}else {
			dir = jar;
			if(group != null) dir = new File(jar, group);
			last = findNewestInDir(dir, sep, fn);
		}
		if(last == -1) return null;
		if(last == 0) return new RandomAccessFileInputStream(new File(dir, fn), false);
		return new RandomAccessFileInputStream(new File(dir, fn + sep + last), false);
	}
	/**
	 * A leading slash means absolute; otherwise the package of the class, or of the element type
	 * for arrays, is prefixed. For example, x.dat from JarUtils becomes ralleza/util/x.dat.
	 */
	private static String resolveName(Class<?> source, String name) {
		if(name == null) return name;
		if(name.startsWith("/")) return name.substring(1);
		while(source.isArray()) source = source.getComponentType();
		String baseName = source.getName();
		int index = baseName.lastIndexOf('.');
		if(index != -1) name = baseName.substring(0, index).replace('.', '/') + "/" + name;
		return name;
	}
	/**
	 * Matches on the entry path prefix and reads the text after the last separator as the version.
	 * Non-integer text is skipped, and an exact match counts as 0. Returns -1 when nothing
	 * matches.
	 */
	private static long findNewestInJar(JarFile jf, String sep, String name) {
		long last = -1;
		for(Enumeration<JarEntry> jes = jf.entries(); jes.hasMoreElements();) {
			JarEntry je = jes.nextElement();
			String fn = je.getName();
			if(!fn.startsWith(name)) continue;
			int i = fn.lastIndexOf(sep);
			if(i != -1 && !fn.equals(name)) {
				try {
					int n = Integer.valueOf(fn.substring(i + 1));
					last = Math.max(n, last);
				} catch (Exception e) {}
			}else {
				last = Math.max(0, last);
			}
		}
		return last;
	}
	/**
	 * Same scan over plain files, comparing file names only; a missing or empty directory gives
	 * -1.
	 */
	private static long findNewestInDir(File dir, String sep, String fn) {
		long last = -1;
		File[] fs = dir.listFiles(new FileFilter() { public boolean accept(File pathname) { return pathname.isFile(); } });
		if(fs == null || fs.length == 0) return last;
		for(File f : fs) {
			String fname = f.getName();
			if(!fname.startsWith(fn)) continue;
			int i = fname.lastIndexOf(sep);
			if(i != -1 && !fname.equals(fn)) {
				try {
					int n = Integer.valueOf(fname.substring(i + 1));
					last = Math.max(n, last);
				} catch (Exception e) {}
			}else {
				last = Math.max(0, last);
			}
		}
		return last;
	}
	
	
	/**
	 * Copies every entry under the folder name, taken from the jar root, into out, keeping
	 * sub-paths. For example, /tpl/ becomes tpl, and entry tpl/a/b.txt lands at out/a/b.txt.
	 * Outside a jar, the folder under the classes root is copied.
	 */
	public static void extract(Class<?> source, String name, File out) throws IOException {
		if(!out.exists()) out.mkdirs();
		if(name.startsWith("/")) name = name.substring(1);
		if(name.endsWith("/")) name = name.substring(0, name.length() - 1);
		File jar = findJarPath(source);
		if(jar.isFile()) {
			JarFile jf = new JarFile(jar, false);
			try {
				for(Enumeration<JarEntry> es = jf.entries(); es.hasMoreElements();) {
					JarEntry je = es.nextElement();
					String fn = je.getName();
					// The added slash keeps a sibling such as tplx/ from matching, and the
					// substring drops the prefix.
					if(!fn.startsWith(name + "/")) continue;
					fn = fn.substring(name.length() + 1);
					if(je.isDirectory()) {
						File dir = new File(out, fn);
						dir.mkdirs();
						continue;
					}
					File file = new File(out, fn);
					File dir = file.getParentFile();
					if(!dir.exists()) dir.mkdirs();
					InputStream is = null;
					OutputStream os = null;
					try {
						is = jf.getInputStream(je);
						os = FileUtils.openOutputStream(file);
						IOUtils.copy(is, os);
					}finally {
						IOUtils.closeQuietly(is);
						IOUtils.closeQuietly(os);
					}
				}
			}finally {
				jf.close();
			}
		}else {
			File dir = new File(jar, name);
			FileUtils.copyDirectory(dir, out);
		}
	}
	
}
