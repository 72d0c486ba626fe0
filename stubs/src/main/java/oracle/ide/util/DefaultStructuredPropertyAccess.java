/* Stand-in for the IDE host's DefaultStructuredPropertyAccess: an in-memory StructuredPropertyAccess (plain replacement, see README). */
package oracle.ide.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps properties in insertion order and children in a list; a null value removes a property,
 * getChildNode returns the first child whose name matches, and both iterators walk copies.
 */
public class DefaultStructuredPropertyAccess implements StructuredPropertyAccess {
    private final String _name;
    private final Map<String, String> _properties = new LinkedHashMap<String, String>();
    private final List<StructuredPropertyAccess> _children = new ArrayList<StructuredPropertyAccess>();

    public DefaultStructuredPropertyAccess(String name) {
        _name = name;
    }

    public String getName() { return _name; }

    public String getProperty(String key, String defaultValue) {
        String v = _properties.get(key);
        return v != null ? v : defaultValue;
    }

    public void setProperty(String key, String value) {
        if (value == null) {
            _properties.remove(key);
        } else {
            _properties.put(key, value);
        }
    }

    public Iterator<String> getProperties() {
        return new ArrayList<String>(_properties.keySet()).iterator();
    }

    /** The first child of that name, or null. */
    public StructuredPropertyAccess getChildNode(String name) {
        for (StructuredPropertyAccess c : _children) {
            if (name.equals(c.getName())) {
                return c;
            }
        }
        return null;
    }

    public Iterator<StructuredPropertyAccess> getChildNodes() {
        return new ArrayList<StructuredPropertyAccess>(_children).iterator();
    }

    public void appendChild(StructuredPropertyAccess child) {
        _children.add(child);
    }

    public void removeChild(StructuredPropertyAccess child) {
        _children.remove(child);
    }
}
