package ralleza.security;

import java.io.InputStream;

/**
 * 二代加密机，加密
 */
public interface IOECEncryptKey  {
	
	/** 获取解密需要的seed */
	public byte[] getDecryptSeed();
	
	/** 加密 */
	public InputStream encrypt(InputStream is) throws Exception;

}
