/*
 * Checks that OutputToInput returns an input stream yielding everything a Producer writes to its
 * output stream, up to the producer's close.
 */
package ralleza.io;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.junit.Test;

public class OutputToInputTest {

	@Test
	public void readsWhatTheProducerWroteToTheEnd() throws IOException {
		InputStream in = OutputToInput.connect(new OutputToInput.Producer() {
			public void produce(OutputStream os) {
				try {
					for (int i = 0; i < 2000; i++)
						os.write(("line " + i + "\n").getBytes());
					os.close();
				} catch (IOException e) {
					throw new IllegalStateException(e);
				}
			}
		});
		// readAllBytes reads until the end of the stream, which comes after the producer closes
		// its side.
		String text = new String(in.readAllBytes());
		in.close();
		// All 2000 lines arrive, and the last one is intact.
		assertEquals(2000, text.split("\n").length);
		assertEquals("line 1999\n", text.substring(text.lastIndexOf("line ")));
	}
}
