package ralleza.security;

import java.util.Date;

/**
 * 签名，主要是签名第一段。
 *
 */
public interface IOESSignKey {
    
    /** 获取签名时间 */
	public Date getSignDateTime();
    
    /** 获取签名算法 */
    public String getSignMethod();
	
    /**
     * 对第一段数据进行签名
     *
     * @param envelopedData 信封
     * @param digestMethod 摘要算法
     * @param digest 摘要的值
     * @param method 签名方法
     * @param signTime 签名时间
     * @return 签名结果
     * @throws Exception 任何异常都会抛出
     */
    public byte[] sign(String envelopedData, String digestMethod, byte[] digest
    		,  String method, Date signTime) throws Exception;
}
