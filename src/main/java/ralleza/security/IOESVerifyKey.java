package ralleza.security;

import java.util.Date;

/**
 * 验签。
 *
 */
public interface IOESVerifyKey {
	
	/**
     * 对第一段数据进行验签
     *
     * @param textToSign 原始报文
     * @param digestMethod 摘要算法
     * @param digest 摘要的值
     * @param method 签名方法
     * @param signTime 签名时间
     * @param ribbonData 签名数据
     * @param len 长度
     * @return true----验签成功  false----验证不正确
     * @throws Exception 任何异常都会抛出
     */
	public boolean verify(byte[] textToSign, String digestMethod, byte[] digest
    		, String method, Date signTime, byte[] ribbonData, int len)
    		    throws Exception;
    
}
