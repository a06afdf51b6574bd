/*
 * Collects head content and writes it in a fixed order: the UTF-8 charset meta, named metas, the
 * title, scripts, then stylesheet links and inline styles. Each list starts null and is created on
 * first add, so an empty head writes only the charset meta. Names, contents, titles and URLs are
 * concatenated into the markup as given.
 */
package ralleza.http.html;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

public class Head extends BaseDOM {

	private static final long serialVersionUID = -92872919475107904L;
	
	private static class Meta extends BaseDOM{

		private static final long serialVersionUID = -2960288197404482511L;
		
		private String name;
		private String content;
		
		public Meta(String name, String content){
			this.name = name;
			this.content = content;
		}
		
		@Override
		public void write(Writer writer, int level) throws IOException {
			line(writer, level, "<meta name=\""+ name +"\" content=\""+ content +"\"/>");
		}
	}

	public static final int LINK_TYPE_SCRIPT = 1;
	public static final int LINK_TYPE_STYLE = 0;
	
	private List<Meta> metas;
	private String title;
	private List<Style> styles;
	private List<String> scripts;

	Head(HTML parent){
		this.parent = parent;
	}

	/**
	 * Writes a stylesheet link when src is set, otherwise an inline style block with its content
	 * one level deeper.
	 */
	private static class Style extends BaseDOM{
		
		private static final long serialVersionUID = 4117584419301071223L;
		
		private String src;
		private String content;
		
		@Override
		protected void write(Writer writer, int level) throws IOException {
			if(src != null){
				line(writer, level, "<link rel=\"stylesheet\" type=\"text/css\" href=\""+ src +"\">");
			}else{
				line(writer, level, "<style type=\"text/css\">");
				line(writer, level + 1, content);
				line(writer, level, "</style>");
			}
		}
	}

	public void meta(String name, String content){
		if(metas == null)
			metas = new ArrayList<Meta>();
		metas.add(new Meta(name, content));
	}

	/**
	 * A null style is ignored.
	 */
	public void style(String style){
		if(style == null) return;
		Style s = new Style();
		s.content = style;
		add(s);
	}
	
	private void add(Style s){
		if(styles == null)
			styles = new ArrayList<Style>();
		styles.add(s);
	}

	/**
	 * A later call replaces the title; a null title leaves the title element out.
	 */
	public void title(String title){
		this.title = title;
	}

	/**
	 * Style links and inline styles share one list, so their relative order is kept. Any type
	 * other than the two constants adds nothing.
	 */
	public void link(int type, String value){
		if(type == LINK_TYPE_STYLE){
			Style s = new Style();
			s.src = value;
			add(s);
		}else if(type == LINK_TYPE_SCRIPT){
			if(scripts == null)
				scripts = new ArrayList<String>();
			scripts.add(value);
		}
	}

	@Override
	public void write(Writer writer, int level) throws IOException {
		line(writer, level, "<head>");
		int lv = level + 1;
		line(writer, lv, "<meta http-equiv=\"content-type\" content=\"text/html;charset=UTF-8\"/>");
		if(metas != null) 
			for(Meta m : metas)
				m.write(writer, lv);
		if(title != null)
			line(writer, lv, "<title>"+ title +"</title>");
		if(scripts != null)
			for(String s : scripts)
				line(writer, lv, "<script type=\"text/javascript\" src=\""+ s +"\"></script>");
		if(styles != null)
			for(Style style:styles)
				style.write(writer, lv);
		line(writer, level, "</head>");
	}
	
}
