package ralleza.http;

import ralleza.io.ReleasableInputStream;

/**
 * HTTP响应。The body was read in full by HttpConnection.execute().
 */
public class HttpResponse {

	private final ReleasableInputStream body;

	HttpResponse(ReleasableInputStream body) {
		this.body = body;
	}

	/**
	 * The body; past StreamUtils.duplicate's limit it sits in a temp file, and inMemory() says so.
	 */
	public ReleasableInputStream bodyAsStream() {
		return body;
	}
}
