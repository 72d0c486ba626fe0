/* Stand-in for the graphics library's IlvConvert: converts simple values to and from strings (plain replacement, see README). */
package ilog.views.util.convert;

public final class IlvConvert {
    private IlvConvert() {
    }

    private static boolean simple(Class<?> c) {
        return c == String.class || Number.class.isAssignableFrom(c) || c == Boolean.class || c == Character.class
            || c.isPrimitive();
    }

    public static boolean isConvertible(Class<?> from, Class<?> to) {
        return simple(from) && simple(to);
    }

    public static String convertToString(Object value) throws IlvConvertException {
        if (value == null || !simple(value.getClass()))
            throw new IlvConvertException("cannot convert " + value + " to String");
        return value.toString();
    }

    /** Converts value (a string or a simple value) to the type to. */
    public static Object convert(Object value, Class<?> to) throws IlvConvertException {
        if (value == null || to.isInstance(value))
            return value;
        String s = value.toString().trim();
        try {
            if (to == String.class) return value.toString();
            if (to == Double.class || to == double.class) return Double.valueOf(s);
            if (to == Float.class || to == float.class) return Float.valueOf(s);
            if (to == Integer.class || to == int.class) return Integer.valueOf((int) Double.parseDouble(s));
            if (to == Long.class || to == long.class) return Long.valueOf(s);
            if (to == Boolean.class || to == boolean.class) return Boolean.valueOf(s);
        } catch (NumberFormatException e) {
            throw new IlvConvertException(e.getMessage());
        }
        throw new IlvConvertException("cannot convert " + value + " to " + to.getName());
    }
}
