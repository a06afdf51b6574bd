package ralleza.security;

import ralleza.defs.ProviderInfo;

/**
 * 二代加密机，设备对象。
 *
 */
public interface IOECEquipment extends IOECEncryptKey, IOECDecryptKey {
	
	/** 获取供应商信息,用来区分 */
	public ProviderInfo getProviderInfo();
	
	/** 获取加密的密钥 */
	public IOECEncryptKey getEncryptKey() throws Exception;
	
	/** 获取解密的密钥 */
	public IOECDecryptKey getDecryptKey() throws Exception;
	
	/** 设置参数 */
	public void setParameter(String key, String value);
}
