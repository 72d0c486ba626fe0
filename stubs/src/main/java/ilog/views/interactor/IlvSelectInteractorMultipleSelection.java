/* Stand-in for the graphics library's IlvSelectInteractorMultipleSelection: the rubber band a select interactor pushes; on release it selects the graphics inside and gives control back (plain replacement, see README). */
package ilog.views.interactor;

import java.awt.event.MouseEvent;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

public class IlvSelectInteractorMultipleSelection extends IlvDragRectangleInteractor {
  private final IlvSelectInteractor selectInteractor;

  public IlvSelectInteractorMultipleSelection(IlvSelectInteractor selectInteractor) {
    this.selectInteractor = selectInteractor;
  }

  protected void fireRectangleDraggedEvent(IlvRect r, MouseEvent e) {
    IlvManagerView view = getManagerView();
    if (r.width > 0 && r.height > 0) {
      selectInside(r);
    }
    super.fireRectangleDraggedEvent(r, e);
    if (view != null && view.getInteractor() == this) {
      view.popInteractor();
    }
  }

  /** Selects the selectable visible graphics of the manager whose box lies inside r. */
  private void selectInside(IlvRect r) {
    IlvManager m = getManager();
    IlvRect area = new IlvRect(r);
    IlvTransformer t = getTransformer();
    if (!isRotationAllowed() && t != null) {
      t.inverse(area);
    }
    m.setSelectionAdjusting(true);
    try {
      for (IlvGraphicEnumeration en = m.getObjects(); en.hasMoreElements();) {
        IlvGraphic g = en.nextElement();
        if (m.isVisible(g) && m.isSelectable(g) && area.contains(g.boundingBox(null))) {
          if (selectInteractor != null) {
            selectInteractor.selectObject(g);
          } else {
            m.setSelected(g, true, true);
          }
        }
      }
    } finally {
      m.setSelectionAdjusting(false);
    }
  }
}
