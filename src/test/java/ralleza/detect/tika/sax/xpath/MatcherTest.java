/*
 * Checks that the element and text matcher singletons each answer true only for their own kind of
 * node. It also checks that TaggedSAXException keeps the tag and cause given to it.
 */
package ralleza.detect.tika.sax.xpath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.xml.sax.SAXException;

import ralleza.detect.tika.sax.TaggedSAXException;

public class MatcherTest {

	@Test
	public void elementAndTextMatchersMatchOnlyTheirKind() {
		assertTrue(ElementMatcher.INSTANCE.matchesElement());
		assertFalse(ElementMatcher.INSTANCE.matchesText());
		assertTrue(TextMatcher.INSTANCE.matchesText());
		assertFalse(TextMatcher.INSTANCE.matchesElement());
	}

	@Test
	public void taggedExceptionKeepsTheHandlersTagAndCause() {
		SAXException original = new SAXException("bad element");
		TaggedSAXException tagged = new TaggedSAXException(original, 3);
		assertEquals(3, tagged.getTag());
		assertSame(original, tagged.getCause());
		// The message comes through unchanged from the wrapped exception.
		assertEquals("bad element", tagged.getMessage());
	}
}
