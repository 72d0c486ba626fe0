package oracle.diagram.sdm.undo;

import java.util.Collection;

import oracle.ide.Context;
import oracle.ide.controller.Command;

/**
 * Base class for commands that capture undo/redo states around their execution.
 * On the first execution the state from the registered state helpers is stored
 * before and after the command runs; the stored states are applied again
 * when the command is undone or redone.
 */
public abstract class StatefulCommand extends Command
{
    /**
     * Constructor
     * @param id The command id
     * @param type The command type
     * @param description The command description
     */
    public StatefulCommand(int id, int type, String description) {
        super(id, type, description);
    }
    
    /**
     * Add a state encapsulation for undo.
     * @param state The state used to undo the command
     * 
     * @see #addRedoState
     */
    public void addUndoState(CommandState state) {
        _delegate.addUndoState(state);
    }
    
    /**
     * Add a state encapsulation for redo.
     * @param state The state used to redo the command
     * 
     * @see #addUndoState
     */    
    public void addRedoState(CommandState state) {
        _delegate.addRedoState(state);
    }
    
    /**
     * Call this method once the command has already been undone.
     */
    protected void applyUndoState() {
        _delegate.applyUndoState();
    }
    
    /**
     * Call this method once the command has already been redone.
     */
    protected void applyRedoState() {
        _delegate.applyRedoState();
    }
    
    @Override
    public void setContext(Context context) {
        super.setContext(context);
        // Setting a context starts the command over: both stored states are dropped and the next
        // doit captures them again.
        _first = true;
        _delegate.clearState();
    }

    /**
     * Called when storing the undo and redo states.
     * @return A collection of helpers to use when saving away the state
     */
    protected abstract Collection<StateHelper> getStateHelpers();
        
    /**
     * Captures the undo or redo state using the state helpers.
     * @param ctxt The context of the command
     * @param undo Flag stating if the state should be captured for undo
     */
    protected void storeState(Context ctxt, boolean undo) {
        if (undo)
            _delegate.storeUndoState(ctxt);
        else
            _delegate.storeRedoState(ctxt);
    }
    
    /**
     * Executes the command. Captures undo/redo states on first invocation.
     * @return An id specifying the execution result
     * @throws Exception An exception thrown while invoking the command
     */
    @Override
    public final int doit() throws Exception {
        // On the first run the order is: undo state, doitImpl, then redo state. On later runs
        // (redo) it is doitImpl, then the stored redo state is applied, and nothing is captured
        // again.
        boolean wasFirst = _first;
        if (_first) {
            _first = false;
            // The undo state is stored before doitImpl, so it reflects the helpers' state before
            // the change.
            storeState(getContext(), true);
        }
        // If doitImpl throws on the first run, _first is already false and only the undo state
        // exists, so a later doit is treated as a redo with no redo state.
        int res = doitImpl();
        if (!wasFirst) 
            applyRedoState();
        else
            storeState(getContext(), false);
        return res;
    }
    
    /**
     * Executes the actual work of the command.
     * @return An id specifying the execution result
     * @throws Exception An exception thrown while invoking the command
     * 
     * @see #doit
     */
    protected abstract int doitImpl() throws Exception;
    
    /**
     * Executes the undo part of the command.
     * @return An id specifying the undo execution result
     * @throws Exception An exception thrown while undoing the command
     * 
     * @see #undo
     */
    protected abstract int undoImpl() throws Exception;    
  
    /**
     * Executes the undo part of the command using the undo data captured.
     * @return An id specifying the undo execution result
     * @throws Exception An exception thrown while undoing the command
     * 
     * @see #undoImpl
     */
    @Override
    public final int undo() throws Exception {
        int res = undoImpl();
        // Applied after undoImpl, so the helper state captured before the first run wins over
        // whatever undoImpl left behind.
        applyUndoState();
        return res;
    }
        
    /**
     * The delegate asks this command for its helpers each time it stores state.
     */
    private StatefulDelegate _delegate = new StatefulDelegate() {

        @Override
        protected Collection<StateHelper> getStateHelpers() {
            return StatefulCommand.this.getStateHelpers();
        }
        
    };
        
    // True until doit has run for the current context; the first run stores the
    // undo and redo states, later runs (redo) apply the stored redo state.
    private boolean _first = true;
}
