/* Stand-in for the IDE host's Menubar: the main window's menu bar; makes menus and items and sorts them by section and weight (plain replacement, see README). */
package oracle.ide.controller;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class Menubar extends JMenuBar {
    public Menubar() {
    }

    public JMenuItem createMenuItem(IdeAction action) {
        return createMenuItem(action, 0f);
    }

    public JMenuItem createMenuItem(IdeAction action, float weight) {
        return MenuSupport.createMenuItem(action, weight);
    }

    public JMenu createSubMenu(String label, Integer mnemonic, float weight) {
        return MenuSupport.createMenu(label, mnemonic, weight, 0f);
    }

    public JMenu createMenu(String label, Integer mnemonic) {
        return MenuSupport.createMenu(label, mnemonic, 0f, 0f);
    }

    /** The menu of the bar with the name, or null. */
    public JMenu getJMenu(String id) {
        for (int i = 0; i < getMenuCount(); i++) {
            if (id.equals(getMenu(i).getName())) {
                return getMenu(i);
            }
        }
        return null;
    }

    /** Adds the item to the menu in the section, after the items of its section and the earlier ones. */
    public void add(JComponent item, JMenu menu, float section) {
        MenuSupport.add(item, menu, section);
    }

    public void sortContainer(JMenu menu) {
        MenuSupport.sort(menu);
    }
}
