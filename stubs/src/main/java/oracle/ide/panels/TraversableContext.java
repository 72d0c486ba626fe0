/* Stand-in for the IDE host's TraversableContext: the data shared by the panels of a preferences or wizard dialog (plain replacement, see README). */
package oracle.ide.panels;

import java.util.HashMap;
import java.util.Map;

public class TraversableContext {
    private final Map<String, Object> _data = new HashMap<String, Object>();

    public Object find(String key) {
        return _data.get(key);
    }

    public void put(String key, Object value) {
        _data.put(key, value);
    }
}
