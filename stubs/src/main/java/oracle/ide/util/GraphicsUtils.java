/* Stand-in for the IDE host's GraphicsUtils: finds the focusable component in a component tree (plain replacement, see README). */
package oracle.ide.util;

import java.awt.Component;
import java.awt.Container;

public final class GraphicsUtils {
    private GraphicsUtils() {
    }

    /** The component if it can take focus, else its first focusable descendant (searched when deep), or null. */
    public static Component getFocusableComponentOrChild(Component c, boolean deep) {
        if (c == null) {
            return null;
        }
        if (c.isFocusable() && c.isVisible() && c.isEnabled() && !(c instanceof Container && ((Container)c).getComponentCount() > 0)) {
            return c;
        }
        if (c instanceof Container) {
            for (Component child : ((Container)c).getComponents()) {
                Component f = deep ? getFocusableComponentOrChild(child, true)
                                   : (child.isFocusable() ? child : null);
                if (f != null) {
                    return f;
                }
            }
        }
        return c.isFocusable() ? c : null;
    }
}
