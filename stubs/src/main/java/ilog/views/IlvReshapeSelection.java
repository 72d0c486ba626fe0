/* Stand-in for the graphics library's IlvReshapeSelection: the object interactor of a handles selection; dragging a handle reshapes the object (plain replacement, see README). */
package ilog.views;

import java.awt.AWTEvent;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

public class IlvReshapeSelection extends IlvObjectInteractor {
  private boolean opaque;
  private transient IlvObjectInteractorContext lastContext;
  private transient IlvDrawSelection current;
  private int handle = -1;
  private boolean started;
  private IlvRect original;
  private IlvRect ghost;

  public IlvReshapeSelection() {
  }

  public boolean isOpaqueMode() {
    return opaque;
  }

  public void setOpaqueMode(boolean opaque) {
    this.opaque = opaque;
  }

  /** The context of the last event handled. */
  protected IlvObjectInteractorContext getLastContext() {
    return lastContext;
  }

  public boolean processEvent(IlvGraphic obj, AWTEvent event, IlvObjectInteractorContext context) {
    if (!(obj instanceof IlvDrawSelection) || !(event instanceof MouseEvent)) {
      return false;
    }
    lastContext = context;
    IlvDrawSelection sel = (IlvDrawSelection)obj;
    MouseEvent e = (MouseEvent)event;
    switch (e.getID()) {
    case MouseEvent.MOUSE_PRESSED:
      return handleButtonDown(sel, e, context);
    case MouseEvent.MOUSE_DRAGGED:
      return handleButtonDragged(sel, e, context);
    case MouseEvent.MOUSE_RELEASED:
      return handleButtonUp(sel, e, context);
    default:
      return false;
    }
  }

  /** Starts a reshape when the press is on a handle of a resizable selection. */
  protected boolean handleButtonDown(IlvDrawSelection sel, MouseEvent event, IlvObjectInteractorContext context) {
    if (!sel.supportsResize() || (event.getModifiers() & (MouseEvent.BUTTON2_MASK | MouseEvent.BUTTON3_MASK)) != 0) {
      return false;
    }
    int h = sel.getHandle(new IlvPoint(event.getX(), event.getY()), context.getTransformer());
    if (h < 0 || shouldVetoReshape(sel, context)) {
      return false;
    }
    current = sel;
    handle = h;
    started = false;
    original = getBoundingBox(sel.getObject(), context.getTransformer());
    ghost = new IlvRect(original);
    return true;
  }

  protected boolean handleButtonDragged(IlvDrawSelection sel, MouseEvent event, IlvObjectInteractorContext context) {
    if (current != sel || handle < 0) {
      return false;
    }
    if (!started) {
      started = true;
      reshapeInitiated(sel, context);
    }
    IlvPoint p = new IlvPoint(event.getX(), event.getY());
    context.snapToGrid(p);
    context.ensureVisible(p);
    if (opaque) {
      reshape(sel.getObject(), context, p);
    } else {
      IlvRect old = new IlvRect(ghost);
      ghost = trackedRect(p);
      old.add(ghost);
      old.expand(2);
      context.repaint(old);
    }
    return true;
  }

  protected boolean handleButtonUp(IlvDrawSelection sel, MouseEvent event, IlvObjectInteractorContext context) {
    if (current != sel || handle < 0) {
      return false;
    }
    if (started) {
      if (!opaque) {
        IlvPoint p = new IlvPoint(event.getX(), event.getY());
        context.snapToGrid(p);
        reshape(sel.getObject(), context, p);
      }
      reshapeComplete(sel, context);
    }
    current = null;
    handle = -1;
    started = false;
    return true;
  }

  /** The rectangle (view coordinates) made by the dragged handle at p and the fixed opposite sides. */
  private IlvRect trackedRect(IlvPoint p) {
    float x1 = original.x;
    float y1 = original.y;
    float x2 = original.x + original.width;
    float y2 = original.y + original.height;
    if (handle == 0 || handle == 3 || handle == 5) {
      x1 = p.x;
    } else if (handle == 2 || handle == 4 || handle == 7) {
      x2 = p.x;
    }
    if (handle <= 2) {
      y1 = p.y;
    } else if (handle >= 5) {
      y2 = p.y;
    }
    return new IlvRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
  }

  /** Reshapes the object so that the dragged handle lies at trackPoint (view coordinates). */
  protected void reshape(IlvGraphic obj, IlvObjectInteractorContext context, IlvPoint trackPoint) {
    IlvRect r = trackedRect(trackPoint);
    IlvTransformer t = context.getTransformer();
    if (t != null) {
      t.inverse(r);
    }
    reshapeObject(obj, r);
  }

  /** Gives the object the rectangle r, in the coordinates of its manager. */
  protected void reshapeObject(IlvGraphic obj, final IlvRect rect) {
    IlvGraphicBag bag = obj.getGraphicBag();
    if (bag == null) {
      obj.moveResize(rect);
      return;
    }
    bag.applyToObject(obj, new IlvApplyObject() {
      public void apply(IlvGraphic g, Object arg) {
        g.moveResize(rect);
      }
    }, null, true);
  }

  /** Sets the box (view coordinates) from which the tracked rectangle is made. */
  protected void setOriginalBoundingBox(IlvRect rect) {
    original = new IlvRect(rect);
  }

  /** The box of the object that the handles refer to. */
  protected IlvRect getBoundingBox(IlvGraphic obj, IlvTransformer t) {
    return obj.boundingBox(t);
  }

  /** Called at the first drag of a handle. */
  protected void reshapeInitiated(IlvDrawSelection sel, IlvObjectInteractorContext context) {
  }

  /** Called when the handle is released after a reshape. */
  protected void reshapeComplete(IlvDrawSelection sel, IlvObjectInteractorContext context) {
  }

  /** Returning true refuses the reshape. */
  protected boolean shouldVetoReshape(IlvDrawSelection sel, IlvObjectInteractorContext context) {
    return false;
  }

  public void handleExpose(IlvGraphic obj, Graphics g, IlvObjectInteractorContext context) {
    if (!opaque && started && obj == current && ghost != null) {
      g.setColor(context.getDefaultGhostColor());
      g.drawRect(Math.round(ghost.x), Math.round(ghost.y), Math.round(ghost.width), Math.round(ghost.height));
    }
  }
}
