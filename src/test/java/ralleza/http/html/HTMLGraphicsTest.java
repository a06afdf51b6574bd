/*
 * Tests HTMLGraphics, which mirrors drawn text into HTML under a Node while keeping an image of
 * the given width and height. Each test draws, calls finish, writes the div through html and
 * checks the markup. Text sharing a font, size and colour should sit in one div of class group,
 * and each run should be a span placed by left and top in pixels. top computes the expected top
 * from the baseline and the font's ascent. The last test saves the image as PNG and reads it back.
 */
package ralleza.http.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.font.TextAttribute;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.text.AttributedString;

import javax.imageio.ImageIO;

import org.junit.Test;

public class HTMLGraphicsTest {

	private static String html(Node div) throws IOException {
		StringWriter w = new StringWriter();
		div.write(w, 0);
		return w.toString();
	}

	/**
	 * The font is derived at 100 times the size and the result is divided by 100 again, so the
	 * integer ascent is finer than a whole pixel. E.g. size 12 and baseline 20 give round((2000 -
	 * ascent at 1200) / 100).
	 */
	private static int top(HTMLGraphics g, float size, float baseline) {
		FontMetrics fm = g.getFontMetrics(g.getFont().deriveFont(size * 100));
		return Math.round((baseline * 100 - fm.getAscent()) / 100);
	}

	@Test
	public void mirrorsTextAtScaleOneAndTwoInGroupsOfOneStyle() throws IOException {
		Node div = Node.div();
		HTMLGraphics g = new HTMLGraphics(div, 200, 100);
		String family = g.getFont().getName();
		g.drawString("Hello", 10, 20);
		g.drawString("World", 60, 20);
		// After scale(2, 2) the coordinates and font size double: Big drawn at (10, 40) is
		// expected at left 20, with baseline 80, in a 24px group.
		g.scale(2, 2);
		g.drawString("Big", 10, 40);
		g.finish();

		String out = html(div);
		String group = "<div class=\"group\" style=\"font-family:'" + family + "'; font-size:";
		assertTrue(out, out.contains(group + "12px;\">"));
		assertTrue(out, out.contains(group + "24px;\">"));
		// split with limit -1 keeps trailing empty strings, so the piece count minus one is the
		// number of group divs. It is two here, one per font size, although three strings were
		// drawn.
		assertEquals(out, 2, out.split("class=\"group\"", -1).length - 1);
		assertTrue(out, out.contains("<span style=\"left:10px; top:" + top(g, 12, 20) + "px;\""));
		assertTrue(out, out.contains("<span style=\"left:60px; top:" + top(g, 12, 20) + "px;\""));
		assertTrue(out, out.contains("<span style=\"left:20px; top:" + top(g, 24, 80) + "px;\""));
	}

	@Test
	public void aForegroundColourStartsAGroupThatNamesIt() throws IOException {
		Node div = Node.div();
		HTMLGraphics g = new HTMLGraphics(div, 200, 100);
		AttributedString text = new AttributedString("plainred");
		// Only characters 5 to 8, "red", get the colour, so the string splits into a plain run and
		// a coloured run.
		text.addAttribute(TextAttribute.FOREGROUND, new Color(0xCC0011), 5, 8);
		g.drawString(text.getIterator(), 10, 20);
		g.drawString("after", 10, 60);
		g.finish();

		String out = html(div);
		// Three groups: the plain run, the red run, and the later string "after", which goes back
		// to a group without a colour.
		assertEquals(out, 3, out.split("class=\"group\"", -1).length - 1);
		assertTrue(out, out.contains("color:#cc0011;\">"));
		assertTrue(out, out.indexOf("plain") < out.indexOf("color:#cc0011") && out.indexOf("color:#cc0011") < out.indexOf("red"));
		assertTrue(out, out.lastIndexOf("color:") < out.indexOf("after"));
	}

	@Test
	public void aRunIsMeasuredInItsOwnFontAndTheNextRunStartsFromTheBaseFont() throws IOException {
		Node div = Node.div();
		HTMLGraphics g = new HTMLGraphics(div, 400, 100);
		AttributedString text = new AttributedString("AAAAbb");
		// Only AAAA gets size 40, while bb keeps the base font at 12px.
		text.addAttribute(TextAttribute.SIZE, 40f, 0, 4);
		g.drawString(text.getIterator(), 10, 50);
		g.finish();

		String out = html(div);
		double width = g.getFontMetrics(g.getFont().deriveFont(40f)).getStringBounds("AAAA", g).getWidth();
		assertTrue(out, out.contains("font-size:40px;\">"));
		assertTrue(out, out.contains("font-size:12px;\">"));
		// bb starts where AAAA ends, at 10 plus the width of AAAA at size 40, and its top comes
		// from the 12px font.
		assertTrue(out, out.contains("<span style=\"left:" + Math.round(10 + width) + "px; top:" + top(g, 12, 50) + "px;\""));
	}

	@Test
	public void savesTheImageAsPng() throws IOException {
		// No node is given, since only the image is saved here.
		HTMLGraphics g = new HTMLGraphics(null, 120, 80);
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 120, 80);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		g.saveImage(out, "png");
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(out.toByteArray()));
		assertEquals(120, image.getWidth());
		assertEquals(80, image.getHeight());
		// The mask drops the alpha byte, so only the RGB value is compared with white.
		assertEquals(0xFFFFFF, image.getRGB(60, 40) & 0xFFFFFF);
	}
}
