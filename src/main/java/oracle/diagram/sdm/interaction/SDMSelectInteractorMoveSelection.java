/*
 * Moves the selected SDM graphics and records the move as one undoable IDE command.
 * captureUndoData builds a MoveCommand from the moving objects and stores the undo state.
 * completeUndoData adds the final positions, stores the redo state and hands the command to the
 * command processor, and trigger drops the command once the superclass trigger returns. The nested
 * MoveCommand keeps each model object's initial and final bounding-box x/y, and its undo and redo
 * replay those through the engine, clearing the selection before the replay and restoring it
 * afterwards. Link layout runs after each translation and each replay, but only when the engine
 * has it enabled.
 */
package oracle.diagram.sdm.interaction;

import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvManagerView;
import ilog.views.IlvRect;
import ilog.views.sdm.IlvSDMEngine;
import ilog.views.sdm.IlvSDMModel;

import java.awt.AWTEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.interaction.CoreSelectInteractorMoveSelection;
import oracle.diagram.core.undo.EditAppliedCommand;
import oracle.diagram.framework.readonly.ReadOnlyUtil;
import oracle.diagram.sdm.engine.SDMEngineUtil;
import oracle.diagram.sdm.undo.SDMUndoUtil;
import oracle.diagram.sdm.undo.StateHelper;
import oracle.diagram.sdm.undo.StatefulDelegate;
import oracle.ide.Context;
import oracle.ide.controller.CommandProcessor;

public class SDMSelectInteractorMoveSelection extends CoreSelectInteractorMoveSelection
{
    /**
     * Set by captureUndoData and read by completeUndoData; reset to null after every trigger.
     */
    private MoveCommand _moveCommand = null;

    public SDMSelectInteractorMoveSelection(SDMSelectInteractor selectInteractor)
    {
        super(selectInteractor);
    }

    /** Returns the DiagramContext associated with this interactor.
     *   @throws IllegalStateException if this interactor is not attached to a view
     */
    protected final DiagramContext getDiagramContext()
    {
        IlvManagerView view = getManagerView();
        if (view == null)
            throw new IllegalStateException("Interactor is not attached to a view");
        return DiagramContext.getDiagramContext(view);
    }

    @Override
    protected boolean isMoveAllowed()
    {
        if (super.isMoveAllowed())
        {
            // The array is sized from getMovingObjectsCount, so that count must equal the number
            // of enumerated graphics, or the fill overruns or leaves null slots.
            IlvGraphic[] graphics = new IlvGraphic[getMovingObjectsCount()];
            int i = 0;
            IlvGraphicEnumeration e = getMovingObjects();
            while (e.hasMoreElements())
                graphics[i++] = e.nextElement();
            // The move is allowed only when the superclass allows it and the diagram context
            // reports every moving graphic as writable.
            return ReadOnlyUtil.checkWritableMoveGraphics(getDiagramContext(), graphics);
        }
        return false;
    }

    @Override
    protected MoveType validateTarget(IlvGraphic hitObject, IlvGraphic hitSubObject,
                                      int modifiers)
    {
        // always a simple move, whatever the target
        return MoveType.SIMPLE_MOVE;
    }

    @Override
    protected void captureUndoData()
    {
        // The cast needs the owning select interactor to be an SDMSelectInteractor, the type the
        // constructor accepts; it supplies the IDE context.
        Context context = ((SDMSelectInteractor)getSelectInteractor()).getContext();
        // Building the command records the initial positions, so this must run before the graphics
        // move; the undo state from the model's state helpers is stored next.
        _moveCommand = createMoveCommand(IlvSDMEngine.getSDMEngine((IlvGrapher)getManager()),
                                         getMovingObjects());
        _moveCommand.captureState(context, true);
    }

    @Override
    protected void completeUndoData()
    {
        // Needs captureUndoData to have run first for this move; otherwise the command is null and
        // the next line throws NullPointerException.
        MoveCommand cmd = getMoveCommand();
        // Records the final positions; graphics that were absent at capture time get final data
        // but are not in the replay list, so undo and redo ignore them.
        cmd.addObjects(getMovingObjects(), false);
        Context context = ((SDMSelectInteractor)getSelectInteractor()).getContext();
        cmd.captureState(context, false);
        cmd.setContext(context);
        try
        {
            // Exceptions from the command processor are printed and not rethrown.
            CommandProcessor.getInstance().invoke(cmd);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Creates the command that records the move operation.
     * @param engine the SDM engine
     * @param movingObjects an enumeration of the IlvGraphic objects being moved by this operation
     */
    protected MoveCommand createMoveCommand(IlvSDMEngine engine,
                                            IlvGraphicEnumeration movingObjects)
    {
        return new MoveCommand(engine, movingObjects);
    }

    protected final MoveCommand getMoveCommand()
    {
        return _moveCommand;
    }

    @Override
    protected boolean trigger(AWTEvent event, float dx, float dy)
    {
        boolean result = super.trigger(event, dx, dy);
        // Cleared whatever the result, so the next move starts with a new command.
        _moveCommand = null;
        return result;
    }

    @Override
    protected void postTranslation()
    {
        super.postTranslation();
        IlvSDMEngine engine = IlvSDMEngine.getSDMEngine((IlvGrapher)getManager());
        // Reroutes links after the graphics have been translated.
        if (engine.isLinkLayoutEnabled())
            engine.performLinkLayout();
    }

    /**
     * Undo and redo both first reposition the recorded non-link objects, then apply the delegate's
     * stored undo or redo state.
     */
    protected static class MoveCommand extends EditAppliedCommand
    {
        private static final String X = "x";
        private static final String Y = "y";
        private final IlvSDMEngine _engine;
        /**
         * Each model object maps to a map holding Float values under X and Y; links get an empty
         * map.
         */
        private final Map<Object, Map<String, Object>> _initialObjectData = new HashMap<Object, Map<String, Object>>();
        private final Map<Object, Map<String, Object>> _finalObjectData = new HashMap<Object, Map<String, Object>>();
        /**
         * Objects in the order they were first added with initial data; this is the only list
         * apply iterates.
         */
        private final List<Object> _objects = new ArrayList<Object>();
        /**
         * Fetches the state helpers from the engine's current model each time state is stored or
         * applied.
         */
        private StatefulDelegate _delegate = new StatefulDelegate()
            {
                @Override
                protected Collection<StateHelper> getStateHelpers()
                {
                    return SDMUndoUtil.getStateHelpers(_engine.getModel());
                }
            };

        public MoveCommand(IlvSDMEngine engine, IlvGraphicEnumeration movingObjects)
        {
            super(SDMSelectInteractorMoveSelection.UNDO_NAME);
            _engine = engine;
            // _engine is assigned before this call because addObjects reads it through getEngine.
            addObjects(movingObjects, true);
        }

        public void captureState(Context context, boolean forUndo)
        {
            // true stores the before-move state (taken at capture); false stores the after-move
            // state (taken at completion).
            if (forUndo)
                _delegate.storeUndoState(context);
            else
                _delegate.storeRedoState(context);
        }

        @Override
        public int undo() throws Exception
        {
            // Undo moves each object back to its initial data, then restores the delegate's undo
            // state; the result is always 0.
            apply(false);
            _delegate.applyUndoState();
            return 0;
        }

        @Override
        public int redo() throws Exception
        {
            apply(true);
            _delegate.applyRedoState();
            return 0;
        }

        /** applies the command */
        protected void apply(boolean forward) throws Exception
        {
            IlvSDMEngine engine = getEngine();
            IlvSDMModel model = engine.getModel();
            
            // Two enumerations of the same selection are taken before anything changes: the first
            // is consumed by the deselect loop and the second reselects the same objects in
            // finally.
            Enumeration previouslySelected = engine.getSelectedObjects();
            Enumeration toReselect = engine.getSelectedObjects();
            try
            {
                // Redraws are batched and the engine is marked adjusting until finally reverses
                // both, so the views redraw once.
                engine.getGrapher().initReDraws();
                engine.setAdjusting(true);
                
                while(previouslySelected.hasMoreElements()){
                    SDMEngineUtil.setSelected(engine, previouslySelected.nextElement(), false);
                }

                for (Iterator i = _objects.iterator(); i.hasNext(); )
                {
                    Object obj = i.next();
                    Map<String, Object> oldData, data;
                    // Redo goes to the final data and undo to the initial data: a node dragged
                    // from (10,20) to (50,60) lands at (50,60) on redo and at (10,20) on undo.
                    if (forward)
                    {
                        oldData = _initialObjectData.get(obj);
                        data = _finalObjectData.get(obj);
                    }
                    else
                    {
                        data = _initialObjectData.get(obj);
                        oldData = _finalObjectData.get(obj);
                    }
                    applyToModel(model, obj, data, oldData);
                }
            }
            finally
            {
                // Link layout, reselection, clearing adjusting and the redraw run even if a model
                // update throws.
                if (engine.isLinkLayoutEnabled())
                    engine.performLinkLayout();
                
                while(toReselect.hasMoreElements()){
                    SDMEngineUtil.setSelected(engine, toReselect.nextElement(), true);
                }
                engine.setAdjusting(false);
                engine.getGrapher().reDrawViews();
            }
        }

        protected void applyToModel(IlvSDMModel model, Object obj,
                                    Map<String, Object> data, Map<String, Object> oldData)
        {
            // Links hold no coordinates and are skipped; only nodes are repositioned.
            if (!model.isLink(obj))
            {
                // The values are Float because addObject autoboxes the float fields of the
                // bounding box.
                float x = ((Float)data.get(X)).floatValue();
                float y = ((Float)data.get(Y)).floatValue();
                
                getEngine().moveObject(obj, null, x, y, false, 5, true);
            }
        }

        public void addObjects(IlvGraphicEnumeration e, boolean start)
        {
            IlvSDMEngine engine = getEngine();
            IlvSDMModel model = engine.getModel();
            // Graphics with no model object (getObject returns null) are skipped.
            while (e.hasMoreElements())
            {
                IlvGraphic g = e.nextElement();
                Object obj = engine.getObject(g);

                if (obj != null)
                    addObject(g, model, obj, start);
            }
        }

        public void addObject(IlvGraphic g, IlvSDMModel model, Object obj,
                              boolean initial)
        {
            // The first record wins: an object already stored for this phase keeps its first
            // position, so duplicates in the enumeration change nothing.
            Map<String, Object> data =
                initial ? _initialObjectData.get(obj) : _finalObjectData.get(obj);
            if (data != null)
                return;
            data = new HashMap<String, Object>();
            if (initial)
            {
                _initialObjectData.put(obj, data);
                // Only the initial phase adds to the replay list, so it holds exactly the objects
                // present when the move started.
                _objects.add(obj);
            }
            else
                _finalObjectData.put(obj, data);
            addObject(g, model, obj, data);
        }

        /** Adds an IlvGraphic and its associated model object to the command */
        protected void addObject(IlvGraphic g, IlvSDMModel model, Object obj,
                                 Map<String, Object> data)
        {
            if (!model.isLink(obj))
            {
                // The top-left corner of the untransformed bounding box is stored as the position
                // that apply restores.
                IlvRect bbox = g.boundingBox();
                data.put(X, bbox.x);
                data.put(Y, bbox.y);
            }
        }

        protected final IlvSDMEngine getEngine()
        {
            return _engine;
        }
    }
}
