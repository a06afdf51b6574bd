/*
 * File names for the certificate, the .pfx store, the seal image, the wrap-key certificate and the
 * serial data, plus the person and department container names.
 */
package ralleza.security;

/**
 * 设备，是文件形式或插入USB的硬件。
 * 它相对于keyIndex（密钥索引），是较大的存储实体。
 *
 */
public interface IEquipment {

	/** 各种文件名 */
	static final String FILENAME_CERT = "~cert.cer";
	static final String FILENAME_PC12 = "~cert.pfx";
	static final String FILENAME_SEAL = "~seal.png";
	static final String FILENAME_WKEY = "~wkey.cer";
	static final String FILENAME_SERI = "~serial.dat";
	
	
	/** 容器的名称定义 */
	static final String CONTAINERNAME_PERSON = "person";
	static final String CONTAINERNAME_DEPART = "depart";
	
}
