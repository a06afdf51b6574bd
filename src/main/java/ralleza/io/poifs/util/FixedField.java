package ralleza.io.poifs.util;

import java.io.IOException;
import java.io.InputStream;

/**
 * This interface defines a Fixed Length Field that reads/writes directly
 * to a byte array
 *
 */
public interface FixedField {
    /**
     * Write the contents of this field into a byte array
     *
     * @param data the destination byte array
     *
     * @exception ArrayIndexOutOfBoundsException if there is not enough
     *            room available for the data to be written
     */

    public void writeToBytes(byte[] data)
            throws ArrayIndexOutOfBoundsException;

    /**
     * Throws ArrayIndexOutOfBoundsException when data is too short, the same rule as writeToBytes.
     */
    public void readFromBytes(byte[] data)
            throws ArrayIndexOutOfBoundsException;

    public void readFromStream(final InputStream stream) throws IOException, LittleEndian.BufferUnderrunException;

    public String toString();
}
