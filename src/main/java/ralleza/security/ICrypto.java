/*
 * Constants shared by the key interfaces (login types and cipher, signature and digest algorithm
 * names), plus access to the key serial.
 */
package ralleza.security;

/**
 * 加密、签名、验签、摘要.
 *
 */
public interface ICrypto {
	
	/** 登录类型 */
	static final int PINTYPE_SO       = 0;
	/**
	 * PIN types passed as pinType to the login methods of the interfaces that extend this one.
	 */
	static final int PINTYPE_USER     = 1;
	
	/** 加密算法 */
	static final String Cipher_ALGORITHM_DES = "DES";
	static final String Cipher_ALGORITHM_AES = "AES";
	static final String Cipher_ALGORITHM_RC2 = "RC2";
	static final String Cipher_ALGORITHM_RC4 = "RC4";
	
	/** 签名算法 */
	static final String Sign_ALGORITHM_MD5  = "MD5";
	static final String Sign_ALGORITHM_SHA1 = "SHA1";
	
	
	/** 摘要算法 */
	static final String Digest_ALGORITHM_DES = "DES";
	static final String Digest_ALGORITHM_AES = "AES";
	static final String Digest_ALGORITHM_RC2 = "RC2";
	static final String Digest_ALGORITHM_RC4 = "RC4";
	
	
	public String getKeySerial() throws Exception;

}
