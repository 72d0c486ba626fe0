/* Stand-in for the IDE host's Toolbar: a JToolBar that knows the actions of its buttons (plain replacement, see README). */
package oracle.ide.controls;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JToolBar;

public class Toolbar extends JToolBar {
    public Toolbar() {
        setFloatable(false);
    }

    /** The actions of the buttons and toolbar items, in order. */
    public Action[] getActions() {
        List<Action> actions = new ArrayList<Action>();
        for (Component c : getComponents()) {
            Action a = c instanceof AbstractButton ? ((AbstractButton)c).getAction() : null;
            if (a != null) {
                actions.add(a);
            }
        }
        return actions.toArray(new Action[actions.size()]);
    }

    /** Lets the toolbar items and buttons go of their actions. */
    public void dispose() {
        for (Component c : getComponents()) {
            if (c instanceof ToolbarItem) {
                ((ToolbarItem)c).dispose();
            } else if (c instanceof AbstractButton) {
                ((AbstractButton)c).setAction(null);
            }
        }
    }
}
