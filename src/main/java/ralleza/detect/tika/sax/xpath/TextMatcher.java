package ralleza.detect.tika.sax.xpath;

/**
 * Matcher that matches text nodes.
 *
 */
public class TextMatcher extends Matcher {

    /** Singleton instance of this class */
    public static final Matcher INSTANCE = new TextMatcher();

    /**
     * Only the text test is overridden; the other tests come from Matcher.
     */
    @Override
    public boolean matchesText() {
        return true;
    }

}
