/* Stand-in for the host library's DebugUtils: debug traces and warnings to the log; warning returns true so it can sit in an assert (plain replacement, see README). */
package oracle.bm.util;

import java.util.Arrays;
import java.util.logging.Logger;

public final class DebugUtils {
    private static final Logger LOG = Logger.getLogger(DebugUtils.class.getName());

    private DebugUtils() {
    }

    public static boolean warning(String message) {
        LOG.warning(message);
        return true;
    }

    public static boolean trace(Object[] values) {
        LOG.fine(Arrays.toString(values));
        return true;
    }
}
