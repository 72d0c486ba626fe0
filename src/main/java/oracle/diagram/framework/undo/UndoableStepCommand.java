package oracle.diagram.framework.undo;

import oracle.ide.Ide;
import oracle.ide.controller.Command;
import oracle.ide.model.Node;

/**
 * Special implementation of a Command designed to work with the
 * UndoableStep interface.
 * <p>
 * UndoableStep instances can be collected in this Command via
 * addUndoableStep, and can then be masqueraded as a single Command
 * instance from the viewpoint of the CommandProcessor/UndoManager/etc.
 * <p>
 * Also, when the Document's dirtyness needs to be dealt with, the
 * common handling is implemented here.
 * <p>
 */
public class UndoableStepCommand extends Command {
    
    /**
     * Create a new instance with an automatically assigned command
     * ID, extended command type ID of 0 and the provided name.
     * The affected node array is not provided.
     */
    public UndoableStepCommand(String name) {
        // Every command built through this constructor shares the one command ID registered under
        // this class name.
        this(Ide.findOrCreateCmdID(UndoableStepCommand.class.getName()), name);
    }
    
    /**
     * Create a new instance with the provided command ID and name
     * and extended command type ID of 0.  The affected node array 
     * is not provided.
     */
    public UndoableStepCommand(int cmdId, String name) {
        this(cmdId, 0, name);
    }

    /**
     * Create a new instance with the provided command ID and name
     * and extended command type ID.  The affected node array is 
     * not provided.
     */
    public UndoableStepCommand(int cmdId, int xcmdId, String name) {
        this(cmdId, xcmdId, name, null);
    }

    /**
     * Create a new instance with the provided IDs, name and 
     * affected node array.
     */
    public UndoableStepCommand(int cmdId, int xcmdId, String name,
                               Node[] affectedNodes) {
        super(cmdId, xcmdId, name);
        
        if (affectedNodes != null) {
            // Copies the caller's array, but getAffectedNodes() hands out this internal copy, not
            // a further copy.
            _affectedNodes = new Node[affectedNodes.length];
            System.arraycopy(affectedNodes, 0, _affectedNodes, 0, affectedNodes.length);
        }
        else {
            _affectedNodes = null;
        }
    }
    
    /**
     * Implemented as required by the Command API.  On the first call
     * only the dirty state is recorded and updated, since the work has
     * already been performed; later calls redo the contained steps.
     */
    public int doit () throws Exception {
        // The caller has already applied the steps before submitting, so the first doit() must not
        // redo them or the work would be applied twice.
        if (_first) {
            // The steps were already performed when they were added,
            // so the initial execution only deals with the dirty state
            _first = false;
            
            // Read before the document is marked dirty, so undo() can return a document that was
            // clean to clean.
            _oldDirtyState = getDocumentDirtyState();
            
            if (isDirtyingCommand()) {
                // Save the new dirty state onto the Document if appropriate
                setDocumentDirtyState(true);
            }
            
            return 0;
        }
        
        // Redo the work; then deal with the dirty state
        _steps.redo();
        // Post actions run only once every step has been redone.
        _steps.performPostUndoRedoAction();
        
        if (isDirtyingCommand()) {
            // Save the new dirty state onto the Document if appropriate
            setDocumentDirtyState(true);
        }
        
        return 0;
    }
    
    /**
     * Implemented as required by the Command API.  The contained
     * steps are undone in the CompositeUndoableStep-defined undo ordering
     * (the default ordering is in reverse order), while care is given
     * to perform the dirty-checkpoint step of the code after the
     * undo has occurred.
     * <p>
     * All contained UndoableStep objects are asked to perform any post
     * undo code.
     */
    public int undo() throws Exception {
        // Use superclass for generic undo behavior
        super.undo();
        
        // Make the individual changes
        _steps.undo();
        
        // Do any post-undo work required by any UndoableStep objects
        _steps.performPostUndoRedoAction();
        
        // Restores the state captured at the first doit(), not the state from just before the
        // latest redo.
        if (isDirtyingCommand()) {
            // Save the old dirty state onto the Document if appropriate
            setDocumentDirtyState(_oldDirtyState);
        }

        return 0;
    }
    

    /**
     * Add a new UndoableStep at the end of the list of steps which
     * will be used to perform initial doit() & redo().
     */
    public void addUndoableStep(UndoableStep step) {
        // After the first doit() the set of steps is fixed, so undo and redo always act on the
        // same steps the initial execution accounted for.
        if (!_first) {
            throw new IllegalStateException("Unable to add an UndoableStep to an UndoableStepCommand" + 
                                            " which has already been submitted to the CommandProcessor");
        }
        _steps.addUndoableStep(step);
    }
    
    
    public final Node[] getAffectedNodes() {
        return _affectedNodes;
    }
    
    /**
     * @return <code>true</code> if no contained UndoableStep objects
     * have been added to the Command.
     */
    public final boolean isEmpty() {
        // Also true when every added step was null, since those are dropped.
        return !(_steps.hasSteps());
    }
    
    
    public final void setDirtyingCommand(boolean causesDirty) {
        _causesDirty = causesDirty;
    }
    
    
    protected final boolean isDirtyingCommand() {
        return _causesDirty;
    }
    
    /**
     * Test if the Command has been invoked in its initial form, or
     * if it has already been invoked and undone, and is now being
     * retasked by the CommandProcessor as the result of a redo() 
     * operation.
     * <p>
     * The meaningfulness of this flag is entirely dependant on the
     * submission and performance of a successful doit(); if this
     * method is invoked at any other time the return value is 
     * undefined.
     */
    protected final boolean isInitialExecution() {
        // Already false while the first doit() is running, because the flag is cleared at its
        // start.
        return _first;
    }
    
    
    /**
     * Get the dirty state, in the fashion this Command stores it.
     * Defaults to the dirty state of the current context
     * {@linkplain oracle.ide.Context#getNode() node}.
     * <p>
     * This method is separated out as an override point by subclasses, who
     * might instead store the dirty state in the
     * {@linkplain oracle.ide.Context#getView() view}, or someplace else
     * entirely.
     * @return boolean
     * @see #setDocumentDirtyState(boolean)
     */
    protected boolean getDocumentDirtyState() {
        // Requires a context whose node is non-null; otherwise this throws NullPointerException.
        return getContext().getNode().isDirty();
    }
    
    
    /**
     * Set the dirty state in the fashion this Command stores it.
     * Defaults to set the Node which is appropriate for the 
     * current context object.
     * <p>
     * This method is separated out as an override point by subclasses, who
     * might instead store the dirty state in the 
     * {@linkplain oracle.ide.Context#getView() view}, or someplace else
     * entirely.
     * @param dirty
     * @see #getDocumentDirtyState()
     */
    protected void setDocumentDirtyState(boolean dirty) {
        oracle.ide.model.Node node = getContext().getNode();
        node.markDirty(dirty);
    }
    
    
    /**
     * Tells whether this Command is to be considered a <i>dirtying</i>
     * Command, by default.
     * @see #setDirtyingCommand(boolean)
     */
    private boolean _causesDirty = true;
    /**
     * Tells whether this Command has been instantiated and submitted
     * for the first time via doit(), or if it has been undone and re-
     * submitted via redo().
     */
    private boolean _first = true;
    /**
     * Tells whether the editing session for the Context Node has
     * already been marked dirty or not; this value is set by doit()
     * and restored by undo().
     */
    private boolean _oldDirtyState = false;

    private final CompositeUndoableStep _steps = new CompositeUndoableStep();
    
    private final Node[] _affectedNodes;
}
