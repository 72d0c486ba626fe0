/*
 * Lets the user drag a divider line inside a ColumnContainer to change one column's width, and
 * records the change as an undoable step. processEvent stores each mouse point and, while no drag
 * is in progress, hit-tests it to pick the divider, its owning container and the column index,
 * which the handlers then share. A press saves the old width, drags resize the column, and the
 * release stores the new width, registers the step and clears the state. While dragging, a
 * transformer listener replays the last drag whenever the view transform changes, so the column
 * keeps following the pointer.
 */
package oracle.diagram.framework.graphic.layout.column;

import ilog.views.IlvGraphic;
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

public class ResizeColumnInteractor
  extends IlvObjectInteractor
{
	/**
	 * Keeps resizing when the view transform changes under a still pointer, for example when the
	 * view scrolls: the same view position then maps to another graphic-space point, so the last
	 * drag is replayed as a new MOUSE_DRAGGED event.
	 */
	private class MyTransformerListener implements TransformerListener
	{
		@Override
        public void transformerChanged(TransformerChangedEvent event)
		{
            if (m_lastDragEvent == null || m_container == null)
				return;
            
            final MouseEvent lastDragEvent = new MouseEvent(m_lastDragEvent.getComponent(),
                    MouseEvent.MOUSE_DRAGGED, System.currentTimeMillis(),
                    m_lastDragEvent.getModifiers(), m_lastDragEvent.getX(), m_lastDragEvent.getY(),
                    m_lastDragEvent.getClickCount(),
                    false, // popupTrigger
                    m_lastDragEvent.getButton());
            
			// The replay runs later on the event thread, so container and context are checked
			// again there; a release in between sets both to null and the replay is dropped.
			SwingUtilities.invokeLater(new Runnable()
				{
					@Override
                    public void run()
					{
						if (m_container != null && m_lastContext != null)
							processEvent((IlvGraphic)m_container, lastDragEvent, m_lastContext);
					}
				});
		}
	}
	
	
	public ResizeColumnInteractor()
	{
	}

	@Override
    public boolean processEvent(IlvGraphic g, AWTEvent awtevent, IlvObjectInteractorContext context)
	{
		if (g instanceof ColumnContainer && 
			awtevent instanceof MouseEvent)
		{
			ColumnContainer cg = (ColumnContainer)g;
			MouseEvent mouseEvent = (MouseEvent)awtevent;
			
			m_pt.x = mouseEvent.getX();
    		m_pt.y = mouseEvent.getY();
			
			context.getTransformer();
			// The hit test runs only while not dragging, so the divider picked at the press stays
			// fixed even when the pointer leaves it during the drag.
			if (!m_dragging)
			{
				// Find selected column
                IlvManagerView view = getView(context);
				IlvGraphic subshape = cg.getSubShape(m_pt, view);
				if (subshape != null &&
					subshape instanceof IlvLine &&
					subshape.getGraphicBag() instanceof ColumnContainer)
				{
    				m_container = (ColumnContainer)(subshape.getGraphicBag());
    				m_divider = (IlvLine)subshape;
    				m_columnIndex = m_container.getColumnIndex(m_divider);
				}
				else
				{
					// Reset state
    				m_container = null;
    				m_divider = null;
    				m_columnIndex = -1;
				}
			}
			
			switch (awtevent.getID())
			{
				case MouseEvent.MOUSE_PRESSED:
					return mousePressed(context);
				case MouseEvent.MOUSE_RELEASED:
					// The release point is applied as a last drag step first, so the width stored
					// for redo matches where the button came up.
					mouseDragged(context); // force final dragging
					return mouseReleased(context);
				case MouseEvent.MOUSE_DRAGGED:
				{
				    // record these for later
				    m_lastDragEvent = (MouseEvent) awtevent;
				    m_lastContext = context;
					return mouseDragged(context);
				}
				case MouseEvent.MOUSE_MOVED:
					return mouseMoved(context);
			}			
		}
		return false;
	}
	
	/**
	 * Starts a drag only on a resizable column whose divider was hit. It keeps the press point in
	 * graphic space and the divider's original bounds for mouseDragged, and computes the minimum
	 * width once per drag.
	 */
	private boolean mousePressed(IlvObjectInteractorContext context)
	{
		if (m_container != null &&
            m_container.canResizeColumns() &&
			m_columnIndex != -1)
		{
			// A press during a drag in progress keeps the drag started by the first press.
			if (m_dragging)
				return true;
			m_dragging = true;
			
			// Convert the mouse event point to graphic space
			m_initialPressPoint = new IlvPoint(m_pt);
            IlvManagerView view = getView(context);
			view.getTransformer().inverse(m_initialPressPoint);
			
			m_initialDividerRect = new IlvRect(m_divider.boundingBox(null));
            // Keep the column at least one unit wider than its minimum size
			m_minWidth = m_container.getMinimumColumnSize(m_columnIndex, new DimensionFloat()).width+1;
			
			// Prepare undoable step
			m_undoStep = new ResizeColumnUndoableStep(m_container, m_columnIndex);
			// The undo width must be captured here, before any resizeColumn call changes the
			// column.
			m_undoStep.storeUndoState();
			
            m_transformerListener = new MyTransformerListener();
            view.addTransformerListener(m_transformerListener);

            Object oldInteractor = view.getInteractor();
            if (oldInteractor instanceof CoreSelectInteractor)
                ((CoreSelectInteractor)oldInteractor).setCanAutoscroll(true);

			return true;
		}
		return false;
	}
	
	private boolean mouseDragged(IlvObjectInteractorContext context)
	{
		if (m_dragging)
		{
			// Update divider position in the table
						
			// Convert the mouse event point to graphic space
			IlvPoint newPoint = new IlvPoint(m_pt);
            IlvManagerView view = getView(context);
            view.getTransformer().inverse(newPoint);
			
    		ExtendedGraphic column = m_container.getColumnGraphic(m_columnIndex);
    		IlvRect bbox = ((IlvGraphic)column).boundingBox(null);
            // x1 is where the divider's left edge should be: the pointer minus the press offset
            // into the divider. A press at x 205 on a divider starting at 200, then a pointer at
            // 255, gives x1 250; with the column's left edge at 100 the width is 150, raised to
            // m_minWidth if smaller.
            float x1 = newPoint.x - (m_initialPressPoint.x - m_initialDividerRect.x);
            float newWidth = (float)Math.floor(x1 - bbox.x);
            
            if (newWidth < m_minWidth)
                newWidth = m_minWidth;

			if (newWidth != bbox.width)
			{
			     // The redraw mode is switched around the resize and restored in the nested
			     // finally blocks, so the view keeps its old mode even if resizeColumn or the
			     // redraw throws.
			     view.getManager().initReDraws();
                 int oldmode = view.getRedrawMode();

                 view.setRedrawMode(1);
                 
                try
                {
                    m_container.resizeColumn(m_columnIndex, newWidth);
                }
                finally
                {
                    try
                    {
                        view.setRedrawMode(1);
                        view.getManager().reDrawViews();
                    }
                    finally
                    {
                        view.setRedrawMode(oldmode);
                    }
                }
			}

			return true;
		}

		return false;
	}
	
	/**
	 * Ends a drag: detaches the listener, turns autoscroll off, stores the final width as redo
	 * state, registers the step when a manager exists, clears the drag fields and marks the node
	 * dirty, even if the width ended unchanged.
	 */
	private boolean mouseReleased(IlvObjectInteractorContext context)
	{
		if (m_dragging)
		{
		    IlvManagerView view = getView(context);
		    view.removeTransformerListener(m_transformerListener);
		    
		    Object oldInteractor = view.getInteractor();
            if (oldInteractor instanceof CoreSelectInteractor)
                ((CoreSelectInteractor)oldInteractor).setCanAutoscroll(false);

		    
			// Store undoable
			m_undoStep.storeRedoState();
			// The default getUndoableStepManager returns null, so the step is only recorded when a
			// subclass supplies a manager.
			UndoableStepManager usm = getUndoableStepManager((IlvGraphic)m_container);
			if (usm != null)
                usm.addUndoableStep(m_undoStep, getUndoDescription((IlvGraphic)m_container));
			
			m_undoStep = null;
			m_transformerListener = null;
			m_lastDragEvent = null;
			m_lastContext = null;
			m_dragging = false;
			m_container = null;
			m_divider = null;
			m_columnIndex = -1;

			// Mark view dirty
			DiagramContext dc = DiagramContext.getDiagramContext(getView(context));
			dc.getPlugin(IdeContextPlugin.class).getContext().getNode().markDirty(true);
			
			return true;
		}
		
		return false;
	}
	
	protected String getUndoDescription(IlvGraphic graphic)
    {
        return null;
    }

    protected UndoableStepManager getUndoableStepManager(IlvGraphic graphic)
    {
        return null;
    }

    /**
     * Accepts a context that is the view itself or an IDE context wrapping it; any other context
     * throws IllegalStateException.
     */
    protected IlvManagerView getView(IlvObjectInteractorContext context)
    {
        if (context instanceof IlvManagerView)
            return (IlvManagerView)context;
        else if (context instanceof IdeObjectInteractorContext)
            return ((IdeObjectInteractorContext)context).getView();
        else
            throw new IllegalStateException("Unable to determine view");
    }

    /**
     * The original cursor is saved only when none is held yet, so repeated moves over dividers
     * never overwrite it with the resize cursor; it is put back once no divider is under the
     * pointer, and that case returns false.
     */
    private boolean mouseMoved(IlvObjectInteractorContext context)
	{
		if (m_container != null &&
            m_container.canResizeColumns() &&
			m_columnIndex != -1)
		{
			// Emulate resize-select mouse pointer
			Cursor cursor = Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);
			if (m_oldCursor == null)
				m_oldCursor = context.getCursor();
			context.setCursor(cursor);
			return true;
		}
		else if (m_columnIndex == -1 && m_oldCursor != null)
		{
			// Restore cursor
			context.setCursor(m_oldCursor);
			m_oldCursor = null;
		}
		return false;
	}
	
	
	private IlvPoint m_pt = new IlvPoint();
	private ColumnContainer m_container;
	private IlvLine m_divider;
	private boolean m_dragging;
	private int m_columnIndex;
	private IlvPoint m_initialPressPoint;
	private IlvRect m_initialDividerRect;
	private Cursor m_oldCursor;
	private float m_minWidth;
	private UndoableStep m_undoStep;
	private MouseEvent m_lastDragEvent;
	private IlvObjectInteractorContext m_lastContext;
	private MyTransformerListener m_transformerListener;
}
