/* Stand-in for the host library's HashStructure: a map of strings, URLs and nested hash and list structures (plain replacement, see README). */
package oracle.javatools.data;

import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class HashStructure {
    private final Map<String, Object> _map = new LinkedHashMap<String, Object>();

    protected HashStructure() {
    }

    public static HashStructure newInstance() {
        return new HashStructure();
    }

    public boolean containsKey(String key) { return _map.containsKey(key); }
    public Set<String> keySet() { return _map.keySet(); }
    public Object get(String key) { return _map.get(key); }

    public void putString(String key, String value) {
        _map.put(key, value);
    }

    /** Puts the value; with removeIfNull, a null value removes the key instead. */
    public void putString(String key, String value, boolean removeIfNull) {
        if (value == null && removeIfNull) {
            _map.remove(key);
        } else {
            _map.put(key, value);
        }
    }

    public String getString(String key) {
        Object v = _map.get(key);
        return v != null ? v.toString() : null;
    }

    public void putURL(String key, URL url) { _map.put(key, url); }
    public URL getURL(String key) { return (URL)_map.get(key); }
    public void putHashStructure(String key, HashStructure hs) { _map.put(key, hs); }
    public HashStructure getHashStructure(String key) { return (HashStructure)_map.get(key); }
    public void putListStructure(String key, ListStructure ls) { _map.put(key, ls); }
    public ListStructure getListStructure(String key) { return (ListStructure)_map.get(key); }

    /** Replaces the contents of the target by copies of this structure's entries. */
    public void copyTo(HashStructure target) {
        target._map.clear();
        for (Map.Entry<String, Object> e : _map.entrySet()) {
            target._map.put(e.getKey(), copyValue(e.getValue()));
        }
    }

    static Object copyValue(Object v) {
        if (v instanceof HashStructure) {
            HashStructure c = newInstance();
            ((HashStructure)v).copyTo(c);
            return c;
        }
        if (v instanceof ListStructure) {
            return ((ListStructure)v).copy();
        }
        return v;
    }
}
