/* Stand-in for the graphics library's IlvDragRectangleInteractor: drags out a rectangle from a press to a release and reports it (plain replacement, see README). */
package ilog.views.interactor;

import java.awt.AWTEvent;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ilog.views.IlvManagerView;
import ilog.views.IlvManagerViewInteractor;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

public class IlvDragRectangleInteractor extends IlvManagerViewInteractor {
  private final List<RectangleDraggedListener> listeners = new CopyOnWriteArrayList<RectangleDraggedListener>();
  private boolean rotationAllowed;
  private boolean opaqueMode;
  private float[] lineStyle;
  private Cursor cursor;
  private transient Cursor oldCursor;
  private boolean dragging;
  private final IlvPoint start = new IlvPoint();
  private final IlvRect dragged = new IlvRect();

  public IlvDragRectangleInteractor() {
    enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
  }

  /** With rotation allowed the rectangle is kept in manager coordinates, otherwise in view coordinates. */
  public boolean isRotationAllowed() {
    return rotationAllowed;
  }

  public void setRotationAllowed(boolean allowed) {
    rotationAllowed = allowed;
  }

  public boolean isOpaqueMode() {
    return opaqueMode;
  }

  public void setOpaqueMode(boolean opaque) {
    opaqueMode = opaque;
  }

  public float[] getLineStyle() {
    return lineStyle;
  }

  public Cursor getCursor() {
    return cursor;
  }

  public void setCursor(Cursor c) {
    cursor = c;
    IlvManagerView v = getManagerView();
    if (v != null && c != null) {
      v.setCursor(c);
    }
  }

  protected void attach(IlvManagerView v) {
    super.attach(v);
    dragging = false;
    if (cursor != null) {
      oldCursor = v.getCursor();
      v.setCursor(cursor);
    }
  }

  protected void detach() {
    IlvManagerView v = getManagerView();
    if (v != null && cursor != null) {
      v.setCursor(oldCursor);
    }
    if (dragging && v != null) {
      dragging = false;
      v.repaint();
    }
    super.detach();
  }

  /** The rectangle dragged so far (see isRotationAllowed for its coordinates). */
  public IlvRect getDraggedRectangle() {
    return dragged;
  }

  /** Where the drag started, in the coordinates of the rectangle. */
  protected IlvPoint getStartPoint() {
    return new IlvPoint(start);
  }

  public void addRectangleDraggedListener(RectangleDraggedListener l) {
    listeners.add(l);
  }

  protected void processMouseEvent(MouseEvent e) {
    if (e.getID() == MouseEvent.MOUSE_PRESSED) {
      handleButtonDown(e);
    } else if (e.getID() == MouseEvent.MOUSE_RELEASED) {
      handleButtonUp(e);
    }
    super.processMouseEvent(e);
  }

  protected void processMouseMotionEvent(MouseEvent e) {
    if (e.getID() == MouseEvent.MOUSE_DRAGGED) {
      handleButtonDragged(e);
    }
    super.processMouseMotionEvent(e);
  }

  private IlvPoint toRectCoordinates(MouseEvent e) {
    IlvPoint p = new IlvPoint(e.getX(), e.getY());
    IlvManagerView v = getManagerView();
    v.snapToGrid(p);
    if (rotationAllowed) {
      v.getTransformer().inverse(p);
    }
    return p;
  }

  protected boolean handleButtonDown(MouseEvent e) {
    if ((e.getModifiers() & MouseEvent.BUTTON1_MASK) == 0 || getManagerView() == null) {
      return false;
    }
    IlvPoint p = toRectCoordinates(e);
    start.move(p.x, p.y);
    dragged.reshape(p.x, p.y, 0, 0);
    dragging = true;
    return true;
  }

  protected boolean handleButtonDragged(MouseEvent e) {
    IlvManagerView v = getManagerView();
    if (!dragging || v == null) {
      return false;
    }
    IlvRect old = ghostBounds();
    IlvPoint p = toRectCoordinates(e);
    dragged.reshape(Math.min(start.x, p.x), Math.min(start.y, p.y), Math.abs(p.x - start.x), Math.abs(p.y - start.y));
    if (allowEnsureVisible()) {
      v.ensureVisible(new IlvPoint(e.getX(), e.getY()));
    }
    old.add(ghostBounds());
    v.repaint(old);
    return true;
  }

  protected boolean handleButtonUp(MouseEvent e) {
    IlvManagerView v = getManagerView();
    if (!dragging || v == null) {
      return false;
    }
    dragging = false;
    v.repaint(ghostBounds());
    IlvRect r = new IlvRect(dragged);
    fireRectangleDraggedEvent(r, e);
    return true;
  }

  /** Called with the final rectangle; tells the listeners. */
  protected void fireRectangleDraggedEvent(IlvRect r, MouseEvent e) {
    if (listeners.isEmpty()) {
      return;
    }
    RectangleDraggedEvent ev = new RectangleDraggedEvent(this, r, e);
    for (RectangleDraggedListener l : listeners) {
      l.rectangleDragged(ev);
    }
  }

  /** The dragged rectangle in view coordinates, grown by the line width. */
  private IlvRect ghostBounds() {
    IlvRect r = new IlvRect(dragged);
    if (rotationAllowed) {
      IlvTransformer t = getTransformer();
      if (t != null) {
        t.apply(r);
      }
    }
    r.expand(2);
    return r;
  }

  protected void handleExpose(Graphics g) {
    if (dragging) {
      drawGhost(g);
    }
  }

  /** Draws the dragged rectangle in view coordinates. */
  protected void drawGhost(Graphics g) {
    IlvRect r = new IlvRect(dragged);
    if (rotationAllowed) {
      IlvTransformer t = getTransformer();
      if (t != null) {
        t.apply(r);
      }
    }
    setGhostMode(g);
    // The ghost is always drawn as a solid outline here, and the stored line style is never
    // applied; the library's interactor draws the ghost with its line style.
    g.drawRect(Math.round(r.x), Math.round(r.y), Math.round(r.width), Math.round(r.height));
    g.setPaintMode();
  }
}
