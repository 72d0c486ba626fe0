/* Stand-in for the IDE host's Element: an item that can be selected, shown and inspected (plain replacement, see README). */
package oracle.ide.model;

import java.util.Iterator;

import javax.swing.Icon;

public interface Element {
    boolean mayHaveChildren();
    Iterator getChildren();
    Attributes getAttributes();
    Object getData();
    String getShortLabel();
    String getLongLabel();
    Icon getIcon();
    String getToolTipText();
}
