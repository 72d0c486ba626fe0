/*
 * Plugin contract for adding navigation entries to a context menu.
 */
package oracle.diagram.framework.accessibility;

import oracle.diagram.core.plugin.Plugin;
import oracle.ide.controller.ContextMenu;

public interface NavigateContextMenuPlugin extends Plugin {
    public void addNavigateMenu(ContextMenu context);
}
