/*
 * Wraps an input stream and feeds every byte read through a MessageDigest, so the hash of the data
 * is ready when reading ends. pause and restart switch hashing off and on while reads go on as
 * usual. reset starts a new hash, and getDigestText returns the result as hex through StringTool.
 * The one-argument constructor sets no source stream, so the read methods need the two-argument
 * form.
 */
package ralleza.io;

import ralleza.util.StringTool;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 输入流摘要器。
 */
public class DigestInputStream extends InputStream
{

	private boolean pause = false;

	/**
	 * Caches the result of the last getDigest call; any new data clears it so the next text lookup
	 * computes a fresh hash.
	 */
	private byte[] digest = null;

	private MessageDigest msgd = null;

	private InputStream in = null;

	public DigestInputStream(String algorithm, InputStream is) throws NoSuchAlgorithmException
	{
		msgd = MessageDigest.getInstance(algorithm);
		in = is;
	}

	public DigestInputStream(String algorithm) throws NoSuchAlgorithmException
	{
		msgd = MessageDigest.getInstance(algorithm);
	}

	public void close() throws IOException
	{
		if (in != null)
			in.close();
	}

	public void pause()
	{
		pause = true;
	}

	public void restart()
	{
		pause = false;
	}

	public void reset()
	{
		if (msgd != null)
			msgd.reset();
		this.digest = null;
	}

	private void update(byte[] input, int off, int len)
	{
		if (msgd != null && !pause)
			msgd.update(input, off, len);
		digest = null;
	}

	/**
	 * @return the digest
	 */
	public byte[] getDigest()
	{
		// MessageDigest.digest() also resets its state, so a second call with no new data returns
		// the hash of empty input.
		if (msgd != null)
			digest = msgd.digest();
		else
			digest = null;	
		return digest;
	}

	/*
	 * 获取校验码字符串
	 */
	public String getDigestText()
	{
		byte[] hash = null;
		// Reusing the cached value avoids a second digest() call, which would have been reset and
		// would return the empty-input hash.
		if (this.digest != null)
			hash = this.digest;
		else
			hash = getDigest();
			
		if(hash == null)
			return null;
		
		return StringTool.bytesToHexStr(hash, false);
	}

	public int read() throws IOException
	{
		int r = in.read();
		if (r > -1)
			update(new byte[] { (byte) r }, 0, 1);
		return r;
	}

	public int read(byte[] b) throws IOException
	{
		int len = in.read(b);
		if (len > 0)
			update(b, 0, len);
		return len;
	}

	public int read(byte[] b, int off, int len) throws IOException
	{
		int r = in.read(b, off, len);
		if (r > 0)
			update(b, off, Math.min(len, r));
		return r;
	}

	public int available() throws IOException
	{
		return in.available();
	}
}
