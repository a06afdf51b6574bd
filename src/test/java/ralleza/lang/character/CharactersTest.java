/*
 * Checks that Characters splits a string into code points, with a surrogate pair giving one point,
 * and classifies points as ideographic, Chinese or Arabic and as valid or not.
 */
package ralleza.lang.character;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CharactersTest {

	@Test
	public void classifiesAndSplitsCodePoints() {
		// U+20000 is a Han ideograph outside the BMP: two chars, one code point.
		assertArrayEquals(new int[] { '1', 0x4F60, 0x20000, '.' }, Characters.codePoints("1你\uD840\uDC00."));
		assertTrue(Characters.isIdeographic('你'));
		assertFalse(Characters.isIdeographic('1'));
		assertTrue(Characters.isChinese(0x20000));
		assertFalse(Characters.isChinese('a'));
		assertTrue(Characters.isArabic(0x0628));
		assertFalse(Characters.isArabic('你'));
		// 0x10FFFF is the highest Unicode code point, so the valid range runs from 0 to it and
		// both 0x110000 and -1 fail.
		assertTrue(Characters.isValidCodePoint(0x10FFFF));
		assertFalse(Characters.isValidCodePoint(0x110000));
		assertFalse(Characters.isValidCodePoint(-1));
	}
}
