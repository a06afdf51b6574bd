package ralleza.util;

/**
 * String helpers.
 */
public class StringTool {

	/**
	 * Two hex digits a byte, in upper case when upperCase is set.
	 */
	public static String bytesToHexStr(byte[] bytes, boolean upperCase) {
		String digits = upperCase ? "0123456789ABCDEF" : "0123456789abcdef";
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			sb.append(digits.charAt((b >> 4) & 0x0F));
			sb.append(digits.charAt(b & 0x0F));
		}
		return sb.toString();
	}
}
