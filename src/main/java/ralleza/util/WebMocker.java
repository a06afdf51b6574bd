/*
 * Sends GET, POST and multipart upload requests through HttpConnection and turns response bodies
 * into UTF-8 strings. Instance methods build URLs from the host given to the constructor, while
 * the static ones take a full URL.
 */
package ralleza.util;

import ralleza.http.HttpConnection;
import ralleza.http.HttpMethod;
import ralleza.http.HttpResponse;
import ralleza.io.ReleasableInputStream;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 通过Web服务协同开展工作
 * 
 *
 */
public class WebMocker {

	private String host;
	
	public WebMocker(String host) {
		this.host = host;
	}
	private String makeURL(String action) {
		String url = host;
		if(!url.endsWith("/")) url += "/";
		return url + action;
	}
	
	public String query(String ticket) throws IOException {
		// The ticket is appended to the query string as given, without encoding.
		return toString(doGet(makeURL("query?ticket=" + ticket)));
	}
	/**
	 * Null when the body isn't held in memory or decoding fails. The body is always read as UTF-8,
	 * whatever the response says, and released in every case.
	 */
	private static String toString(ReleasableInputStream in) {
		try {
			if(!in.inMemory()) return null;
			return IOUtils.toString(in, "UTF-8");
		}catch (Exception e) {}finally {
			IOUtils.closeQuietly(in);
		}
		return null;
	}
	
	/**
	 * Returns the body stream unread; the caller must close it.
	 */
	public InputStream down(String url) throws IOException {
		if(url == null) return null;
		return doGet(url);
	}
	public String upload(File file) throws IOException {
		return upload(file, null);
	}
	public String upload(File file, Map<String, ?> data) throws IOException {
		if(file == null) return null;
		String url = makeURL("upload");
		return doUpload(url, file, data);
	}
	/**
	 * Sends to the given URL instead of the host.
	 */
	public static String upload(String url, File file, Map<String, ?> data) throws IOException {
		if(file == null) return null;
		return doUpload(url, file, data);
	}
	
	public static String post(String url, Map<String, ?> data) throws IOException {
		HttpConnection con = HttpConnection.connect(url);
		if(data != null) con = con.data(data);
		con = con.method(HttpMethod.POST);
		HttpResponse res = con.execute();
		return toString(res.bodyAsStream());
	}
	private static String doUpload(String url, File file, Map<String, ?> data) throws IOException {
		HttpConnection con = HttpConnection.connect(url);
		// Only uploads set a timeout here; the other requests keep the connection's default.
		con.timeout(30000);
		// The file goes in a part named file, followed by any extra fields from data.
		con = con.data("file", file);
		if(data != null) con = con.data(data);
		con = con.method(HttpMethod.UPLOAD);
		HttpResponse res = con.execute();
		return toString(res.bodyAsStream());
	}
	private static ReleasableInputStream doGet(String url) throws IOException {
		HttpConnection con = HttpConnection.connect(url);
		con = con.method(HttpMethod.GET);
		HttpResponse res = con.execute();
		return res.bodyAsStream();
	}
	
	/**
	 * Demo: uploads a local file with a name field and prints the server's reply.
	 */
	public static void main(String[] args) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("name", "test.ofd");
		try {
			System.out.println(upload("http://localhost:8080/ralleza-convert-server/template",  new File("D:/ofd/R17.ofd"), map));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
