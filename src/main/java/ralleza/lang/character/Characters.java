/*
 * Static helpers that test a code point's script, ideographic status or plane range, and split a
 * string into code points.
 */
package ralleza.lang.character;

import java.lang.Character.UnicodeScript;
import java.util.Arrays;

/**
 * 字符工具。
 *
 */
public final class Characters {
  
  public static boolean isIdeographic(final int codePoint) {
    return Character.isIdeographic(codePoint);
  }
  
  public static boolean isValidCodePoint(final int codePoint) {
    // The unsigned shift gives the plane, so negatives fail; 0x10FFFF is plane 16 and passes,
    // while 0x110000 is plane 17 and fails.
    final int plane = codePoint >>> 16;
    return  plane < 17;
  }
  
  public static boolean isArabic(final int codePoint) {
    return UnicodeScript.ARABIC == UnicodeScript.of(codePoint);
  }
  
  public static boolean isChinese(final int codePoint) {
    return UnicodeScript.HAN == UnicodeScript.of(codePoint);
  }
  
  // 将字符串转换成codePoints
  public static int[] codePoints(String str) {
    // The char count bounds the number of code points, since each takes one or two chars; copyOf
    // trims the unused slots.
    final int[] array = new int[str.length()];
    int index  = 0;
    
    for (int i = 0; i < str.length();) {
      int codepoint = str.codePointAt(i);
      i += Character.charCount(codepoint);
      array[index++] = codepoint;
    }
    
    return Arrays.copyOf(array, index);
  }
  
  
  
  public static void main(String[] args) {
    System.out.println(Arrays.toString(codePoints("1你好...")));
    
    System.out.println(Characters.isIdeographic('你'));
    System.out.println(Characters.isIdeographic('1'));
  }
}
