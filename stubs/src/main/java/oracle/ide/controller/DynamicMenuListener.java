/* Stand-in for the IDE host's DynamicMenuListener: gives menu items that depend on the context (plain replacement, see README). */
package oracle.ide.controller;

import javax.swing.JComponent;

import oracle.ide.Context;

public interface DynamicMenuListener {
    JComponent[] gatherDynamicActions(Context context);
}
