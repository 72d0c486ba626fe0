/* Stand-in for the inspector library's ActionGroup: named actions offered for a property (plain replacement, see README). */
package oracle.bali.inspector;

import java.util.List;

import javax.swing.Action;

public class ActionGroup {
    private final String _name;
    private final List<Action> _actions;

    public ActionGroup(String name, List<Action> actions) {
        _name = name;
        _actions = actions;
    }

    public String getName() {
        return _name;
    }

    public List<Action> getActions() {
        return _actions;
    }
}
