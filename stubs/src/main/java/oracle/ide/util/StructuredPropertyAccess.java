/* Stand-in for the IDE host's StructuredPropertyAccess: a named tree of string properties (plain replacement, see README). */
package oracle.ide.util;

import java.util.Iterator;

public interface StructuredPropertyAccess extends PropertyAccess {
    String getName();
    Iterator<String> getProperties();
    StructuredPropertyAccess getChildNode(String name);
    Iterator<StructuredPropertyAccess> getChildNodes();
    void appendChild(StructuredPropertyAccess child);
    void removeChild(StructuredPropertyAccess child);
}
