package ralleza.security.oes;

/**
 * 印章的信息; the device implementations, the library's callers, fill it.
 */
public class OESSeal {
}
