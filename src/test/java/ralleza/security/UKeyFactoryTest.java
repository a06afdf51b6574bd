/*
 * Runs the keys UKeyFactory hands out by provider name against a software key store in the test
 * resources. It covers signing and verifying, encrypting to a certificate and decrypting, login
 * rules, and the types behind the CAPICOM and FEITIAN names. Before any test runs, the folder
 * holding the store is put in the JCEKey.PROPERTY_DIR system property.
 */
package ralleza.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.Base64;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The key folder is the test resource folder ralleza/security, whose ~cert.pfx was made with
 * keytool -genkeypair -alias ralleza -keyalg RSA -keysize 2048 -validity 36500
 * -dname "CN=ralleza test" -storetype PKCS12 -keystore ~cert.pfx -storepass 123456 -keypass 123456
 * and whose ~cert.cer and ~wkey.cer were each exported from it with
 * keytool -exportcert -alias ralleza -keystore ~cert.pfx -storepass 123456 -file ~cert.cer
 */
public class UKeyFactoryTest {

	private static final String PIN = "123456";

	/**
	 * The payload is Base64 text of bytes that include non-ASCII characters, and each round trip
	 * compares against this same encoded string.
	 */
	private static final String DATA = Base64.getEncoder().encodeToString("发票 data".getBytes());

	@BeforeClass
	public static void pointAtTheTestKey() throws Exception {
		// Going through toURI turns the resource URL into a real file path even when the path
		// holds spaces or non-ASCII characters.
		File dir = new File(UKeyFactoryTest.class.getResource(IEquipment.FILENAME_PC12).toURI()).getParentFile();
		System.setProperty(JCEKey.PROPERTY_DIR, dir.getPath());
	}

	@Test
	public void encryptsDecryptsSignsAndVerifiesWithTheJceKey() throws Exception {
		// Provider names match regardless of case: "jce", "JCE" and "Jce" all yield working keys.
		ISignatureKey signer = UKeyFactory.getSignatureKey("jce");
		assertTrue(signer.login(PIN, ICrypto.PINTYPE_USER));
		String cert = signer.getCert();
		assertNull(signer.getSealData());

		IEncryptKey encrypter = UKeyFactory.getEncryptKey("JCE");
		IDecryptKey decrypter = UKeyFactory.getDecryptKey("Jce");
		assertTrue(decrypter.login(PIN, ICrypto.PINTYPE_USER));
		assertEquals(DATA, decrypter.decryptWithKey(encrypter.encryptWithCert(DATA, cert)));
		// A named cipher must be given on both the encrypting and the decrypting side.
		for (String algorithm : new String[] { ICrypto.Cipher_ALGORITHM_DES, ICrypto.Cipher_ALGORITHM_RC2, ICrypto.Cipher_ALGORITHM_RC4 })
			assertEquals(DATA, decrypter.decryptWithKey(encrypter.encryptWithCert(DATA, cert, algorithm), algorithm));
		// The wrap-key certificate comes from the same key pair, so data encrypted to it still
		// decrypts with the logged-in key.
		assertEquals(DATA, decrypter.decryptWithKey(encrypter.encryptWithCert(DATA, encrypter.getWrapkeyCert())));

		IVerifySignKey verifier = UKeyFactory.getValidSignKey("JCE");
		String sign = signer.signature(DATA);
		// verifySignWithCert answers 0 for a good signature and 1 for a bad one.
		assertEquals(0, verifier.verifySignWithCert(DATA, sign, cert));
		String md5 = signer.signature(DATA, ICrypto.Sign_ALGORITHM_MD5);
		assertEquals(0, verifier.verifySignWithCert(DATA, md5, cert, ICrypto.Sign_ALGORITHM_MD5));

		byte[] changed = Base64.getDecoder().decode(sign);
		// Flipping one bit in the decoded signature must make verification fail.
		changed[10] ^= 1;
		assertEquals(1, verifier.verifySignWithCert(DATA, Base64.getEncoder().encodeToString(changed), cert));
		// An MD5 signature checked under the default algorithm fails, so the algorithm has to
		// match on both sides.
		assertEquals(1, verifier.verifySignWithCert(DATA, md5, cert));
	}

	@Test
	public void refusesAWrongPinAndWorkBeforeLogin() throws Exception {
		ISignatureKey signer = UKeyFactory.getSignatureKey("JCE");
		// A wrong PIN makes login return false rather than throw, and it leaves the key unusable.
		assertFalse(signer.login("654321", ICrypto.PINTYPE_USER));
		try {
			signer.signature(DATA);
			throw new AssertionError("signed before login");
		} catch (IllegalStateException expected) {
		}
		// An unknown provider name yields null, not an exception.
		assertNull(UKeyFactory.getSignatureKey("unknown"));
	}

	@Test
	public void findsTheStandInsAndListsProvidersInOrder() throws Exception {
		assertTrue(UKeyFactory.getSignatureKey("capicom") instanceof CapicomKey);
		assertTrue(UKeyFactory.getEncryptKey("capicom") instanceof BCapicomKey);
		assertTrue(UKeyFactory.getDecryptKey("feitian") instanceof FeiTianKey);
		// getSignatureProvider lists the names in the order JCE, CAPICOM, FEITIAN.
		assertEquals(Arrays.asList("JCE", "CAPICOM", "FEITIAN"), new UKeyFactory().getSignatureProvider());
	}
}
