package ralleza.security;

import ralleza.defs.ProviderInfo;
import ralleza.security.oes.OESSeal;

import java.awt.image.BufferedImage;

/**
 * 设备，是文件形式或插入USB的硬件。
 * 它相对于keyIndex（密钥索引），是较大的存储实体。
 */
public interface IOESEquipment extends IOESDigestKey, IOESSignKey, IOESVerifyKey {
	
	/** 供应商和设备信息 */
	public ProviderInfo getProviderInfo();
	
	/** 获取印章列表 */
	public String getSealList() throws Exception;
	
	/** 获取印章的Data */
	public byte[] getSeal(String sealId) throws Exception;
	
	/** 获取签名印章显示的大小，长和高 */
	public float[] getSealSize(byte[] sealData) throws Exception;
	
	/** 获取印章的显示图像 */
	public BufferedImage getSealImage(byte[] sealData, byte[] certificate, int flag) throws Exception;
	
	/** 获取印章的信息 */
	public OESSeal getSealInfo(byte[] sealData) throws Exception;
	
	/** 获取摘要密钥 */
	public IOESDigestKey getDigestKey(String codeVersion) throws Exception;
	
	/** 获取签名密钥 */
	public IOESSignKey getSignKey(String codeVersion) throws Exception;
	
	/** 获取验签密钥 */
	public IOESVerifyKey getVerifyKey() throws Exception;
	
	
	/** 展示，以便于查看 */
	public static final int RENDERER_FLAG_DISPLAY = 0x00;
	/** 打印 */
	public static final int RENDERER_FLAG_PRINT   = 0x01;
	/** 打印预览 */
	public static final int RENDERER_FLAG_PREVIEW = 0x02;
}
