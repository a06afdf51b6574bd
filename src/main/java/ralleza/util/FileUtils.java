package ralleza.util;

/**
 * The library's file helpers: commons-io's FileUtils under this package's name.
 */
public class FileUtils extends org.apache.commons.io.FileUtils {
}
