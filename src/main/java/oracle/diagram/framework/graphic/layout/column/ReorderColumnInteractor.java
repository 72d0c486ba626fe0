/*
 * Lets the user reorder columns of a ColumnContainer by shift-dragging a column that is already
 * sub-selected. processEvent sends press, drag and release to three handlers that share state held
 * in the fields. A press records the container, column, index, press point and starting bounds and
 * sets m_dragging. Each drag then moves a translucent outline and an insertion marker,
 * invalidating their old and new areas, and handleExpose paints them. A release calls moveColumn,
 * records a ReorderColumnUndoableStep when a step manager exists, marks the document dirty and
 * clears the state; drag and release do nothing until a press has started a drag.
 */
package oracle.diagram.framework.graphic.layout.column;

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

/**
 * Allows to reorder columns within column layouts.
 */
public class ReorderColumnInteractor extends IlvObjectInteractor
{
  /**
   * View coordinates of the current mouse event, overwritten in processEvent before any handler
   * runs.
   */
  private IlvPoint m_pt = new IlvPoint();

  private ColumnContainer m_container;

  private ExtendedGraphic m_column;

  private boolean   m_dragging;
  private int       m_columnIndex;

  /**
   * Press point in manager coordinates, paired with m_initialColumnRect to keep the grab offset
   * while dragging.
   */
  private IlvPoint  m_initialPressPoint;

  private IlvRect   m_initialColumnRect;

  private Cursor    m_oldCursor;

  /**
   * Dragged outline in manager coordinates; created on the first drag and cleared on release.
   */
  private IlvRect   m_dragOutline;

  /**
   * Column under the pointer that accepts the drop, or -1; with m_dropAfter it gives the insertion
   * slot.
   */
  private int       m_dropColumnIndex;
  private boolean   m_dropAfter;
  private Shape     m_feedbackShape;

  /**
   * Fill for the drag outline at 10% opacity.
   */
  private final static AlphaComposite DRAG_COMPOSITE =
                      AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
                                                 0.1f);

  public boolean processEvent(IlvGraphic      obj,
                              AWTEvent        event,
                              IlvObjectInteractorContext context)
  {
    // Returning false for any other graphic or event leaves it to other handling.
    if(obj instanceof ColumnContainer &&
       event instanceof MouseEvent)
    {
      MouseEvent mouseEvent = (MouseEvent)event;

      m_pt.x = mouseEvent.getX();
      m_pt.y = mouseEvent.getY();
      switch(event.getID())
      {
      case MouseEvent.MOUSE_PRESSED:
        return mousePressed((ColumnContainer)obj, mouseEvent, context);
      case MouseEvent.MOUSE_RELEASED:
        return mouseReleased((ColumnContainer)obj, mouseEvent, context);
      case MouseEvent.MOUSE_DRAGGED:
        return mouseDragged((ColumnContainer)obj, mouseEvent, context);
      }
    }
    return false;
  }

  public void handleExpose(IlvGraphic obj, Graphics g, IlvObjectInteractorContext context)
  {
    super.handleExpose(obj, g, context);

    if(m_dragging && m_dragOutline != null)
    {
      IlvRect tmp = new IlvRect(m_dragOutline);
      IlvManagerView view = getView(context);
      // The outline is kept in manager coordinates and mapped to view coordinates only for
      // painting.
      view.getManager().getDrawingTransformer(view).apply(tmp);

      // Fill and draw
      final Graphics2D g2d = (Graphics2D)g;
      Composite oldComposite = g2d.getComposite();

      g2d.setComposite(DRAG_COMPOSITE);
      g2d.fill(tmp);
      g2d.setComposite(oldComposite);

      Paint oldPaint = g2d.getPaint();
      g2d.setPaint(Color.BLACK);
      // The paint stays black here, so the insertion marker filled below is also black.
      g2d.drawRect((int)tmp.x, (int)tmp.y, (int)tmp.width, (int)tmp.height);

      if(m_dropColumnIndex != -1)
      {
        AffineTransform at = TransformerUtil.getAffineTransform(view.getManager().getDrawingTransformer(view));
        Shape transShape = at.createTransformedShape(m_feedbackShape);
        g2d.fill(transShape);
      }

      g2d.setPaint(oldPaint);
    }
  }

  private boolean mousePressed(ColumnContainer cg,
                               MouseEvent mouseEvent,
                               IlvObjectInteractorContext context)
  {
    m_container     = null;
    m_column        = null;
    m_columnIndex   = -1;
    m_dropColumnIndex = -1;
    m_feedbackShape = null;

    boolean  shift = (mouseEvent.getModifiersEx() & MouseEvent.SHIFT_DOWN_MASK) == MouseEvent.SHIFT_DOWN_MASK;

    // A press without shift, or one during a drag, leaves all fields cleared and returns false.
    if(shift && !m_dragging)
    {
      IlvManagerView view = getView(context);
      IlvGraphic subshape = (IlvGraphic)cg.getColumnGraphic(m_pt, view.getTransformer());

      // The graphic must be a direct child of a ColumnContainer, which may be a nested container
      // rather than cg.
      if(subshape != null &&
         subshape instanceof ExtendedGraphic &&
         subshape.getGraphicBag() instanceof ColumnContainer)
      {
        // The column must also be in the current sub-selection; pressing an unselected column
        // starts no drag.
        IlvGraphicEnumeration e = SubSelectionManager.getInstance().getSelectedSubObjects(view.getManager());

        while(e.hasMoreElements())
        {
          IlvGraphic tmp = e.nextElement();

          if(tmp == subshape)
          {
            ColumnContainer container =
                            (ColumnContainer)subshape.getGraphicBag();
            int index = container.getColumnGraphicIndex((ExtendedGraphic)subshape);

            if(index != -1)
            {
              m_container  = container;
              m_column     = (ExtendedGraphic)subshape;
              m_columnIndex= index;
            }
            break;
          }
        }
      }
    }

    // m_container is the column's own container, so the later index lookups and moveColumn use it,
    // not cg.
    if(m_container != null)
    {
      // The canMoveColumn(int) method is a filter method which can
      // reject the process altogether.
      // canMoveColumn(int,int) is a method to check if the requested
      // operation is valid.
      if(m_columnIndex != -1 &&
         m_container.canMoveColumn(m_columnIndex))
      {
        m_dragging = true;

        m_initialPressPoint = new IlvPoint(m_pt);
        IlvManagerView view = getView(context);
        // Converted to manager coordinates to match the bounding box read below.
        view.getTransformer().inverse(m_initialPressPoint);
        m_initialColumnRect = new IlvRect(((IlvGraphic)m_column).boundingBox(null));

        Cursor cursor = DragSource.DefaultMoveDrop;

        // The previous cursor is kept so mouseReleased can restore it.
        m_oldCursor = context.getCursor();
        context.setCursor(cursor);
        return true;
      }
    }
    return false;
  }

  private boolean mouseDragged(ColumnContainer cg,
                               MouseEvent mouseEvent,
                               IlvObjectInteractorContext context)
  {
    if(m_dragging)
    {
      IlvPoint newPoint = new IlvPoint(m_pt);

      IlvManagerView view = getView(context);
      view.getTransformer().inverse(newPoint);

      IlvRect tmp = new IlvRect();

      // Invalidates the last marker before clearing it, so a stale marker is repainted away.
      if(m_feedbackShape != null)
      {
        tmp.setRect(m_feedbackShape.getBounds2D());
        view.getManager().getDrawingTransformer(view).apply(tmp);
        view.invalidateRect(tmp);
      }

      // Perform insert feedback
      m_dropColumnIndex = -1;
      m_feedbackShape = null;

      {
        IlvGraphic subshape = (IlvGraphic)cg.getColumnGraphic(m_pt, view.getTransformer());

        if(subshape != null && subshape instanceof ExtendedGraphic)
        {
          // Find the column index of the graphic under the pointer
          int index = m_container.getColumnGraphicIndex((ExtendedGraphic)subshape);

          // If we have not the direct child, retrieve the owning child by moving up
          while(index == -1 && subshape != null && subshape != m_container)
          {
            subshape = (IlvGraphic)subshape.getGraphicBag();

            if(subshape instanceof ExtendedGraphic)
            {
              index = m_container.getColumnGraphicIndex((ExtendedGraphic)subshape);
            }
            else
            {
              index = -1;
            }
          }

          if(index != -1)
          {
            IlvRect r = new IlvRect(subshape.boundingBox(null));

            // The pointer's side of the midpoint picks the slot: a column at x=100 with width 60
            // has midpoint 130, so x=140 means after and slot index+1.
            m_dropAfter = newPoint.x > (r.x + r.width/2);
            int potentialDropIndex = m_dropAfter ? index + 1 : index;

            // The container can veto a slot; then no marker is shown and a release here moves
            // nothing.
            if(m_container.canMoveColumn(m_columnIndex, potentialDropIndex))
            {
              // Stores the column index, not the slot; mouseReleased adds 1 again when m_dropAfter
              // is set.
              m_dropColumnIndex = index;

              m_feedbackShape = createReorderFeedbackShape(r, m_dropAfter);

              tmp.setRect(m_feedbackShape.getBounds2D());
              view.getManager().getDrawingTransformer(view).apply(tmp);
              view.invalidateRect(tmp);
            }
          }
        }
      }

      if(m_dragOutline != null)
      {
        tmp.setRect(m_dragOutline);
        view.getManager().getDrawingTransformer(view).apply(tmp);
        view.invalidateRect(tmp);
      }
      else
      {
        m_dragOutline = new IlvRect();
      }

      m_dragOutline.setRect(m_initialColumnRect);
      // The outline keeps the column's y and size and follows the pointer by x with the grab
      // offset: column x=100 pressed at 120 gives offset 20, so a pointer at 200 puts the outline
      // at 180.
      m_dragOutline.x = newPoint.x - (m_initialPressPoint.x - m_initialColumnRect.x);

      tmp.setRect(m_dragOutline);
      view.getManager().getDrawingTransformer(view).apply(tmp);
      view.invalidateRect(tmp);

      // Repaints every area invalidated above in one pass.
      view.reDrawViews();
      return true;
    }
    return false;
  }

  private boolean mouseReleased(ColumnContainer cg,
                                MouseEvent mouseEvent,
                                IlvObjectInteractorContext context)
  {
    if(m_dragging)
    {
      IlvManagerView view = getView(context);

      view.getManager().initReDraws();
      int redrawMode = view.getRedrawMode();
      // Redraw mode is changed only for this release and restored in the finally block below.
      view.setRedrawMode(1);

      // Invalidate drag outline and/or feedback shape
      IlvRect tmp = new IlvRect();
      if(m_dragOutline != null)
      {
        tmp.setRect(m_dragOutline);
        view.getManager().getDrawingTransformer(view).apply(tmp);
        view.invalidateRect(tmp);
      }

      if(m_feedbackShape != null)
      {
        tmp.setRect(m_feedbackShape.getBounds2D());
        view.getManager().getDrawingTransformer(view).apply(tmp);
        view.invalidateRect(tmp);
      }
      try
      {

        // Turns the drop column into an insertion slot: dropping after column 3 gives slot 4.
        int newIndex = m_dropColumnIndex == -1 ? -1 :
                    (m_dropAfter ? m_dropColumnIndex + 1  : m_dropColumnIndex);
        // Slots m_columnIndex and m_columnIndex+1 lie just before and just after the dragged
        // column and leave the order unchanged; column 2 dropped before column 3 gives slot 3 and
        // no move.
        if(newIndex != -1 &&
           newIndex != m_columnIndex &&
           newIndex != m_columnIndex + 1)
        {
          m_container.moveColumn(m_columnIndex, newIndex);

          // Undo is recorded only when a subclass supplies a step manager; the move happens either
          // way.
          UndoableStepManager usm = getUndoableStepManager((IlvGraphic)m_container);
          if (usm != null)
          {
            usm.addUndoableStep(new ReorderColumnUndoableStep(m_container,
                                                              m_columnIndex,
                                                              newIndex),
                                getUndoDescription((IlvGraphic)m_container));
          }

          // Mark active doc dirty
          DiagramContext dc = DiagramContext.getDiagramContext(getView(context));
          dc.getPlugin(IdeContextPlugin.class).getContext().getNode().markDirty(true);
        }
      }
      finally
      {
        // Nested finally blocks repaint and restore the saved redraw mode even if the move or undo
        // recording throws.
        try
        {
          // Redraw the invalidated regions, then restore the redraw mode
          view.setRedrawMode(1);
          view.getManager().reDrawViews();
        }
        finally
        {
          view.setRedrawMode(redrawMode);
        }
      }

      // Clearing m_dragging makes later drag and release events return false until the next
      // shift-press.
      m_dragging      = false;
      m_container     = null;
      m_column        = null;
      m_columnIndex   = -1;
      m_dragOutline   = null;
      m_dropColumnIndex = -1;
      m_feedbackShape   = null;

      context.setCursor(m_oldCursor);
      m_oldCursor = null;
      return true;
    }
    return false;
  }

  /**
   * Creates the feedback shape that reflects where the dropped column
   * will be inserted: a thin bar along the left or right edge of the
   * column with an arrow pointing into the column.
   */
  private Shape createReorderFeedbackShape(Rectangle2D shapeBounds, boolean after)
  {
    // Returns null for null bounds; mouseDragged always passes a column's bounding box.
    GeneralPath path = null;
    if(shapeBounds != null)
    {
      path = new GeneralPath();

      float x = (float)shapeBounds.getX();
      float y = (float)shapeBounds.getY();
      float w = (float)shapeBounds.getWidth();
      float h = (float)shapeBounds.getHeight();
      float half_h = h / 2;
      final int ARROW_WIDTH = 10;
      final int ARROW_HEIGHT = 10;

      // Left case: a 1-unit bar down the left edge with a triangle halfway down whose tip touches
      // the bar; with y=0 and h=100 the tip is at (x+1, 50) and its base runs from (x+10, 40) to
      // (x+10, 60).
      if(!after)
      {
        // bar on the left edge, arrow pointing left
        path.moveTo(x, y);
        path.lineTo(x + 1, y);
        path.lineTo(x + 1, y + half_h);
        path.lineTo(x + ARROW_WIDTH, y + half_h - ARROW_HEIGHT);
        path.lineTo(x + ARROW_WIDTH, y + half_h + ARROW_HEIGHT);
        path.lineTo(x + 1, y + half_h);
        path.lineTo(x + 1, y + h);
        path.lineTo(x, y + h);
        path.lineTo(x, y);
      }
      else
      {
        // bar on the right edge, arrow pointing right
        path.moveTo(x + w - 1, y);
        path.lineTo(x + w, y);
        path.lineTo(x + w, y + h);
        path.lineTo(x + w - 1, y + h);
        path.lineTo(x + w - 1, y + half_h);

        path.lineTo(x + w - ARROW_WIDTH, y + half_h + ARROW_HEIGHT);
        path.lineTo(x + w - ARROW_WIDTH, y + half_h - ARROW_HEIGHT);


        path.lineTo(x + w - 1, y + half_h);
        path.lineTo(x + w - 1, y);
      }
    }
    return path;
  }

  /**
   * Returns the description to be associated with an undoable step of
   * the receiver.  Returns null by default.  Subclasses are expected
   * to override this method.
   *
   * @param gr the IlvGraphic of this context
   */
  protected String getUndoDescription(IlvGraphic gr)
  {
    return null;
  }

  /**
   * Returns the UndoableStepManager that may collect undoable steps for
   * the receiver.  Returns null by default.  Subclasses are expected to
   * override this method.
   *
   * @param gr the IlvGraphic of this context
   */
  protected UndoableStepManager getUndoableStepManager(IlvGraphic gr)
  {
    // With null, mouseReleased records no undo step for the move.
    return null;
  }

  /**
   * Accepts either a manager view or an IDE context that wraps one; any other context throws
   * IllegalStateException out of the mouse handlers and handleExpose.
   */
  protected IlvManagerView getView(IlvObjectInteractorContext context)
  {
    if(context instanceof IlvManagerView)
    {
      return (IlvManagerView)context;
    }
    else if(context instanceof IdeObjectInteractorContext)
    {
      return ((IdeObjectInteractorContext)context).getView();
    }
    else
    {
      throw new IllegalStateException("Unable to determine view");
    }
  }

  /**
   * Undoable step for reordering the column in a column layout.
   * The undo step remembers old and new index of the changed
   * column. These indices will be adjusted correctly in {@link #undoImpl()}
   */
  private static class ReorderColumnUndoableStep
    extends AbstractApplyObjectUndoableStep
  {
    private ColumnContainer m_container;
    private int m_oldIndex;
    private int m_newIndex;

    public ReorderColumnUndoableStep(ColumnContainer container,
                                     int oldIndex,
                                     int newIndex)
    {
      // The step is tied to the container's managed ancestor, not to the container itself.
      super(ManagerUtil.getManagedAncestor((IlvGraphic)container));
      m_container = container;
      m_oldIndex = oldIndex;
      m_newIndex = newIndex;
    }

    /**
     * newIndex is a slot counted before removal, as the skip of m_columnIndex+1 in mouseReleased
     * shows. After a forward move (old=1, new=4) the column sits at 3, so undo moves it from 3
     * back to slot 1. After a backward move (old=4, new=1) the column sits at 1, and its old place
     * is in front of the column now at 5, so undo uses slot 5. For example, [A B C D E F] becomes
     * [A E B C D F]; moving 1 to 5 restores the original order.
     */
    protected void undoImpl()
    {
      // adjust new/old correctly before undo (move/remove/insert shifts the index
      // when a move goes from left to right)
      int newIndex = m_newIndex;
      int oldIndex = m_oldIndex;
      if(newIndex > oldIndex)
      {
        newIndex--;
      }
      else if(oldIndex > newIndex)
      {
        oldIndex++;
      }

      m_container.moveColumn(newIndex, oldIndex);
    }

    protected void redoImpl()
    {
      // Redo repeats the original call with the stored indices.
      m_container.moveColumn(m_oldIndex, m_newIndex);
    }
  }
}
