/*
 * Presents a diagram's manager to accessibility tools as a flat list of its visible, accessible
 * graphics. update() builds the list and a graphic-to-wrapper map lazily and reuses them until
 * _childrenDirty is set. The listener on the whole manager tree sets that flag after a
 * non-temporary insertion, removal or visibility change. Each wrapper is an
 * AccessibleDiagramGraphic whose role is LABEL and whose parent is the view.
 */
package oracle.diagram.framework.accessibility;

import ilog.views.IlvGraphic;
import ilog.views.IlvManager;
import ilog.views.event.ManagerContentChangedEvent;
import ilog.views.event.ManagerContentChangedListener;
import ilog.views.event.ObjectInsertedEvent;
import ilog.views.event.ObjectRemovedEvent;
import ilog.views.event.ObjectVisibilityChangedEvent;
import ilog.views.util.collections.IlvSelectiveIterator;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleRole;

import oracle.diagram.core.util.AccessibilityPredicate;
import oracle.diagram.framework.manager.ManagerUtil;
import oracle.diagram.framework.manager.VisibleObjectsIterator;

public class AccessibleDiagramManager extends AccessibleManager
{
  private final ManagerContentChangedListener _mgrListener = new ManagerChangeListener();
  /**
   * Lets getAccessibleGraphic return the same wrapper that getAccessibleChild lists; a graphic not
   * in the current list maps to null.
   */
  private final Map<IlvGraphic, AccessibleGraphic> _cache = 
    new HashMap<IlvGraphic, AccessibleGraphic>(1365);
  private final LinkedList<AccessibleGraphic> _children =
    new LinkedList<AccessibleGraphic>();
  /**
   * Starts true so the first query builds the list; set by the listener and cleared by update().
   */
  private boolean _childrenDirty;
  
  public AccessibleDiagramManager(AccessibleManagerView view,
                                  IlvManager manager)
  {
    super(view, manager);
    
    manager.addManagerTreeContentChangedListener(_mgrListener);
    
    _childrenDirty = true;
  }

  public AccessibleGraphic getAccessibleGraphic(IlvGraphic g)
  {
    update();
    return _cache.get(g);
  }
  
  /**
   * Rebuilds from scratch: every wrapper is recreated, so objects handed out before a change are
   * no longer in the cache.
   */
  private void update()
  {
    if (_childrenDirty)
    {
        _cache.clear();
        _children.clear();
        
        Iterator<IlvGraphic> iterator = new IlvSelectiveIterator(new VisibleObjectsIterator(getManager()),
                                                                 new AccessibilityPredicate());
        while (iterator.hasNext())
        {
            IlvGraphic child = iterator.next();
            AccessibleGraphic achild = new AccessibleDiagramGraphic(getView(), child);
            _cache.put(child, achild);
            _children.add(achild);
        }
    
        _childrenDirty = false;
    }
  }
  
  @Override
  public int getAccessibleChildrenCount()
  {
    update();
    return _children.size();
  }

  @Override
  public Accessible getAccessibleChild(int indexInParent)
  {
    update();
    // An index at or past the end yields null.
    if (indexInParent < _children.size())
      return _children.get(indexInParent);
    else
      return null;
  }


  @Override
  public Accessible getAccessibleParent()
  {
    return getView();
  }

  @Override
  public int getAccessibleIndexInParent()
  {
    // The diagram manager reports index 0 under its view and is never selected or selectable.
    return 0;
  }

  @Override
  protected boolean isSelected()
  {
    return false;
  }

  @Override
  protected boolean isSelectable()
  {
    return false;
  }
  
  
  private class AccessibleDiagramGraphic extends AccessibleGraphic
  {
    public AccessibleDiagramGraphic(AccessibleManagerView view,
                                    IlvGraphic graphic)
    {
      super(view, graphic);
    }
    
    @Override
    public AccessibleRole getAccessibleRole()
    {
      return AccessibleRole.LABEL;
    }

    
    @Override
    public Accessible getAccessibleParent()
    {
      return getView();
    }


    @Override
    public int getAccessibleIndexInParent()
    {
      // Linear search of the cached list by graphic identity, done without calling update(), so it
      // reflects the list as last built; -1 when the graphic is absent.
      for (int i=0; i<_children.size(); i++)
      {
        if (getGraphic() == _children.get(i).getGraphic())
          return i;
      }
      return -1;
    }

    @Override
    protected boolean isSelected()
    {
      IlvGraphic g = getGraphic();
      IlvManager mgr = ManagerUtil.getManager(g);
      // Reports selected when either the owning manager or the manager returned by getTopManager
      // marks the graphic selected; hidden or unowned graphics are never selected.
      if (mgr != null && mgr.isVisible(g))
        return mgr.isSelected(g) || ManagerUtil.getTopManager(g).isSelected(g);
      else
        return false;
    }

    @Override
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

  private class ManagerChangeListener implements ManagerContentChangedListener
  {
    /**
     * Remembers whether any relevant change occurred in the current batch of events, so
     * _childrenDirty is set once per batch.
     */
    private boolean _dirty = false;
    
    public void contentsChanged(ManagerContentChangedEvent event)
    {
      if (!_dirty)
      {
        // Rather than comparing the children before and after the event,
        // any insertion, removal or visibility change of a non-temporary
        // graphic marks all children as dirty.
        if (event.getType() == 1 &&
            !Boolean.TRUE.equals(((ObjectInsertedEvent)event).getGraphicObject().getProperty("Interaction.temporaryGraphic")))
          _dirty = true;
        else if (event.getType() == 2 &&
                 !Boolean.TRUE.equals(((ObjectRemovedEvent)event).getGraphicObject().getProperty("Interaction.temporaryGraphic")))
          _dirty = true;
        else if (event.getType() == 8 &&
                 !Boolean.TRUE.equals(((ObjectVisibilityChangedEvent)event).getGraphicObject().getProperty("Interaction.temporaryGraphic")))
          _dirty = true;
      }
      
      // Publishes the flag only when the event is not adjusting or has type 32, so a burst of
      // adjusting events causes a single rebuild.
      if (!event.isAdjusting() ||
          event.getType() == 32)
      {
        if (_dirty)
        {
          _childrenDirty = true;
          _dirty = false;
        }
      }
    }
  }
}
