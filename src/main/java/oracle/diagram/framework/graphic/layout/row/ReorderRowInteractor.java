/*
 * Lets the user Shift-drag a sub-selected row of a RowContainer to another position. A press with
 * Shift held picks the row under the pointer only if it is among the sub-selected objects and the
 * container allows moving it. Each drag moves a translucent outline of the row with the pointer
 * and places a tab-shaped marker above or below the row under the pointer where the move is
 * allowed; handleExpose paints both. The release moves the row, records an undo step, marks the
 * node dirty and clears the drag state. Outline and marker stay in graphic space and are
 * transformed to view space for invalidation and painting.
 */
package oracle.diagram.framework.graphic.layout.row;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvManagerView;
import ilog.views.IlvObjectInteractor;
import ilog.views.IlvObjectInteractorContext;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;

import java.awt.AWTEvent;
import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.dnd.DragSource;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.context.IdeContextPlugin;
import oracle.diagram.core.interaction.IdeObjectInteractorContext;
import oracle.diagram.framework.graphic.ExtendedGraphic;
import oracle.diagram.framework.graphic.undo.AbstractApplyObjectUndoableStep;
import oracle.diagram.framework.manager.ManagerUtil;
import oracle.diagram.framework.selection.SubSelectionManager;
import oracle.diagram.framework.transformer.TransformerUtil;
import oracle.diagram.framework.undo.UndoableStepManager;

public class ReorderRowInteractor
  extends IlvObjectInteractor
{
	public ReorderRowInteractor()
	{
	}

	@Override
    public boolean processEvent(IlvGraphic g, AWTEvent awtevent, IlvObjectInteractorContext context)
	{
		// Only presses, drags and releases on a RowContainer are handled; moves and other events
		// return false.
		if (g instanceof RowContainer && 
			awtevent instanceof MouseEvent)
		{
			MouseEvent mouseEvent = (MouseEvent)awtevent;
			
			m_pt.x = mouseEvent.getX();
    		m_pt.y = mouseEvent.getY();
			
			switch (awtevent.getID())
			{
				case MouseEvent.MOUSE_PRESSED:
					return mousePressed((RowContainer) g, mouseEvent, context);
				case MouseEvent.MOUSE_RELEASED:
					return mouseReleased((RowContainer) g, mouseEvent, context);
				case MouseEvent.MOUSE_DRAGGED:
					return mouseDragged((RowContainer) g, mouseEvent, context);
			}			
		}
		return false;
	}
	
	@Override
    public void handleExpose(IlvGraphic obj, Graphics g, IlvObjectInteractorContext ctx)
	{
		super.handleExpose(obj, g, ctx);
		
		if (m_dragging && m_dragOutline != null)
		{
			IlvRect tmp = new IlvRect(m_dragOutline);
            IlvManagerView view = getView(ctx);
            // m_dragOutline is in graphic space; the drawing transformer maps a copy to view space
            // so the stored outline is not changed.
            view.getManager().getDrawingTransformer(view).apply(tmp);
			
			Graphics2D g2d = (Graphics2D) g;
            Composite oldComposite = g2d.getComposite();
            // The fill uses DRAG_COMPOSITE at 10% opacity, then the old composite returns so the
            // black border is drawn fully opaque.
            g2d.setComposite(DRAG_COMPOSITE);
			
			g2d.fill(tmp);
			g2d.setComposite(oldComposite);
			Paint oldPaint = g2d.getPaint();
			g2d.setPaint(Color.BLACK);
			g2d.drawRect((int)tmp.x, (int)tmp.y, (int)tmp.width, (int)tmp.height);

            // draw the drop feedback shape in view coordinates
            if (m_dropRowIndex != -1)
            {
                // m_feedbackShape is set and cleared together with m_dropRowIndex in mouseDragged,
                // so a valid index means a marker exists.
                AffineTransform at = TransformerUtil.getAffineTransform(view.getManager().getDrawingTransformer(view));
                Shape transShape = at.createTransformedShape(m_feedbackShape);
                g2d.fill(transShape);
            }
            
			g2d.setPaint(oldPaint);
		}
	}

	
	/**
	 * Each press clears the row and drop state before hit-testing, and a drag starts only when the
	 * row found passes canMoveRow.
	 */
	private boolean mousePressed(RowContainer cg, MouseEvent mouseEvent, IlvObjectInteractorContext context)
	{
        m_container = null;
        m_row = null;
        m_rowIndex = -1;
        m_dropRowIndex = -1;
        m_feedbackShape = null;
		boolean shift = (mouseEvent.getModifiersEx() & InputEvent.SHIFT_DOWN_MASK) == InputEvent.SHIFT_DOWN_MASK;

        // The labelled break leaves both the loop and the block as soon as the hit row is found
        // among the sub-selected objects; if it is not found, m_container stays null and no drag
        // starts.
        findSelected : 
        {
            if (shift && !m_dragging)
            {
                // Find selected row
                IlvManagerView view = getView(context);
                IlvGraphic subshape = (IlvGraphic)cg.getRowGraphic(m_pt, view.getTransformer());
                if (subshape != null &&
                    subshape instanceof ExtendedGraphic &&
                    subshape.getGraphicBag() instanceof RowContainer)
                {
                    // make sure the shape is selected (intersect it with the sub-selected objects)
                    IlvGraphicEnumeration e = SubSelectionManager.getInstance().getSelectedSubObjects(view.getManager());
                    
    
                    while (e.hasMoreElements())
                    {
                        IlvGraphic tmp = e.nextElement();
                        if (tmp == subshape)
                        {
                            RowContainer container = (RowContainer)(subshape.getGraphicBag());
                            int index = container.getRowGraphicIndex((ExtendedGraphic)subshape);
                            if (index != -1)
                            {
                                m_container = container;
                                m_row = (ExtendedGraphic) subshape;
                                m_rowIndex = index;
                            }
                            break findSelected;
                        }
                    }
                }
            }
        }
		if (m_container != null &&
			m_rowIndex != -1 &&
			m_container.canMoveRow(m_rowIndex))
		{
			m_dragging = true;
			
			// Convert the mouse event point to graphic space
			m_initialPressPoint = new IlvPoint(m_pt);
            IlvManagerView view = getView(context);
			view.getTransformer().inverse(m_initialPressPoint);
			
			m_initialRowRect = new IlvRect(((IlvGraphic)(m_row)).boundingBox(null));
			
			// The drag shows the move-drop cursor; the previous one is saved so mouseReleased can
			// put it back.
			Cursor cursor = DragSource.DefaultMoveDrop;
			m_oldCursor = context.getCursor();
			context.setCursor(cursor);
			
			return true;
		}
		
		return false;
	}
	
	/**
	 * Each drag step clears the old drop marker, finds the new drop target, then moves the outline
	 * and repaints at once.
	 */
	private boolean mouseDragged(RowContainer cg, MouseEvent mouseEvent, IlvObjectInteractorContext context)
	{
		if (m_dragging)
		{
			// Convert the mouse event point to graphic space
			IlvPoint newPoint = new IlvPoint(m_pt);
            IlvManagerView view = getView(context);
			view.getTransformer().inverse(newPoint);
			
			IlvRect tmp = new IlvRect();

            // invalidate previous feedback shape (if any)
			if (m_feedbackShape != null)
			{
                tmp.setRect(m_feedbackShape.getBounds2D());
                view.getManager().getDrawingTransformer(view).apply(tmp);
				view.invalidateRect(tmp);
			}
			
            m_dropRowIndex = -1;
            m_feedbackShape = null;

            IlvGraphic subshape = (IlvGraphic)cg.getRowGraphic(m_pt, view.getTransformer());
            if (subshape != null && subshape instanceof ExtendedGraphic)
            {
                // The shape under the pointer may be nested inside a row, so its graphic bags are
                // walked upward until one is a row of m_container or the container itself is
                // reached.
                int index = m_container.getRowGraphicIndex((ExtendedGraphic)subshape);
                // try the enclosing bags in turn
                while(index == -1 &&
                      subshape != null &&
                      subshape != m_container)
                {
                    subshape = (IlvGraphic)subshape.getGraphicBag();
                    index = subshape instanceof ExtendedGraphic? m_container.getRowGraphicIndex((ExtendedGraphic)subshape) : -1;
                }
                if (index != -1)
                {
                    IlvRect r = new IlvRect(subshape.boundingBox(null));
                    // The drop goes after the row when the pointer is below its middle: for a row
                    // at y 100 with height 40 the middle is 120, so y 130 means after and the
                    // insertion index is index + 1.
                    m_dropAfter = newPoint.y > (r.y + (r.height / 2));
                    
                    // The marker appears only where the container allows the move to that
                    // insertion index; otherwise no target is kept.
                    if (m_container.canMoveRow(m_rowIndex, m_dropAfter? index + 1 : index))
                    {
                        m_dropRowIndex = index;
                        // draw feedback shape
                        m_feedbackShape = createReorderFeedbackShape(r, m_dropAfter);
                        tmp.setRect(m_feedbackShape.getBounds2D());
                        view.getManager().getDrawingTransformer(view).apply(tmp);
                        view.invalidateRect(tmp);
                    }
                }
            }
			
            // update drag outline

            // invalidate previous drag outline (if any)
			if (m_dragOutline != null)
			{
                tmp.setRect(m_dragOutline);
                view.getManager().getDrawingTransformer(view).apply(tmp);
				view.invalidateRect(tmp);
			}
			else
				m_dragOutline = new IlvRect();
				
            m_dragOutline.setRect(m_initialRowRect);
            // The outline keeps the row's x, width and height; only its top follows the pointer at
            // the press offset. A row topped at 50, pressed at y 60 and dragged to y 200, gives an
            // outline top of 190.
            m_dragOutline.y = newPoint.y - (m_initialPressPoint.y - m_initialRowRect.y);
            tmp.setRect(m_dragOutline);
            view.getManager().getDrawingTransformer(view).apply(tmp);
            view.invalidateRect(tmp);
 
            // repaint immediately
            view.reDrawViews();

			return true;
		}

		return false;
	}
	
	/**
	 * The release always clears both overlays and restores the cursor, and moves the row only when
	 * the drop target changes its position.
	 */
	private boolean mouseReleased(RowContainer cg, MouseEvent mouseEvent, IlvObjectInteractorContext context)
	{
		if (m_dragging)
		{
			// Move to new position
			
            IlvManagerView view = getView(context);
            
            view.getManager().initReDraws();
            int oldmode = view.getRedrawMode();

            view.setRedrawMode(1);

            IlvRect tmp = new IlvRect();
            
            // invalidate previous drag outline (if any)
            if (m_dragOutline != null)
            {
                tmp.setRect(m_dragOutline);
                view.getManager().getDrawingTransformer(view).apply(tmp);
                view.invalidateRect(tmp);
            }
            
            // invalidate previous feedback shape (if any)
            if (m_feedbackShape != null)
            {
                tmp.setRect(m_feedbackShape.getBounds2D());
                view.getManager().getDrawingTransformer(view).apply(tmp);
                view.invalidateRect(tmp);
            }
            
            try
            {
                // Target insertion index; -1 when there is no drop target
                int newIndex = m_dropRowIndex == -1? -1 : m_dropAfter? m_dropRowIndex + 1 : m_dropRowIndex;
                // don't allow insert into place (or 1 more after)
                if (newIndex != -1 && newIndex != m_rowIndex && newIndex != m_rowIndex + 1) 
                {
                    // With the row at 2, dropping before row 2 gives 2 and after it gives 3, both
                    // leaving it in place; dropping after row 5 gives 6, so moveRow(2, 6) runs.
                    m_container.moveRow(m_rowIndex, newIndex);
                    // The step keeps the same indices, so redo repeats this moveRow;
                    // getUndoableStepManager returns null by default, so no step is kept unless a
                    // subclass overrides it.
                    UndoableStepManager usm = getUndoableStepManager((IlvGraphic)m_container);
                    if (usm != null)
                        usm.addUndoableStep(new ReorderRowUndoableStep(m_container, m_rowIndex, newIndex),
                                getUndoDescription((IlvGraphic)m_container));
                    // Mark view dirty
                    DiagramContext dc = DiagramContext.getDiagramContext(getView(context));
                    dc.getPlugin(IdeContextPlugin.class).getContext().getNode().markDirty(true);
                }
            }
            finally
            {
                try
                {
                    // The redraw mode switched above is restored in the nested finally blocks even
                    // if the move or the redraw throws.
                    view.setRedrawMode(1);
                    view.getManager().reDrawViews();
                }
                finally
                {
                    view.setRedrawMode(oldmode);
                }
            }
		
			// Drag state and cursor are reset after the redraw, also when no move happened.
			m_dragging = false;
			m_container = null;
			m_row = null;
			m_rowIndex = -1;
			m_dragOutline = null;
            m_dropRowIndex = -1;
            m_feedbackShape = null;
			context.setCursor(m_oldCursor);
			m_oldCursor = null;
			
			return true;
		}
		
		return false;
	}

	/**
	 * Create a tab-like shape that can be used to draw drop indication for
	 * above or below this shape.
	 *
	 * @param shapeBounds the bounds to point the tab to
	 * @param after whether the drop intent is below the bounds
	 * @return the drop indication shape
	 */
	private Shape createReorderFeedbackShape(Rectangle2D shapeBounds, boolean after)
	{		
		GeneralPath path = null;
		
		if (shapeBounds != null)
		{
			path = new GeneralPath();
			
	        float x = (float)shapeBounds.getX();
	        float y = (float)shapeBounds.getY();
	        float w = (float)shapeBounds.getWidth();
	        float h = (float)shapeBounds.getHeight();
	        float half_w = w / 2.0f;
	        
	        // ARROW_WIDTH is half the triangle's base, so the arrow is 20 units wide and 10 tall
	        // in the row's graphic units.
	        final int ARROW_WIDTH = 10;
	        final int ARROW_HEIGHT = 10;
	        
			// Before the row: a one-unit bar along the top edge with a triangle from its middle
			// into the row. For bounds x 0, y 100, width 200 the bar spans y 100 to 101, the
			// triangle's tip is at (100, 101) and its base runs from (90, 110) to (110, 110).
			if (!after)
			{
                path.moveTo(x, y);
                path.lineTo(x, y + 1);
                path.lineTo(x + half_w, y + 1);
                path.lineTo(x + half_w - ARROW_WIDTH, y + ARROW_HEIGHT);
                path.lineTo(x + half_w + ARROW_WIDTH, y + ARROW_HEIGHT);
                path.lineTo(x + half_w, y + 1);
                path.lineTo(x + w, y + 1);
                path.lineTo(x + w, y);
                path.lineTo(x, y);
			}
			else
			{
                path.moveTo(x, y + h - 1);
                path.lineTo(x, y + h);
                path.lineTo(x + w, y + h);
                path.lineTo(x + w, y + h - 1);
                path.lineTo(x + half_w, y + h - 1);
                path.lineTo(x + half_w + ARROW_WIDTH, y + h - ARROW_HEIGHT);
                path.lineTo(x + half_w - ARROW_WIDTH, y + h - ARROW_HEIGHT);
                path.lineTo(x + half_w, y + h - 1);
                path.lineTo(x, y + h - 1);
			}
		}
		return path;
	}

    /**
     * Both hooks return null here; subclasses supply the step description and the manager that
     * stores it.
     */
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
     * Undoes or redoes one row move by its original indices, attached to the container's managed
     * ancestor.
     */
    private static class ReorderRowUndoableStep
      extends AbstractApplyObjectUndoableStep
    {
        public ReorderRowUndoableStep(RowContainer container, int oldIndex, int newIndex)
        {
            super(ManagerUtil.getManagedAncestor((IlvGraphic) container));
            m_container = container;
            m_oldIndex = oldIndex;
            m_newIndex = newIndex;
        }

        /**
         * Redo repeats moveRow(old, new); undo reverses it by lowering the new index when the row
         * moved down and raising the old one when it moved up. With old 2 and new 6, undo calls
         * moveRow(5, 2); with old 5 and new 1 it calls moveRow(1, 6).
         */
        @Override
        protected void undoImpl()
        {
            // Adjust indices
            int newIndex = m_newIndex;
            int oldIndex = m_oldIndex;
            if (newIndex > oldIndex)
                newIndex--;
            else if (oldIndex > newIndex)
                oldIndex++;
            m_container.moveRow(newIndex, oldIndex);
        }

        @Override
        protected void redoImpl()
        {
            m_container.moveRow(m_oldIndex, m_newIndex);
        }
        
        private RowContainer m_container;
        private int m_oldIndex;
        private int m_newIndex;
    }


	
	private IlvPoint m_pt = new IlvPoint();
	private RowContainer m_container;
	private ExtendedGraphic m_row;
	private boolean m_dragging;
	private int m_rowIndex;
	private IlvPoint m_initialPressPoint;
	private IlvRect m_initialRowRect;
	private Cursor m_oldCursor;
	/**
	 * Drag outline in graphic space, created on the first drag and cleared on release.
	 */
	private IlvRect m_dragOutline;

    /**
     * Row the drop marker points to, -1 when there is none; m_dropAfter tells whether the
     * insertion index is that row or the next.
     */
    private int m_dropRowIndex;
    private boolean m_dropAfter;
    private Shape m_feedbackShape;
    
    private final static AlphaComposite DRAG_COMPOSITE = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.1f);
}
