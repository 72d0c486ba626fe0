/* Stand-in for the host library's ToStringManager: turns values into strings and back through converter classes with static toString/fromString (plain replacement, see README). */
package oracle.javatools.marshal;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public final class ToStringManager {
    private static final Map<Class<?>, Class<?>> _converters = new HashMap<Class<?>, Class<?>>();

    private ToStringManager() {
    }

    /** Registers a converter class: static supportedClass(), toString(T) and fromString(String). */
    public static synchronized void registerCustomConverter(Class<?> converter) {
        try {
            Class<?> supported = (Class<?>)converter.getMethod("supportedClass").invoke(null);
            _converters.put(supported, converter);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("not a converter: " + converter, e);
        }
    }

    public static synchronized String toString(Object value) {
        if (value == null) {
            return null;
        }
        Class<?> c = _converters.get(value.getClass());
        if (c == null) {
            return value.toString();
        }
        try {
            Method m = c.getMethod("toString", value.getClass());
            return (String)m.invoke(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized Object fromString(String s, Class<?> type) {
        Class<?> c = _converters.get(type);
        if (c == null) {
            if (type == String.class) {
                return s;
            }
            throw new IllegalArgumentException("no converter for " + type);
        }
        try {
            return c.getMethod("fromString", String.class).invoke(null, s);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
