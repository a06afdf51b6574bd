/*
 * A leaf node that prints one line of text at the current indent; it gives Node an empty tag and
 * ignores attribute and append calls, so it never holds attributes or children.
 */
package ralleza.http.html;

import java.io.IOException;
import java.io.Writer;

/**
 * 文字输出
 *
 */
public class Text extends Node
{
	private static final long serialVersionUID = 2470743548992474752L;

	private String text;
	
	public Text(String text)
	{
		super("");
		this.text = text;
	}
	
	public Node attribute(String name, String value)
	{
		return this;
	}
	
	public Node append(Node node)
	{
		return this;
	}
	
	@Override
	public void write(Writer w, int t) throws IOException
	{
			line(w, t, text);
	}
}
