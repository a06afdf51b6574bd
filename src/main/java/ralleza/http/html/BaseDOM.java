/*
 * Base for the HTML tree. Each part writes itself through write(writer, level), using line() to
 * emit a level-deep indent of four-space tabs, the text and the platform line separator. parent
 * links each part to its container, and root() follows those links up to the HTML.
 */
package ralleza.http.html;

import java.io.IOException;
import java.io.Serializable;
import java.io.Writer;

public abstract class BaseDOM implements Cloneable, Serializable {

	private static final long serialVersionUID = 7333191840680796074L;

	protected static final String TAB = "    ";
	protected static final String LINE = System.getProperty("line.separator");
	
	protected BaseDOM parent;
	
	protected abstract void write(Writer writer, int level) throws IOException;
	
	protected Writer tab(Writer w, int level) throws IOException {
		for(int i = 0; i < level; i++)
			w.write(TAB);
		return w;
	}

	protected Writer newLine(Writer w) throws IOException {
		w.write(LINE);
		return w;
	}

	protected void line(Writer w, int lv, String line) throws IOException {
		tab(w, lv).write(line);
		newLine(w);
	}

	/**
	 * Walks up the parent chain to the enclosing HTML document.
	 */
	public HTML root() {
		if(this instanceof HTML) return (HTML)this;
		if(parent == null) return null;
		if(parent instanceof HTML) return (HTML)parent;
		return parent.root();
	}
}
