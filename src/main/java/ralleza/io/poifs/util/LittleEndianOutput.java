package ralleza.io.poifs.util;

/**
 * Similar to DataOutput, but all multi-byte values are written 
 * in little-endian order
 * 
 */
public interface LittleEndianOutput
{
    /**
     * Ints are taken so callers need no cast; writeShort(0x1234) emits 34 then 12.
     */
    void writeByte(int v);
    void writeShort(int v);
    /** write the int value */
    void writeInt(int v);
    /** write the long value */
    void writeLong(long v);
    void writeDouble(double v);
    /** write the byte array to the stream */
    void write(byte[] b);
    /** write the (portion of the) byte array to the stream */
    void write(byte b[], int offset, int len);
}
