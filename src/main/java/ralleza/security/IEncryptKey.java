/*
 * Exposes the key's certificates and encrypts Base64 data for a Base64 certificate, optionally
 * naming the symmetric algorithm.
 */
package ralleza.security;

/**
 * 加密，主要是加密第一段。
 *
 */
public interface IEncryptKey extends ICrypto {
	
	public String getCert() throws Exception;
	public String getWrapkeyCert() throws Exception;
	
	public String encryptWithCert(String b64Data, String b64Cert) throws Exception;
	
	/**
	 * 根据对称加密算法，对数据进行加密。
	 */
	public String encryptWithCert(String b64Data, String b64Cert, String algorithm) throws Exception;
}
