/* Stand-in for the IDE host's oracle.ide.util.ModelUtil: deep copy of a map (plain replacement, see README). */
package oracle.ide.util;

import java.util.Map;

public final class ModelUtil {
    private ModelUtil() {
    }

    /** Replaces the contents of dst by deep copies of the entries of src. */
    public static void deepCopy(Map src, Map dst) {
        oracle.javatools.util.ModelUtil.deepCopy(src, dst);
    }
}
