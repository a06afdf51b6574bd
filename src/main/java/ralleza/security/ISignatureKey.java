package ralleza.security;

/**
 * 签名，主要是签名第一段。
 *
 */
public interface ISignatureKey extends ICrypto{

	/**
	 * 登录
	 * @param pin PIN码
	 * @param pinType 登录类型
	 * @return 登录是否成功
	 */
	public boolean login(String pin, int pinType) throws Exception;
	
	/** 获取证书 */
	public String getCert() throws Exception;
	
	/** 使用默认签名算法签名 */
	public String signature(String b64Data) throws Exception;
	
	/** 使用指定摘要算法签名 */
	public String signature(String b64Data, String digestMethod) throws Exception;
	
	/** 获取印章数据 */
	public String getSealData() throws Exception;
	

}
