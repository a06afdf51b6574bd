/*
 * Parses a small namespaced XML with Chinese names and checks XMLVisitor's namespace queries and
 * removal, both in memory and file to file. It covers walking elements with a handler that can
 * skip a subtree, listing children, finding and listing by XPath, building an element's XPath, and
 * leaf tests. It also deletes an element, stores the document and parses the result back.
 */
package ralleza.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XMLVisitorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The XML has a prefixed root with a prefixed attribute, a header holding one number, a
	 * comment and two rows with one name each.
	 */
	private static final String XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
			+ "<fp:发票 xmlns:fp=\"urn:fp\" fp:id=\"7\"><fp:头><fp:号码>001</fp:号码></fp:头>"
			+ "<!--备注--><fp:行><fp:名称>笔</fp:名称></fp:行><fp:行><fp:名称>纸</fp:名称></fp:行></fp:发票>";

	private static Document parse(boolean deleteNamespace) throws Exception {
		return XMLVisitor.parse(new ByteArrayInputStream(XML.getBytes(StandardCharsets.UTF_8)), deleteNamespace);
	}

	@Test
	public void parsesWithAndWithoutNamespaces() throws Exception {
		Element kept = parse(false).getDocumentElement();
		assertEquals("urn:fp", XMLVisitor.nsURI(kept));
		assertEquals("fp", XMLVisitor.nsPrefix(kept));

		Element root = parse(true).getDocumentElement();
		// With the namespace dropped, tags lose their prefix and the prefixed attribute reads by
		// its local name "id".
		assertEquals("发票", root.getTagName());
		assertNull(XMLVisitor.nsURI(root));
		assertEquals("7", root.getAttribute("id"));
		// XPath works on the unprefixed names, with row indices starting at 1.
		assertEquals("笔", XMLVisitor.findByXPath(root, "/发票/行[1]/名称").getTextContent());
		assertEquals("发票", XMLVisitor.deleteNamespace(kept).getTagName());

		File src = tmp.newFile("src.xml");
		File out = new File(tmp.getRoot(), "out.xml");
		Files.write(src.toPath(), XML.getBytes(StandardCharsets.UTF_8));
		// The file-to-file removal keeps the comment and leaves the source file's namespace in
		// place.
		XMLVisitor.deleteNamespace(src, out);
		Element fromFile = XMLVisitor.parse(out, false).getDocumentElement();
		assertNull(XMLVisitor.nsURI(fromFile));
		assertTrue(new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8).contains("<!--备注-->"));
		assertEquals("urn:fp", XMLVisitor.nsURI(XMLVisitor.parse(src, false).getDocumentElement()));
	}

	@Test
	public void walksFindsDeletesAndStores() throws Exception {
		Document doc = parse(true);
		Element root = doc.getDocumentElement();
		final List<String> seen = new ArrayList<String>();
		// The root is not handed to the handler. Returning false at 头 keeps its child 号码 out,
		// while each row and its name are visited in document order.
		XMLVisitor.each(root, true, new XMLVisitor.Handler() {
			public boolean handle(Element ele) {
				seen.add(ele.getTagName());
				return !ele.getTagName().equals("头");
			}
		});
		assertEquals("[头, 行, 名称, 行, 名称]", seen.toString());

		// Only elements count, so the comment is skipped: 头 and the two 行 make 3.
		assertEquals(3, XMLVisitor.children(root).size());
		List<Element> names = XMLVisitor.listByXPath(root, "//名称");
		assertEquals(2, names.size());
		// toXPath writes an index at every step, including [1].
		assertEquals("/发票[1]/行[2]/名称[1]", XMLVisitor.toXPath(names.get(1)));
		assertTrue(XMLVisitor.isLeaf(names.get(1)));
		assertFalse(XMLVisitor.isLeaf(root));
		// An empty XPath finds nothing and gives null.
		assertNull(XMLVisitor.findByXPath(root, ""));

		XMLVisitor.delete(XMLVisitor.findByXPath(root, "/发票/头"));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		XMLVisitor.store(out, doc);
		Element back = XMLVisitor.parse(new ByteArrayInputStream(out.toByteArray()), false).getDocumentElement();
		// With 头 deleted, the stored and reparsed root keeps its two rows.
		assertEquals(2, XMLVisitor.children(back).size());
		assertEquals("纸", XMLVisitor.findByXPath(back, "/发票/行[2]/名称").getTextContent());
	}
}
