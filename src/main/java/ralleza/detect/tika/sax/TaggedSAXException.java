package ralleza.detect.tika.sax;

import org.xml.sax.SAXException;

/**
 * An exception on a tagged SAX handler in a chain.
 * A tag is added to store the order of this handler in the chain.
 *
 */
@SuppressWarnings("serial")
public class TaggedSAXException extends SAXException {

    /**
     * UID
     */
    private static final long serialVersionUID = -1556397571043891634L;

    /**
     * Tag used to store the order of this handler in the chain.
     */
    private final Object tag;

    /**
     * Building a TaggedException.
     *
     * @param original Original SAX exception.
     * @param tag Tag given to the SAX handler.
     */
    public TaggedSAXException(SAXException original, Object tag) {
        // The message is copied from the original, so the wrapper reports the same text.
        super(original.getMessage(), original);
        this.tag = tag;
    }

    /**
     * Returns the SAX handler's tag.
     *
     * @return SAX handler's tag.
     */
    public Object getTag() {
        return tag;
    }

    /**
     * Returns the cause of this exception.
     *
     * @return SAX exception.
     */
    @Override
    public SAXException getCause() {
        // This cast holds because the cause is always the SAXException given to the constructor.
        return (SAXException) super.getCause();
    }

}
