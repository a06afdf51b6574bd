package ralleza.security;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.security.Key;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Enumeration;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

/**
 * 软件密钥：设备的文件形式，使用JDK的加密算法。
 * The device is a folder, named by the system property {@value #PROPERTY_DIR} (the working
 * directory by default), that holds FILENAME_PC12, a PKCS#12 store whose password is the PIN,
 * FILENAME_CERT and FILENAME_WKEY, the DER certificates of the signing and the wrapping key, read
 * without a login, and where there is one FILENAME_SEAL, the seal image. Data in and out is base64
 * text.
 */
public class JCEKey implements IEncryptKey, IDecryptKey, ISignatureKey, IVerifySignKey, IEquipment {

	/** 设备目录的系统属性 */
	public static final String PROPERTY_DIR = "ralleza.jce.dir";

	private PrivateKey privateKey;

	private static File dir() {
		return new File(System.getProperty(PROPERTY_DIR, "."));
	}

	/**
	 * Opens the store with the PIN; false for a wrong PIN.
	 */
	public boolean login(String pin, int pinType) throws Exception {
		char[] password = pin.toCharArray();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream is = new FileInputStream(new File(dir(), FILENAME_PC12))) {
			ks.load(is, password);
		} catch (IOException e) {
			if (e.getCause() instanceof UnrecoverableKeyException)
				return false;
			throw e;
		}
		for (Enumeration<String> aliases = ks.aliases(); aliases.hasMoreElements();) {
			String alias = aliases.nextElement();
			if (ks.isKeyEntry(alias)) {
				privateKey = (PrivateKey) ks.getKey(alias, password);
				return true;
			}
		}
		return false;
	}

	private void checkLogin() {
		if (privateKey == null)
			throw new IllegalStateException("Not logged in: login with the PIN first");
	}

	public String getCert() throws Exception {
		return encode(Files.readAllBytes(new File(dir(), FILENAME_CERT).toPath()));
	}

	public String getWrapkeyCert() throws Exception {
		return encode(Files.readAllBytes(new File(dir(), FILENAME_WKEY).toPath()));
	}

	public String getKeySerial() throws Exception {
		return toCert(getCert()).getSerialNumber().toString(16);
	}

	/**
	 * The seal image in base64, null where the device has none.
	 */
	public String getSealData() throws Exception {
		File seal = new File(dir(), FILENAME_SEAL);
		if (!seal.isFile())
			return null;
		return encode(Files.readAllBytes(seal.toPath()));
	}

	public String encryptWithCert(String b64Data, String b64Cert) throws Exception {
		return encryptWithCert(b64Data, b64Cert, Cipher_ALGORITHM_AES);
	}

	/**
	 * A fresh key of the algorithm enciphers the data and the certificate's public key wraps that
	 * key. The result is the wrapped key's length in two bytes, the wrapped key, the enciphered
	 * data.
	 */
	public String encryptWithCert(String b64Data, String b64Cert, String algorithm) throws Exception {
		Key key = KeyGenerator.getInstance(algorithm).generateKey();
		Cipher cipher = Cipher.getInstance(algorithm);
		cipher.init(Cipher.ENCRYPT_MODE, key);
		byte[] data = cipher.doFinal(decode(b64Data));
		Cipher rsa = Cipher.getInstance("RSA");
		rsa.init(Cipher.WRAP_MODE, toCert(b64Cert).getPublicKey());
		byte[] wrapped = rsa.wrap(key);
		ByteBuffer out = ByteBuffer.allocate(2 + wrapped.length + data.length);
		out.putShort((short) wrapped.length).put(wrapped).put(data);
		return encode(out.array());
	}

	public String decryptWithKey(String b64Data) throws Exception {
		return decryptWithKey(b64Data, Cipher_ALGORITHM_AES);
	}

	public String decryptWithKey(String b64Data, String algorithm) throws Exception {
		checkLogin();
		ByteBuffer in = ByteBuffer.wrap(decode(b64Data));
		byte[] wrapped = new byte[in.getShort() & 0xFFFF];
		in.get(wrapped);
		byte[] data = new byte[in.remaining()];
		in.get(data);
		Cipher rsa = Cipher.getInstance("RSA");
		rsa.init(Cipher.UNWRAP_MODE, privateKey);
		Key key = rsa.unwrap(wrapped, algorithm, Cipher.SECRET_KEY);
		Cipher cipher = Cipher.getInstance(algorithm);
		cipher.init(Cipher.DECRYPT_MODE, key);
		return encode(cipher.doFinal(data));
	}

	public String signature(String b64Data) throws Exception {
		return signature(b64Data, Sign_ALGORITHM_SHA1);
	}

	public String signature(String b64Data, String digestMethod) throws Exception {
		checkLogin();
		Signature signer = Signature.getInstance(digestMethod + "withRSA");
		signer.initSign(privateKey);
		signer.update(decode(b64Data));
		return encode(signer.sign());
	}

	public int verifySignWithCert(String b64Data, String b64Sign, String b64Cert) throws Exception {
		return verifySignWithCert(b64Data, b64Sign, b64Cert, Sign_ALGORITHM_SHA1);
	}

	public int verifySignWithCert(String b64Data, String b64Sign, String b64Cert, String algorithm) throws Exception {
		Signature verifier = Signature.getInstance(algorithm + "withRSA");
		verifier.initVerify(toCert(b64Cert));
		verifier.update(decode(b64Data));
		try {
			return verifier.verify(decode(b64Sign)) ? 0 : 1;
		} catch (SignatureException e) {
			return 1;
		}
	}

	private static X509Certificate toCert(String b64Cert) throws Exception {
		CertificateFactory factory = CertificateFactory.getInstance("X.509");
		return (X509Certificate) factory.generateCertificate(new ByteArrayInputStream(decode(b64Cert)));
	}

	private static byte[] decode(String b64) {
		return Base64.getDecoder().decode(b64);
	}

	private static String encode(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}
}
