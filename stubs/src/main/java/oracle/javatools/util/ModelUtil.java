/* Stand-in for the host library's ModelUtil: deep copy of maps, lists and Copyable values (plain replacement, see README). */
package oracle.javatools.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ModelUtil {
    private ModelUtil() {
    }

    /** Replaces the contents of dst by deep copies of the entries of src. */
    @SuppressWarnings("unchecked")
    public static void deepCopy(Map src, Map dst) {
        if (src == dst) {
            return;
        }
        dst.clear();
        for (Object o : src.entrySet()) {
            Map.Entry e = (Map.Entry)o;
            dst.put(e.getKey(), deepCopy(e.getValue()));
        }
    }

    /** A deep copy of a Copyable, map or collection; any other value is shared. */
    @SuppressWarnings("unchecked")
    public static Object deepCopy(Object value) {
        if (value instanceof Copyable) {
            return ((Copyable)value).copyTo(null);
        }
        if (value instanceof Map) {
            Map m = new HashMap();
            deepCopy((Map)value, m);
            return m;
        }
        if (value instanceof Collection) {
            List l = new ArrayList();
            for (Object o : (Collection)value) {
                l.add(deepCopy(o));
            }
            return l;
        }
        return value;
    }
}
