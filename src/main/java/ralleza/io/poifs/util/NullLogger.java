package ralleza.io.poifs.util;

/**
 * Default logger, which does nothing.
 */
public class NullLogger extends POILogger {
	/* Default to doing nothing */
	public void initialize(String cat) { }
	public void log(int level, Object obj1) { }
	public void log(int level, Object obj1, Throwable exception) { }
	
	/**
	 * Checks to see is this logger handles the given log level
	 */
	public boolean check(int level) {
		// Always false, so callers can skip building messages that would be dropped.
		return false;
	}
}
