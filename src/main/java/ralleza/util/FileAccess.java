package ralleza.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.management.ManagementFactory;

/**
 * 文件访问序列器<br>
 * 支持JVM间协调<br>
 * 请不要试图在一个JVM中多次协调访问同一个文件，且不正常退出JVM时，需要手工删除.lock文件<br>
 * */
public class FileAccess {

	/**
	 * 文件复制类
	 * */
	public interface Copier {
		public void copy(InputStream is, OutputStream os) throws Exception;
	}

	/**
	 * 文件复制类
	 * */
	private static class Classic implements Copier {
		public void copy(InputStream is, OutputStream os) throws Exception {
			IOUtils.copy(is, os);
		}
	}

	/**
	 * 文件锁后缀
	 * */
	private static final String LOCK_SUFFIX = ".lock";

	/**
	 * A file is readable only if it exists and no sibling ".lock" file is present.
	 */
	public static boolean canRead(File file) {
		if (file.exists()) {
			File lock = new File(file.getAbsolutePath() + LOCK_SUFFIX);
			if (!lock.exists()) {
				return true;
			}
		}
		return false;
	}

	public static boolean canWrite(File file) {
		if (!file.exists()) {
			return true;
		}
		File lock = new File(file.getAbsolutePath() + LOCK_SUFFIX);
		if (lock.exists()) {
			try {
				String v = FileUtils.readFileToString(lock, "UTF-8");
				// A lock holding another JVM's runtime name means a copy is in progress there. A
				// lock holding this JVM's own name is its own stale lock and is deleted.
				if (v == null || !v.equals(ManagementFactory.getRuntimeMXBean().getName())) {
					return false;
				}
				FileUtils.deleteQuietly(lock);
				return true;
			} catch (IOException e) {
				// 文件锁有可能是脏锁，也有可能正在使用，就不去处理了
				return true;
			}
		}
		return true;
	}

	public static void copy(InputStream is, File out) throws Exception {
		copy(is, out, new Classic());
	}

	/**
	 * 以用户指定的方式拷贝文件
	 * 
	 * @param is
	 *            文件来源
	 * @param out
	 *            文件目标存放
	 * @param copier
	 *            拷贝方式
	 * */
	public static void copy(InputStream is, File out, Copier copier)
			throws Exception {
		if (is == null) {
			throw new IOException("InputStream is NULL!");
		}
		File lock = new File(out.getAbsolutePath() + LOCK_SUFFIX);
		// The lock is written before the target is opened and removed only after a successful
		// copy, so a failed copy leaves the lock and canRead keeps refusing the file.
		FileUtils.writeStringToFile(lock,
				ManagementFactory.getRuntimeMXBean().getName(), "UTF-8");
		OutputStream os = null;
		try {
			os = FileUtils.openOutputStream(out);
			copier.copy(is, os);
			FileUtils.deleteQuietly(lock);
		} finally {
			// The caller's input stream is closed too, whether or not the copy succeeds.
			IOUtils.closeQuietly(is);
			IOUtils.closeQuietly(os);
		}
	}

}
