/* Stand-in for the IDE host's Command: an undoable unit of work run by the CommandProcessor (plain replacement, see README). */
package oracle.ide.controller;

import oracle.ide.Context;
import oracle.ide.model.Node;

public abstract class Command {
    /** Recorded for undo. */
    public static final int NORMAL = 0;
    /** Run but not recorded. */
    public static final int NO_CHANGE = 1;
    /** Run, and the undo history of its node is dropped. */
    public static final int NOT_UNDOABLE = 2;

    public static final int OK = 0;
    public static final int CANCEL = 1;

    private final int _id;
    private final int _type;
    private String _name;
    private Context _context;

    protected Command(int id, int type) {
        this(id, type, null);
    }

    protected Command(int id, int type, String name) {
        _id = id;
        _type = type;
        _name = name;
    }

    public int getId() { return _id; }
    public int getType() { return _type; }
    public String getName() { return _name != null ? _name : ""; }
    public Context getContext() { return _context; }
    public void setContext(Context context) { _context = context; }

    public abstract int doit() throws Exception;

    public int undo() throws Exception {
        return OK;
    }

    /** By default a redo does the work again. */
    public int redo() throws Exception {
        return doit();
    }

    /** The nodes whose undo history holds this command: the node of its context. */
    public Node[] getAffectedNodes() {
        Node n = _context != null ? _context.getNode() : null;
        return n != null ? new Node[] { n } : new Node[0];
    }

    @Override
    public String toString() {
        return getName();
    }
}
