/*
 * Keeps worker graphics at a fixed offset from the interior top-left corner of their swimlane
 * while swimlanes and pools are laid out. Each offset is stored as an IlvPoint property on its
 * graphic. The offset is recorded when the graphic is added, recorded again when a bounding-box
 * event arrives for it, and reapplied by translateContents when a swimlane's layout changes. For
 * each manager, a Listener waits until the top swimlane first reaches its preferred size. Then, on
 * the Swing event thread, it records all offsets and switches to swimlane layout-changed and
 * manager content-changed events. Subclasses supply swimlane membership through the two abstract
 * lookups.
 */
package oracle.diagram.framework.swimlanes;

import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvLinkImage;
import ilog.views.IlvManager;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.event.ManagerContentChangedEvent;
import ilog.views.event.ManagerContentChangedListener;
import ilog.views.event.ObjectBBoxChangedEvent;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

import oracle.diagram.framework.geom.DimensionFloat;
import oracle.diagram.framework.graphic.layout.AbstractLayout;
import oracle.diagram.framework.graphic.layout.LayoutListener;
import oracle.diagram.framework.manager.ManagerUtil;
import oracle.diagram.framework.swimlanes.graphic.ExtendedSwimlaneGraphic;
import oracle.diagram.framework.swimlanes.graphic.PoolGraphic;
import oracle.diagram.framework.swimlanes.graphic.SwimlaneGraphic;
import oracle.diagram.framework.swimlanes.graphic.SwimlaneLayoutListener;

/**
 * Abstract class that keeps track of graphics inside a swimlane.
 *
 * @see oracle.diagram.framework.swimlanes.graphic.SwimlaneGraphic
 * @see oracle.diagram.framework.swimlanes.graphic.SwimlaneLayoutListener
 *
 */
public abstract class SwimlanesGraphicManager
{
  /**
   * Default constructor.
   */
  public SwimlanesGraphicManager()
  {
    // One listener per manager.
    _listeners = new HashMap<IlvManager, Listener>();
  }
    
  /**
   * Sets the top swimlane for a manager.
   */
  public void setTopSwimlane(IlvManager mgr, SwimlaneGraphic sg)
  {
    // Any existing listener for the manager is unregistered and dropped first; passing a null
    // swimlane therefore just stops tracking that manager.
    if(_listeners.get(mgr) != null)
    {
      Listener current = _listeners.get(mgr);
      current.cleanUp();
      _listeners.remove(mgr);
    }
    
    if(sg != null)
    {
      // The Listener constructor already calls layoutPerformed once, so a swimlane that already
      // meets its preferred size has its offset update queued before the layout listener is added
      // here.
      Listener newListener = new Listener(mgr, sg);
      _listeners.put(mgr, newListener);
      ((AbstractLayout)sg.getLayout()).addLayoutListener(newListener);
    }
  }
  
  /**
   * Records the offset of the specified graphic within the specified swimlane.
   * @param g the graphic being transferred
   * @param sg the swimlane this entitity belongs to
   * @see #getSwimlaneForGraphic
   */
  public void addGraphicToSwimlane(IlvGraphic g, SwimlaneGraphic sg)
  {
    // The offset is taken from the interior bounding box; for example, a graphic at (120,80) in a
    // swimlane whose interior starts at (100,50) stores (20,30).
    IlvRect gbbox = g.boundingBox(null);
    IlvRect sgbbox = sg.getInteriorBoundingBox(null);
    IlvPoint p = new IlvPoint(gbbox.x-sgbbox.x,
                              gbbox.y-sgbbox.y);
    g.setProperty(PROPERTY_OFFSET, p);
  }

  protected final Listener getListener(IlvManager mgr)
  {
    return _listeners.get(mgr);
  }
  /*****************************************************************************/
  /*                                 ABSTRACT METHODS                          */
  /*****************************************************************************/

  /**
   * Returns the contents of a swimlane.  Note that in the case of a collection,
   * an empty Collection is returned (instead of null) if the swimlane is empty.
   */
  protected abstract Collection<IlvGraphic> getGraphicsInSwimlane(
    SwimlaneGraphic swimlane);
    
  /**
   * Used by the content listener to find the swimlane of a graphic whose bounds changed; null
   * means the graphic is not tracked and its offset is left alone.
   */
  protected abstract SwimlaneGraphic getSwimlaneForGraphic(IlvGraphic g);
  
  /*****************************************************************************/
  /*                                 PROTECTED METHODS                         */
  /*****************************************************************************/
  
  /**
   * Updates all of the worker graphics in a swimlane to reflect the current offset
   * from the swimlane's top left corner.  This method is called by the listener
   * once the swimlane has reached its preferred size.
   */
  protected void updateOffsets(SwimlaneGraphic sg)
  {        
    // A null collection is tolerated, although the contract promises an empty one.
    Collection<IlvGraphic> graphics = getGraphicsInSwimlane(sg);

    if(graphics != null)
    {
      IlvRect sgbbox = sg.getInteriorBoundingBox(null);
      Iterator<IlvGraphic> i = graphics.iterator();

      while(i.hasNext())
      {
        IlvGraphic g = i.next();
        IlvRect gbbox = g.boundingBox(null);
        IlvPoint p = new IlvPoint(gbbox.x-sgbbox.x,
                                  gbbox.y-sgbbox.y);
        g.setProperty(PROPERTY_OFFSET, p);
      }
        
    }
    // A pool recurses into each of its lanes, and an extended swimlane recurses into its pool when
    // it has one.
    if(sg instanceof PoolGraphic)
    {
      List<SwimlaneGraphic> lanes = ((PoolGraphic)sg).getLanes();
      for(SwimlaneGraphic lane : lanes)
      {
        updateOffsets(lane);
      }
    }
    else if(sg instanceof ExtendedSwimlaneGraphic)
    {
      SwimlaneGraphic pool = ((ExtendedSwimlaneGraphic)sg).getPool();
      if(pool != null)
      {
        updateOffsets(pool);
      }
    }
  }
  
  /*****************************************************************************/
  /*                              INNER CLASSES                                */
  /*****************************************************************************/
  private class Listener implements LayoutListener, Runnable, 
    SwimlaneLayoutListener, ManagerContentChangedListener
  {
    /**
     * _isCorrectSize starts false so that layoutPerformed can trigger the one-time offset update.
     */
    public Listener(IlvManager mgr, SwimlaneGraphic sg)
    {
      _mgr = mgr;
      _sg = sg;
      _isCorrectSize = false;
      layoutPerformed(_sg);
    }

    /**
     * Unregisters from all three event sources; clearing the fields makes a still-queued run, or a
     * later layoutPerformed, do nothing, because both check _sg.
     */
    public void cleanUp()
    {
      ((AbstractLayout)_sg.getLayout()).removeLayoutListener(this);
      _sg.removeLayoutListener(this);
      _mgr.removeManagerContentChangedListener(this);
      _ignoreManagerEvents = true;
      _mgr = null;
      _sg = null;
    }
  
    /**
     * Checks only until the first layout in which both dimensions reach the preferred size; for
     * example, a box of 300x200 against a preferred size of 250x200 passes. After that, the flag
     * stays true.
     */
    public void layoutPerformed(IlvGraphic container)
    {
      if(_sg != null)
      {
        if(!_isCorrectSize)
        {
          IlvRect newBBox = _sg.boundingBox(null);
          DimensionFloat prefSize = _sg.getPreferedSize(new DimensionFloat());
          if(newBBox.width >= prefSize.width &&
             newBBox.height >= prefSize.height)
          {
            _isCorrectSize = true;
            // Deferred to the Swing event queue, so the offsets are recorded after the current
            // layout pass.
            SwingUtilities.invokeLater(this);          
          }
        }
      }
    }

    /**
     * Stops listening to raw layout events, records offsets from the settled geometry, then starts
     * listening for swimlane layout changes and manager content changes.
     */
    public void run()
    {
      if(_sg != null)
      {
        ((AbstractLayout)_sg.getLayout()).removeLayoutListener(this);
        updateOffsets(_sg);
        _sg.addLayoutListener(this);
        _mgr.addManagerContentChangedListener(this);
      }
    }

    /**
     * Manager events are ignored while contents move, so the moves made here do not overwrite the
     * stored offsets; translation always starts from the tracked top swimlane, not from the
     * argument.
     */
    public void layoutChanged(SwimlaneGraphic swimlane)
    {
      _ignoreManagerEvents = true;
      translateContents(_sg);
      _ignoreManagerEvents = false;
    }

    public void contentsChanged(ManagerContentChangedEvent evt)
    {        
      // Type 4 is a bounding box change.
      if(!_ignoreManagerEvents &&
         evt.getType() == 4)
      {
        ObjectBBoxChangedEvent obbevt = (ObjectBBoxChangedEvent)evt;
        IlvGraphic g = obbevt.getGraphicObject();
        
        // Swimlanes and links are skipped.
        if(g instanceof SwimlaneGraphic || g instanceof IlvLinkImage)
        {
          return;
        }

        // Recording the offset again lets a moved graphic keep its new position relative to its
        // swimlane on the next layout change.
        SwimlaneGraphic sg = getSwimlaneForGraphic(g);
        if(sg != null)
        {
          IlvRect gbbox = g.boundingBox(null);
          IlvRect sgbbox = sg.getInteriorBoundingBox(null);
          g.setProperty(PROPERTY_OFFSET, new IlvPoint(gbbox.x-sgbbox.x,
                                                      gbbox.y-sgbbox.y));
        }
      }
    }
    
    private IlvManager _mgr;
    private SwimlaneGraphic _sg;
    boolean _ignoreManagerEvents; //if we should ignore ManagerContentChanged events.
    boolean _isCorrectSize; //whether the pool is big enough to allocate everything
  }

  /**
   * Lays the swimlane out if it is invalid, moves each graphic that has an offset to the interior
   * origin plus that offset, shifts the bend points of its links by the same amount, then recurses
   * into lanes or the nested pool.
   */
  protected void translateContents(SwimlaneGraphic sg)
  {
    if(!sg.isValid())
    {
      sg.doLayout();
    }
    
    Collection<IlvGraphic> children = getGraphicsInSwimlane(sg);
    if(children != null && !children.isEmpty())
    {
      sg.getTopSwimlane().getInteriorBoundingBox(null);
      IlvRect sgRect = sg.getInteriorBoundingBox(null);
      // Shared by all graphics in this swimlane, so a link between two moved graphics is adjusted
      // only once.
      HashSet<IlvLinkImage> movedLinks = new HashSet<IlvLinkImage>();
      
      Iterator<IlvGraphic> iter = children.iterator();
      while(iter.hasNext())
      {
        IlvGraphic g = iter.next();
        Object prop = g.getProperty(PROPERTY_OFFSET);
        // Graphics that never had an offset recorded are left in place.
        if(prop != null)
        {
          IlvPoint p = (IlvPoint)prop;            
          IlvRect gBBox = new IlvRect(g.boundingBox(null));
          float newX = sgRect.x+p.x;
          // For this flow direction, keep the worker inside the swimlane
          // horizontally.
          if (sg.getFlowDirection() == 8)
          {
              // With an interior at x=0 of width 200, a graphic of width 50 and an offset of 180,
              // newX becomes min(180, 149) = 149, so its right edge stays inside.
              newX = Math.min(newX,sgRect.x+sgRect.width-1.0f-gBBox.width);
          }
          float newY = sgRect.y+p.y;
          // For this flow direction, keep the worker inside the swimlane
          // vertically.
          if (sg.getFlowDirection() == 2)
          {
              // With an interior at y=0 of height 100, a graphic of height 40 and an offset of 90,
              // newY becomes min(90, 59) = 59.
              newY = Math.min(newY,sgRect.y+sgRect.height-1.0f-gBBox.height);
          }
          float dx = newX-gBBox.x;
          float dy = newY-gBBox.y;
          // Graphics already in place are not moved and their links are not touched.
          if (dx != 0.0f || dy != 0.0f)
          {
              IlvManager mgr = ManagerUtil.getManager(g);
              mgr.moveObject(g, newX, newY, false);
              // The interior rectangle is shifted back by (dx, dy); each intermediate link point
              // inside that shifted rectangle is moved by the same (dx, dy).
              IlvRect oldSGRect = new IlvRect(sgRect);
              oldSGRect.x -= dx;
              oldSGRect.y -= dy;
              // Pass 0 handles outgoing links and pass 1 incoming ones; both casts require the
              // manager to be an IlvGrapher.
              for (int j=0; j<2; j++)
              {
                  IlvGraphicEnumeration iter2 = (j == 0
                                                 ? ((IlvGrapher)mgr).getLinksFrom(g)
                                                 : ((IlvGrapher)mgr).getLinksTo(g));
                  while (iter2.hasMoreElements())
                  {
                      IlvLinkImage link = (IlvLinkImage)iter2.nextElement();
                      if (!movedLinks.contains(link))
                      {
                          IlvPoint[] oldPoints = link.getLinkPoints(null);
                          // A link with two points has no intermediate points to shift, but it is
                          // still marked as handled below.
                          if (oldPoints.length > 2)
                          {
                              IlvPoint[] newPoints = new IlvPoint[oldPoints.length];
                              System.arraycopy(oldPoints,0,
                                               newPoints,0,
                                               oldPoints.length);
                              for (int i=0; i<oldPoints.length; i++)
                              {
                                  if (oldSGRect.contains(newPoints[i]))
                                  {
                                      newPoints[i].x += dx;
                                      newPoints[i].y += dy;
                                  }
                              }
                              // Only the points from index 1 through length-2 are written back as
                              // intermediate points; the first and last entries of newPoints are
                              // not used.
                              link.setIntermediateLinkPoints(newPoints,1,newPoints.length-2);
                          }
                          movedLinks.add(link);
                      }
                  }
              }
          }
        }
      }
    }

    // Same recursion as updateOffsets, so nested lanes and pools are translated after this
    // swimlane.
    if(sg instanceof PoolGraphic)
    {
      List<SwimlaneGraphic> lanes = ((PoolGraphic)sg).getLanes();
      for(SwimlaneGraphic lane : lanes)
      {
          translateContents(lane);
      }
        
    }
    else if(sg instanceof ExtendedSwimlaneGraphic)
    {
      SwimlaneGraphic pool = ((ExtendedSwimlaneGraphic)sg).getPool();
      if(pool != null)
      {
        translateContents(pool);
      }
    }
  }

  /**
   * Maps each manager to the one Listener tracking its top swimlane.
   */
  private HashMap<IlvManager, Listener> _listeners;

  /**
   * Property key under which each graphic's IlvPoint offset is stored.
   */
  protected static final String PROPERTY_OFFSET =
    "SwimlanesGraphicManager.Property.OFFSET";
}
