package ralleza.detect.tika.sax.xpath;

/**
 * Base of the matchers: matches neither elements nor text. Subclasses override the test they
 * match.
 */
public class Matcher {

    /**
     * Whether this matcher matches element nodes.
     */
    public boolean matchesElement() {
        return false;
    }

    /**
     * Whether this matcher matches text nodes.
     */
    public boolean matchesText() {
        return false;
    }

}
