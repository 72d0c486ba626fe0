/* Stand-in for the graphics library's IlvSelectInteractor: selects the graphic under a press (toggling with the multiple-selection modifier), drags the selection, or starts a rubber band on the background (plain replacement, see README). */
package ilog.views.interactor;

import java.awt.AWTEvent;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.IlvManagerViewInteractor;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

public class IlvSelectInteractor extends IlvManagerViewInteractor {
  private boolean linksFollowEndNodes;
  private boolean editionAllowed = true;
  private boolean opaqueMove;
  private boolean showingMovingObject = true;
  private boolean multipleSelectionMode = true;
  private int moveThreshold;
  private int multipleSelectionModifier = InputEvent.SHIFT_MASK;
  private float[] lineStyle;
  private final Cursor moveSelectionCursor = Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR);

  public IlvSelectInteractor() {
    enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);
  }

  public boolean isLinksFollowEndNodes() {
    return linksFollowEndNodes;
  }

  public void setLinksFollowEndNodes(boolean b) {
    linksFollowEndNodes = b;
  }

  public boolean isEditionAllowed() {
    return editionAllowed;
  }

  public void setEditionAllowed(boolean b) {
    editionAllowed = b;
  }

  public boolean isOpaqueMove() {
    return opaqueMove;
  }

  public void setOpaqueMove(boolean b) {
    opaqueMove = b;
  }

  public boolean isShowingMovingObject() {
    return showingMovingObject;
  }

  public void setShowingMovingObject(boolean b) {
    showingMovingObject = b;
  }

  public boolean isMultipleSelectionMode() {
    return multipleSelectionMode;
  }

  public void setMultipleSelectionMode(boolean b) {
    multipleSelectionMode = b;
  }

  /**
   * Always true in this stub, which has no setter for it. The library's select interactor lets
   * setDragAllowed(false) stop the rubber band from starting on the background.
   */
  public boolean isDragAllowed() {
    return true;
  }

  /**
   * Always true in this stub, which has no setter, so a press on a selectable graphic always
   * pushes the move interactor. In the library, setMoveAllowed(false) turns moving off.
   */
  public boolean isMoveAllowed() {
    return true;
  }

  /**
   * Fixed values in this stub: object interactors always count as enabled, and resizing is never
   * opaque. The library lets setObjectInteractorEnabled and setOpaqueResize change these.
   */
  public boolean isObjectInteractorEnabled() {
    return true;
  }

  public boolean isOpaqueResize() {
    return false;
  }

  public boolean isOpaquePolyPointsEdition() {
    return false;
  }

  public int getMoveThreshold() {
    return moveThreshold;
  }

  public void setMoveThreshold(int t) {
    moveThreshold = t;
  }

  public void setMultipleSelectionModifier(int modifier) {
    multipleSelectionModifier = modifier;
  }

  public float[] getLineStyle() {
    return lineStyle;
  }

  public Cursor getMoveSelectionCursor() {
    return moveSelectionCursor;
  }

  /** Selects obj in its manager. */
  public void selectObject(IlvGraphic obj) {
    IlvManager m = managerOf(obj);
    if (m != null) {
      m.setSelected(obj, true, true);
    }
  }

  /** Deselects obj in its manager. */
  public void deSelectObject(IlvGraphic obj) {
    IlvManager m = managerOf(obj);
    if (m != null) {
      m.setSelected(obj, false, true);
    }
  }

  /** Deselects everything selected in the manager and its sub-managers. */
  public void deSelectAll() {
    IlvManager m = getManager();
    if (m == null) {
      return;
    }
    List<IlvGraphic> sel = new ArrayList<IlvGraphic>();
    for (IlvGraphicEnumeration e = m.getSelectedObjects(true); e.hasMoreElements();) {
      sel.add(e.nextElement());
    }
    for (IlvGraphic g : sel) {
      deSelectObject(g);
    }
  }

  private static IlvManager managerOf(IlvGraphic obj) {
    return obj.getGraphicBag() instanceof IlvManager ? (IlvManager)obj.getGraphicBag() : null;
  }

  protected boolean isMultipleSelectionModifierDown(MouseEvent e) {
    return multipleSelectionModifier != 0 && (e.getModifiers() & multipleSelectionModifier) == multipleSelectionModifier;
  }

  /** The interactor pushed to drag the selection. */
  protected IlvManagerViewInteractor getMoveSelectionInteractor() {
    return new MoveSelection();
  }

  /** The interactor pushed to drag a rubber band from the background. */
  protected IlvManagerViewInteractor getMultipleSelectionInteractor() {
    return new IlvSelectInteractorMultipleSelection(this);
  }

  /** Draws the ghost of obj moved to rect (view coordinates). */
  protected void drawGhostMove(Graphics g, IlvGraphic obj, IlvRect rect) {
    g.drawRect(Math.round(rect.x), Math.round(rect.y), Math.round(rect.width), Math.round(rect.height));
  }

  protected void processMouseEvent(MouseEvent e) {
    super.processMouseEvent(e);
    if (e.getID() != MouseEvent.MOUSE_PRESSED || e.isConsumed() || (e.getModifiers() & InputEvent.BUTTON1_MASK) == 0) {
      return;
    }
    IlvManagerView view = getManagerView();
    IlvManager m = getManager();
    IlvGraphic obj = m.getObject(new IlvPoint(e.getX(), e.getY()), view, true);
    IlvManager om = obj == null ? null : managerOf(obj);
    boolean multi = isMultipleSelectionModifierDown(e);
    if (obj != null && om != null && om.isSelectable(obj)) {
      if (multi && om.isSelected(obj)) {
        deSelectObject(obj);
        return;
      }
      if (!om.isSelected(obj)) {
        if (!multi || !multipleSelectionMode) {
          deSelectAll();
        }
        selectObject(obj);
      }
      if (isMoveAllowed()) {
        IlvManagerViewInteractor inter = getMoveSelectionInteractor();
        if (inter != null) {
          view.pushInteractor(inter, e);
        }
      }
    } else {
      if (!multi) {
        deSelectAll();
      }
      if (isDragAllowed() && multipleSelectionMode) {
        IlvManagerViewInteractor inter = getMultipleSelectionInteractor();
        if (inter != null) {
          view.pushInteractor(inter, e);
        }
      }
    }
  }

  /** Moves the selected graphics by the drag and gives control back at the release. */
  private class MoveSelection extends IlvMoveRectangleInteractor {
    MoveSelection() {
      super(new IlvRect());
      setMoveThreshold(IlvSelectInteractor.this.getMoveThreshold());
      setCursor(getMoveSelectionCursor());
    }

    protected boolean handleButtonDown(MouseEvent e) {
      IlvManager m = getManager();
      IlvTransformer t = getTransformer();
      IlvRect r = null;
      for (IlvGraphicEnumeration en = m.getSelectedObjects(); en.hasMoreElements();) {
        IlvRect b = en.nextElement().boundingBox(t);
        if (r == null) {
          r = new IlvRect(b);
        } else {
          r.add(b);
        }
      }
      setRectangle(r == null ? new IlvRect() : r);
      return super.handleButtonDown(e);
    }

    protected void rectangleDragged(AWTEvent event, float dx, float dy) {
      if (isOpaqueMove()) {
        move(dx, dy);
      }
    }

    protected boolean trigger(AWTEvent event, float dx, float dy) {
      if (!isOpaqueMove()) {
        move(dx, dy);
      }
      getManagerView().popInteractor();
      return true;
    }

    private void move(float dx, float dy) {
      IlvManager m = getManager();
      IlvTransformer t = getTransformer();
      IlvPoint o = new IlvPoint(0, 0);
      IlvPoint d = new IlvPoint(dx, dy);
      if (t != null) {
        t.inverse(o);
        t.inverse(d);
      }
      List<IlvGraphic> sel = new ArrayList<IlvGraphic>();
      for (IlvGraphicEnumeration en = m.getSelectedObjects(); en.hasMoreElements();) {
        sel.add(en.nextElement());
      }
      m.initReDraws();
      for (IlvGraphic g : sel) {
        if (m.isMovable(g)) {
          IlvRect b = g.boundingBox(null);
          m.moveObject(g, b.x + d.x - o.x, b.y + d.y - o.y, true);
        }
      }
      m.reDrawViews();
    }

    protected void drawGhost(Graphics g) {
      if (!isOpaqueMove()) {
        super.drawGhost(g);
      }
    }
  }
}
