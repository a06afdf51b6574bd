/*
 * Body element node, tied to its HTML so root() finds the document.
 */
package ralleza.http.html;

public class Body extends Node {

	private static final long serialVersionUID = -7290521840390111572L;
	
	Body(HTML parent) {
		super("body");
		this.parent = parent;
	}
	
}
