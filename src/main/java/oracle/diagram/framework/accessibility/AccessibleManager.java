/*
 * Accessible list for a manager whose children are its visible graphics accepted by
 * AccessibilityPredicate, resolved through the view on each request without caching.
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

public class AccessibleManager extends AccessibleManagedGraphic
{
  public AccessibleManager(AccessibleManagerView view,
                           IlvManager manager)
  {
    super(view, manager);
  }
  
  protected final IlvManager getManager()
  {
    return (IlvManager)getGraphic();
  }
  
  @Override
  public AccessibleRole getAccessibleRole()
  {
    return AccessibleRole.LIST;
  }
  
  @Override
  public int getAccessibleChildrenCount()
  {
    IlvManager mgr = getManager();
    // A collapsed manager reports no children.
    if (mgr.isCollapsed())
      return 0;
    
    // Walks the whole filtered iteration on every call, so the cost grows with the manager's size.
    int i = 0;
    Iterator<IlvGraphic> iterator = new IlvSelectiveIterator(new VisibleObjectsIterator(mgr),
                                                             new AccessibilityPredicate());
    while (iterator.hasNext())
    {
        iterator.next();
        i++;
    }
    return i;
  }
  
  @Override
  public Accessible getAccessibleChild(int indexInParent)
  {
    Iterator<IlvGraphic> iterator = new IlvSelectiveIterator(new VisibleObjectsIterator(getManager()),
                                                             new AccessibilityPredicate());
    while (iterator.hasNext())
    {
        IlvGraphic child = iterator.next();
        // Counts the index down to zero while iterating; an index past the count, or a negative
        // one, uses up the iterator and yields null.
        if (indexInParent-- == 0)
            return getView().getAccessibleGraphic(child);
    }
    
    return null;
  }
}
