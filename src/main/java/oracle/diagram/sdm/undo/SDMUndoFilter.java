package oracle.diagram.sdm.undo;

import ilog.views.sdm.IlvSDMModel;
import ilog.views.sdm.model.IlvFilterSDMModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import oracle.ide.Context;
import oracle.ide.controller.Command;
import oracle.ide.controller.CommandProcessor;

/**
 * An extensible composite state SDMUndoFilter that can wrap any {@link IlvSDMModel}.
 * Simply by wrapping a model with the model filter, SDM model operations can
 * be made undoable by capturing them as Commands using the undo manager.  The
 * requirement is to use captureUndo around all code that modifies an
 * SDM model. The processing can be piecemeal.
 * 
 * @see #captureUndo
 */
public class SDMUndoFilter extends IlvFilterSDMModel 
  implements SDMUndoFilterConstants
{
    /**
     * Creates a SDMUndoFilter that wraps a model.
     * @param model The wrapped model
     */
    public SDMUndoFilter(IlvSDMModel model) {
        super(model);
    }
    
    /**
     * Adds a {@link StateHelper} to the filter.
     * @param helper A StateHelper
     */
    public final void addStateHelper(StateHelper helper) {
        // Duplicates are not rejected, so a helper added twice captures its state twice.
        _stateHelpers.add(helper);
    }
    
    /**
     * Removes a {@link StateHelper} from the filter.
     * @param helper A StateHelper
     */
    public final void removeStateHelper(StateHelper helper) {
        _stateHelpers.remove(helper);
    }
    
    /**
     * Gets all {@link StateHelper}s in the filter.
     * @return A collection of StateHelpers
     */
    public final Collection<StateHelper> getStateHelpers() {
        // Read-only view of the live list. Helpers added or removed later show up through a view
        // taken earlier.
        return Collections.unmodifiableList(_stateHelpers);
    }
    
    /**
     * Queries if a certain kind of operation is being captured as an undoable command.
     * @param mask The mask specifying the desired operation type
     * @return true if such an operation is being captured
     */
    protected final boolean isCapturing(int mask) {
        // True if any bit overlaps, so a multi-bit mask such as MASK_ADD | MASK_REMOVE matches
        // when either one is captured.
        return (getActiveMask() & mask) != 0;
    }
    
    /**
     * Gets the bit mask of operations that are being captured at this point in time.
     * @return The active capture bit mask
     */
    protected int getActiveMask() {
        // Only the innermost captureUndo call decides what is captured, because nested masks are
        // not combined with outer ones. With an empty stack the mask is 0, so every override
        // passes straight to the wrapped model.
        return !_contextStack.isEmpty() ? _contextStack.get(_contextStack.size()-1).getMask() : 0;
    }
    
    /**
     * Gets the context where capture in effect was started.
     * @return The active context, or null if nothing is being captured
     */
    protected Context getActiveContext() {
        return !_contextStack.isEmpty() ? _contextStack.get(_contextStack.size()-1).getContext() : null;
    }
    
    /**
     * Runs a task capturing all changes as undoable commands.  This is the main
     * entry point for using the SDMUndoFilter.  By wrapping any extent of code
     * modifying an SDM model around its wrapper model filter, all modifications 
     * become undoable.  When using the  model filter, the following operations 
     * will be captured as undoable commands
     * 
     * <ul>
     * <li>Set the ID of an object</li>
     * <li>Add an object to the model</li>
     * <li>Remove an object from the model</li>
     * <li>Set a property of an object</li>
     * <li>Change the source of a link</li>
     * <li>Change the destination of a link</li>
     * </ul>
     * 
     * @param ctxt A context where the command will be parented
     * @param task The task to execute
     */
    public void captureUndo(Context ctxt, Runnable task) {
        captureUndo(ctxt, MASK_ALL, task);
    }
    
    /**
     * Runs a task capturing changes as undoable commands.
     * Only a subset of operations can be specified with the mask.
     * The mask has the following bits:
     * 
     * <ul>
     * <li>SDMUndoFilter.MASK_SET_ID : Capture set ID as undoable command</li>
     * <li>SDMUndoFilter.MASK_ADD : Capture add object as undoable command</li>
     * <li>SDMUndoFilter.MASK_REMOVE : Capture remove object as undoable command</li>
     * <li>SDMUndoFilter.MASK_SET_PROPERTY : Capture set property as undoable command</li>
     * <li>SDMUndoFilter.MASK_SET_FROM : Capture set link from as undoable command</li>
     * <li>SDMUndoFilter.MASK_SET_TO: Capture set link to as undoable command</li>
     * </ul>
     * 
     * @param ctxt The context used when invoking the undo commands
     * @param mask A mask specifying the operations to capture
     * @param task The task to execute
     * 
     * @see #captureUndo
     */
    public void captureUndo(Context ctxt, int mask, Runnable task) {
        if (ctxt == null)
            throw new IllegalArgumentException("Context must not be null");
          
        // Capture adjustState for a whole command
        _contextStack.add(new ContextAndMask(ctxt, mask | MASK_SET_ADJUSTING));
        try {
            // Model calls made by the task are routed into commands while this entry is on top of
            // the stack.
            task.run();
        }
        finally {
            // Popping in finally keeps a throwing task from leaving its context and mask active
            // for later model calls.
            _contextStack.remove(_contextStack.size()-1);
        }
    }
    
    /**
     * Invokes a command using the command processor.
     * Protected so that subclasses can invoke commands as well.
     * @param cmd The command to invoke
     */
    protected void invokeCommand(Command cmd) {
        // Every captured command gets the innermost active context before it is invoked.
        cmd.setContext(getActiveContext());
        try {
            CommandProcessor.getInstance().invoke(cmd);
        } 
        catch (Exception ex) {
            // Failures are passed on to the caller, so the task does not keep running as if
            // this change had reached the model.
            if (ex instanceof RuntimeException)
                throw (RuntimeException) ex;
            throw new RuntimeException(ex);
        }
    }
    
    @Override
    public void setAdjusting(boolean adjusting) {
        // captureUndo always ORs in MASK_SET_ADJUSTING, so adjusting changes are captured inside
        // any captureUndo, even when the caller's mask left that bit out.
        if (isCapturing(MASK_SET_ADJUSTING))
            invokeCommand(new SDMModelAdjustingCommand(getFilteredModel(), adjusting));
        else
            super.setAdjusting(adjusting);
    }

    @Override
    public void setID(Object obj, String id) {
        // An unchanged ID is ignored completely, so it creates no command and no call to the
        // wrapped model.
        String oldID = super.getID(obj);
        if (areEqual(oldID, id))
            return;
        if (isCapturing(MASK_SET_ID))
            invokeCommand(new SDMSetIDCommand(getFilteredModel(), obj, oldID, id));
        else
            super.setID(obj, id);
    }

    @Override
    public void addObject(Object obj, Object parent, Object before) {
        if (isCapturing(MASK_ADD))
            invokeCommand(new SDMAddObjectCommand(getFilteredModel(), obj, parent, before));
        else
            super.addObject(obj, parent, before);
    }      

    @Override
    public void removeObject(Object obj) {
        if (isCapturing(MASK_REMOVE))
            invokeCommand(new SDMRemoveObjectCommand(getFilteredModel(), obj));
        else
            super.removeObject(obj);
    }
    
    @Override
    public void setObjectProperty(Object obj, String property, Object value) {
        // Setting a property to its current value, null included, records nothing.
        Object oldValue = super.getObjectProperty(obj, property);
        // Same value?
        if (areEqual(oldValue, value))
            return;
        if (isCapturing(MASK_SET_PROPERTY))
            invokeCommand(new SDMSetPropertyCommand(getFilteredModel(), obj, property, oldValue, value));
        else
            super.setObjectProperty(obj, property, value);        
    }

    @Override
    public void setFrom(Object obj, Object from) {
        Object oldFrom = super.getFrom(obj);
        // Link ends are compared by identity, unlike IDs and properties, which use equals.
        if (oldFrom == from)
            return;
        if (isCapturing(MASK_SET_FROM))
            invokeCommand(new SDMSetFromCommand(getFilteredModel(), obj, oldFrom, from));
        else
            super.setFrom(obj, from);
    }

    @Override
    public void setTo(Object obj, Object to) {
        Object oldTo = super.getTo(obj);
        if (oldTo == to)
            return;
        if (isCapturing(MASK_SET_TO))
            invokeCommand(new SDMSetToCommand(getFilteredModel(), obj, oldTo, to));
        else
            super.setTo(obj, to);
    }
    
    /**
     * Checks if two objects are equal and that they aren't different 
     * because one is null and the other isn't.
     * Protected so that subclasses can implement other model methods 
     * and use this method.
     * @param o1 The first object
     * @param o2 The second object
     * @return Returns true if o1 and o2 are equal.
     */
    protected static boolean areEqual(Object o1, Object o2) {
        // Two nulls are equal and one null is never equal to a non-null value. Otherwise
        // o1.equals(o2) decides.
        if (o1 == null && o2 == null)
            return true;
        if (o1 != null && o2 != null)
            if (o1.equals(o2))
                return true;
        return false;
    }

    /**
     * Represents a pair of a context and a mask.
     * Used when capturing undo commands.
     */
    protected static class ContextAndMask
    {
        private final Context _context;
        private final int     _mask;
    
        public ContextAndMask(Context context, int mask) {
            _context = context;
            _mask = mask;
        }
        // Returns the context
        public Context getContext() {
            return _context;
        }
        // Returns the mask bits
        public int getMask() {
            return _mask;
        }
    }
    
    // A stack of ContextAndMask for the captureUndo() nesting support.
    private List<ContextAndMask> _contextStack = new ArrayList<ContextAndMask>();
    private List<StateHelper> _stateHelpers = new ArrayList<StateHelper>();
}
