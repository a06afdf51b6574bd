/*
 * Runs WebMocker against a ConversionServer that JUnit starts for each test instance on a free
 * port and stops after the test. An upload with extra form fields gives a ticket, and query
 * reports the stored file name and size. down streams the bytes back, and post sends a URL-encoded
 * form.
 */
package ralleza.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WebMockerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final ConversionServer server;

	public WebMockerTest() throws IOException {
		server = new ConversionServer(0);
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void uploadsQueriesDownloadsAndPosts() throws IOException {
		// 3000 bytes count through every byte value several times.
		byte[] data = new byte[3000];
		for (int i = 0; i < data.length; i++)
			data[i] = (byte) i;
		// The non-ASCII file name checks that the name survives the multipart header.
		File file = tmp.newFile("发票.ofd");
		Files.write(file.toPath(), data);
		Map<String, String> extra = new LinkedHashMap<String, String>();
		extra.put("name", "test.ofd");

		WebMocker mocker = new WebMocker(server.url());
		String ticket = mocker.upload(file, extra);
		assertEquals("发票.ofd 3000", mocker.query(ticket));
		try (InputStream in = mocker.down(server.url() + "files/" + ticket)) {
			assertArrayEquals(data, in.readAllBytes());
		}

		Map<String, String> form = new LinkedHashMap<String, String>();
		form.put("a", "1 & 2");
		form.put("名", "值");
		// The server decodes the fields and echoes them one per line, so "&" and the Chinese name
		// come back intact only if post encoded them.
		assertEquals("a=1 & 2\n名=值", WebMocker.post(server.url() + "convert", form));
	}

	@Test
	public void uploadsABinaryFileToAnyPath() throws IOException {
		byte[] data = new byte[20000];
		new Random(17).nextBytes(data);
		// Bytes that look like a URL escape and a plus sign sit inside the seeded random data, and
		// they must reach the server unchanged.
		System.arraycopy("%z+".getBytes(), 0, data, 100, 3);
		File file = tmp.newFile("R17.ofd");
		Files.write(file.toPath(), data);
		Map<String, String> extra = new LinkedHashMap<String, String>();
		extra.put("name", "test.ofd");

		// The server takes a multipart upload at any path, so the ticket can still be queried from
		// the base URL.
		String ticket = WebMocker.upload(server.url() + "ralleza-convert-server/template", file, extra);
		assertEquals("R17.ofd 20000", new WebMocker(server.url()).query(ticket));
	}

	@Test
	public void anUnknownTicketIsAnError() {
		try {
			// The server answers 404 for an unknown ticket, which query must raise as IOException.
			new WebMocker(server.url()).query("nothing");
			fail("an unknown ticket was found");
		} catch (IOException expected) {
		}
	}
}
