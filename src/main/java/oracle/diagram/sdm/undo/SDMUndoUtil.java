package oracle.diagram.sdm.undo;

import ilog.views.sdm.IlvSDMModel;
import ilog.views.sdm.model.IlvFilterSDMModel;

import java.util.Collection;
import java.util.Collections;

import oracle.ide.Context;

/**
 * Utilities for recording undoable changes on SDM models.
 * <p>
 * To create commands wrapping changes on an SDM model the utility
 * method {@link SDMUndoUtil#captureModelUndo(Context, IlvSDMModel, Runnable)} is most commonly used.<br/>
 * It throws an {@link IllegalStateException} if the model wasn't wrapped with the 
 * filter. 
 * <p>
 * To make a view undoable the model must be wrapped by the filter, for example
 * as follows in a view customizer:
 * <p>
 * </p>
 * <code>
 * <pre>
 * public void customize(IlvPropertyEditorContext ctxt) {
 *    super.customize(ctxt);
 *    SDMItemAdapter adapter = getSDMItemAdapter();
 *    
 *    IlvSDMModel filteredModel = SDMUndoUtil.getUndoFilter(adapter.getModel());
 *    if (filteredModel == null) {
 *      adapter.setModel(new SDMUndoFilterImpl(adapter.getModel()));
 *    }
 *    
 *    ...
 * }
 * </pre>
 * </code>
 * 
 * @see #captureModelUndo
 */
public final class SDMUndoUtil 
{
    private SDMUndoUtil() {
    }
    
    /**
     * Runs a task and captures all changes to the specified model.
     * Entry point for capturing changes as undoable commands.
     * 
     * @param ctxt     A context that will be set on all commands
     * @param model    The model that should be updated
     * @param task     The task to run that modifies the model
     * 
     * @see #captureModelUndo
     */
    public static void captureModelUndo(Context ctxt, IlvSDMModel model, Runnable task) {
        // MASK_ALL is 0xffff, which covers every operation bit, MASK_SET_ADJUSTING included.
        captureModelUndo(ctxt, model, task, SDMUndoFilterConstants.MASK_ALL);
    } 

    /**
     * Runs a task and captures certain changes to the specified model.
     * Entry point for capturing changes as undoable commands.
     * 
     * @param ctxt     A context that will be set on all commands
     * @param model    The model that should be updated
     * @param task     The task to run that modifies the model
     * @param mask     The mask used to determine which operations should be captured
     * 
     * @see #captureModelUndo
     */
    public static void captureModelUndo(Context ctxt, IlvSDMModel model, Runnable task, int mask) {
        SDMUndoFilter filter = getUndoFilter(model);
        // Without a filter the task is not run at all. The caller gets IllegalStateException
        // instead.
        if (filter != null) {
            // A null context is rejected here with IllegalArgumentException before the task runs.
            filter.captureUndo(ctxt, mask, task);
        }
        else
            throw new IllegalStateException("No undo filter found!");
    }  
    
    /**
     * Searches a model for the undo filter.
     * @param model The model to search
     * @return The filter or null if none was found
     */
    public static SDMUndoFilter getUndoFilter(IlvSDMModel model) {
        // Walks down the chain of filter models and returns the first undo filter, the one nearest
        // the outside.
        if (model instanceof SDMUndoFilter)
            return (SDMUndoFilter) model;
        // Any other model ends the walk with null, so an undo filter nested below one is not
        // found.
        if (model instanceof IlvFilterSDMModel)
            return SDMUndoUtil.getUndoFilter(((IlvFilterSDMModel)model).getFilteredModel());
        return null;
    } 
    
    /**
     * Gets the state helpers registered with the undo filter of a model.
     * @param model The model from where registered state helpers should be retrieved
     * @return The registered state helpers, or an empty collection if no undo filter was found
     * 
     * @see StateHelper
     */
    public static Collection<StateHelper> getStateHelpers(IlvSDMModel model) {
        SDMUndoFilter filter = getUndoFilter(model);    
        // Without a filter this returns an immutable empty list, never null.
        return filter != null ? filter.getStateHelpers() : Collections.<StateHelper>emptyList();
    }     
}
