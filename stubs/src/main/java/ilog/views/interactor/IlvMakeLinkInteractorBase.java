/* Stand-in for the graphics library's IlvMakeLinkInteractorBase: collects the points of a new link from presses and releases (manager coordinates), asks the subclass to accept each one and to make the link, and adds it (plain replacement, see README). */
package ilog.views.interactor;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvLinkImage;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.IlvManagerViewInteractor;
import ilog.views.IlvPoint;
import ilog.views.IlvTransformer;

public abstract class IlvMakeLinkInteractorBase extends IlvManagerViewInteractor implements IlvPermanentInteractorInterface {
  private final List<IlvPoint> points = new ArrayList<IlvPoint>();
  private IlvPoint current;
  private transient IlvGraphic superLink;
  private IlvLinkImageFactory linkFactory;
  private boolean allowingMultiplePoints;
  private boolean gridMode = true;
  private boolean opaqueMode;
  private boolean creationInSubManagersAllowed;
  private boolean selectionMode;
  private boolean grapherMode = true;
  private Cursor cursor;
  private transient Cursor oldCursor;
  private Color background = Color.white;
  private Color foreground = Color.black;
  private boolean permanent;

  public IlvMakeLinkInteractorBase() {
    enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
  }

  /** Whether the interactor stays on its view after a link is made; otherwise it pops itself. */
  public boolean isPermanent() {
    return permanent;
  }

  public void setPermanent(boolean permanent) {
    this.permanent = permanent;
  }

  public IlvLinkImageFactory getLinkFactory() {
    return linkFactory;
  }

  public void setLinkFactory(IlvLinkImageFactory factory) {
    linkFactory = factory;
  }

  public boolean isAllowingMultiplePoints() {
    return allowingMultiplePoints;
  }

  public void setAllowingMultiplePoints(boolean b) {
    allowingMultiplePoints = b;
  }

  public boolean isGridMode() {
    return gridMode;
  }

  public void setGridMode(boolean b) {
    gridMode = b;
  }

  public boolean isOpaqueMode() {
    return opaqueMode;
  }

  public void setOpaqueMode(boolean b) {
    opaqueMode = b;
  }

  public boolean isCreationInSubManagersAllowed() {
    return creationInSubManagersAllowed;
  }

  public void setCreationInSubManagersAllowed(boolean b) {
    creationInSubManagersAllowed = b;
  }

  public void setSelectionMode(boolean b) {
    selectionMode = b;
  }

  public void setGrapherMode(boolean b) {
    grapherMode = b;
  }

  public Cursor getCursor() {
    return cursor;
  }

  public void setCursor(Cursor c) {
    cursor = c;
  }

  public Color getBackground() {
    return background;
  }

  public Color getForeground() {
    return foreground;
  }

  /** The number of points accepted so far. */
  public int count() {
    return points.size();
  }

  /** The accepted points: in manager coordinates, or in view coordinates when transformed. */
  protected IlvPoint[] getPoints(boolean transformed) {
    IlvTransformer t = transformed ? getTransformer() : null;
    IlvPoint[] pts = new IlvPoint[points.size()];
    for (int i = 0; i < pts.length; i++) {
      pts[i] = new IlvPoint(points.get(i));
      if (t != null) {
        t.apply(pts[i]);
      }
    }
    return pts;
  }

  /** In opaque mode, the link shown while the points are collected; otherwise null. */
  protected IlvGraphic getSuperLink() {
    return superLink;
  }

  /** Makes the link through pts (manager coordinates), or null to make none. */
  protected abstract IlvGraphic makePolyPoint(IlvPoint[] pts);

  /** Whether p (manager coordinates, may be moved) may be the next point. */
  protected boolean accept(IlvPoint p) {
    return true;
  }

  /** Called as the mouse moves with p in manager coordinates. */
  protected void react(IlvPoint p) {
  }

  /** Whether enough points are collected to make the link. */
  protected boolean numberOfPointsReached() {
    return !allowingMultiplePoints && points.size() >= 2;
  }

  /** Whether a double click ends the link. */
  protected boolean endOnDoubleClick() {
    return allowingMultiplePoints;
  }

  /** Adds the new link to the manager (as a link in grapher mode) and selects it in selection mode. */
  protected void addPolyPoints(IlvGraphic g) {
    IlvManager m = getManager();
    if (grapherMode && m instanceof IlvGrapher && g instanceof IlvLinkImage) {
      ((IlvGrapher)m).addLink((IlvLinkImage)g, true);
    } else {
      m.addObject(g, true);
    }
    if (selectionMode) {
      m.deSelectAll(true, true);
      m.setSelected(g, true, true);
    }
  }

  /** Makes and adds the link through the points, then starts again or, unless permanent, pops itself. */
  protected void doIt() {
    IlvGraphic g = makePolyPoint(getPoints(false));
    if (g != null) {
      addPolyPoints(g);
    }
    reInitialize();
    IlvManagerView v = getManagerView();
    if (!permanent && v != null && v.getInteractor() == this) {
      v.popInteractor();
    }
  }

  /** Forgets the points. */
  protected void reInitialize() {
    points.clear();
    current = null;
    superLink = null;
    IlvManagerView v = getManagerView();
    if (v != null) {
      v.repaint();
    }
  }

  protected void attach(IlvManagerView v) {
    super.attach(v);
    points.clear();
    current = null;
    superLink = null;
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
    points.clear();
    superLink = null;
    super.detach();
  }

  private IlvPoint managerPoint(MouseEvent e) {
    IlvPoint p = new IlvPoint(e.getX(), e.getY());
    IlvManagerView v = getManagerView();
    if (isGridMode()) {
      v.snapToGrid(p);
    }
    IlvTransformer t = getTransformer();
    if (t != null) {
      t.inverse(p);
    }
    return p;
  }

  protected void processMouseEvent(MouseEvent e) {
    if (getManagerView() != null && (e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
      IlvPoint p = managerPoint(e);
      if (e.getID() == MouseEvent.MOUSE_PRESSED && points.isEmpty()) {
        if (accept(p)) {
          points.add(p);
          current = p;
        }
      } else if (e.getID() == MouseEvent.MOUSE_RELEASED && !points.isEmpty()) {
        IlvPoint last = points.get(points.size() - 1);
        if (allowingMultiplePoints && last.x == p.x && last.y == p.y && points.size() == 1) {
          // a click: wait for the next point
        } else if (accept(p)) {
          points.add(p);
          if (numberOfPointsReached()) {
            doIt();
          }
        } else if (!allowingMultiplePoints) {
          reInitialize();
        }
      } else if (e.getID() == MouseEvent.MOUSE_CLICKED && e.getClickCount() == 2 && endOnDoubleClick()
                 && points.size() >= 2) {
        doIt();
      }
    }
    super.processMouseEvent(e);
  }

  protected void processMouseMotionEvent(MouseEvent e) {
    IlvManagerView v = getManagerView();
    if (v != null) {
      IlvPoint p = managerPoint(e);
      react(p);
      if (!points.isEmpty()) {
        current = p;
        if (opaqueMode) {
          IlvPoint[] pts = getPoints(false);
          IlvPoint[] all = new IlvPoint[pts.length + 1];
          System.arraycopy(pts, 0, all, 0, pts.length);
          all[pts.length] = new IlvPoint(p);
          superLink = makePolyPoint(all);
        }
        v.repaint();
      }
    }
    super.processMouseMotionEvent(e);
  }

  protected void handleExpose(Graphics g) {
    if (!points.isEmpty()) {
      drawGhost(g);
    }
  }

  /** Draws the link being made: the opaque link, or the line through the points and the mouse. */
  protected void drawGhost(Graphics g) {
    IlvTransformer t = getTransformer();
    if (superLink != null) {
      superLink.draw(g, t);
      return;
    }
    setGhostMode(g);
    IlvPoint[] pts = getPoints(true);
    IlvPoint end = current == null ? null : new IlvPoint(current);
    if (end != null && t != null) {
      t.apply(end);
    }
    for (int i = 0; i < pts.length; i++) {
      IlvPoint b = i + 1 < pts.length ? pts[i + 1] : end;
      if (b != null) {
        g.drawLine(Math.round(pts[i].x), Math.round(pts[i].y), Math.round(b.x), Math.round(b.y));
      }
    }
    g.setPaintMode();
  }
}
