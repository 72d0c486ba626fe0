/* Part of the IDE host stand-in: builds menu items from actions and orders them by section and weight (plain replacement, see README). */
package oracle.ide.controller;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;

class MenuSupport {
    static final String WEIGHT = "menu-weight";
    static final String SECTION = "menu-section";
    static final String CMD_ID = "menu-cmd-id";

    static JMenuItem createMenuItem(Action action, float weight) {
        JMenuItem item;
        if (Boolean.TRUE.equals(action.getValue("Radio"))) {
            item = new JRadioButtonMenuItem(action);
        } else if (action.getValue("state") != null) {
            item = new JCheckBoxMenuItem(action);
        } else {
            item = new JMenuItem(action);
        }
        item.putClientProperty(WEIGHT, weight);
        if (action instanceof IdeAction) {
            item.putClientProperty(CMD_ID, ((IdeAction)action).getCommandId());
        }
        return item;
    }

    static JMenu createMenu(String label, Integer mnemonic, float weight, float section) {
        JMenu menu = new JMenu(label);
        if (mnemonic != null) {
            menu.setMnemonic(mnemonic);
        }
        menu.putClientProperty(WEIGHT, weight);
        menu.putClientProperty(SECTION, section);
        return menu;
    }

    static void add(JComponent item, JMenu menu, float section) {
        item.putClientProperty(SECTION, section);
        int n = menu.getMenuComponentCount(), i = n;
        // before the later sections and the separator that opens them
        while (i > 0 && (number(menu.getMenuComponent(i - 1), SECTION) > section
                         || i < n && menu.getMenuComponent(i - 1) instanceof JSeparator)) {
            i--;
        }
        menu.add(item, i);
    }

    static float number(Component c, String key) {
        Object v = c instanceof JComponent ? ((JComponent)c).getClientProperty(key) : null;
        return v instanceof Number ? ((Number)v).floatValue() : 0f;
    }

    /** Orders the items by section, then weight, with a separator between sections. */
    static void sort(JMenu menu) {
        List<Component> items = new ArrayList<Component>();
        for (Component c : menu.getMenuComponents()) {
            if (c instanceof JComponent && ((JComponent)c).getClientProperty(WEIGHT) == null
                && ((JComponent)c).getClientProperty(SECTION) == null && !(c instanceof JMenuItem)) {
                continue; // an old separator
            }
            items.add(c);
        }
        items.sort(Comparator.comparingDouble((Component c) -> number(c, SECTION))
                             .thenComparingDouble(c -> number(c, WEIGHT)));
        menu.removeAll();
        Float last = null;
        for (Component c : items) {
            float s = number(c, SECTION);
            if (last != null && last != s) {
                menu.addSeparator();
            }
            last = s;
            menu.add(c);
        }
    }

    /** The item of the command id in the container tree, or null. */
    static Component findById(Component c, int cmdId) {
        if (c instanceof JComponent && Integer.valueOf(cmdId).equals(((JComponent)c).getClientProperty(CMD_ID))) {
            return c;
        }
        Component[] children = c instanceof JMenu ? ((JMenu)c).getMenuComponents()
                             : c instanceof java.awt.Container ? ((java.awt.Container)c).getComponents()
                             : new Component[0];
        for (Component child : children) {
            Component f = findById(child, cmdId);
            if (f != null) {
                return f;
            }
        }
        return null;
    }
}
