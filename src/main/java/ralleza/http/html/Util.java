/*
 * Holds the shared file names and CSS class names of a rendered output directory, plus helpers
 * that work on that directory. copyStyle copies a bundled stylesheet resource to its relative path
 * under a directory unless the file already exists. finish writes a marker file holding the
 * current time in milliseconds. isFinish looks for that marker in the directory itself or in a
 * subdirectory named after a width. html and image build page file names from an index.
 */
package ralleza.http.html;

import ralleza.util.FileUtils;
import ralleza.util.IOUtils;
import ralleza.util.StreamUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public final class Util
{
	public static final String STYLE_DIR = "style";
	public static final String CLASS_MAIN = "main";

	public static final String CLASS_BACKGROUND = "backdrop";
	public static final String CLASS_BG_IMAGE = "bgi";

	public static final String CLASS_FOREGROUND = "fgc";
	public static final String CLASS_GROUP = "group";
	public static final String CLASS_TEXT = "text";
	public static final String FILE_INFO = "info.json";
	public static final String FILE_OUTLINE = "outline.json";
	public static final String OUTLINE_EMPTY = "[]";
	public static final String FILE_FINISH = ".finish";
	public static final String FILE_THUMB = "thumb";
	public static final String TYPE_IMAGE = "png";
	public static final String TYPE_HTML = "html";
	public static final String FILE_INDEX = "index.html";

	public static final String FLAG_OFD = "_ofd";
	public static final String FLAG_PDF = "_pdf";


	public static void copyStyle(File dir, Style style)
	{
		 if(dir == null || style == null)
			 return;
		 
		 // The path starts with './', so the file lands at dir/style/<title>; an existing file is
		 // kept as it is.
		 File out = new File(dir, style.path());
		 if (out.exists())
			 return;
		 
		 InputStream is = null;
		 try
		 {
			 is = style.data();
			 StreamUtils.store(is, out);
		 }
		 finally
		 {
			 IOUtils.closeQuietly(is);
		 }
	}
	
	public static boolean isFinish(File dir, int width)
	{
		// For width 800 this checks dir/.finish and dir/800/.finish.
		return new File(dir, FILE_FINISH).exists() || new File(dir, width + File.separator + FILE_FINISH).exists();
	}
	
	public static void finish(File dir) throws IOException
	{
		 File file = new File(dir, Util.FILE_FINISH);
		 // An existing marker keeps the timestamp it was first written with.
		 if (file.exists())
			 return;
		 
		 String text = String.valueOf(System.currentTimeMillis());
		 FileUtils.writeStringToFile(file, text, "UTF-8");
	}
	
	public static String html(int index)
	{
		// For index 3 this returns '3.html', and image returns '3.png'.
		return index + "." + Util.TYPE_HTML;
	}
	
	public static String image(int index)
	{
		return index + "." + Util.TYPE_IMAGE;
	}
	
	public abstract static class Style
	{
		public abstract InputStream data();
		public abstract String title();
		public String path()
		{
			return "./" + Util.STYLE_DIR + "/" + title();
		}

		public static Style index = new Style()
		{
			@Override
			public String title()
			{
				return "index.css";
			}
			
			@Override
			public InputStream data()
			{
				// A relative resource name resolves against Util's package, so the stylesheet must
				// sit beside this class on the classpath.
				return Util.class.getResourceAsStream(title());
			}
		};
		public static Style fixed = new Style()
		{
			@Override
			public String title()
			{
				return "fixed.css";
			}
			
			@Override
			public InputStream data()
			{
				return Util.class.getResourceAsStream(title());
			}
		};
	}
}
