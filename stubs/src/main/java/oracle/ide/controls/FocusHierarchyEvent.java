/* Stand-in for the IDE host's FocusHierarchyEvent: the focus owner and its ancestors that gained or lost focus (plain replacement, see README). */
package oracle.ide.controls;

import java.awt.Component;
import java.util.EventObject;
import java.util.List;

public class FocusHierarchyEvent extends EventObject {
    private final List<Component> _hierarchy;
    private final boolean _temporary;

    public FocusHierarchyEvent(Object source, List<Component> hierarchy, boolean temporary) {
        super(source);
        _hierarchy = hierarchy;
        _temporary = temporary;
    }

    public List<Component> getHierarchy() {
        return _hierarchy;
    }

    public boolean isTemporary() {
        return _temporary;
    }
}
