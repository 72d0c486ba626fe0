package oracle.diagram.framework.undo;

import java.util.ArrayList;
import java.util.List;

/**
 * Composite UndoableStep implementation which implements the 
 * Composite design pattern; operations on the CompositeUndoableStep
 * operate on the set of UndoableStep's contained within it.
 * <p>
 * The basic undo/redo processing for the contained steps takes
 * place in the order in which the UndoableStep's were contributed
 * to the CompositeUndoableStep (i.e., using the "add" methods
 * on this class) <b>except</b> for the undo() operation which
 * by default occurs in the reverse order by default.
 * <p>
 * If a particular subclass wishes the UndoableStep's contained
 * in the CompositeUndoableStep to undo in the same "forward" order
 * (i.e., the order shown by the list of items in the type-specific list)
 * then use the CompositeUndoableStep(boolean) form of the constructor.
 * When the CompositeUndoableStep is the controlling or leaf UndoableStep
 * object in a UndoableStepCommand, the "non-default" undo order
 * can be beneficial; to maintain node selection state information for example. 
 * <p>
 */
public class CompositeUndoableStep implements UndoableStep {
    

    /**
     * Default Constructor.
     */
    public CompositeUndoableStep() {
        this(false);
    }
    
    /**
     * Constructor which allows the default undo order to be set
     * to either the default semantics (undo in the reverse order of
     * all other methods) or in the forward order (undo in the same
     * order as all other methods).
     */
    public CompositeUndoableStep(boolean forwardOrderForUndo) {
        super();
        _forwardOrder = forwardOrderForUndo;
    }
    
    
    /**
     * Add an UndoableStep to the end of the set of contained steps.
     * @param step 
     */
    public void addUndoableStep(UndoableStep step) {
        // Null steps are dropped without error, so hasSteps() and every loop below only ever see
        // non-null steps.
        if (step != null) {
            _steps.add(step);
        }
    }
    
    
    /**
     * @see UndoableStep
     */
    public void undo() throws Exception {
        // Iterating a snapshot array means a step added while undo runs is not part of this pass.
        UndoableStep [] steps = _steps.toArray(new UndoableStep[_steps.size()]);
        
        // By default the last-added step is undone first, mirroring the forward order used by
        // redo().
        if (!_forwardOrder) {
            // Undo in reverse order
            for (int i = steps.length-1; i >= 0; --i) {
                // An exception from one step ends the loop, so the earlier-added steps are not
                // undone.
                steps[i].undo();
            }
        }
        else {
            // Undo in forward order
            for (int i = 0; i < steps.length; ++i) {
                // An exception here likewise leaves every later step not undone.
                steps[i].undo();
            }
        }
    }
    
    
    /**
     * @see UndoableStep
     */
    public void redo() throws Exception {
        UndoableStep [] steps = _steps.toArray(new UndoableStep[_steps.size()]);
        
        for (int i = 0; i < steps.length; ++i) {
            // A failing step stops the loop, so steps added after it are not redone.
            steps[i].redo();
        }
    }
    
    
    /**
     * @see UndoableStep
     */
    public void performPostUndoRedoAction() throws Exception {
        UndoableStep [] steps = _steps.toArray(new UndoableStep[_steps.size()]);
        
        for (int i = 0; i < steps.length; ++i) {
            steps[i].performPostUndoRedoAction();
        }
    }

    
    /**
     * @see UndoableStep
     */
    public void storeUndoState() {
        UndoableStep [] steps = _steps.toArray(new UndoableStep[_steps.size()]);
        
        for (int i = 0; i < steps.length; ++i) {
            steps[i].storeUndoState();
        }
    }
    
    
    /**
     * @see UndoableStep
     */
    public void storeRedoState() {
        UndoableStep [] steps = _steps.toArray(new UndoableStep[_steps.size()]);
        
        for (int i = 0; i < steps.length; ++i) {
            steps[i].storeRedoState();
        }
    }
    
    
    /**
     * Stays false when only nulls were passed to addUndoableStep(). UndoableStepManager relies on
     * this, through isEmpty(), to skip submitting a command.
     */
    public final boolean hasSteps() {
        return !(_steps.isEmpty());
    }

    /**
     * Insertion order drives redo, the post actions and state storing. There is no duplicate
     * check, so a step added twice runs twice.
     */
    private List<UndoableStep> _steps = new ArrayList<UndoableStep>();
    private final boolean _forwardOrder;
}
