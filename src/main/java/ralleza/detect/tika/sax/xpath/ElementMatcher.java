package ralleza.detect.tika.sax.xpath;

/**
 * Matcher that matches element nodes.
 *
 */
public class ElementMatcher extends Matcher {

    /** Singleton instance of this class */
    public static final Matcher INSTANCE = new ElementMatcher();

    /**
     * Only the element test is overridden; the other tests come from Matcher.
     */
    @Override
    public boolean matchesElement() {
        return true;
    }

}
