package oracle.diagram.framework.undo;

/**
 * Interface implemented by something which can create an UndoableStep
 * instance which, when appropriately contributed to a set of other
 * UndoableStep instances, works within the infrastructure to make
 * a series of actions one logical Command instance.
 * <p>
 * To allow the most flexible use of this interface, Undoable objects
 * themselves are allowed to be somewhat state-less; rather informaton
 * which is relevant to the Undoable's actions should be encapsulated
 * in the UndoableStep which is created when this interface is invoked.
 * <p>
 */
public interface Undoable {

    /**
     * Each call should return a step that holds all the state its undo and redo need, since the
     * Undoable itself may keep none.
     */
    public UndoableStep createUndoableStep();

}
