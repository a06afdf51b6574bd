package ralleza.security;

/**
 * 验签，主要是验签第一段。
 *
 */
public interface IVerifySignKey extends ICrypto{
	
	
	/**
	 * 验签, 并且返回码 0----成功 1----失败
	 */
	public int verifySignWithCert(String b64Data, String b64Sign, String b64Cert) throws Exception;
	
	/**
	 * 验签, 并且返回码 0----成功 1----失败
	 */
	public int verifySignWithCert(String b64Data, String b64Sign, String b64Cert, String algorithm) throws Exception;

}
