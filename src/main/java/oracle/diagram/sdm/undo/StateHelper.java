package oracle.diagram.sdm.undo;

import oracle.ide.Context;

/**
 * A helper used to capture an object state around a model change.
 * Several helpers may be registered with the filter.  When commands are captured
 * the registered helpers are used to store away the state.
 * The captured states are applied when the commands are undone or redone.
 * 
 * @see SDMUndoUtil#getStateHelpers
 * @see CommandState
 */
public interface StateHelper 
{
    /**
     * Creates an object that represents the current state.
     * @param ctxt The context of the command
     * @return The state object, or null if there is no state to capture
     */
    Object createState(Context ctxt);
    
    /**
     * Applies certain previously captured state to the model.
     * @param state A state object created by {@link #createState}
     */
    void applyState(Object state);
    
}
