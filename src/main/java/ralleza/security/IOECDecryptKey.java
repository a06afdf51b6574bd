package ralleza.security;

import java.io.InputStream;

/**
 * 二代加密机，解密
 * 
 */
public interface IOECDecryptKey {
	
	/** 设置解密的seed, 解密获取文件时需要 */
	public boolean setDecryptSeed(byte[] seed);
		
	/** 解密 */
	public InputStream decrypt(InputStream is) throws Exception;
}
