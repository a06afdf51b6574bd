/*
 * Checks Util's style copying and its finished-page markers in a temporary folder.
 */
package ralleza.http.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void copiesStylesOnceAndMarksFinishedPages() throws IOException {
		File dir = tmp.getRoot();
		Util.copyStyle(dir, Util.Style.index);
		Util.copyStyle(dir, Util.Style.fixed);
		File index = new File(dir, "style/index.css");
		assertTrue(new String(Files.readAllBytes(index.toPath()), StandardCharsets.UTF_8).contains(".group"));
		assertTrue(new File(dir, "style/fixed.css").isFile());
		// The style file is overwritten and then copied again; the content staying "kept" shows
		// that copyStyle leaves an existing style file in place.
		Files.write(index.toPath(), "kept".getBytes());
		Util.copyStyle(dir, Util.Style.index);
		assertEquals("kept", new String(Files.readAllBytes(index.toPath())));

		// isFinish is false until finish has run on the folder named by the number, and the mark
		// for 800 does not count for 600.
		assertFalse(Util.isFinish(dir, 800));
		new File(dir, "800").mkdir();
		Util.finish(new File(dir, "800"));
		assertTrue(Util.isFinish(dir, 800));
		assertFalse(Util.isFinish(dir, 600));
		assertEquals("3.html", Util.html(3));
		assertEquals("3.png", Util.image(3));
	}
}
