package ralleza.security;

import java.io.InputStream;

/**
 * 摘要，主要是摘要第一段。
 *
 */
public interface IOESDigestKey {
    
    /** 获取摘要算法 */
    public String getDigestMethod();
	
	/**
     * 摘要数据
     *
     * @param inputStream 需要摘要的数据流
     * @param digestMethod 摘要算法
     * @return 摘要后的结果
     * @throws Exception 任何异常都会抛出
     */
    public byte[] digest(InputStream inputStream, String digestMethod) throws Exception;
}
