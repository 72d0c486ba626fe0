/* Stand-in for the graphics library's IlvMoveRectangleInteractor: drags a rectangle (view coordinates) and reports each step and the end of the move (plain replacement, see README). */
package ilog.views.interactor;

import java.awt.AWTEvent;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

import ilog.views.IlvManagerView;
import ilog.views.IlvManagerViewInteractor;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;

public class IlvMoveRectangleInteractor extends IlvManagerViewInteractor {
  private IlvRect rect;
  private final IlvRect startRect = new IlvRect();
  private final IlvPoint press = new IlvPoint();
  private boolean pressed;
  private boolean dragging;
  private boolean gridMode;
  private float[] lineStyle;
  private Cursor cursor;
  private transient Cursor oldCursor;
  private int moveThreshold;

  public IlvMoveRectangleInteractor(IlvRect rect) {
    this.rect = rect;
    enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
  }

  public IlvRect getRectangle() {
    return rect;
  }

  public void setRectangle(IlvRect r) {
    rect = r;
  }

  public boolean isDragging() {
    return dragging;
  }

  public void setGridMode(boolean b) {
    gridMode = b;
  }

  public void setLineStyle(float[] style) {
    lineStyle = style;
  }

  public void setCursor(Cursor c) {
    cursor = c;
  }

  public void setMoveThreshold(int t) {
    moveThreshold = t;
  }

  protected void attach(IlvManagerView v) {
    super.attach(v);
    pressed = false;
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
    pressed = false;
    dragging = false;
    super.detach();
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

  protected boolean handleButtonDown(MouseEvent e) {
    press.move(e.getX(), e.getY());
    startRect.reshape(rect.x, rect.y, rect.width, rect.height);
    pressed = true;
    dragging = false;
    return true;
  }

  /** Moves the rectangle with the mouse once it has passed the move threshold; calls rectangleDragged with the step. */
  protected boolean handleButtonDragged(MouseEvent e) {
    IlvManagerView v = getManagerView();
    if (!pressed || v == null) {
      return false;
    }
    float mx = e.getX() - press.x;
    float my = e.getY() - press.y;
    if (!dragging) {
      if (Math.abs(mx) < moveThreshold && Math.abs(my) < moveThreshold) {
        return false;
      }
      dragging = true;
    }
    IlvRect r = new IlvRect(startRect.x + mx, startRect.y + my, startRect.width, startRect.height);
    if (gridMode) {
      snapRectangleToGrid(r);
    }
    float dx = r.x - rect.x;
    float dy = r.y - rect.y;
    if (dx == 0 && dy == 0) {
      return true;
    }
    IlvRect dirty = new IlvRect(rect);
    rect.move(r.x, r.y);
    rectangleDragged(e, dx, dy);
    if (allowEnsureVisible()) {
      v.ensureVisible(new IlvPoint(e.getX(), e.getY()));
    }
    dirty.add(rect);
    dirty.expand(2);
    v.repaint(dirty);
    return true;
  }

  /** Ends the move: calls trigger with the whole move since the press. */
  protected boolean handleButtonUp(MouseEvent e) {
    IlvManagerView v = getManagerView();
    if (!pressed || v == null) {
      return false;
    }
    pressed = false;
    dragging = false;
    IlvRect dirty = new IlvRect(rect);
    dirty.expand(2);
    v.repaint(dirty);
    return trigger(e, rect.x - startRect.x, rect.y - startRect.y);
  }

  /** Moves r so that its top-left corner lies on the grid of the view. */
  protected void snapRectangleToGrid(IlvRect r) {
    IlvPoint p = new IlvPoint(r.x, r.y);
    getManagerView().snapToGrid(p);
    r.move(p.x, p.y);
  }

  /** Called at each step of the drag with the step's move (view coordinates). */
  protected void rectangleDragged(AWTEvent event, float dx, float dy) {
  }

  /** Called at the release with the whole move (view coordinates). */
  protected boolean trigger(AWTEvent event, float dx, float dy) {
    return true;
  }

  protected void handleExpose(Graphics g) {
    if (dragging) {
      drawGhost(g);
    }
  }

  /** Draws the rectangle at its current place. */
  protected void drawGhost(Graphics g) {
    setGhostMode(g);
    g.drawRect(Math.round(rect.x), Math.round(rect.y), Math.round(rect.width), Math.round(rect.height));
    g.setPaintMode();
  }
}
