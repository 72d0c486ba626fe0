package oracle.diagram.sdm.undo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.ide.Context;

/**
 * A base class able to handle stateful command states.
 * Used internally by commands but may also be used by stand-alone code.
 */
public abstract class StatefulDelegate 
{
    /**
     * Adds a state for undo
     * @param state The state to add
     */
    public void addUndoState(CommandState state) {
        // The lists are created on first use. Null means no state, and the apply methods check for
        // it.
        if (_undoState == null)
            _undoState = new ArrayList<CommandState>();
        _undoState.add(state);
    }
    
    /**
     * Adds a state for redo
     * @param state The state to add
     */    
    public void addRedoState(CommandState state) {
        if (_redoState == null)
            _redoState = new ArrayList<CommandState>();
        _redoState.add(state);
    }
    
    /**
     * Applies the undo states
     */
    public void applyUndoState() {
        if (_undoState != null) {
            // States are applied in the order they were added, which is the helpers' order at
            // capture time.
            for (CommandState state: _undoState)
                state.apply();
        }
    }
    
    /**
     * Applies the redo states 
     */
    public void applyRedoState() {
        if (_redoState != null) {
            for (CommandState state: _redoState)
                state.apply();
        }
    }        

    /**
     * Called for either undo or redo states and needs to be implemented by subclasses.
     * @return The state helpers used to capture the states
     */
    protected abstract Collection<StateHelper> getStateHelpers();
    
    /**
     * Captures the before undo state
     * @param ctxt The context passed to the state helpers
     */
    public void storeUndoState(Context ctxt) {
        storeState(ctxt, true);
    }
    
    /**
     * Captures the before redo state
     * @param ctxt The context passed to the state helpers
     */    
    public void storeRedoState(Context ctxt) {
        storeState(ctxt, false);
    }    
    
    /**
     * Clears the redo and undo states
     */
    public void clearState() {
        // Clearing and nulling returns the delegate to its empty state, so applying afterwards
        // does nothing.
        if (_undoState != null) {
            _undoState.clear();
            _undoState = null;
        }
        if (_redoState != null) {
            _redoState.clear();
            _redoState = null;
        }
    } 
        
    private void storeState(Context ctxt, boolean undo) {
        // Helpers are fetched on every store, so a helper registered between the undo and redo
        // captures appears only in the redo state.
        for (StateHelper h: getStateHelpers()) {
            Object state = h.createState(ctxt);
            // A helper that returns null has nothing to restore and is left out of this command.
            if (state != null) {
                if (undo)
                    addUndoState(new CommandState(h, state));
                else
                    addRedoState(new CommandState(h, state));
            }
        }
    }
    
    private List<CommandState> _undoState = null;
    private List<CommandState> _redoState = null;
}
