/* Stand-in for the IDE host's CommandProcessor: runs Commands, groups them in transactions and keeps undo and redo stacks per node (plain replacement, see README). */
package oracle.ide.controller;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.ide.Context;
import oracle.ide.IdeConstants;
import oracle.ide.feedback.FeedbackManager;
import oracle.ide.model.Node;

public class CommandProcessor {
    private static final CommandProcessor INSTANCE = new CommandProcessor();

    private final Map<Node, Deque<Command>> _undo = new HashMap<Node, Deque<Command>>();
    private final Map<Node, Deque<Command>> _redo = new HashMap<Node, Deque<Command>>();
    private int _transDepth;
    private String _transName;
    private List<Command> _transCommands;
    private final List<ChangeListener> _listeners = new ArrayList<ChangeListener>();

    static {
        IdeActions.getEditUndoAction().addController(new UndoRedoController(true));
        IdeActions.getEditRedoAction().addController(new UndoRedoController(false));
    }

    protected CommandProcessor() {
    }

    public static CommandProcessor getInstance() {
        return INSTANCE;
    }

    /** Runs the command; inside a transaction it joins the transaction, else it is recorded for undo. */
    public synchronized int invoke(Command cmd) throws Exception {
        int rc = cmd.doit();
        if (cmd.getType() == Command.NOT_UNDOABLE) {
            flush(nodeOf(cmd));
        } else if (cmd.getType() == Command.NORMAL) {
            if (_transDepth > 0) {
                _transCommands.add(cmd);
            } else {
                record(cmd);
            }
        }
        fireRan();
        return rc;
    }

    /** The host's side: told after each command, undo and redo has run (the main window's inspector reads anew). */
    public synchronized void addChangeListener(ChangeListener l) {
        _listeners.add(l);
    }

    private void fireRan() {
        for (ChangeListener l : _listeners) {
            l.stateChanged(new ChangeEvent(this));
        }
    }

    public synchronized void beginTrans(String name) {
        if (_transDepth++ == 0) {
            _transName = name;
            _transCommands = new ArrayList<Command>();
        }
    }

    /** Ends a transaction; the outermost end records its commands as one undoable command. */
    public synchronized void endTrans() {
        if (_transDepth == 0) {
            return;
        }
        if (--_transDepth == 0) {
            List<Command> cmds = _transCommands;
            _transCommands = null;
            if (cmds.size() == 1) {
                record(cmds.get(0));
            } else if (!cmds.isEmpty()) {
                record(new CompoundCommand(_transName, cmds));
            }
        }
    }

    /** Drops the whole transaction, undoing the commands it ran, last first. */
    public synchronized void abortTrans() {
        if (_transDepth == 0) {
            return;
        }
        _transDepth = 0;
        List<Command> cmds = _transCommands;
        _transCommands = null;
        try {
            new CompoundCommand(_transName, cmds).undo();
        } catch (Exception e) {
            throw new IllegalStateException("abort of transaction " + _transName + " failed", e);
        }
    }

    public synchronized boolean isTransactionActive() {
        return _transDepth > 0;
    }

    /** The command that an undo in this context would undo, or null. */
    public synchronized Command getCommand(Context context) {
        Deque<Command> d = _undo.get(context != null ? context.getNode() : null);
        return d != null ? d.peek() : null;
    }

    public synchronized boolean canUndo(Context context) {
        return getCommand(context) != null;
    }

    public synchronized boolean canRedo(Context context) {
        Deque<Command> d = _redo.get(context != null ? context.getNode() : null);
        return d != null && !d.isEmpty();
    }

    public synchronized int undo(Context context) throws Exception {
        Node n = context != null ? context.getNode() : null;
        Command cmd = pop(_undo, n);
        if (cmd == null) {
            return Command.CANCEL;
        }
        int rc = cmd.undo();
        stack(_redo, n).push(cmd);
        fireRan();
        return rc;
    }

    public synchronized int redo(Context context) throws Exception {
        Node n = context != null ? context.getNode() : null;
        Command cmd = pop(_redo, n);
        if (cmd == null) {
            return Command.CANCEL;
        }
        int rc = cmd.redo();
        stack(_undo, n).push(cmd);
        fireRan();
        return rc;
    }

    /** Forgets the undo and redo history of the node. */
    public synchronized void flush(Node node) {
        _undo.remove(node);
        _redo.remove(node);
    }

    private void record(Command cmd) {
        Node n = nodeOf(cmd);
        stack(_undo, n).push(cmd);
        _redo.remove(n);
    }

    private static Node nodeOf(Command cmd) {
        Context c = cmd.getContext();
        return c != null ? c.getNode() : null;
    }

    private static Deque<Command> stack(Map<Node, Deque<Command>> m, Node n) {
        Deque<Command> d = m.get(n);
        if (d == null) {
            d = new ArrayDeque<Command>();
            m.put(n, d);
        }
        return d;
    }

    private static Command pop(Map<Node, Deque<Command>> m, Node n) {
        Deque<Command> d = m.get(n);
        return d != null ? d.poll() : null;
    }

    /** Undoes or redoes the last command of the context's node; enabled while there is one. */
    private static final class UndoRedoController implements Controller {
        private final boolean _undo;

        UndoRedoController(boolean undo) {
            _undo = undo;
        }

        public boolean handleEvent(IdeAction action, Context context) {
            if (action.getCommandId() != (_undo ? IdeConstants.UNDO_CMD_ID : IdeConstants.REDO_CMD_ID)) {
                return false;
            }
            try {
                if (_undo) {
                    INSTANCE.undo(context);
                } else {
                    INSTANCE.redo(context);
                }
            } catch (Exception e) {
                FeedbackManager.reportException(_undo ? "Undo" : "Redo", e);
            }
            return true;
        }

        public boolean update(IdeAction action, Context context) {
            if (action.getCommandId() != (_undo ? IdeConstants.UNDO_CMD_ID : IdeConstants.REDO_CMD_ID)) {
                return false;
            }
            action.setEnabled(_undo ? INSTANCE.canUndo(context) : INSTANCE.canRedo(context));
            return true;
        }
    }

    /** The commands of one transaction, undone last first and redone first first. */
    private static final class CompoundCommand extends Command {
        private final List<Command> _cmds;

        CompoundCommand(String name, List<Command> cmds) {
            super(cmds.isEmpty() ? 0 : cmds.get(0).getId(), NORMAL, name);
            _cmds = cmds;
            if (!cmds.isEmpty()) {
                setContext(cmds.get(0).getContext());
            }
        }

        public int doit() throws Exception {
            return redo();
        }

        public int undo() throws Exception {
            for (int i = _cmds.size() - 1; i >= 0; i--) {
                _cmds.get(i).undo();
            }
            return OK;
        }

        public int redo() throws Exception {
            for (Command c : _cmds) {
                c.redo();
            }
            return OK;
        }
    }
}
