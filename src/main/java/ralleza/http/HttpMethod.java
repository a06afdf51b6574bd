package ralleza.http;

/**
 * HTTP请求方式。UPLOAD is a POST sent as multipart/form-data.
 */
public enum HttpMethod {
	GET, POST, UPLOAD
}
