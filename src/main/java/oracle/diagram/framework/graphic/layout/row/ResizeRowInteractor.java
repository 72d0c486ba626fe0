/*
 * Lets the user drag a horizontal divider line inside a RowContainer to change the height of the
 * row above it, with the change recorded as an undoable step. processEvent hit-tests for a divider
 * only while no drag is running, then sends the event to the press, drag, move or release handler.
 * Press captures the starting geometry and the undo state and starts listening for view transform
 * changes. Drag resizes the row live. Release applies a last drag, stores the redo state, clears
 * all drag state and marks the node dirty. While a drag runs, a change to the view transformer
 * replays the last drag event so the row keeps following the pointer.
 */
package oracle.diagram.framework.graphic.layout.row;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicBag;
import ilog.views.IlvManagerView;
import ilog.views.IlvObjectInteractor;
import ilog.views.IlvObjectInteractorContext;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.event.TransformerChangedEvent;
import ilog.views.event.TransformerListener;
import ilog.views.graphic.IlvLine;

import java.awt.AWTEvent;
import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.context.IdeContextPlugin;
import oracle.diagram.core.interaction.CoreSelectInteractor;
import oracle.diagram.core.interaction.IdeObjectInteractorContext;
import oracle.diagram.framework.geom.DimensionFloat;
import oracle.diagram.framework.graphic.ExtendedGraphic;
import oracle.diagram.framework.undo.UndoableStep;
import oracle.diagram.framework.undo.UndoableStepManager;

public class ResizeRowInteractor extends IlvObjectInteractor
{
    public ResizeRowInteractor()
    {
        super();
    }

    /**
     * Returns true when the event was consumed. For any graphic other than a RowContainer, or any
     * non-mouse event, it returns false at once.
     */
    public boolean processEvent(IlvGraphic g,
                                AWTEvent awtEvent,
                                IlvObjectInteractorContext context)
    {
        if (!(g instanceof RowContainer && awtEvent instanceof MouseEvent))
            return false;

        RowContainer cg = (RowContainer)g;
        MouseEvent mouseEvent = (MouseEvent)awtEvent;
        _pt.x = mouseEvent.getX();
        _pt.y = mouseEvent.getY();

        // Hit-testing is skipped during a drag, so the container, divider and row index picked at
        // the press stay fixed even when the pointer leaves the divider.
        if (!_dragging)
        {
//-------------------------------------------------------------------------
//  Determine whether event is over divider
//-------------------------------------------------------------------------
            IlvManagerView view = getView(context);
            IlvGraphic subshape = cg.getSubShape(_pt, view);
            if (subshape != null && subshape instanceof IlvLine)
            {
                IlvGraphicBag bag = subshape.getGraphicBag();
                // The divider's owner can be a different RowContainer from the one that got the
                // event, for example a nested one, so that owner is the container that gets
                // resized.
                if (bag instanceof RowContainer)
                {
                    _container = (RowContainer)bag;
                    _divider = (IlvLine)subshape;
                    _rowIndex = _container.getRowIndex(_divider);   
                }
                else
                {
                    _container = null;
                    _divider = null;
                    _rowIndex = -1;    
                }                
            }
            else
            {
                _container = null;
                _divider = null;
                _rowIndex = -1;
            }
        }
        

        switch (awtEvent.getID())
        {
        case MouseEvent.MOUSE_PRESSED:
            return mousePressed(context);
        case MouseEvent.MOUSE_DRAGGED:
            _lastDragEvent = mouseEvent;
            _lastContext   = context;
            return mouseDragged(context);
        case MouseEvent.MOUSE_MOVED:
            return mouseMoved(context);
        case MouseEvent.MOUSE_RELEASED:
            // The release position is applied as one last drag before the drag state is cleared,
            // so the final row height matches where the button was let go.
            mouseDragged(context);
            return mouseReleased(context);
        }

        return false;
    }

    /**
     * Returns false when the pointer is not over a divider of a container that allows resizing, so
     * the event is left for other interactors.
     */
    private boolean mousePressed(IlvObjectInteractorContext context)
    {
        if (_container == null || !_container.canResizeRows() || _rowIndex == -1)
            return false;
        // A press during a drag in progress keeps the drag started by the first press.
        if (_dragging)
            return true;
        _dragging = true;

        _initialPressPoint = new IlvPoint(_pt);
        IlvManagerView view = getView(context);
        // The press point is turned from view coordinates into manager coordinates to match the
        // bounding boxes used in mouseDragged.
        view.getTransformer().inverse(_initialPressPoint);
        _initialDividerRect = new IlvRect(_divider.boundingBox(null));
        // One is added to the container's minimum row height, so a row can shrink only to one unit
        // above that value.
        _minHeight = _container.getMinimumRowSize(_rowIndex, new DimensionFloat()).height + 1;
        _undoStep = new ResizeRowUndoableStep(_container, _rowIndex);
        _undoStep.storeUndoState();

        _transformerListener = new MyTransformerListener();  
        view.addTransformerListener(_transformerListener);

        // set flag on CoreSelectInteractor so that autoscrolling works
        if (view.getInteractor() instanceof CoreSelectInteractor)
            ((CoreSelectInteractor)view.getInteractor()).setCanAutoscroll(true);

        return true;
    }

    private boolean mouseDragged(IlvObjectInteractorContext context)
    {
        if (!_dragging)
            return false;

        IlvPoint newPoint = new IlvPoint(_pt);
        IlvManagerView view = getView(context);
        view.getTransformer().inverse(newPoint);

        // compute new row height considering current and initial mouse location
        ExtendedGraphic row = _container.getRowGraphic(_rowIndex);
        IlvRect bbox = ((IlvGraphic)row).boundingBox(null);

        // Keeps the offset between the grab point and the divider's top edge. Example: divider top
        // 100, pressed at 103, row top 40; dragging to 153 gives y1 = 150 and a new height of
        // floor(150 − 40) = 110.
        float y1 = newPoint.y - (_initialPressPoint.y - _initialDividerRect.y);
        Float newHeightF = (float)Math.floor(y1 - bbox.y);
        float newHeight = newHeightF.floatValue();
        if (newHeight < _minHeight) newHeight = _minHeight;

        // When the height is unchanged, no resize or redraw is done, which avoids repainting on
        // every small mouse move.
        if (newHeight != bbox.height)
        {
            // Switch the redraw mode for intermediary row size changes
            int redrawMode = view.getRedrawMode();
            view.setRedrawMode(1);
            view.getManager().initReDraws();
            // The finally block puts back the previous redraw mode even if resizeRow or the redraw
            // throws.
            try {
                _container.resizeRow(_rowIndex, newHeight);
                view.getManager().reDrawViews();
            } finally {
                view.setRedrawMode(redrawMode);
            }
        }
        return true;
    }

    private boolean mouseReleased(IlvObjectInteractorContext context)
    {
        if (!_dragging)
            return false;

        // The container is read here because the fields that refer to it are cleared further down.
        IlvGraphic graphic = (IlvGraphic)_container;

        IlvManagerView view = getView(context);
        view.removeTransformerListener(_transformerListener);

        // unset flag on CoreSelectInteractor
        if (view.getInteractor() instanceof CoreSelectInteractor)
            ((CoreSelectInteractor)view.getInteractor()).setCanAutoscroll(false);

        // Store and add the undoable edit

        _undoStep.storeRedoState();
        UndoableStepManager usm = getUndoableStepManager(graphic);
        // The default getUndoableStepManager returns null, so the step is recorded only when a
        // subclass supplies a manager.
        if (usm != null)
            usm.addUndoableStep(_undoStep, getUndoDescription(graphic));
        _undoStep = null;
        _transformerListener = null;
        _lastDragEvent = null;
        _lastContext = null;


        _dragging = false;

        _container       = null;
        _divider        = null;
        _rowIndex       = -1;

        DiagramContext dc = DiagramContext.getDiagramContext(getView(context));
        IdeContextPlugin icp = dc.getPlugin(IdeContextPlugin.class);
        icp.getContext().getNode().markDirty(true);
        
        return true;
    }

    /**
     * Shows the resize cursor over a resizable divider. The earlier cursor is put back only once
     * the pointer is off any divider (row index -1).
     */
    private boolean mouseMoved(IlvObjectInteractorContext context)
    {
        if (_container == null || !_container.canResizeRows() || _rowIndex == -1)
        {
            if (_rowIndex == -1 && _oldCursor != null)
            {
                context.setCursor(_oldCursor);
                _oldCursor = null;
            }
            return false;
        }
        
        Cursor cursor = Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR);
        // keep the cursor from before the first move over a divider
        if (_oldCursor == null)
            _oldCursor = context.getCursor();
        context.setCursor(cursor);
        return true;
    }

    /**
     * Subclasses override this to say where the resize step is recorded. A null result means no
     * undo entry is added.
     */
    protected UndoableStepManager getUndoableStepManager(IlvGraphic graphic)
    {
        return null;
    }

    protected String getUndoDescription(IlvGraphic graphic)
    {
        return null;
    }

    /**
     * Accepts a manager view itself or an IDE context that wraps one. Any other context type
     * throws IllegalStateException.
     */
    protected IlvManagerView getView(IlvObjectInteractorContext context)
    {
        if (context instanceof IlvManagerView)
            return (IlvManagerView)context;

        else if (context instanceof IdeObjectInteractorContext)
            return ((IdeObjectInteractorContext)context).getView();

        throw new IllegalStateException("Unable to determine view");
    }

// Event handling
    private class MyTransformerListener implements TransformerListener
    {
        /**
         * A transform change, for example from autoscrolling, does not move the mouse, so the last
         * drag event is rebuilt with the current time and processed again to resize against the
         * new transform.
         */
        public void transformerChanged(TransformerChangedEvent transformerChangedEvent)
        {
            if (_lastDragEvent == null || _container == null)
                return;

            final MouseEvent event =
                new MouseEvent(_lastDragEvent.getComponent(), MouseEvent.MOUSE_DRAGGED,
                   System.currentTimeMillis(), _lastDragEvent.getModifiers(),
                   _lastDragEvent.getX(), _lastDragEvent.getY(), _lastDragEvent.getClickCount(),
                   false, _lastDragEvent.getButton());

            // Replay the last drag later on the event dispatch thread
            SwingUtilities.invokeLater(
                new Runnable()
                {
                    public void run()
                    {
                        // The release may have cleared the drag state before this deferred task
                        // runs, so the replay is dropped in that case.
                        if (_container == null || _lastContext == null)
                            return;
                        processEvent((IlvGraphic)_container, event, _lastContext);
                    }
                }
            );
        }
    }

// State
    private IlvPoint        _pt             = new IlvPoint();
    private RowContainer    _container      = null;
    private IlvLine         _divider        = null;

// Motion state
    private boolean         _dragging       = false;
    /**
     * The value -1 means no divider is under the pointer or being dragged.
     */
    private int             _rowIndex;

    private IlvPoint        _initialPressPoint;
    private IlvRect         _initialDividerRect;

    private Cursor          _oldCursor;

    private float           _minHeight;

    private UndoableStep    _undoStep;

    private MouseEvent       _lastDragEvent;
    private IlvObjectInteractorContext _lastContext;
    
// Listeners
    private MyTransformerListener _transformerListener;
}
