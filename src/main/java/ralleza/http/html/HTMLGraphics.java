/*
 * A Graphics2D that renders every call into an RGB image through its own Graphics2D and, when
 * given a container node, also rebuilds drawn text as HTML. Each string drawn becomes a span
 * placed at the device-space top-left of the text. Consecutive spans that lastStyle.canGroup
 * accepts are buffered, then appended to the container as one group div carrying the group's
 * style. A group is appended only when a span breaks it or when finish or dispose runs, so one of
 * those must follow the last text. saveImage writes the image out.
 */
package ralleza.http.html;

import ralleza.util.IOUtils;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.font.TextAttribute;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.io.IOException;
import java.io.OutputStream;
import java.text.AttributedCharacterIterator;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class HTMLGraphics extends Graphics2D {
	
	/**
	 * Container that receives group divs; null turns HTML recording off for the whole life of this
	 * object.
	 */
	private Node div;
	private BufferedImage image;
	/**
	 * Graphics of the image. Font, transform and colour live here, so the getFont and getTransform
	 * calls in drawText see whatever callers have set.
	 */
	private Graphics2D ig2d;
	
	/**
	 * Set only by doAttributes and cleared at each run boundary and after each attributed string,
	 * so text from drawString(String) never carries a colour.
	 */
	private Color fontColor;
	private TextListener listener;
	
	private boolean genHTML;
	
	/**
	 * Spans waiting for their group div; created on the first text and reused after each flush.
	 */
	private List<Node> group;
	/**
	 * Style of the first span in the current group. Spans that join do not replace it, and it
	 * survives a flush, so the next span is compared with it.
	 */
	private TextStyle lastStyle;
	
	/**
	 * BufferedImage rejects a width or height of zero or less with IllegalArgumentException.
	 */
	public HTMLGraphics(Node div, int width, int height){
		this.div = div;
		this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		this.ig2d = image.createGraphics();
		this.genHTML = (this.div != null);
	}
	
	/**
	 * os is closed in finally even if encoding fails. ImageIO.write returns false when no writer
	 * handles type, so an unknown type writes no image data and throws nothing.
	 */
	public void saveImage(OutputStream os, String type) throws IOException{
		try{
			ImageIO.write(image, type, os);
		}finally{
			IOUtils.closeQuietly(os);
		}
	}
	
	public Node content(){
		return div;
	}
	
	/**
	 * Appends the last buffered group without disposing the image graphics.
	 */
	public void finish(){
		flushGroup();
	}
	
	public void setTextListener(TextListener tl){
		this.listener = tl;
	}
	
	/**
	 * Shape, image and glyph-vector calls reach only the image and produce no HTML.
	 */
	@Override
	public void draw(Shape s) {
		ig2d.draw(s);
	}

	@Override
	public boolean drawImage(Image img, AffineTransform xform,
			ImageObserver obs) {
		return ig2d.drawImage(img, xform, obs);
	}

	@Override
	public void drawImage(BufferedImage img, BufferedImageOp op, int x, int y) {
		ig2d.drawImage(img, op, x, y);
	}

	@Override
	public void drawRenderedImage(RenderedImage img, AffineTransform xform) {
		ig2d.drawRenderedImage(img, xform);
	}

	@Override
	public void drawRenderableImage(RenderableImage img, AffineTransform xform) {
		ig2d.drawRenderableImage(img, xform);
	}

	@Override
	public void drawString(String str, int x, int y) {
		// Routes through the float overload so text is recorded in one place.
		drawString(str, (float)x, (float)y);
	}

	@Override
	public void drawString(String str, float x, float y) {
		// The image is drawn first; the span is recorded afterwards, only when a container was
		// given.
		ig2d.drawString(str, x, y);
		
		if(genHTML){
			drawText(str, x, y, getFont());
		}
	}
	
	/**
	 * Maps the point through the current transform into device space and moves y from the baseline
	 * up to the text top. The font is rebuilt at size*100, times ys when the vertical scale differs
	 * from 1 by more than 0.1, so the integer ascent keeps two decimal places once divided by zoom.
	 * For example, 12pt at ys 2 gives a 2400 font and a recorded size of 24. If its ascent is
	 * 2200, y=100 becomes (10000-2200)/100 = 78. The foreground colour of an attributed run is
	 * recorded as #rrggbb, and holds for that run only.
	 */
	private void drawText(String text, float x, float y, Font font){
		
		double xs = 1;
		double ys = 1;
		
		AffineTransform at = getTransform();
		
		if(at != null){
			float[] p0 = new float[]{x, y};
			float[] p1 = new float[2];
			at.transform(p0, 0, p1, 0, 1);
			x = p1[0];
			y = p1[1];
			xs = at.getScaleX();
			ys = at.getScaleY();
		}
		
		float zoom = 100F;
		
		// A null font skips the baseline shift and leaves font, size and weight out of the style.
		if(font != null){
			// When the vertical scale is within 0.1 of 1, as with ys 1.05, the size is scaled by
			// 100 only, not by ys.
			font = font.deriveFont((float)(font.getSize2D() * (Math.abs(ys - 1D) > 0.1F ? ys : 1) * zoom));
			
			FontMetrics fm = getFontMetrics(font);
			int ascent = fm.getAscent();
			
			y = ((y * zoom) - ascent) / zoom;
		}
		
		TextStyle style = new TextStyle();
		style.setLocation(x, y);
		if(fontColor != null)
			style.setColor(String.format("#%06x", fontColor.getRGB() & 0xFFFFFF));
		
		if(font != null){
			
			style.setFont(font.getName());
			
			float size = font.getSize2D() / zoom;
			style.setFontSize(size);
			
			if(font.isBold())
				style.setFontWeight("bold");
			if(font.isItalic())
				style.setFontStyle("italic");
			
			double d = xs / ys;
			
			if(Math.abs(d - 1) > 0.1F){
				
			}
			
		}

		// Only the location goes on the span; the font part of the style reaches HTML through the
		// group div.
		Node node = Node.span();

		if(listener != null)
			listener.before(node);

		node.style(style.location());
		node.append(new Text(text));
		
		if(listener != null)
			listener.after(node);
		
		if(group == null)
			group = new ArrayList<Node>();
		
		// The first span seeds lastStyle, so it is compared with itself.
		if(lastStyle == null){
			lastStyle = style;
		}
		
		// Example: for spans a, b, c where b cannot group with a, a is buffered; b flushes [a]
		// under a's style and starts a new group with its own style; c then joins b or flushes it.
		if(lastStyle.canGroup(style)){
			group.add(node);
		}else{
			flushGroup();
			group.add(node);
			lastStyle = style;
		}
	}
	
	private void flushGroup(){
		// Nothing is buffered when the container is null, because drawText only runs when genHTML
		// is true, and only drawText creates group.
		if(group == null || group.isEmpty()) return;
		Node g = Node.div();
		g.clazz(Util.CLASS_GROUP);
		g.style(lastStyle.style(false));
		for(Node n : group)
			g.append(n);
		div.append(g);
		// Cleared rather than set to null so the list is reused for the next group.
		group.clear();
	}

	@Override
	public void drawString(AttributedCharacterIterator iterator, int x, int y) {
		drawString(iterator, (float)x, (float)y);
	}

	/**
	 * Splits the text at attribute-run boundaries and emits each run as its own span, advancing x
	 * by the width of the previous run in that run's font. An empty iterator still emits one span
	 * with empty text.
	 */
	@Override
	public void drawString(AttributedCharacterIterator iterator, float x,
			float y) {
		ig2d.drawString(iterator, x, y);
		
		if(genHTML){
			Font font = getFont();
			// Holds the characters of the current run until the next run starts.
			StringBuilder sb = new StringBuilder(iterator.getEndIndex());
			
			for(char c = iterator.first(); c != AttributedCharacterIterator.DONE; c = iterator.next()){
				
				// A run starts where the index equals getRunStart. For "AB" with a run break at
				// index 1, A starts run 0 and is buffered. B starts run 1, so "A" is emitted at x,
				// x grows by A's width in run 0's font, and B is buffered and then emitted at the
				// new x after the loop.
				if(iterator.getIndex() == iterator.getRunStart()){
					if(sb.length() > 0){
						drawText(sb.toString(), x, y, font);
						// The width is measured in user space, matching x, which drawText maps
						// through the transform only afterwards.
						FontMetrics fm = getFontMetrics(font);
						x += fm.getStringBounds(sb.toString(), this).getWidth();
						sb.delete(0, sb.length());
					}
					// Attributes apply on top of the base font and colour, as they do in the image,
					// so a run that lacks an attribute does not inherit it from the previous run.
					fontColor = null;
					font = doAttributes(iterator, getFont());
				}
				
				sb.append(c);
			}
			
			drawText(sb.toString(), x, y, font);
			// Cleared so a later drawString(String) records no colour from this text.
			fontColor = null;
		}
	}
	
	/**
	 * Applies the run's text attributes in the map's iteration order. FONT replaces the font
	 * outright, so a SIZE applied before it is lost. SIZE counts only when it is a Number, and
	 * FOREGROUND sets fontColor. FAMILY, POSTURE and WEIGHT are merged into the font's attribute
	 * map. Other attributes, and keys that are not TextAttributes, leave the font unchanged.
	 */
	private Font doAttributes(AttributedCharacterIterator aci, Font font) {
		Map<AttributedCharacterIterator.Attribute, Object> attrs = aci
				.getAttributes();
		for (AttributedCharacterIterator.Attribute attribute : attrs.keySet()) {
			if (!(attribute instanceof TextAttribute)) {
				continue;
			}
			TextAttribute ta = (TextAttribute) attribute;
			if (ta.equals(TextAttribute.FONT)) {
				font = (Font) attrs.get(ta);
			} else if (ta.equals(TextAttribute.SIZE)) {
				Object obj = attrs.get(ta);
				if (obj instanceof Number) {
					float f = ((Number) obj).floatValue();
					font = font.deriveFont(f);
				}
			} else if (ta.equals(TextAttribute.FOREGROUND)) {
				fontColor = (Color) attrs.get(ta);
			} else if (ta.equals(TextAttribute.FAMILY)) {
				Map fa = font.getAttributes();
				fa.put(TextAttribute.FAMILY, attrs.get(ta));
				font = font.deriveFont(fa);
			} else if (ta.equals(TextAttribute.POSTURE)) {
				Map fa = font.getAttributes();
				fa.put(TextAttribute.POSTURE, attrs.get(ta));
				font = font.deriveFont(fa);
			} else if (ta.equals(TextAttribute.WEIGHT)) {
				Map fa = font.getAttributes();
				fa.put(TextAttribute.WEIGHT, attrs.get(ta));
				font = font.deriveFont(fa);
			}
		}
		return font;
	}

	@Override
	public void drawGlyphVector(GlyphVector g, float x, float y) {
		ig2d.drawGlyphVector(g, x, y);
	}

	@Override
	public void fill(Shape s) {
		ig2d.fill(s);
	}

	@Override
	public boolean hit(Rectangle rect, Shape s, boolean onStroke) {
		return ig2d.hit(rect, s, onStroke);
	}

	@Override
	public GraphicsConfiguration getDeviceConfiguration() {
		return ig2d.getDeviceConfiguration();
	}

	@Override
	public void setComposite(Composite comp) {
		ig2d.setComposite(comp);
	}

	@Override
	public void setPaint(Paint paint) {
		ig2d.setPaint(paint);
	}

	@Override
	public void setStroke(Stroke s) {
		ig2d.setStroke(s);
	}

	@Override
	public void setRenderingHint(RenderingHints.Key hintKey, Object hintValue) {
		ig2d.setRenderingHint(hintKey, hintValue);
	}

	@Override
	public Object getRenderingHint(RenderingHints.Key hintKey) {
		return ig2d.getRenderingHint(hintKey);
	}

	@Override
	public void setRenderingHints(Map<?, ?> hints) {
		ig2d.setRenderingHints(hints);
	}

	@Override
	public void addRenderingHints(Map<?, ?> hints) {
		ig2d.addRenderingHints(hints);
	}

	@Override
	public RenderingHints getRenderingHints() {
		return ig2d.getRenderingHints();
	}

	@Override
	public void translate(int x, int y) {
		ig2d.translate(x, y);
	}

	@Override
	public void translate(double tx, double ty) {
		ig2d.translate(tx, ty);
	}

	@Override
	public void rotate(double theta) {
		ig2d.rotate(theta);
	}

	@Override
	public void rotate(double theta, double x, double y) {
		ig2d.rotate(theta, x, y);
	}

	@Override
	public void scale(double sx, double sy) {
		ig2d.scale(sx, sy);
	}

	@Override
	public void shear(double shx, double shy) {
		ig2d.shear(shx, shy);
	}

	@Override
	public void transform(AffineTransform Tx) {
		ig2d.transform(Tx);
	}

	@Override
	public void setTransform(AffineTransform Tx) {
		ig2d.setTransform(Tx);
	}

	@Override
	public AffineTransform getTransform() {
		return ig2d.getTransform();
	}

	@Override
	public Paint getPaint() {
		return ig2d.getPaint();
	}

	@Override
	public Composite getComposite() {
		return ig2d.getComposite();
	}

	@Override
	public void setBackground(Color color) {
		ig2d.setBackground(color);
	}

	@Override
	public Color getBackground() {
		return ig2d.getBackground();
	}

	@Override
	public Stroke getStroke() {
		return ig2d.getStroke();
	}

	@Override
	public void clip(Shape s) {
		ig2d.clip(s);
	}

	@Override
	public FontRenderContext getFontRenderContext() {
		return ig2d.getFontRenderContext();
	}

	/**
	 * Returns a plain copy of the image graphics, so text drawn through it reaches the image but
	 * not the HTML.
	 */
	@Override
	public Graphics create() {
		return ig2d.create();
	}

	@Override
	public Color getColor() {
		return ig2d.getColor();
	}

	@Override
	public void setColor(Color c) {
		ig2d.setColor(c);
	}

	@Override
	public void setPaintMode() {
		ig2d.setPaintMode();
	}

	@Override
	public void setXORMode(Color c1) {
		ig2d.setXORMode(c1);
	}

	@Override
	public Font getFont() {
		return ig2d.getFont();
	}

	@Override
	public void setFont(Font font) {
		ig2d.setFont(font);
	}

	@Override
	public FontMetrics getFontMetrics(Font f) {
		return ig2d.getFontMetrics(f);
	}

	@Override
	public Rectangle getClipBounds() {
		return ig2d.getClipBounds();
	}

	@Override
	public void clipRect(int x, int y, int width, int height) {
		ig2d.clipRect(x, y, width, height);
	}

	@Override
	public void setClip(int x, int y, int width, int height) {
		ig2d.setClip(x, y, width, height);
	}

	@Override
	public Shape getClip() {
		return ig2d.getClip();
	}

	@Override
	public void setClip(Shape clip) {
		ig2d.setClip(clip);
	}

	@Override
	public void copyArea(int x, int y, int width, int height, int dx, int dy) {
		ig2d.copyArea(x, y, width, height, dx, dy);
	}

	@Override
	public void drawLine(int x1, int y1, int x2, int y2) {
		ig2d.drawLine(x1, y1, x2, y2);
	}

	@Override
	public void fillRect(int x, int y, int width, int height) {
		ig2d.fillRect(x, y, width, height);
	}

	@Override
	public void clearRect(int x, int y, int width, int height) {
		ig2d.clearRect(x, y, width, height);
	}

	@Override
	public void drawRoundRect(int x, int y, int width, int height,
			int arcWidth, int arcHeight) {
		ig2d.drawRoundRect(x, y, width, height, arcWidth, arcHeight);
	}

	@Override
	public void fillRoundRect(int x, int y, int width, int height,
			int arcWidth, int arcHeight) {
		ig2d.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
	}

	@Override
	public void drawOval(int x, int y, int width, int height) {
		ig2d.drawOval(x, y, width, height);
	}

	@Override
	public void fillOval(int x, int y, int width, int height) {
		ig2d.fillOval(x, y, width, height);
	}

	@Override
	public void drawArc(int x, int y, int width, int height, int startAngle,
			int arcAngle) {
		ig2d.drawArc(x, y, width, height, startAngle, arcAngle);
	}

	@Override
	public void fillArc(int x, int y, int width, int height, int startAngle,
			int arcAngle) {
		ig2d.fillArc(x, y, width, height, startAngle, arcAngle);
	}

	@Override
	public void drawPolyline(int[] xPoints, int[] yPoints, int nPoints) {
		ig2d.drawPolyline(xPoints, yPoints, nPoints);
	}

	@Override
	public void drawPolygon(int[] xPoints, int[] yPoints, int nPoints) {
		ig2d.drawPolygon(xPoints, yPoints, nPoints);
	}

	@Override
	public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints) {
		ig2d.fillPolygon(xPoints, yPoints, nPoints);
	}

	@Override
	public boolean drawImage(Image img, int x, int y, ImageObserver observer) {
		return ig2d.drawImage(img, x, y, observer);
	}

	@Override
	public boolean drawImage(Image img, int x, int y, int width, int height,
			ImageObserver observer) {
		return ig2d.drawImage(img, x, y, width, height, observer);
	}

	@Override
	public boolean drawImage(Image img, int x, int y, Color bgcolor,
			ImageObserver observer) {
		return ig2d.drawImage(img, x, y, bgcolor, observer);
	}

	@Override
	public boolean drawImage(Image img, int x, int y, int width, int height,
			Color bgcolor, ImageObserver observer) {
		return ig2d.drawImage(img, x, y, width, height, bgcolor, observer);
	}

	@Override
	public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2,
			int sx1, int sy1, int sx2, int sy2, ImageObserver observer) {
		return ig2d.drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2,
				observer);
	}

	@Override
	public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2,
			int sx1, int sy1, int sx2, int sy2, Color bgcolor,
			ImageObserver observer) {
		return ig2d.drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2,
				bgcolor, observer);
	}

	/**
	 * Disposes the image graphics and then appends the last group, so finish need not be called as
	 * well.
	 */
	@Override
	public void dispose() {
		ig2d.dispose();
		flushGroup();
	}

	
	/**
	 * Hooks around each span that drawText builds: before sees the span still empty, after sees it
	 * with its location and text.
	 */
	public interface TextListener {
		
		void before(Node s);
		
		void after(Node s);
	}
}
