/* Stand-in for the host library's LoggerUtils: per-class loggers and timing lines (plain replacement, see README). */
package oracle.bm.util;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class LoggerUtils {
    private LoggerUtils() {
    }

    public static Logger getLoggerForClass(Class<?> c) {
        return Logger.getLogger(c.getName());
    }

    public static void printHeader(Logger logger, String header) {
        logger.log(Level.FINE, "==== " + header + " ====");
    }

    public static void printTiming(Logger logger, long millis, String what, String indent) {
        logger.log(Level.FINE, indent + what + ": " + millis + " ms");
    }
}
