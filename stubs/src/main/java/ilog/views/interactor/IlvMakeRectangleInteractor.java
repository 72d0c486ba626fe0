/* Stand-in for the graphics library's IlvMakeRectangleInteractor: drags out a rectangle and adds the graphic its factory makes for it to the manager (plain replacement, see README). */
package ilog.views.interactor;

import java.awt.Graphics;
import java.awt.event.MouseEvent;

import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.graphic.IlvRectangle;

public class IlvMakeRectangleInteractor extends IlvDragRectangleInteractor implements IlvPermanentInteractorInterface {
  private IlvRectangularObjectFactory factory;
  private boolean selectionMode;
  private boolean grapherMode;
  private boolean creationInSubManagersAllowed;
  private boolean fillOn;
  private boolean strokeOn = true;
  private transient IlvGraphic made;
  private boolean permanent;

  public IlvMakeRectangleInteractor() {
  }

  /** Whether the interactor stays on its view after a creation; otherwise it pops itself. */
  public boolean isPermanent() {
    return permanent;
  }

  public void setPermanent(boolean permanent) {
    this.permanent = permanent;
  }

  public IlvRectangularObjectFactory getObjectFactory() {
    return factory;
  }

  public void setObjectFactory(IlvRectangularObjectFactory factory) {
    this.factory = factory;
  }

  /** Whether the new graphic is selected alone. */
  public boolean isSelectionMode() {
    return selectionMode;
  }

  public void setSelectionMode(boolean b) {
    selectionMode = b;
  }

  /** Whether the new graphic is added as a node when the manager is a grapher. */
  public boolean isGrapherMode() {
    return grapherMode;
  }

  public void setGrapherMode(boolean b) {
    grapherMode = b;
  }

  public boolean isCreationInSubManagersAllowed() {
    return creationInSubManagersAllowed;
  }

  public void setCreationInSubManagersAllowed(boolean b) {
    creationInSubManagersAllowed = b;
  }

  public void setFillOn(boolean b) {
    fillOn = b;
  }

  public void setStrokeOn(boolean b) {
    strokeOn = b;
  }

  /** The dragged rectangle in manager coordinates. */
  private IlvRect managerRect(IlvRect r) {
    IlvRect m = new IlvRect(r);
    if (!isRotationAllowed()) {
      IlvTransformer t = getTransformer();
      if (t != null) {
        t.inverse(m);
      }
    }
    return m;
  }

  /** Makes the graphic for r (manager coordinates): the factory's, or a rectangle. */
  protected IlvGraphic makeObject(IlvRect r) {
    if (factory != null) {
      return factory.createObject(r);
    }
    IlvGraphic g = new IlvRectangle(r);
    g.setFillOn(fillOn);
    g.setStrokeOn(strokeOn);
    return g;
  }

  /** Gives the graphic made in opaque mode the rectangle r (manager coordinates). */
  protected void resizeObject(IlvGraphic g, IlvRect r) {
    IlvManager m = g.getGraphicBag() instanceof IlvManager ? (IlvManager)g.getGraphicBag() : null;
    if (m != null) {
      m.reshapeObject(g, r, true);
    } else {
      g.moveResize(r);
    }
  }

  /** Adds the new graphic to the manager (as a node in grapher mode) and selects it in selection mode. */
  protected void addObject(IlvGraphic g) {
    IlvManager m = getManager();
    if (grapherMode && m instanceof IlvGrapher) {
      ((IlvGrapher)m).addNode(g, true);
    } else {
      m.addObject(g, true);
    }
    if (selectionMode) {
      m.deSelectAll(true, true);
      m.setSelected(g, true, true);
    }
  }

  protected boolean handleButtonDown(MouseEvent e) {
    made = null;
    return super.handleButtonDown(e);
  }

  /** In opaque mode the graphic is made at the first drag and follows the drag; it is added on release. */
  protected boolean handleButtonDragged(MouseEvent e) {
    boolean r = super.handleButtonDragged(e);
    if (r && isOpaqueMode()) {
      IlvRect mr = managerRect(getDraggedRectangle());
      if (made == null) {
        made = makeObject(mr);
      } else {
        resizeObject(made, mr);
      }
    }
    return r;
  }

  /** In opaque mode the ghost is the graphic being made. */
  protected void drawGhost(Graphics g) {
    if (made != null && made.getGraphicBag() == null) {
      made.draw(g, getTransformer());
    } else {
      super.drawGhost(g);
    }
  }

  /** Makes and adds the graphic for the final rectangle, then tells the listeners. */
  protected void fireRectangleDraggedEvent(IlvRect r, MouseEvent e) {
    IlvRect mr = managerRect(r);
    if (made != null) {
      resizeObject(made, mr);
      addObject(made);
    } else if (getManager() != null) {
      IlvGraphic g = makeObject(mr);
      if (g != null) {
        addObject(g);
      }
    }
    made = null;
    super.fireRectangleDraggedEvent(r, e);
    IlvManagerView v = getManagerView();
    if (!permanent && v != null && v.getInteractor() == this) {
      v.popInteractor();
    }
  }
}
