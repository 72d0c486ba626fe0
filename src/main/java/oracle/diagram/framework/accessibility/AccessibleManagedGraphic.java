/*
 * Accessible entry for a graphic held directly in a manager, taking its index, parent and
 * selection from that owning manager.
 */
package oracle.diagram.framework.accessibility;

import ilog.views.IlvGraphic;
import ilog.views.IlvManager;
import ilog.views.util.collections.IlvSelectiveIterator;

import java.util.Iterator;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleRole;

import oracle.diagram.core.util.AccessibilityPredicate;
import oracle.diagram.framework.manager.VisibleObjectsIterator;

public class AccessibleManagedGraphic extends AccessibleGraphic
{
  public AccessibleManagedGraphic(AccessibleManagerView view,
                                  IlvGraphic graphic)
  {
    super(view, graphic);
  }

  /**
   * Counts only visible graphics accepted by AccessibilityPredicate, in iteration order, matching
   * AccessibleManager.getAccessibleChild; -1 when there is no manager or the graphic is not among
   * them.
   */
  public int getAccessibleIndexInParent()
  {
    IlvGraphic g = getGraphic();
    int i = 0;
    IlvManager mgr = (IlvManager)g.getGraphicBag();
    if (mgr == null)
      return -1;
    
    Iterator<IlvGraphic> iterator = new IlvSelectiveIterator(new VisibleObjectsIterator(mgr),
                                                             new AccessibilityPredicate());
    while (iterator.hasNext())
    {
        IlvGraphic child = iterator.next();
        if (child == g)
            return i;
       i++;
    }
    
    return -1;
  }

  public Accessible getAccessibleParent()
  {
    IlvManager mgr = (IlvManager)getGraphic().getGraphicBag();
    // A graphic in a nested manager has that manager's accessible graphic as parent; one in the
    // view's own manager, or with no manager, has the view.
    if (mgr != null && getView().getManager() != mgr)
      return getView().getAccessibleGraphic(mgr);
    else
      return getView();
  }
  
  public AccessibleRole getAccessibleRole()
  {
    return AccessibleRole.LABEL;
  }
  
  protected boolean isSelected()
  {
    IlvGraphic g = getGraphic();
    IlvManager mgr = (IlvManager)g.getGraphicBag();
    // A hidden or unowned graphic is never reported as selected or selectable.
    if (mgr != null && mgr.isVisible(g))
      return mgr.isSelected(g);
    else
      return false;
  }
  
  protected boolean isSelectable()
  {
    IlvGraphic g = getGraphic();
    IlvManager mgr = (IlvManager)g.getGraphicBag();
    if (mgr != null && mgr.isVisible(g))
      return mgr.isSelectable(g);
    else
      return false;
  }
}
