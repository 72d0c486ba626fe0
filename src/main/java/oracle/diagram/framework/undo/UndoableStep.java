package oracle.diagram.framework.undo;

/**
 * Definition of an object which encapsulates a particular undoable/redoable
 * step of work as part of a Command instance.
 * <p>
 * Objects implementing UndoableStep work with single-step Command instances
 * (as implemented in UndoableStepCommand) by storing enough state information 
 * to allow them to undo and redo their job.
 * <p>
 * storeUndoState() and storeRedoState() are not required for every 
 * UndoableStep implementation, hence they can be implemented as null methods
 * (note the subclassing functionality of AbstractUndoableStep which taken advantage
 * of precisely this concept).
 * <p>
 * These two methods exist because there is usually some
 * tricky determination to guage the state of the world <b>before</b> the 
 * undoable/redoable work is done (in the "do") step.  Of course we could
 * decide to stuff this into the actual UndoableStep constructor, but sometimes
 * there are multiple undo/redo operations which need to be done in one logical
 * UndoableStep, and it isn't always clear which portion of the world state 
 * needs to be stored prior to the undo or redo taking place.  Institutionalizing
 * this concept in the API frees this from being a problem.
 * <p>
 */
public interface UndoableStep {
    
    /**
     * Undo the operation, possibly throwing an Exception if things
     * do not go the way you planned.  If an Exception occurs,
     * just do as much as much as you can, try to clean up, and
     * throw the exception.
     */
    public void undo() throws Exception;
    
    /**
     * Re-do the operation, possibly throwing an Exception if things
     * do not go the way you planned.  If an Exception occurs,
     * just do as much as much as you can, try to clean up, and
     * throw the exception.
     */
    public void redo() throws Exception;
    
    
    /**
     * Code which should be performed after an undo() or redo()
     * has finised correctly.  This method can possibly be invoked
     * even though the UndoableStep has not actually be undone or
     * redone; hence any code you write within this method should
     * take that into account.
     * <p>
     * It is an optional implementation decision as to whether this
     * method throws an Exception object or not; clearly, undo/redo
     * most likely has failed so the cleanup code better do no bad
     * things in your runtime!
     */
    public void performPostUndoRedoAction() throws Exception;
    

    /**
     * Store arbitrary state which will be needed later on existing
     * in the world before the Command is undone.
     * <p>
     * It is permissible for an UndoableStep to simply do nothing
     * if required data has already been compiled.
     */
    public void storeUndoState();

    /**
     * Store arbitrary state which will be needed later on existing
     * in the world before the Command is redone.
     * <p>
     * It is permissible for an UndoableStep to simply do nothing
     * if required data has already been compiled.
     */
    public void storeRedoState();

}
