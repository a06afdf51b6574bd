/*
 * Holds a document's head and body and writes them as indented markup under a doctype and an html
 * tag. Every write overload ends in write(writer, level), which flushes and then closes the writer
 * in finally, so the stream or file handed in is closed after one write, even on failure. The
 * stream and file overloads encode as UTF-8.
 */
package ralleza.http.html;

import ralleza.io.UnclosedOutputStream;
import ralleza.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class HTML extends BaseDOM {

	private static final long serialVersionUID = -5430888979515673459L;
	
	private Head head = new Head(this);
	private Body body = new Body(this);
	
	public Head head() {
		return head;
	}
	
	public Body body() {
		return body;
	}
	
	@Override
	protected void write(Writer writer, int level) throws IOException {
		try{
			line(writer, level, "<!DOCTYPE html>");
			line(writer, level, "<html lang=\"zh-CN\">");
			head.write(writer, level + 1);
			body.write(writer, level + 1);
			// The closing tag gets no trailing line separator.
			tab(writer, level).write("</html>");
			writer.flush();
		}finally{
			writer.close();
		}
	}

	public void write(Writer writer) throws IOException{
		write(writer, 0);
	}
	
	public void write(OutputStream os) throws IOException{
		write(new OutputStreamWriter(os, "UTF-8"));
	}
	
	public void write(File file) throws IOException{
		write(new OutputStreamWriter(FileUtils.openOutputStream(file), "UTF-8"));
	}
	
	/**
	 * Demo: builds a page with a title, a meta and a div of text, prints it, then prints a clone
	 * after changing its title.
	 */
	public static void main(String[] args) throws IOException {
		HTML html = new HTML();
		html.head.title("Hello");
		html.head.meta("hello", "world");
		html.body.attribute("class", "body");
		Node div = Node.div();
		html.body.append(div);
		
		div.append(new Text("World"));
		
		try {
			html.write(new UnclosedOutputStream(System.out));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		System.out.println();
		
		try {
			HTML nh = (HTML)html.clone();
			nh.head.title("****************");
			nh.write(new UnclosedOutputStream(System.out));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
