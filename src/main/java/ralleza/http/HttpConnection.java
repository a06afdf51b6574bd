/*
 * Builds and sends one HTTP request through a chain of calls: connect makes the object for a URL,
 * data, method and timeout set its state, and execute sends it. Where the data goes depends on the
 * method. For GET it is appended to the query string. For POST formEncoded writes it as the
 * request body. For UPLOAD writeMultipart writes it as the request body. Setters can be called in
 * any order before execute, which reads the state once.
 */
package ralleza.http;

import ralleza.util.FileUtils;
import ralleza.util.StreamUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * HTTP连接。GET puts the data into the query string, POST sends it form-urlencoded in UTF-8, and
 * UPLOAD sends it as multipart/form-data, each File as a file part.
 */
public class HttpConnection {

	private final String url;

	/**
	 * Insertion-ordered, so parameters and parts go out in the order their names were first added;
	 * adding a name again replaces its value but keeps its place.
	 */
	private final Map<String, Object> data = new LinkedHashMap<String, Object>();

	private HttpMethod method = HttpMethod.GET;

	private int timeout;

	private HttpConnection(String url) {
		this.url = url;
	}

	public static HttpConnection connect(String url) {
		return new HttpConnection(url);
	}

	public HttpConnection data(String name, Object value) {
		data.put(name, value);
		return this;
	}

	public HttpConnection data(Map<String, ?> data) {
		this.data.putAll(data);
		return this;
	}

	public HttpConnection method(HttpMethod method) {
		this.method = method;
		return this;
	}

	/**
	 * Connect and read timeout in milliseconds; 0, the default, waits without limit.
	 */
	public HttpConnection timeout(int millis) {
		this.timeout = millis;
		return this;
	}

	/**
	 * Sends the request and reads the whole body. A status of 400 or more is an IOException.
	 */
	public HttpResponse execute() throws IOException {
		String target = url;
		if (method == HttpMethod.GET && !data.isEmpty())
			target += (url.contains("?") ? "&" : "?") + formEncoded();
		HttpURLConnection con = (HttpURLConnection) new URL(target).openConnection();
		con.setConnectTimeout(timeout);
		con.setReadTimeout(timeout);
		// POST and UPLOAD both go out as HTTP POST; only the content type and the body differ.
		if (method != HttpMethod.GET) {
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			// The same boundary string has to appear in the header and between the parts of the
			// body, so it is made once here.
			String boundary = "----ralleza" + Long.toHexString(System.nanoTime());
			con.setRequestProperty("Content-Type", method == HttpMethod.POST
					? "application/x-www-form-urlencoded; charset=UTF-8"
					: "multipart/form-data; boundary=" + boundary);
			// The body is written and its stream closed before getResponseCode, because asking for
			// the status is what completes and sends the request.
			try (OutputStream os = con.getOutputStream()) {
				if (method == HttpMethod.POST)
					os.write(formEncoded().getBytes(StandardCharsets.UTF_8));
				else
					writeMultipart(os, boundary);
			}
		}
		int status = con.getResponseCode();
		if (status >= 400)
			throw new IOException("HTTP " + status + " " + con.getResponseMessage() + ": " + target);
		try (InputStream in = con.getInputStream()) {
			return new HttpResponse(StreamUtils.duplicate(in, 0));
		}
	}

	/**
	 * Joins name=value pairs with &, both sides URL-encoded in UTF-8; a null value becomes the
	 * text null through String.valueOf, and empty data gives an empty string.
	 */
	private String formEncoded() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Object> e : data.entrySet()) {
			if (sb.length() > 0)
				sb.append('&');
			sb.append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8)).append('=')
					.append(URLEncoder.encode(String.valueOf(e.getValue()), StandardCharsets.UTF_8));
		}
		return sb.toString();
	}

	/**
	 * Each entry becomes one part: a boundary line, a Content-Disposition header, a blank line,
	 * the content, then CRLF; the closing boundary carries two extra dashes. A File is copied in
	 * as a binary part named after the file, and any other value is written as its text in UTF-8.
	 */
	private void writeMultipart(OutputStream os, String boundary) throws IOException {
		for (Map.Entry<String, Object> e : data.entrySet()) {
			StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n")
					.append("Content-Disposition: form-data; name=\"").append(e.getKey()).append('"');
			if (e.getValue() instanceof File) {
				File file = (File) e.getValue();
				head.append("; filename=\"").append(file.getName()).append("\"\r\n")
						.append("Content-Type: application/octet-stream");
				os.write(head.append("\r\n\r\n").toString().getBytes(StandardCharsets.UTF_8));
				FileUtils.copyFile(file, os);
			} else {
				head.append("\r\n\r\n").append(e.getValue());
				os.write(head.toString().getBytes(StandardCharsets.UTF_8));
			}
			os.write("\r\n".getBytes(StandardCharsets.UTF_8));
		}
		os.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
	}
}
