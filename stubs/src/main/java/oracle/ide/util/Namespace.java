/* Stand-in for the IDE host's Namespace: a map of values (plain replacement, see README). */
package oracle.ide.util;

import java.util.HashMap;
import java.util.Map;

public class Namespace {
    private final Map<String, Object> _values = new HashMap<String, Object>();

    public boolean contains(String key) { return _values.containsKey(key); }
    public Object get(String key) { return _values.get(key); }
    public Object put(String key, Object value) { return _values.put(key, value); }
}
