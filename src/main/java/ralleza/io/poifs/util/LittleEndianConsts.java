package ralleza.io.poifs.util;

/**
 * Interface to explicitly note the byte count of various values
 */

public interface LittleEndianConsts
{
    /**
     * Byte widths for advancing offsets; DOUBLE_SIZE equals LONG_SIZE because both are 64-bit.
     */
    public static final int BYTE_SIZE   = 1;
    public static final int SHORT_SIZE  = 2;
    public static final int INT_SIZE    = 4;
    public static final int LONG_SIZE   = 8;
    public static final int DOUBLE_SIZE = 8;
}
