/*
 * Declares what a logger supplies: setup by category, logging at a level with or without a
 * throwable, and a check whether a level is on.
 */
package ralleza.io.poifs.util;

/**
 * Base of the loggers.
 */
public abstract class POILogger {
    public abstract void initialize(String cat);
    public abstract void log(int level, Object obj1);
    public abstract void log(int level, Object obj1, Throwable exception);
    public abstract boolean check(int level);
}
