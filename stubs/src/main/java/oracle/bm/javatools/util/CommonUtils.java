/* Stand-in for the host library's CommonUtils: null-safe string and equality checks (plain replacement, see README). */
package oracle.bm.javatools.util;

public final class CommonUtils {
    private CommonUtils() {
    }

    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static boolean equals(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
