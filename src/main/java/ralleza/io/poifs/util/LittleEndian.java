package ralleza.io.poifs.util;

import java.io.IOException;

/**
 * Little-endian helpers.
 */
public class LittleEndian {

    /**
     * Thrown when a stream ends before a fixed-length value is read in full.
     */
    public static final class BufferUnderrunException extends IOException {
        private static final long serialVersionUID = 8736973884877006145L;
    }
}
