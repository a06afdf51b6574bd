// Stand-in for the Windows CAPICOM crypto service's encryption key, which cannot be had here: it works as the
// software key JCEKey does, so that UKeyFactory's code runs.
package ralleza.security;

public class BCapicomKey extends JCEKey {
}
