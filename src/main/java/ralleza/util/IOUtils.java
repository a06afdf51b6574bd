package ralleza.util;

/**
 * The library's stream helpers: commons-io's IOUtils under this package's name.
 */
public class IOUtils extends org.apache.commons.io.IOUtils {
}
