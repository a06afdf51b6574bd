/*
 * Holds the font, colour, letter spacing and position of a run of text and turns them into inline
 * CSS. canGroup lets two styles share one group when every visual property is equal. sameLine
 * tests whether their y values lie within one unit. style and location build 'name:value;'
 * declarations joined by spaces and leave out properties that are unset or at their defaults.
 * Every numeric length is rounded to whole pixels.
 */
package ralleza.http.html;

public class TextStyle
{
	public static final String DEFAULT_COLOR = "#000000";
	public static final String DEFAULT_FONT_WEIGHT = "normal";
	public static final String DEFAULT_FONT_WEIGHT_INT = "400";
	public static final String DEFAULT_FONT_STYLE = "normal";
	public static final String DEFAULT_POSITION = "static";
	
	private String font;
	/**
	 * Zero means unset: style leaves font-size out when it is 0.
	 */
	private float fontSize;
	private String fontWeight;
	private String fontStyle;
	private String color;
	private float letterSpacing;
	
	/**
	 * A CSS position value; location leaves it out when it is null or 'static'.
	 */
	private String position;
	private float x;
	private float y;
	
	public String getFont()
	{
		return font;
	}

	public void setFont(String font)
	{
		this.font = font;
	}

	public float getFontSize()
	{
		return fontSize;
	}

	public void setFontSize(float fontSize)
	{
		this.fontSize = fontSize;
	}

	public String getFontWeight()
	{
		return fontWeight;
	}

	public void setFontWeight(String fontWeight)
	{
		this.fontWeight = fontWeight;
	}

	public String getFontStyle()
	{
		return fontStyle;
	}

	public void setFontStyle(String fontStyle)
	{
		this.fontStyle = fontStyle;
	}

	public String getColor()
	{
		return color;
	}

	public void setColor(String color)
	{
		this.color = color;
	}

	public float getLetterSpacing()
	{
		return letterSpacing;
	}

	public void setLetterSpacing(float letterSpacing)
	{
		this.letterSpacing = letterSpacing;
	}

	public String getPosition()
	{
		return position;
	}

	public void setPosition(String position)
	{
		this.position = position;
	}

	public float getX()
	{
		return x;
	}

	public void setX(float x)
	{
		this.x = x;
	}

	public float getY()
	{
		return y;
	}

	public void setY(float y)
	{
		this.y = y;
	}

	public void setLocation(float x, float y)
	{
		this.x = x;
		this.y = y;
	}
	
	public boolean sameLine(TextStyle other)
	{
		if (other == null)
			return false;
		
		// Only y is compared, with a tolerance below one unit: y values 10.2 and 10.9 are on the
		// same line, but 10 and 11 are not.
		return Math.abs(y - other.y) < 1f;
	}
	
	public boolean canGroup(TextStyle other)
	{
		if (this == other)
			return true;
		
		if (other == null)
			return false;

		if (!safeEquals(position, other.position))
			return false;
		if (!safeEquals(color, other.color))
			return false;
		if (!safeEquals(font, other.font))
			return false;
		
		// Floats are compared by bit pattern, so two NaN sizes match while 0.0 and -0.0 do not.
		if (Float.floatToIntBits(fontSize) != Float.floatToIntBits(other.fontSize))
			return false;
		
		if (!safeEquals(fontStyle, other.fontStyle))
			return false;
		
		if (!safeEquals(fontWeight, other.fontWeight))
			return false;
		
		if (Float.floatToIntBits(letterSpacing) != Float.floatToIntBits(other.letterSpacing))
			return false;
		
		return true;
	}
	
	private boolean safeEquals(Object o1, Object o2)
	{
		if (o1 == o2)
			return true;
		
		if (o1 == null)
			return o2 == null;
		
		return o1.equals(o2);
	}
	
	 /**
	 * 生成CSS
	 * @param withLocation 是否包括位置信息
	 * @return
	 */
	public String style(boolean withLocation)
	{
		StringBuilder ret = new StringBuilder();
		
		if (withLocation)
			ret.append(location());
		
		if (font != null)
			append(ret, "font-family", "'" + font + "'");
		if (fontSize != 0f)
			append(ret, "font-size", fontSize);
		if (fontWeight != null && !DEFAULT_FONT_WEIGHT.equals(fontWeight) && !DEFAULT_FONT_WEIGHT_INT.equals(fontWeight))
			append(ret, "font-weight", fontWeight);
		if (fontStyle != null && !DEFAULT_FONT_STYLE.equals(fontStyle))
			append(ret, "font-style", fontStyle);
		if (letterSpacing != 0f)
			append(ret, "letter-spacing", letterSpacing);
		if (color != null && !DEFAULT_COLOR.equals(color))
			append(ret, "color", color);
		
		return ret.toString();
	}
	
	public String location()
	{
		StringBuilder ret = new StringBuilder();
		
		if (position != null && !DEFAULT_POSITION.equals(position))
			append(ret, "position", position);
		// The left/top pair is added directly after any position declaration with no space between
		// them, giving for example "position:absolute;left:10px; top:20px;". left and top are
		// written even when both are 0.
		ret.append(location(x, y));
		
		return ret.toString();
	}
	
	public static String location(float x , float y)
	{
		StringBuilder ret = new StringBuilder();
		
		append(ret, "left", x);
		append(ret, "top", y);
		
		return ret.toString();
	}
	
	public static String size(float w, float h)
	{
		StringBuilder ret = new StringBuilder();
		
		append(ret, "width", w);
		append(ret, "height", h);
		
		return ret.toString();
	}
	
	private static void append(StringBuilder s, String propertyName, String value)
	{
		if (s.length() > 0)
			s.append(' ');
		s.append(propertyName);
		s.append(':');
		s.append(value);
		s.append(';');
	}
	
	private static void append(StringBuilder s, String propertyName, float value)
	{
		if (s.length() > 0)
			s.append(' ');
		s.append(propertyName);
		s.append(':');
		s.append(format(value));
		s.append(';');
	}
	
	public static String format(float length)
	{
		// Math.round rounds halves upward, so 12.5 becomes '13px' and -1.5 becomes '-1px'.
		return Math.round(length) + "px";
	}
}
