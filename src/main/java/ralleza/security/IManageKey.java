package ralleza.security;

/**
 * 管理，用于UKEY或SD卡的管理，密钥的管理。
 * 
 */
public interface IManageKey extends ICrypto, IEquipment {
	
	/** 证书容量 */
	public int getKeyCapacity() throws Exception;
	
	/** 登录 */
	public boolean login(String pin, int pinType) throws Exception;
	
	/** 修改PIN码 */
	public int changePin(String oldpin, String newpin, int pintype) throws Exception;
	
	/** 解PIN码 */
	public int unlockPin(String epuk, String enewpin) throws Exception;
	
	/** 退出 */
	public int logout() throws Exception;
	
	/** 选择容器 */
	public int chooseContainer(String keyIndex) throws Exception;
	
	/** 生成密钥 */
	public int generateKeyPair() throws Exception;
	
	/** 获取公钥 */
	public String getPublicKey() throws Exception;
	
	/** 向USB写入证书 */
	public int putCert(String b64Cert) throws Exception;
	
	/** 向USB写入印章图片 */
	public int putSealData(String b64SealData) throws Exception;
	
	/** 向USB写入加密证书 */
	public int putWrapkeyCert(String b64WrapCert) throws Exception;
}
