/*
 * Wraps jOOX to parse, walk, query and write DOM documents. Parsing can pass the result through an
 * XSLT stylesheet loaded from the class's package. dnst compiles that stylesheet afresh on each
 * call, and deleteNamespace applies it to one element or from file to file.
 */
package ralleza.util;

import org.joox.JOOX;
import org.joox.Match;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class XMLVisitor {
	
	public static Document parse(File xml, boolean deleteNamespace) throws SAXException, IOException, TransformerException {
		Match $ = JOOX.$(xml);
		// The returned Document comes from the transform's result, not the parsed input.
		if(deleteNamespace) $ = $.transform(dnst());
		return $.document();
	}
	
	public static Document parse(InputStream is, boolean deleteNamespace) throws SAXException, IOException, TransformerException {
		Match $ = JOOX.$(is);
		if(deleteNamespace) $ = $.transform(dnst());
		return $.document();
	}
	
	public static void store(OutputStream os, Document doc) throws IOException {
		JOOX.$(doc).write(os);
	}
	
	public interface Handler {
		boolean handle(Element ele); 
	}
	/**
	 * Visits direct children in document order, depth-first. A child's subtree is entered only
	 * when deep is true and the handler returned true for that child, so returning false prunes
	 * the branch.
	 */
	public static void each(Element ele, boolean deep, Handler handler) {
		if(ele == null || handler == null) return;
		Match $ = JOOX.$(ele);
		if($.isEmpty()) return;
		for(Element e : $.children()) {
			if(handler.handle(e) && deep) each(e, deep, handler);
		}
	}
	
	public static List<Element> children(Element e){
		return JOOX.$(e).children().get();
	}
	public static List<Element> listByXPath(Element e, String xpath){
		return JOOX.$(e).xpath(xpath).get();
	}
	
	public static Element findByXPath(Element e, String xpath) {
		// A null or empty path gives null before jOOX is called; otherwise the first match is
		// returned.
		if(xpath == null || xpath.length() == 0) return null;
		return JOOX.$(e).xpath(xpath).get(0);
	}
	
	public static String toXPath(Element e) {
		return JOOX.$(e).xpath();
	}
	
	public static boolean isLeaf(Element e) {
		return JOOX.$(e).children().isEmpty();
	}
	
	/**
	 * Builds a new factory and transformer on every call; nothing is cached.
	 */
	private static Transformer dnst() throws TransformerException {
		TransformerFactory factory = TransformerFactory.newInstance();
		// keep transformed documents from pulling in external DTDs and entities
		try {
			factory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
		} catch (IllegalArgumentException e) {}
		// Resolved next to XMLVisitor's class file; the stream is closed once the transformer is
		// compiled.
		InputStream in = XMLVisitor.class.getResourceAsStream("DNS.xslt");
		Source xslt = new StreamSource(in);
		try {
			return factory.newTransformer(xslt);
		}finally {
			IOUtils.closeQuietly(in);
		}
	}
	
	public static Element deleteNamespace(Element e) throws TransformerException {
		return JOOX.$(e).transform(dnst()).get(0);
	}
	
	public static void deleteNamespace(File src, File out) throws TransformerException {
		// Streams straight from file to file without building a DOM.
		dnst().transform(new StreamSource(src), new StreamResult(out));
	}
	
	public static String nsURI(Element e) {
		return JOOX.$(e).namespaceURI();
	}
	
	public static String nsPrefix(Element e) {
		return JOOX.$(e).namespacePrefix();
	}
	
	public static void delete(Element e) {
		JOOX.$(e).remove();
	}
	/**
	 * Demo: parses a sample file and prints the root's namespace and one XPath lookup. It then
	 * lists each element's local name and path after the stylesheet transform.
	 */
	public static void main(String[] args) {
		try {
			Document doc = parse(new File("D:/test/发票语义数据(中文).xml"), false);
			Element root = doc.getDocumentElement();
			System.out.println(JOOX.$(root).namespaceURI());
			System.out.println(JOOX.$(root).namespacePrefix());
			System.out.println(findByXPath(root, "/税务总局电子票据[1]/增值税通用发票[1]").getTagName());
			each(deleteNamespace(root), true, new Handler() {
				@Override
				public boolean handle(Element ele) {
					String xPath = toXPath(ele);
					System.out.println(ele.getLocalName() + " -> " + xPath);
					return true;
				}
			});
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (TransformerException e) {
			e.printStackTrace();
		}
	}
}
