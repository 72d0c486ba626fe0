/* Stand-in for the IDE host's IdeActions: the host's built-in actions (plain replacement, see README). */
package oracle.ide.controller;

import oracle.ide.IdeConstants;

public final class IdeActions {
    private IdeActions() {
    }

    public static IdeAction getEditDeleteAction() {
        return named(IdeConstants.DELETE_CMD_ID, "Delete");
    }

    public static IdeAction getEditUndoAction() {
        return named(IdeConstants.UNDO_CMD_ID, "Undo");
    }

    public static IdeAction getEditRedoAction() {
        return named(IdeConstants.REDO_CMD_ID, "Redo");
    }

    private static IdeAction named(int id, String name) {
        IdeAction a = IdeAction.get(id);
        if (a.getValue(IdeAction.NAME) == null) {
            a.putValue(IdeAction.NAME, name);
        }
        return a;
    }
}
