// Stand-in for the FEITIAN USB key, which cannot be had here: it works as the
// software key JCEKey does, so that UKeyFactory's code runs.
package ralleza.security;

public class FeiTianKey extends JCEKey {
}
