/*
 * Hashes everything written, passing the bytes to an optional target stream first. With no target
 * it only hashes, so callers can get the hash of data just by writing it here. pause and restart
 * switch hashing off and on while writes go on. getDigestText gives the hash as hex and reuses the
 * digest cached by getDigest.
 */
package ralleza.io;

import ralleza.util.StringTool;

import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 输出流摘要器。
 */
public class DigestOutputStream extends OutputStream
{

	private boolean pause = false;

	private MessageDigest msgd = null;

	private OutputStream out = null;

	public DigestOutputStream(String algorithm, OutputStream os) throws NoSuchAlgorithmException
	{
		msgd = MessageDigest.getInstance(algorithm);
		out = os;
	}

	public DigestOutputStream(String algorithm) throws NoSuchAlgorithmException
	{
		msgd = MessageDigest.getInstance(algorithm);
	}

	public void write(int b) throws IOException
	{
		if (out != null)
			out.write(b);
		update(new byte[] { (byte) b }, 0, 1);
		digest = null;
	}

	public void write(byte[] b) throws IOException
	{
		if (b == null)
			return;
		if (out != null)
			out.write(b);
		// This overload ignores a null array, while write(b, off, len) does no such check.
		update(b, 0, b.length);
		digest = null;
	}

	public void write(byte[] b, int off, int len) throws IOException
	{
		if (out != null)
			out.write(b, off, len);
		update(b, off, len);
		digest = null;
	}

	public void close() throws IOException
	{
		if (out != null)
			out.close();
	}

	public void flush() throws IOException
	{
		if (out != null)
			out.flush();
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
	}

	/**
	 * Package-visible cache of the finished hash; each write clears it so an old value is not
	 * reused for new data.
	 */
	byte[] digest = null;

	/**
	 * @return the digest
	 */
	public byte[] getDigest()
	{
		// digest() resets the MessageDigest, so the next call covers only data written after this
		// one.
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
		if (this.digest != null)
			hash = this.digest;
		else
			hash = getDigest();
			
		if(hash == null)
			return null;
		
		return StringTool.bytesToHexStr(hash, false);
	}

}
