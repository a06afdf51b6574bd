/*
 * Checks that the digest streams pass every byte through but digest only the bytes that go by
 * while they are not paused.
 */
package ralleza.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

import org.junit.Test;

public class DigestStreamTest {

	private static final byte[] DIGESTED = "hello world".getBytes();

	private static String hex(byte[] digest) {
		return String.format("%0" + digest.length * 2 + "x", new BigInteger(1, digest));
	}

	@Test
	public void digestsWhatPassesLeavingOutAPausedStretch() throws Exception {
		byte[] md5 = MessageDigest.getInstance("MD5").digest(DIGESTED);

		DigestInputStream in = new DigestInputStream("MD5", new ByteArrayInputStream("hello XXXworld".getBytes()));
		byte[] buf = new byte[8];
		// Reads "hello " into buf from offset 2; these six bytes are digested.
		assertEquals(6, in.read(buf, 2, 6));
		// XXX is read while paused, so it is left out of the digest.
		in.pause();
		in.read(new byte[3]);
		in.restart();
		in.read();
		// After the single-byte read took w, orld fills four of the eight bytes and the stream
		// ends. The digested bytes are exactly "hello world".
		assertEquals(4, in.read(buf));
		assertEquals(-1, in.read());
		assertArrayEquals(md5, in.getDigest());
		assertEquals(hex(md5), in.getDigestText());

		ByteArrayOutputStream target = new ByteArrayOutputStream();
		DigestOutputStream out = new DigestOutputStream("SHA-256", target);
		out.write("hello ".getBytes());
		out.pause();
		out.write('X');
		out.restart();
		// Offset 1 and length 5 of -world- write world.
		out.write("-world-".getBytes(), 1, 5);
		// The paused X still reaches the target; it is only missing from the digest.
		assertEquals("hello Xworld", target.toString());
		assertEquals(hex(MessageDigest.getInstance("SHA-256").digest(DIGESTED)), out.getDigestText());
	}
}
