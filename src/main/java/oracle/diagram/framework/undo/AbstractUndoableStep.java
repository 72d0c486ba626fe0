package oracle.diagram.framework.undo;

/**
 * Abstract base UndoableStep implementation.
 * <p>
 * Subclasses implement undo() and redo(), while storeUndoState()
 * and storeRedoState() do nothing and performPostUndoRedoAction() 
 * does nothing.
 */
public abstract class AbstractUndoableStep implements UndoableStep  {
    
    /**
     * Protected Constructor.
     */
    protected AbstractUndoableStep() {
    }
    
    
    /**
     * Must reverse the work exactly as it was performed. No state is captured beforehand by
     * default, because storeUndoState() here does nothing.
     */
    public abstract void undo() throws Exception;
    
    /**
     * Reapplies the work after undo(). A subclass that needs fresh world state first must override
     * storeRedoState().
     */
    public abstract void redo() throws Exception;
    
    
    /**
     * Subclasses may override but it isn't required.
     */
    public void performPostUndoRedoAction() throws Exception {
    }
    
    
    /**
     * Subclasses may override but it isn't required.
     */
    public void storeUndoState() {
    }
    
    /**
     * Subclasses may override but it isn't required.
     */
    public void storeRedoState() {
    }
    
}
