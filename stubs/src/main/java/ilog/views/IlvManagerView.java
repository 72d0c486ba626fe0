/* Stand-in for the graphics library's IlvManagerView: a Swing component that shows a manager through a transformer and hands its events to a stack of interactors (plain replacement, see README). */
package ilog.views;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import ilog.views.event.InteractorChangedEvent;
import ilog.views.event.InteractorListener;
import ilog.views.event.ManagerChangedEvent;
import ilog.views.event.ManagerChangedListener;
import ilog.views.event.TransformerChangedEvent;
import ilog.views.event.TransformerListener;

public class IlvManagerView extends JComponent implements IlvObjectInteractorContext {
  /** Redraw modes: repaint the whole view, or only the regions invalidated since the last redraw. */
  private static final int REDRAW_ALL = 0;

  private IlvManager manager;
  private IlvTransformer transformer = new IlvTransformer();
  private final List<IlvManagerViewInteractor> interactors = new ArrayList<IlvManagerViewInteractor>();
  private final List<TransformerListener> transformerListeners = new CopyOnWriteArrayList<TransformerListener>();
  private final List<ManagerChangedListener> managerListeners = new CopyOnWriteArrayList<ManagerChangedListener>();
  private final List<InteractorListener> interactorListeners = new CopyOnWriteArrayList<InteractorListener>();
  private final List<IlvManagerViewDecoration> decorations = new CopyOnWriteArrayList<IlvManagerViewDecoration>();
  private final Set<Integer> hiddenLayers = new HashSet<Integer>();
  private IlvGrid grid;
  private int redrawMode = REDRAW_ALL;
  private IlvRect invalidRegion;
  private boolean transparent;
  private boolean antialiasing;
  private boolean autoFit;
  private boolean keepingAspectRatio;
  private boolean wheelZooming;
  private boolean wheelZoomingInverted;
  private double minZoomX;
  private double minZoomY;
  private boolean graphicToolTips;

  public IlvManagerView(IlvManager manager) {
    setLayout(null);
    setFocusable(true);
    setBackground(Color.white);
    setOpaque(true);
    enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.KEY_EVENT_MASK
                 | AWTEvent.MOUSE_WHEEL_EVENT_MASK | AWTEvent.FOCUS_EVENT_MASK);
    addComponentListener(new ComponentAdapter() {
      public void componentResized(ComponentEvent e) {
        if (autoFit) {
          fitTransformerToContent();
        }
      }
    });
    this.manager = manager;
    if (manager != null) {
      manager.addView(this);
    }
  }

  // ---------------------------------------------------------------- manager

  public IlvManager getManager() {
    return manager;
  }

  public void setManager(IlvManager m) {
    IlvManager old = manager;
    if (old == m) {
      return;
    }
    if (old != null) {
      old.removeView(this);
    }
    manager = m;
    if (m != null) {
      m.addView(this);
    }
    managerChanged(old, m);
    repaint();
  }

  /** Fires the manager-changed listeners; subclasses extend it. */
  protected void managerChanged(IlvManager oldManager, IlvManager newManager) {
    if (managerListeners.isEmpty()) {
      return;
    }
    ManagerChangedEvent e = new ManagerChangedEvent(this, oldManager, newManager);
    for (ManagerChangedListener l : managerListeners) {
      l.managerChanged(e);
    }
  }

  public void addManagerChangedListener(ManagerChangedListener l) {
    managerListeners.add(l);
  }

  public void removeManagerChangedListener(ManagerChangedListener l) {
    managerListeners.remove(l);
  }

  // ---------------------------------------------------------------- transformer

  /** A copy of the transformer from manager to view coordinates. */
  public IlvTransformer getTransformer() {
    return new IlvTransformer(transformer);
  }

  public void setTransformer(IlvTransformer t) {
    IlvTransformer old = transformer;
    IlvTransformer nt = t == null ? new IlvTransformer() : new IlvTransformer(t);
    if (nt.equals(old)) {
      return;
    }
    transformer = nt;
    transformerChanged(new IlvTransformer(nt), old);
    repaint();
  }

  /** Fires the transformer listeners; subclasses extend it. */
  protected void transformerChanged(IlvTransformer newTransformer, IlvTransformer oldTransformer) {
    if (transformerListeners.isEmpty()) {
      return;
    }
    TransformerChangedEvent e = new TransformerChangedEvent(this, oldTransformer, newTransformer);
    for (TransformerListener l : transformerListeners) {
      l.transformerChanged(e);
    }
  }

  public void addTransformerListener(TransformerListener l) {
    transformerListeners.add(l);
  }

  public void removeTransformerListener(TransformerListener l) {
    transformerListeners.remove(l);
  }

  /** Moves the contents by dx, dy view units. */
  public void translate(float dx, float dy, boolean redraw) {
    // The redraw argument is ignored in this stub, because setTransformer always calls repaint,
    // whereas in the library passing false leaves the view undrawn until the caller redraws it.
    IlvTransformer t = getTransformer();
    t.translate(dx, dy);
    setTransformer(t);
  }

  /** Zooms by sx, sy around p (view coordinates), within the minimum zoom factors. */
  public void zoom(IlvPoint p, double sx, double sy, boolean redraw) {
    // As in translate, redraw is ignored in this stub, and the new transformer is always repainted
    // through setTransformer, unlike the library, where false defers the redraw.
    if (keepingAspectRatio) {
      sy = sx;
    }
    IlvTransformer t = getTransformer();
    if (minZoomX > 0 && t.zoomXFactor() * sx < minZoomX) {
      sx = minZoomX / t.zoomXFactor();
      if (keepingAspectRatio) {
        sy = sx;
      }
    }
    if (minZoomY > 0 && t.zoomYFactor() * sy < minZoomY) {
      sy = minZoomY / t.zoomYFactor();
      if (keepingAspectRatio) {
        sx = sy;
      }
    }
    t.compose(new IlvTransformer(sx, 0, 0, sy, p.x - sx * p.x, p.y - sy * p.y));
    setTransformer(t);
  }

  /** Sets a transformer that shows the whole contents in the view, with a small margin. */
  public void fitTransformerToContent() {
    if (manager == null || getWidth() <= 0 || getHeight() <= 0) {
      return;
    }
    IlvRect bbox = manager.computeBBox(null);
    if (bbox == null || bbox.width <= 0 || bbox.height <= 0) {
      return;
    }
    float m = 2;
    float w = getWidth() - 2 * m;
    float h = getHeight() - 2 * m;
    if (w <= 0 || h <= 0) {
      return;
    }
    double sx = w / bbox.width;
    double sy = h / bbox.height;
    if (keepingAspectRatio) {
      sx = sy = Math.min(sx, sy);
    }
    setTransformer(new IlvTransformer(sx, 0, 0, sy, m - sx * bbox.x, m - sy * bbox.y));
  }

  public void setMinZoomXFactor(double f) {
    minZoomX = f;
  }

  public void setMinZoomYFactor(double f) {
    minZoomY = f;
  }

  public boolean isKeepingAspectRatio() {
    return keepingAspectRatio;
  }

  public void setKeepingAspectRatio(boolean b) {
    keepingAspectRatio = b;
  }

  public void setWheelZoomingEnabled(boolean b) {
    wheelZooming = b;
  }

  public void setWheelZoomingInverted(boolean b) {
    wheelZoomingInverted = b;
  }

  public boolean isWheelZoomingInverted() {
    return wheelZoomingInverted;
  }

  public void setAutoFitToContents(boolean b) {
    autoFit = b;
    if (b) {
      fitTransformerToContent();
    }
  }

  /** The box of the visible contents in view coordinates. */
  public IlvRect computeBBox() {
    if (manager == null) {
      return new IlvRect();
    }
    IlvRect r = manager.computeBBox(getTransformer());
    return r == null ? new IlvRect() : r;
  }

  /** The rectangle of the view in view coordinates. */
  public IlvRect visibleRect() {
    return new IlvRect(0, 0, getWidth(), getHeight());
  }

  /** Scrolls so that p (view coordinates) lies inside the view. */
  public void ensureVisible(IlvPoint p) {
    ensureVisible(new IlvRect(p.x, p.y, 0, 0));
  }

  /** Scrolls so that r (view coordinates) lies inside the view, as far as it fits. */
  public void ensureVisible(IlvRect r) {
    float dx = 0;
    float dy = 0;
    int w = getWidth();
    int h = getHeight();
    if (r.x + r.width > w) {
      dx = w - (r.x + r.width);
    }
    if (r.x + dx < 0) {
      dx = -r.x;
    }
    if (r.y + r.height > h) {
      dy = h - (r.y + r.height);
    }
    if (r.y + dy < 0) {
      dy = -r.y;
    }
    if (dx != 0 || dy != 0) {
      translate(dx, dy, true);
    }
  }

  // ---------------------------------------------------------------- grid

  public IlvGrid getGrid() {
    return grid;
  }

  public void setGrid(IlvGrid grid) {
    this.grid = grid;
    repaint();
  }

  /** Moves p (view coordinates) onto the grid when there is an active one. */
  public void snapToGrid(IlvPoint p) {
    if (grid != null && grid.isActive()) {
      grid.snap(p, getTransformer());
    }
  }

  // ---------------------------------------------------------------- interactors

  public IlvManagerViewInteractor getInteractor() {
    return interactors.isEmpty() ? null : interactors.get(interactors.size() - 1);
  }

  /** Replaces all interactors by inter. */
  public void setInteractor(IlvManagerViewInteractor inter) {
    IlvManagerViewInteractor old = getInteractor();
    if (old == inter && interactors.size() == 1) {
      return;
    }
    detachAll();
    if (inter != null) {
      interactors.add(inter);
      inter.attach(this);
    }
    fireInteractorChanged(old, inter);
  }

  /**
   * Makes inter current above the others, which stay attached to the view; the event, if any, is
   * handed to it at once.
   */
  public void pushInteractor(IlvManagerViewInteractor inter, AWTEvent event) {
    if (inter == null) {
      return;
    }
    IlvManagerViewInteractor old = getInteractor();
    interactors.add(inter);
    inter.attach(this);
    fireInteractorChanged(old, inter);
    if (event != null && getInteractor() == inter) {
      inter.processEvent(event);
    }
  }

  public void pushInteractor(IlvManagerViewInteractor inter) {
    pushInteractor(inter, null);
  }

  /** Removes the current interactor and returns it; the one below becomes current. */
  public IlvManagerViewInteractor popInteractor() {
    if (interactors.isEmpty()) {
      return null;
    }
    IlvManagerViewInteractor old = interactors.remove(interactors.size() - 1);
    old.detach();
    IlvManagerViewInteractor next = getInteractor();
    fireInteractorChanged(old, next);
    return old;
  }

  public void removeAllInteractors() {
    IlvManagerViewInteractor old = getInteractor();
    if (old == null) {
      return;
    }
    detachAll();
    fireInteractorChanged(old, null);
  }

  /** Detaches the interactors, the current one first, and empties the stack. */
  private void detachAll() {
    while (!interactors.isEmpty()) {
      interactors.remove(interactors.size() - 1).detach();
    }
  }

  private void fireInteractorChanged(IlvManagerViewInteractor old, IlvManagerViewInteractor inter) {
    repaint();
    if (interactorListeners.isEmpty()) {
      return;
    }
    InteractorChangedEvent e = new InteractorChangedEvent(this, old, inter);
    for (InteractorListener l : interactorListeners) {
      l.interactorChanged(e);
    }
  }

  public void addInteractorListener(InteractorListener l) {
    interactorListeners.add(l);
  }

  public void removeInteractorListener(InteractorListener l) {
    interactorListeners.remove(l);
  }

  /** Hands the event to the current interactor when it asked for that kind of event. */
  private void dispatchToInteractor(AWTEvent e, long mask) {
    IlvManagerViewInteractor inter = getInteractor();
    if (inter != null && (inter.getEventMask() & mask) != 0) {
      inter.processEvent(e);
    }
  }

  protected void processMouseEvent(MouseEvent e) {
    if (e.getID() == MouseEvent.MOUSE_PRESSED && isFocusable() && !hasFocus()) {
      requestFocusInWindow();
    }
    dispatchToInteractor(e, AWTEvent.MOUSE_EVENT_MASK);
    super.processMouseEvent(e);
  }

  protected void processMouseMotionEvent(MouseEvent e) {
    dispatchToInteractor(e, AWTEvent.MOUSE_MOTION_EVENT_MASK);
    super.processMouseMotionEvent(e);
  }

  protected void processKeyEvent(KeyEvent e) {
    dispatchToInteractor(e, AWTEvent.KEY_EVENT_MASK);
    super.processKeyEvent(e);
  }

  protected void processFocusEvent(FocusEvent e) {
    dispatchToInteractor(e, AWTEvent.FOCUS_EVENT_MASK);
    super.processFocusEvent(e);
  }

  /** Ctrl+wheel zooms when wheel zooming is on; another wheel event goes on to the container (which scrolls). */
  protected void processMouseWheelEvent(MouseWheelEvent e) {
    dispatchToInteractor(e, AWTEvent.MOUSE_WHEEL_EVENT_MASK);
    if (wheelZooming && e.isControlDown() && !e.isConsumed()) {
      int r = wheelZoomingInverted ? -e.getWheelRotation() : e.getWheelRotation();
      double f = Math.pow(1.1, -r);
      zoom(new IlvPoint(e.getX(), e.getY()), f, f, true);
      e.consume();
    }
    super.processMouseWheelEvent(e);
    if (!e.isConsumed() && getParent() != null) {
      getParent().dispatchEvent(SwingUtilities.convertMouseEvent(this, e, getParent()));
    }
  }

  // ---------------------------------------------------------------- decorations

  public void addViewDecoration(IlvManagerViewDecoration d) {
    if (d != null && !decorations.contains(d)) {
      decorations.add(d);
      repaint();
    }
  }

  public void removeViewDecoration(IlvManagerViewDecoration d) {
    if (decorations.remove(d)) {
      repaint();
    }
  }

  // ---------------------------------------------------------------- layers

  /** Shows or hides a manager layer in this view only. */
  public void setVisible(int layer, boolean visible) {
    if (visible) {
      hiddenLayers.remove(layer);
    } else {
      hiddenLayers.add(layer);
    }
    repaint();
  }

  /** Whether the manager layer is shown in this view. */
  public boolean isVisible(int layer) {
    return !hiddenLayers.contains(layer);
  }

  // ---------------------------------------------------------------- redraw

  public int getRedrawMode() {
    return redrawMode;
  }

  public void setRedrawMode(int mode) {
    redrawMode = mode;
  }

  /** Marks r (view coordinates) to be repainted at the next reDrawViews. */
  public void invalidateRect(IlvRect r) {
    if (r == null) {
      return;
    }
    if (invalidRegion == null) {
      invalidRegion = new IlvRect(r);
    } else {
      invalidRegion.add(r);
    }
  }

  public void invalidateView() {
    invalidateRect(visibleRect());
  }

  /** Repaints what was invalidated since the last call. */
  public void reDrawViews() {
    IlvRect r = invalidRegion;
    invalidRegion = null;
    if (r == null) {
      return;
    }
    if (redrawMode == REDRAW_ALL) {
      repaint();
    } else {
      repaint(r);
    }
  }

  /** Repaints r (view coordinates). */
  public void repaint(IlvRect r) {
    int x = (int)Math.floor(r.x) - 1;
    int y = (int)Math.floor(r.y) - 1;
    repaint(x, y, (int)Math.ceil(r.x + r.width) - x + 2, (int)Math.ceil(r.y + r.height) - y + 2);
  }

  public void setDoubleBuffering(boolean b) {
    setDoubleBuffered(b);
  }

  public boolean isTransparent() {
    return transparent;
  }

  public void setTransparent(boolean b) {
    transparent = b;
    setOpaque(!b);
  }

  public void setAntialiasing(boolean b) {
    antialiasing = b;
    repaint();
  }

  public Color getDefaultXORColor() {
    return getBackground();
  }

  public Color getDefaultGhostColor() {
    return Color.black;
  }

  // ---------------------------------------------------------------- tool tips

  /** Whether the view shows the tool tip of the graphic under the mouse (see IlvToolTipManager). */
  public void setGraphicToolTips(boolean b) {
    graphicToolTips = b;
  }

  public String getToolTipText(MouseEvent e) {
    if (graphicToolTips && manager != null) {
      IlvPoint p = new IlvPoint(e.getX(), e.getY());
      IlvGraphic g = manager.getObject(p, this, true);
      if (g != null) {
        IlvTransformer t = g.getGraphicBag() instanceof IlvManager
          ? ((IlvManager)g.getGraphicBag()).getDrawingTransformer(this) : getTransformer();
        return g.getToolTipText(p, t);
      }
    }
    return super.getToolTipText(e);
  }

  // ---------------------------------------------------------------- painting

  protected void paintComponent(Graphics g) {
    Rectangle clip = g.getClipBounds();
    if (clip == null) {
      clip = new Rectangle(0, 0, getWidth(), getHeight());
    }
    if (!transparent) {
      g.setColor(getBackground());
      g.fillRect(clip.x, clip.y, clip.width, clip.height);
    }
    if (g instanceof Graphics2D && antialiasing) {
      ((Graphics2D)g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      ((Graphics2D)g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                                       RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }
    if (grid != null) {
      grid.paint(g, getTransformer(), clip);
    }
    if (manager != null) {
      manager.draw(g, this);
    }
    IlvManagerViewInteractor inter = getInteractor();
    if (inter != null) {
      g.setColor(getForeground());
      inter.handleExpose(g);
    }
    for (IlvManagerViewDecoration d : decorations) {
      d.paint(g, this);
    }
  }
}
