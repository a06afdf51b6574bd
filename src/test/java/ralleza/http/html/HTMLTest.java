/*
 * Builds a page whose head items are added in a different order from how they are written, with a
 * div holding text and an image. It then compares the whole output with the expected text. The
 * head comes out as the content-type meta, then named metas, the title, scripts and style links,
 * whatever the order of the calls. Each level indents four spaces, and lines end in the system
 * separator.
 */
package ralleza.http.html;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.Test;

public class HTMLTest {

	@Test
	public void writesHeadInItsFixedOrderAndTheBodyIndented() throws IOException {
		HTML html = new HTML();
		html.head().link(Head.LINK_TYPE_STYLE, "style/index.css");
		html.head().link(Head.LINK_TYPE_SCRIPT, "page.js");
		html.head().title("页");
		html.head().meta("author", "ralleza");
		// Two style calls are joined with a semicolon into one attribute, as the expected text
		// shows.
		Node div = Node.div().clazz("main").style("left:1px").style("top:2px");
		html.body().append(div.append(new Text("你好")).append(Node.img().attribute("src", "a.png")));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		html.write(out);

		String expected = String.join(System.lineSeparator(),
				"<!DOCTYPE html>",
				"<html lang=\"zh-CN\">",
				"    <head>",
				"        <meta http-equiv=\"content-type\" content=\"text/html;charset=UTF-8\"/>",
				"        <meta name=\"author\" content=\"ralleza\"/>",
				"        <title>页</title>",
				"        <script type=\"text/javascript\" src=\"page.js\"></script>",
				"        <link rel=\"stylesheet\" type=\"text/css\" href=\"style/index.css\">",
				"    </head>",
				"    <body>",
				"        <div class=\"main\" style=\"left:1px;top:2px\">",
				"            你好",
				"            <img src=\"a.png\" />",
				"        </div>",
				"    </body>",
				"</html>");
		assertEquals(expected, out.toString("UTF-8"));
	}
}
