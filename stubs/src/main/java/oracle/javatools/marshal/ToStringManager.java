/* Stand-in for the host library's ToStringManager: keeps the converter classes registered for the value types they support (plain replacement, see README). */
package oracle.javatools.marshal;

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
}
