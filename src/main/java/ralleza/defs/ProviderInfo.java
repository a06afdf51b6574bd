package ralleza.defs;

/**
 * 供应商和设备信息; the device implementations, the library's callers, fill it.
 */
public class ProviderInfo {
}
