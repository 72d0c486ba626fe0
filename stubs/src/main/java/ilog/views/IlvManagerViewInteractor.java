/* Stand-in for the graphics library's IlvManagerViewInteractor: receives the events of the view it is attached to and hands them to its listeners (plain replacement, see README). */
package ilog.views;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.Serializable;

public class IlvManagerViewInteractor implements Serializable {
  private transient IlvManagerView view;
  private long eventMask;
  private boolean ensureVisible = true;
  private boolean xorGhost = true;
  private transient MouseListener mouseListener;
  private transient MouseMotionListener mouseMotionListener;
  private transient KeyListener keyListener;
  private transient FocusListener focusListener;

  public IlvManagerViewInteractor() {
  }

  /** Called by the view when the interactor becomes its current one. */
  protected void attach(IlvManagerView v) {
    this.view = v;
  }

  /** Called by the view when the interactor stops being its current one. */
  protected void detach() {
    this.view = null;
  }

  public IlvManagerView getManagerView() {
    return view;
  }

  public IlvManager getManager() {
    return view == null ? null : view.getManager();
  }

  public IlvTransformer getTransformer() {
    return view == null ? null : view.getTransformer();
  }

  protected final void enableEvents(long mask) {
    eventMask |= mask;
  }

  long getEventMask() {
    return eventMask;
  }

  public boolean allowEnsureVisible() {
    return ensureVisible;
  }

  public void allowEnsureVisible(boolean allow) {
    ensureVisible = allow;
  }

  public boolean isXORGhost() {
    return xorGhost;
  }

  public void setXORGhost(boolean xor) {
    xorGhost = xor;
  }

  /** Prepares g for drawing a ghost: XOR mode or the view's ghost colour. */
  protected void setGhostMode(Graphics g) {
    IlvManagerView v = getManagerView();
    if (xorGhost) {
      g.setColor(v == null ? Color.black : v.getDefaultGhostColor());
      g.setXORMode(v == null ? Color.white : v.getDefaultXORColor());
    } else {
      g.setColor(v == null ? Color.black : v.getDefaultGhostColor());
    }
  }

  /** Draws the interactor's ghost after the view has painted. */
  protected void handleExpose(Graphics g) {
  }

  /** Called by the view with each event the interactor has enabled. */
  public void processEvent(AWTEvent e) {
    if (e instanceof MouseEvent) {
      switch (e.getID()) {
      case MouseEvent.MOUSE_MOVED:
      case MouseEvent.MOUSE_DRAGGED:
        processMouseMotionEvent((MouseEvent)e);
        break;
      default:
        processMouseEvent((MouseEvent)e);
      }
    } else if (e instanceof KeyEvent) {
      processKeyEvent((KeyEvent)e);
    } else if (e instanceof FocusEvent) {
      processFocusEvent((FocusEvent)e);
    }
  }

  protected void processMouseEvent(MouseEvent e) {
    MouseListener l = mouseListener;
    if (l == null) {
      return;
    }
    switch (e.getID()) {
    case MouseEvent.MOUSE_PRESSED: l.mousePressed(e); break;
    case MouseEvent.MOUSE_RELEASED: l.mouseReleased(e); break;
    case MouseEvent.MOUSE_CLICKED: l.mouseClicked(e); break;
    case MouseEvent.MOUSE_ENTERED: l.mouseEntered(e); break;
    case MouseEvent.MOUSE_EXITED: l.mouseExited(e); break;
    default:
    }
  }

  protected void processMouseMotionEvent(MouseEvent e) {
    MouseMotionListener l = mouseMotionListener;
    if (l == null) {
      return;
    }
    if (e.getID() == MouseEvent.MOUSE_DRAGGED) {
      l.mouseDragged(e);
    } else {
      l.mouseMoved(e);
    }
  }

  protected void processKeyEvent(KeyEvent e) {
    KeyListener l = keyListener;
    if (l == null) {
      return;
    }
    switch (e.getID()) {
    case KeyEvent.KEY_PRESSED: l.keyPressed(e); break;
    case KeyEvent.KEY_RELEASED: l.keyReleased(e); break;
    case KeyEvent.KEY_TYPED: l.keyTyped(e); break;
    default:
    }
  }

  protected void processFocusEvent(FocusEvent e) {
    FocusListener l = focusListener;
    if (l == null) {
      return;
    }
    if (e.getID() == FocusEvent.FOCUS_GAINED) {
      l.focusGained(e);
    } else {
      l.focusLost(e);
    }
  }

  public synchronized void addMouseListener(MouseListener l) {
    enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    mouseListener = AWTEventMulticaster.add(mouseListener, l);
  }

  public synchronized void removeMouseListener(MouseListener l) {
    mouseListener = AWTEventMulticaster.remove(mouseListener, l);
  }

  public synchronized void addMouseMotionListener(MouseMotionListener l) {
    enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);
    mouseMotionListener = AWTEventMulticaster.add(mouseMotionListener, l);
  }

  public synchronized void removeMouseMotionListener(MouseMotionListener l) {
    mouseMotionListener = AWTEventMulticaster.remove(mouseMotionListener, l);
  }

  public synchronized void addKeyListener(KeyListener l) {
    enableEvents(AWTEvent.KEY_EVENT_MASK);
    keyListener = AWTEventMulticaster.add(keyListener, l);
  }

  public synchronized void removeKeyListener(KeyListener l) {
    keyListener = AWTEventMulticaster.remove(keyListener, l);
  }

  public synchronized void addFocusListener(FocusListener l) {
    enableEvents(AWTEvent.FOCUS_EVENT_MASK);
    focusListener = AWTEventMulticaster.add(focusListener, l);
  }

  public synchronized void removeFocusListener(FocusListener l) {
    focusListener = AWTEventMulticaster.remove(focusListener, l);
  }
}
