/* Stand-in for the IDE host's ContextMenuListener: fills a context menu before it shows (plain replacement, see README). */
package oracle.ide.controller;

import oracle.ide.Context;

public interface ContextMenuListener {
    void menuWillShow(ContextMenu contextMenu);
    void menuWillHide(ContextMenu contextMenu);
    boolean handleDefaultAction(Context context);
}
