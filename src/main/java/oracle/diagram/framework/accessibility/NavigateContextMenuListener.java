/*
 * Adds navigation entries to a context menu just before it shows over a DiagramView. It looks up a
 * NavigateContextMenuPlugin on the active manager view and lets that plugin add its items.
 * Exceptions from the plugin are printed instead of propagating out of menuWillShow. Hiding does
 * nothing, and handleDefaultAction returns false, declining the default action.
 */
package oracle.diagram.framework.accessibility;

import ilog.views.IlvManagerView;

import oracle.diagram.core.context.DiagramView;
import oracle.diagram.core.plugin.PluginUtil;
import oracle.ide.Context;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;

public class NavigateContextMenuListener implements ContextMenuListener {
    public NavigateContextMenuListener() {
        super();
    }

    @Override
    public void menuWillShow(ContextMenu contextMenu) {
        Context context = contextMenu.getContext();
        DiagramView dv = context.getView() instanceof DiagramView ? (DiagramView)context.getView() : null;
        if (dv != null) {
            IlvManagerView view = dv.getActiveManagerView();
            NavigateContextMenuPlugin ncmp = PluginUtil.getPlugin(view, NavigateContextMenuPlugin.class);
            if (ncmp != null)
                try {
                    ncmp.addNavigateMenu(contextMenu);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
        }
    }

    @Override
    public void menuWillHide(ContextMenu contextMenu) {
    }

    @Override
    public boolean handleDefaultAction(Context context) {
        return false;
    }
}
