/*
 * Classifies the running platform once, in the static initializer, from the os.name and os.arch
 * properties; the static checks only compare the stored codes.
 */
package ralleza.util;

/**
 * 当前的操作系统
 * 
 *
 */
public class OS {

	private static final int TYPE_WIN = 1;
	private static final int TYPE_LINUX = 2;
	private static final int TYPE_MAC = 3;
	private static final int ARCH_MIPS = 1;
	private static final int ARCH_ARM = 2;
	private static final int BIT_X86 = 1;
	private static final int BIT_X64 = 2;
	
	/**
	 * Each code stays 0 when no branch matches, so on an unrecognised system every OS check
	 * returns false.
	 */
	private static int type;
	private static int arch;
	private static int bit;
	
	static {
		String osName = System.getProperty("os.name").toLowerCase();
		String osArch = System.getProperty("os.arch").toLowerCase();
		if(osName.contains("windows")) {
			type = TYPE_WIN;
		}else if(osName.contains("linux")) {
			type = TYPE_LINUX;
		}else if(osName.contains("mac")) {
			type = TYPE_MAC;
		}
		// Any arch containing 64 counts as 64-bit, so aarch64 is both X64 and ARM; everything
		// else, arm included, is X86.
		if(osArch.contains("64")) bit = BIT_X64;
		else bit = BIT_X86;
		if(osArch.contains("mips")) {
			arch = ARCH_MIPS;
		}else if(osArch.contains("arm") || osArch.contains("aarch")) {
			arch = ARCH_ARM;
		}
	}
	
	public static boolean isWindows() {
		return type == TYPE_WIN;
	}
	public static boolean isLinux() {
		return type == TYPE_LINUX;
	}
	public static boolean isMac() {
		return type == TYPE_MAC;
	}
	
	public static boolean isX64() {
		return bit == BIT_X64;
	}
	public static boolean isX86() {
		return bit == BIT_X86;
	}
	
	public static boolean isMips() {
		return arch == ARCH_MIPS;
	}
	public static boolean isArm() {
		return arch == ARCH_ARM;
	}
	
}
