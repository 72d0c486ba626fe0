/*
 * Moves keyboard focus between diagram graphics for a direction key. navigateNext gets the
 * NavigableGraphicPlugin of the current graphic and of its parent through the abstract getPlugin.
 * It lists their selectable children or contents, picks a target and calls navigateTo on it. CHILD
 * and PARENT step down or up one level. LEFT, RIGHT, UP and DOWN search sibling midpoints within a
 * cone that widens on each pass.
 */
package oracle.diagram.framework.accessibility;

import ilog.views.IlvGraphic;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;

import java.util.ArrayList;
import java.util.List;

import oracle.diagram.core.plugin.AbstractPlugin;
import oracle.diagram.core.plugin.Plugin;

public abstract class AbstractKeyboardNavigationPlugin extends AbstractPlugin implements KeyboardNavigationPlugin
{
 /** How far off-axis we include when locating next graphics */
  private static final float FUDGE_FACTOR = 0.5f;

  protected AbstractKeyboardNavigationPlugin()
  {
  }
  
  /**
   * Builds a new list of the graphics that ngp reports as selectable, keeping their order; a null
   * or empty input is returned as is rather than copied.
   */
  protected List<IlvGraphic> filterSelectableChildren(NavigableGraphicPlugin ngp, 
                                                      IlvManager parent, 
                                                      List<IlvGraphic> graphics)
  { 
     if (graphics == null || graphics.isEmpty())
         return graphics;
     
     List<IlvGraphic> result = new ArrayList<IlvGraphic>(graphics.size());
     for (IlvGraphic g : graphics)
        if (ngp.isSelectable(g))
            result.add(g);
     return result;
  } 

  /**
   * Same filtering as filterSelectableChildren, applied to the list from getNavigableContents
   * instead of getNavigableChildren.
   */
  protected List<IlvGraphic> filterSelectableContents(NavigableGraphicPlugin ngp, 
                                                      IlvGraphic parent, 
                                                      List<IlvGraphic> graphics)
  { 
     if (graphics == null || graphics.isEmpty())
         return graphics;     
     List<IlvGraphic> result = new ArrayList<IlvGraphic>(graphics.size());
     for (IlvGraphic g : graphics)
        if (ngp.isSelectable(g))
            result.add(g);
     return result;
  } 
  
  protected IlvGraphic navigateNext(IlvManagerView view, 
                                    IlvGraphic current, 
                                    KeyboardNavigationPlugin.Direction direction)
  {
    // With nothing focused, PARENT has nowhere to go, and any other direction lands on the first
    // selectable child of the view's manager, or null if there is none.
    if (current == null)
    {
        if (direction == KeyboardNavigationPlugin.Direction.PARENT)
            return null;  
        // Get the first child of the current manager view
        NavigableGraphicPlugin ngp = getNavigableGraphicPlugin(view.getManager());
        if (ngp != null)
        {
            List<IlvGraphic> children = filterSelectableChildren(ngp, view.getManager(), ngp.getNavigableChildren(view.getManager()));
            if (children == null || children.isEmpty())
                return null;
            IlvGraphic child = children.get(0);
            ngp.navigateTo(view, child, true);
            return child; 
        }        
        return null;
    }
    
    NavigableGraphicPlugin curNgp = getNavigableGraphicPlugin(current);   
    if (curNgp == null)
        return current;
    
    // Every direction, CHILD included, needs a selectable navigable parent; without one focus
    // stays on current.
    IlvGraphic parent = curNgp.getNavigableParent(current);
    if (parent == null || !curNgp.isSelectable(parent))
       return current;
  
    NavigableGraphicPlugin parentNgp = getNavigableGraphicPlugin(parent);
  
    // CHILD enters a manager at its first selectable child; a non-manager or an empty child list
    // leaves focus on current.
    if (direction == KeyboardNavigationPlugin.Direction.CHILD)
    {
      if (current != null && current instanceof IlvManager)
      {
        List<IlvGraphic> children = filterSelectableChildren(curNgp, (IlvManager)current, curNgp.getNavigableChildren((IlvManager)current));
        if (children == null || children.isEmpty())
           return current;
        IlvGraphic child = children.get(0);
        curNgp.navigateTo(view, child, true); 
        return child;
      }
      // Only a manager can have children to step into; other graphics stay where they are.
      return current;
    }
    
    if (direction == KeyboardNavigationPlugin.Direction.PARENT)
    {
        curNgp.navigateTo(view, parent, true); 
        return parent;
    }
    
    List<IlvGraphic> children = parent instanceof IlvManager ? 
      filterSelectableChildren(parentNgp, (IlvManager)parent, parentNgp.getNavigableChildren((IlvManager)parent)) 
      : null;
    
    boolean canNavigateToOtherGroup = true;
    
    // Falls back to the parent's contents when the parent is not a manager, has fewer than two
    // selectable children, or does not list current; moves are then confined to current's group.
    if (children == null || children.size() < 2 || !children.contains(current))
    {
      // Is in a group with other siblings that are not IlvManager's.
      children =
          filterSelectableContents(parentNgp, parent, parentNgp.getNavigableContents(parent));
      // But only allow navigating within the current group for
      // non-IlvManager nodes
      canNavigateToOtherGroup = false;
      
      if (children == null || children.size() < 2 || !children.contains(current))
        return current;
    }
  
    // Counts the SEPARATOR_GRAPHIC entries before current to get its group index; for [a, SEP, b,
    // c] with current c it is 1.
    int currentGraphicGroup = 0;
    
    for (IlvGraphic check : children)
    {
      if (check == NavigableGraphicPlugin.SEPARATOR_GRAPHIC)
      {
        currentGraphicGroup++;
        continue;
      }
      if (check == current)
        break;
    }
    
    // First time around, just consider mid points. If that fails, try again
    // with a wider band, and keep repeating for up to 5 attempts, or until
    // we find a candidate
    IlvRect r = current.boundingBox();
    IlvPoint topLeftPoint = new IlvPoint(r.x, r.y);
    IlvPoint midPoint  = new IlvPoint((float)(r.getCenterX()), (float)(r.getCenterY()));
    IlvPoint checkMidPoint = new IlvPoint();
    IlvGraphic closest = null;
    
    // The cone starts at FUDGE_FACTOR and doubles after each empty pass, so the five passes accept
    // off-axis to on-axis ratios below 0.5, 1, 2, 4 and 8.
    float factor = FUDGE_FACTOR;
    int i = 0;
    while (i < 5 && closest == null)
    {   
        boolean first = true;
        // Seeded by the first in-band candidate, which is what the first flag marks.
        float closestDistance = 0; // squared euclidean distance

        int checkGroup = 0;
        for (IlvGraphic check : children)
        {
            if (check == current)
                continue;
            if (check == NavigableGraphicPlugin.SEPARATOR_GRAPHIC)
            {
              checkGroup++;
              continue;
            }
    
            r = check.boundingBox();
            if (direction == KeyboardNavigationPlugin.Direction.UP
                || direction == KeyboardNavigationPlugin.Direction.DOWN)
            {
              // A candidate whose left edge lines up with current's is treated as centred on
              // current's x, so left-aligned graphics of different widths count as straight above
              // or below.
              if (r.x == topLeftPoint.x)
                checkMidPoint.setLocation(midPoint.x, r.getCenterY());
              else
                checkMidPoint.setLocation(r.getCenterX(), r.getCenterY());
            }
            else
              checkMidPoint.setLocation(r.getCenterX(), r.getCenterY());
    
            float diffX = checkMidPoint.x - midPoint.x;
            float diffY = checkMidPoint.y - midPoint.y;
    
            boolean inBand = false;
            switch(direction)
            {
            case LEFT:
              // Example: current centred at (100,100) and moving RIGHT; a candidate at (200,130)
              // gives diffY 30 < 100 * 0.5 and is in band on pass one, while one at (150,200)
              // needs 100 < 50 * factor, first true at factor 4.
              inBand = diffX < 0 && (Math.abs(diffY) < Math.abs(diffX) * factor);
              break;
            case RIGHT:
              inBand = diffX > 0 && (Math.abs(diffY) < Math.abs(diffX) * factor);
              break;
            case UP:
              inBand = diffY < 0 && (Math.abs(diffX) < Math.abs(diffY) * factor);
              break;
            case DOWN:
              inBand = diffY > 0 && (Math.abs(diffX) < Math.abs(diffY) * factor);
              break;
            }
            
            if (canNavigateToOtherGroup == false && (checkGroup != currentGraphicGroup) )
                inBand = false;
            
            if (!inBand)
               continue;
            
            // Compare squared distances (no need to do sqrt)
            float distance = distanceSq(midPoint.x, midPoint.y, checkMidPoint.x, checkMidPoint.y);
            if (first || distance < closestDistance)
            {
                closest = check;
                closestDistance = distance;
            }
            first = false;
        } // for
        
        // The first pass with any in-band candidate wins, even if a wider pass would find a nearer
        // one.
        if (closest != null)
        {
            parentNgp.navigateTo(view, closest, true);
            return closest;
        }
            
        i++;
        factor *= 2;
    } // while

    return current;
  }
  
  /**
   * Subclasses decide how a plugin is found; null for current leaves focus unchanged.
   */
  protected abstract <T extends Plugin> T getPlugin(IlvGraphic graphic,Class<T> pluginClass);
  
  protected NavigableGraphicPlugin getNavigableGraphicPlugin(IlvGraphic g)
  {
    return getPlugin(g, NavigableGraphicPlugin.class);
  }
  
  /**
   * Squared distance orders candidates the same way as true distance; (0,0) to (3,4) gives 25.
   */
  private static float distanceSq(float x1, float y1, float x2, float y2)
  {
    float dx = x1-x2;
    float dy = y1-y2;
    return dx*dx + dy*dy;
  }
}
