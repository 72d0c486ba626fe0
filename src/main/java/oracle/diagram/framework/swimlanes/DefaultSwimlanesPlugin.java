package oracle.diagram.framework.swimlanes;

import ilog.views.IlvGraphic;
import ilog.views.IlvManager;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.bm.javatools.util.MultivaluedMap;
import oracle.diagram.core.plugin.AbstractPlugin;
import oracle.diagram.framework.swimlanes.graphic.ExtendedSwimlaneGraphic;
import oracle.diagram.framework.swimlanes.graphic.PoolGraphic;
import oracle.diagram.framework.swimlanes.graphic.SwimlaneGraphic;

/**
 * Default implementation of a swimlane plugin that makes the use of
 * several <code>SwimlaneGraphic</code>s easier.
 * This class incorporates the <code>SwimlanesGraphicManager</code> class
 * in that it keeps collections of workers that can be moved together as a
 * swimlane is moved.  It keeps track of which graphics are in which
 * swimlane using a <code>MultivaluedMap</code> from swimlanes to graphics
 * and a map from graphics to swimlanes.
 *
 * @see oracle.diagram.framework.swimlanes.graphic.SwimlaneGraphic
 */
public class DefaultSwimlanesPlugin
  extends AbstractPlugin
  implements SwimlanesPlugin, SwimlanesPermissions
{
  /**
   * Default constructor.  
   */
  public DefaultSwimlanesPlugin()
  {
  }
  
  /**
   * Sets the top swimlane for a manager.
   */
  public void setTopSwimlane(IlvManager mgr, SwimlaneGraphic sg)
  {
    // A second call for the same manager replaces the earlier top swimlane.
    _topSwimlanes.put(mgr, sg);
    _graphicsManager.setTopSwimlane(mgr, sg);
    // From here on, this plugin answers the swimlane's permission and contents queries.
    sg.setPermissions(this);
    sg.setContentsProvider(this);
  }
  
  /**
   * Gets the top swimlane for a manager.
   */
  public SwimlaneGraphic getTopSwimlane(IlvManager topManager)
  {
    return _topSwimlanes.get(topManager);
  }
  
  /**
   * Transfers the specified graphic to the specified swimlane.
   * This method also tells the graphics manager of this change.
   * @param g the graphic being transferred
   * @param swimlane the swimlane this entitity belongs to
   * @see #getSwimlaneForGraphic
   */
  public void addGraphicToSwimlane(IlvGraphic g, SwimlaneGraphic swimlane)
  {
    // Both maps are updated together so lookups work in either direction. The graphics manager
    // also records the graphic's current offset inside the swimlane.
    SwimlaneGraphic oldSwimlane = _graphicToSwimlaneMap.put(g, swimlane);
    if(oldSwimlane != null)
    {
      _swimlaneToGraphicsMap.remove(oldSwimlane, g);
    }
    _swimlaneToGraphicsMap.put(swimlane, g);
    _graphicsManager.addGraphicToSwimlane(g, swimlane);
  }
  
  /**
   * Returns the swimlane a graphic belongs to.
   * @see #addGraphicToSwimlane(IlvGraphic, SwimlaneGraphic)
   */
  public SwimlaneGraphic getSwimlaneForGraphic(IlvGraphic g)
  {
    return _graphicToSwimlaneMap.get(g);
  }

  
  /**
   * Removes a graphic from a swimlane.
   */
  public void removeGraphicFromSwimlane(IlvGraphic g, SwimlaneGraphic swimlane)
  {
    _graphicToSwimlaneMap.remove(g);
    _swimlaneToGraphicsMap.remove(swimlane, g);
  }

  /**
   * Returns the contents of a swimlane.  Note that in the case of a collection,
   * an empty Collection is returned (instead of null) if the swimlane is empty.
   */
  public Collection<IlvGraphic> getGraphicsInSwimlane(SwimlaneGraphic swimlane)
  {
    Collection<IlvGraphic> graphics = _swimlaneToGraphicsMap.get(swimlane);
    // A swimlane with nothing recorded gets an empty collection, so callers never receive null. In
    // both branches the result cannot be used to change the bookkeeping.
    if(graphics == null)
    {
      Set<IlvGraphic> emptySet = Collections.emptySet();
      return Collections.unmodifiableCollection(emptySet);
    }
    else
    {
      return Collections.unmodifiableCollection(graphics);
    }
  }

  /**
   * Removes a swimlane and all of its contents.
   * Nested swimlanes are recursically deleted, as well as nested items in
   * swimlanes.
   */
  public Collection<IlvGraphic> removeSwimlane(SwimlaneGraphic sg)
  {
    Collection<IlvGraphic> graphics = getGraphicsInSwimlane(sg);

    // Make copy of graphics collection so that we cannot update
    // graphics when removing lanes
    Set<IlvGraphic> allGraphics = new HashSet<IlvGraphic>(graphics);

    // Nested contents are removed first. Each recursive call clears the graphic-to-swimlane
    // entries of its own swimlane, and its returned graphics are merged into the result.
    if(sg instanceof ExtendedSwimlaneGraphic)
    {
      SwimlaneGraphic pool = ((ExtendedSwimlaneGraphic)sg).getPool();
      if(pool != null)
      {
        allGraphics.addAll(removeSwimlane(pool));
      }
    }
    else if(sg instanceof PoolGraphic)
    {
      List<SwimlaneGraphic> lanes = ((PoolGraphic)sg).getLanes();
      for(SwimlaneGraphic lane : lanes)
      {
        allGraphics.addAll(removeSwimlane(lane));
      }
    }
    // Only this swimlane's own graphics need their reverse entries removed below. Nested ones were
    // handled by the recursion.
    _swimlaneToGraphicsMap.remove(sg);
    
    if(graphics != null && !graphics.isEmpty())
    {
      Iterator<IlvGraphic> iter = graphics.iterator();
      while(iter.hasNext())
      {
        IlvGraphic g = iter.next();
        _graphicToSwimlaneMap.remove(g);
      }
    }
    // This is a set, so a graphic reached through more than one path appears once.
    return allGraphics;
  }
  
  /**
   * Overridable accept method for determining whether the specified node graphic can
   * be accepted by the specified swimlane. This implementation accepts the graphic
   * whenever a destination swimlane is defined.
   * @param sg  the swimlane graphic which is the target of the accept operation. This graphic
   * can be null in which case no destination swimlane is defined.
   */
  public boolean acceptNodeGraphic(IlvManager topManager,
                                   SwimlaneGraphic sg, IlvGraphic nodeGraphic)
  {
    return sg != null;
  }

  /**
   * Overridable accept method for determining whether the specified node type can
   * be accepted by the specified swimlane. This implementation accepts the type
   * whenever a destination swimlane is defined.
   * @param sg  the swimlane graphic which is the target of the accept operation. This graphic
   * can be null in which case no destination swimlane is defined.
   */
  public boolean acceptNodeType(IlvManager topManager,
                                SwimlaneGraphic sg, String nodeType)
  {
    return sg != null;
  }

  /**
   * These permissions always grant resizing and moving.
   */
  public boolean canResizeSwimlanes(PoolGraphic pool)
  {
    return true;
  }

  public boolean canMoveSwimlane(PoolGraphic pool, int index)
  {
    return true;
  }

  public boolean canMoveSwimlane(PoolGraphic pool, int from, int to)
  {
    return true;
  }

  /*****************************************************************************/
  /*                              Private Instance Variables                   */
  /*****************************************************************************/

  private HashMap<IlvManager, SwimlaneGraphic> _topSwimlanes = 
    new HashMap<IlvManager, SwimlaneGraphic>();
  private HashMap<IlvGraphic, SwimlaneGraphic> _graphicToSwimlaneMap = 
    new HashMap<IlvGraphic, SwimlaneGraphic>();
  private MultivaluedMap<SwimlaneGraphic, IlvGraphic> _swimlaneToGraphicsMap = 
    new MultivaluedMap<SwimlaneGraphic, IlvGraphic>();

  /**
   * Lookups are routed back to this plugin's maps, so both share a single record of swimlane
   * contents.
   */
  private SwimlanesGraphicManager _graphicsManager =
    new SwimlanesGraphicManager()
    {
      @Override
      protected Collection<IlvGraphic> getGraphicsInSwimlane(SwimlaneGraphic sg)
      {
        return DefaultSwimlanesPlugin.this.getGraphicsInSwimlane(sg);
      }

      @Override
      protected SwimlaneGraphic getSwimlaneForGraphic(IlvGraphic g)
      {
        return DefaultSwimlanesPlugin.this.getSwimlaneForGraphic(g);
      }
    };
}
