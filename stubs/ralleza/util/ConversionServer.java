// Stand-in for the conversion server that WebMocker works with, which is another program and
// cannot be had here. It listens on 127.0.0.1 and keeps uploaded files in memory.
package ralleza.util;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * A multipart/form-data POST, at any path, keeps its "file" part under a new ticket and answers
 * the ticket; an application/x-www-form-urlencoded POST answers the form fields it received, one
 * name=value a line; GET /query?ticket=T answers "name size" of the kept file; GET /files/T
 * answers its bytes.
 */
public class ConversionServer {

	private final Map<String, String> names = new ConcurrentHashMap<String, String>();

	private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();

	private final AtomicInteger tickets = new AtomicInteger();

	private final HttpServer server;

	/**
	 * Starts on 127.0.0.1 and the given port, 0 for a free one.
	 */
	public ConversionServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String query = ex.getRequestURI().getRawQuery();
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		boolean post = "POST".equals(ex.getRequestMethod());
		if (post && type.startsWith("multipart/form-data")) {
			String ticket = "T" + tickets.incrementAndGet();
			keepFilePart(ticket, body, type);
			answer(ex, 200, ticket.getBytes(StandardCharsets.UTF_8));
		} else if (post && type.startsWith("application/x-www-form-urlencoded")) {
			String text = URLDecoder.decode(new String(body, StandardCharsets.UTF_8).replace("&", "\n"), StandardCharsets.UTF_8);
			answer(ex, 200, text.getBytes(StandardCharsets.UTF_8));
		} else if (path.equals("/query") && query != null && query.startsWith("ticket=")) {
			String ticket = URLDecoder.decode(query.substring(7), StandardCharsets.UTF_8);
			if (files.containsKey(ticket))
				answer(ex, 200, (names.get(ticket) + " " + files.get(ticket).length).getBytes(StandardCharsets.UTF_8));
			else
				answer(ex, 404, ("unknown ticket " + ticket).getBytes(StandardCharsets.UTF_8));
		} else if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
			answer(ex, 200, files.get(path.substring(7)));
		} else {
			answer(ex, 404, ("not found " + path).getBytes(StandardCharsets.UTF_8));
		}
	}

	/**
	 * Splits the multipart body at its boundary; ISO-8859-1 keeps each byte as one char.
	 */
	private void keepFilePart(String ticket, byte[] body, String contentType) {
		String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
		for (String part : new String(body, StandardCharsets.ISO_8859_1).split(boundary)) {
			int end = part.indexOf("\r\n\r\n");
			if (end < 0 || !part.contains("name=\"file\"; filename=\""))
				continue;
			String head = new String(part.substring(0, end).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
			int from = head.indexOf("filename=\"") + 10;
			names.put(ticket, head.substring(from, head.indexOf('"', from)));
			files.put(ticket, part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
		}
	}

	private static void answer(HttpExchange ex, int status, byte[] data) throws IOException {
		ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(data);
		}
	}

	/**
	 * Starts the stand-in, on the port given as the first argument or a free one, and prints its
	 * base URL.
	 */
	public static void main(String[] args) throws IOException {
		ConversionServer server = new ConversionServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println(server.url());
	}
}
