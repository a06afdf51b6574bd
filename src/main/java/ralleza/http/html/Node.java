/*
 * Builds a tree of HTML elements in memory and writes it out as indented markup. Attribute setters
 * chain and keep the order in which each name was first set. append adds a child and sets that
 * child's parent to this node. write walks the tree depth first and indents each nested level one
 * step deeper. The static factories create bare elements for a few common tags, or for any tag
 * through newDOM.
 */
package ralleza.http.html;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Node extends BaseDOM
{
	private static final long serialVersionUID = -6457484874415134920L;

	private String tag;

	/**
	 * Created on the first call with a non-null name. LinkedHashMap keeps first-insertion order,
	 * so setting a name again replaces its value but keeps its place.
	 */
	private Map<String, String> attributes;

	private List<Node> children;

	protected Node(String tag)
	{
		this.tag = tag;
	}
	
	public Node attribute(String name, String value)
	{
		if (name == null)
			return this;
		
		if (attributes == null)
			attributes = new LinkedHashMap<String, String>();
		attributes.put(name, value);
		return this;
	}
	
	public Node id(String id)
	{
		return attribute("id", id);
	}
	
	public Node name(String name)
	{
		return attribute("name", name);
	}
	
	public Node clazz(String name)
	{
		return attribute("class", name);
	}
	
	/**
	 * Adds to any existing style with a ';' separator instead of replacing it: style("color:red")
	 * then style("top:0") gives "color:red;top:0". Null or empty input changes nothing.
	 */
	public Node style(String value)
	{
		if (value == null || value.length() == 0)
			return this;
		
		String v = value;
		if (attributes != null && attributes.containsKey("style"))
		{
			v = attributes.get("style");
			v = v + ";" + value;
		}
		return attribute("style", v);
	}
	
	public Node append(Node node)
	{
		if (node == null)
			return this;
		
		if (children == null)
			children = new ArrayList<Node>();
		children.add(node);
		node.parent = this;
		return this;
	}

	@Override
	public void write(Writer w, int t) throws IOException
	{
		tab(w, t).write("<" + tag);
		if (attributes != null)
		{
			for (Map.Entry<String, String> attr : attributes.entrySet())
			{
				w.write(" ");
				w.write(attr.getKey());
				String v = attr.getValue();
				// A null or empty value writes the attribute name alone, so a key "hidden" with ""
				// renders as ' hidden'.
				if (v != null && !v.equals(""))
				{
					w.write("=\"");
					w.write(v);
					w.write("\"");
				}
			}
		}
		
		final boolean hasChild = children != null && !children.isEmpty();
		// An element with no children closes itself as '<tag ... />' and gets no separate closing
		// tag.
		if (!hasChild)
			w.write(" /");
		w.write(">");

		if (hasChild)
		{
			newLine(w);
			for (Node n : children)
				n.write(w, t + 1);
			// Children write at depth t + 1, and then the closing tag goes at this element's own
			// depth.
			line(w, t, "</" + tag + ">");
		}
		else
			newLine(w);
	}
	
	/**************** static functions ***************/
	
	public static Node div()
	{
		return new Node("div");
	}
	
	public static Node a()
	{
		return new Node("a");
	}
	
	public static Node span()
	{
		return new Node("span");
	}
	
	public static Node p()
	{
		return new Node("p");
	}
	
	public static Node img()
	{
		return new Node("img");
	}
	
	public static Node table()
	{
		return new Node("table");
	}
	
	public static Node newDOM(String tag)
	{
		return new Node(tag);
	}
	
}
