/* Stand-in for the IDE host's ToggleAction: a Swing action with an optional checked state and a menu weight (plain replacement, see README). */
package oracle.ide.controls;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import java.awt.event.ActionEvent;

public class ToggleAction extends AbstractAction {
    public static final String STATE = "state";
    public static final String MENU_WEIGHT = "menu-weight";

    public ToggleAction() {
    }

    public ToggleAction(String name, Icon icon) {
        super(name, icon);
    }

    public void setMenuWeight(float weight) {
        putValue(MENU_WEIGHT, weight);
    }

    public float getMenuWeight() {
        Object w = getValue(MENU_WEIGHT);
        return w instanceof Float ? (Float)w : 0f;
    }

    public void setState(boolean state) {
        putValue(STATE, state);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
    }
}
