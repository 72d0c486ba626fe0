/* Stand-in for the graphics library's IlvPolyPointsEdition: the object interactor of a polypoint selection; drags a point, or with the add/remove modifier inserts or removes one (plain replacement, see README). */
package ilog.views;

import java.awt.AWTEvent;
import java.awt.event.MouseEvent;

public class IlvPolyPointsEdition extends IlvObjectInteractor {
  /** Extended modifier mask (InputEvent.*_DOWN_MASK) of the add/remove-point press. */
  private static int addRemovePointModifier = MouseEvent.CTRL_DOWN_MASK;

  private boolean opaque;
  private int index = -1;
  private boolean dragging;
  private transient IlvPolyPointsSelection current;

  public IlvPolyPointsEdition() {
  }

  public static void setAddRemovePointModifier(int modifier) {
    addRemovePointModifier = modifier;
  }

  public void setOpaqueMode(boolean opaque) {
    this.opaque = opaque;
  }

  public boolean processEvent(IlvGraphic obj, AWTEvent event, IlvObjectInteractorContext context) {
    if (!(obj instanceof IlvPolyPointsSelection) || !(event instanceof MouseEvent)) {
      return false;
    }
    IlvPolyPointsSelection sel = (IlvPolyPointsSelection)obj;
    IlvPolyPointsInterface ppi = sel.getPolyPoints();
    MouseEvent e = (MouseEvent)event;
    IlvPoint p = new IlvPoint(e.getX(), e.getY());
    switch (e.getID()) {
    case MouseEvent.MOUSE_PRESSED: {
      if ((e.getModifiers() & MouseEvent.BUTTON1_MASK) == 0) {
        return false;
      }
      int h = sel.getHandle(p, context.getTransformer());
      boolean modifier = addRemovePointModifier != 0 && (e.getModifiersEx() & addRemovePointModifier) == addRemovePointModifier;
      if (modifier) {
        if (h > 0 && h < ppi.getPointsCardinal() - 1) {
          index = h;
          removePoint(ppi, context);
          index = -1;
          return true;
        }
        if (h < 0 && segmentAt(ppi, p, context.getTransformer()) >= 0) {
          insertPoint(ppi, p, context);
          return true;
        }
        return false;
      }
      if (h < 0 || !ppi.allowsPointMove(h)) {
        return false;
      }
      index = h;
      current = sel;
      dragging = false;
      return true;
    }
    case MouseEvent.MOUSE_DRAGGED:
      if (current != sel || index < 0) {
        return false;
      }
      dragging = true;
      context.snapToGrid(p);
      context.ensureVisible(p);
      if (opaque) {
        movePoint(ppi, context, p);
      }
      return true;
    case MouseEvent.MOUSE_RELEASED:
      if (current != sel || index < 0) {
        return false;
      }
      if (dragging && !opaque) {
        context.snapToGrid(p);
        movePoint(ppi, context, p);
      }
      index = -1;
      current = null;
      dragging = false;
      return true;
    default:
      return false;
    }
  }

  /** The index of the segment of ppi passing within a few pixels of p (view coordinates), or -1. */
  private static int segmentAt(IlvPolyPointsInterface ppi, IlvPoint p, IlvTransformer t) {
    for (int i = 0; i + 1 < ppi.getPointsCardinal(); i++) {
      IlvPoint a = ppi.getPointAt(i, t);
      IlvPoint b = ppi.getPointAt(i + 1, t);
      if (java.awt.geom.Line2D.ptSegDist(a.x, a.y, b.x, b.y, p.x, p.y) <= 3) {
        return i;
      }
    }
    return -1;
  }

  private static void apply(IlvPolyPointsInterface ppi, IlvApplyObject action) {
    IlvGraphic g = (IlvGraphic)ppi;
    IlvGraphicBag bag = g.getGraphicBag();
    if (bag != null) {
      bag.applyToObject(g, action, null, true);
    } else {
      action.apply(g, null);
    }
  }

  /** Moves the edited point to point (view coordinates). */
  protected void movePoint(final IlvPolyPointsInterface ppi, final IlvObjectInteractorContext context,
                           final IlvPoint point) {
    final int i = index;
    if (i < 0) {
      return;
    }
    apply(ppi, new IlvApplyObject() {
      public void apply(IlvGraphic g, Object arg) {
        ppi.movePoint(i, point.x, point.y, context.getTransformer());
      }
    });
  }

  /** Inserts point (view coordinates) in the segment under it. */
  protected void insertPoint(final IlvPolyPointsInterface ppi, final IlvPoint point,
                             final IlvObjectInteractorContext context) {
    final int s = segmentAt(ppi, point, context.getTransformer());
    if (s < 0 || !ppi.allowsPointInsertion()) {
      return;
    }
    apply(ppi, new IlvApplyObject() {
      public void apply(IlvGraphic g, Object arg) {
        ppi.insertPoint(s + 1, point.x, point.y, context.getTransformer());
      }
    });
  }

  /** Removes the edited point. */
  protected void removePoint(final IlvPolyPointsInterface ppi, final IlvObjectInteractorContext context) {
    final int i = index;
    if (i < 0 || !ppi.allowsPointRemoval()) {
      return;
    }
    apply(ppi, new IlvApplyObject() {
      public void apply(IlvGraphic g, Object arg) {
        ppi.removePoint(i, context.getTransformer());
      }
    });
  }
}
