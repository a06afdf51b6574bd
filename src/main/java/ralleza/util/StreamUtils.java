package ralleza.util;

import ralleza.io.MappedBufferInputStream;
import ralleza.io.RandomAccessFileInputStream;
import ralleza.io.ReleasableInputStream;
import ralleza.io.WisdomOutputStream;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * 简单的工具集
 * 
 *
 */

public class StreamUtils {

	public static final int CHUNK = 8192;
	
	/**
	 * 复制输入流。
	 */
	public static ReleasableInputStream duplicate(final InputStream is, long max) throws IOException {
		// An already releasable stream is returned as the same object, not copied.
		if(is instanceof ReleasableInputStream) return (ReleasableInputStream) is;
		// A max of zero or less means M_10 = 10,485,760 bytes.
		if(max <= 0) max = WisdomOutputStream.M_10;
		WisdomOutputStream wos = new WisdomOutputStream(max, true);
		IOUtils.copy(is, wos);
		return wos.toInputStream();
	}
	
	/**
	 * 映射输入流。
	 */
	public static MappedBufferInputStream mapped(final File file, final boolean delete) throws IOException {
		return new MappedBufferInputStream(file, delete);
	}

	/**
	 * 随机读取输入流。
	 */
	public static RandomAccessFileInputStream access(final File file, final boolean delete) throws IOException {
		return new RandomAccessFileInputStream(file, delete);
	}
	
	public static boolean store(InputStream is, File file) {
		if(is == null || file == null) return false;
		OutputStream fos = null;
		try {
			file.getAbsoluteFile().getParentFile().mkdirs();
			fos = new BufferedOutputStream(new FileOutputStream(file));
			// Also false for an empty input, since nothing was copied.
			return IOUtils.copy(is, fos) > 0;
		}catch (IOException e) {
			return false;
		}finally {
			IOUtils.closeQuietly(fos);
		}
	}
	public static boolean copy(File file, OutputStream os) {
		if(file == null || os == null) return false;
		InputStream is = null;
		try {
			is = new BufferedInputStream(FileUtils.openInputStream(file));
			int r = IOUtils.copy(is, os);
			os.flush();
			return r > 0;
		}catch (Exception e) {
			return false;
		}finally {
			IOUtils.closeQuietly(is);
		}
	}
	
	/**
	 * Uses a single read call, so it returns only what that call delivers, at most max bytes.
	 * Returns null for max <= 0 or on IOException, and an empty array at the end of the data.
	 */
	public static byte[] read(InputStream is, int max) {
		if(max <= 0) return null;
		try {
			byte[] b = new byte[max];
			int l = is.read(b);
			if(l >= max) return b;
			return Arrays.copyOf(b, Math.max(l, 0));
		} catch (IOException e) {
			return null;
		}
		
	}
	
}
