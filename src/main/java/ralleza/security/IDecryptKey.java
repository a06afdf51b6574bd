package ralleza.security;

/**
 * 解密，主要是解密第二段。
 *
 */
public interface IDecryptKey extends ICrypto{
	
	/**
	 * 登录
	 * @param pin PIN码
	 * @param pinType 登录类型
	 * @return 登录是否成功
	 */
	public boolean login(String pin, int pinType) throws Exception;
	
	/** 使用KEY内的私钥解密数据 */
	public String decryptWithKey(String b64Data) throws Exception;
	
	/** 使用KEY内的私钥解密数据 */
	public String decryptWithKey(String b64Data, String algorithm) throws Exception;

}
