/*
 * Limits a drag vector so that each moving graphic stays inside the interior of the swimlane
 * holding it. Per graphic it caches a rectangle of allowed top-left positions, and
 * getConstrainedMoveVector clamps the vector against every cached rectangle. The cache is built on
 * first use and rebuilt only after the listener added in the constructor sees the view's
 * transformer change. cleanUp detaches that listener and drops the cache, so the helper must not
 * constrain moves afterwards.
 */
package oracle.diagram.framework.swimlanes.interaction;

import ilog.views.IlvGraphic;
import ilog.views.IlvManager;
import ilog.views.IlvRect;
import ilog.views.event.TransformerChangedEvent;
import ilog.views.event.TransformerListener;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import oracle.bm.javatools.util.MultivaluedMap;
import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.framework.geom.DimensionFloat;
import oracle.diagram.framework.swimlanes.SwimlanesPlugin;
import oracle.diagram.framework.swimlanes.graphic.SwimlaneGraphic;
import oracle.diagram.framework.undo.UndoableStep;

/**
 * Handle dragging non-swimlane graphics inside of a non-expand swimlane.
 */
public abstract class NoExpandSwimlanesMoveGraphicsHelper extends AbstractSwimlanesMoveGraphicsHelper
{
  /**
   * Per moving graphic, the rectangle its top-left corner may occupy; filled only by
   * rebuildValidLocationsMap.
   */
  private HashMap<IlvGraphic, IlvRect> _validLocMap = new HashMap<IlvGraphic, IlvRect>();
  /**
   * Starts true so the first constrain call builds the cache.
   */
  private boolean _requiresMapRebuild = true;
  private TransformerListener _listener;

  public NoExpandSwimlanesMoveGraphicsHelper(DiagramContext context, SwimlanesPlugin plugin,
                                             IlvManager topManager, Set<IlvGraphic> movingGraphics)
  {
    super(context, plugin, topManager, movingGraphics);
    _listener = new TransformerListener()
    {
      public void transformerChanged(TransformerChangedEvent e)
      {
        // Only marks the cache stale; the rebuild waits until the next getConstrainedMoveVector
        // call.
        _requiresMapRebuild = true;
      }
    };
    _context.getManagerView().addTransformerListener(_listener);
  }
  
  // creates & caches the valid location rectangles for each graphic.
  private void rebuildValidLocationsMap() 
  {
    if(_requiresMapRebuild)
    {
      _requiresMapRebuild = false;
      // this is o(n) so we only want to do it when the transformer changes.
      
      MultivaluedMap<SwimlaneGraphic, IlvGraphic> swimlaneToGraphicsMap =
        new MultivaluedMap<SwimlaneGraphic, IlvGraphic>();
      // Groups the moving graphics by lane so each lane's interior box is fetched once.
      for(IlvGraphic g : _movingGraphics)
      {
        swimlaneToGraphicsMap.put(_plugin.getSwimlaneForGraphic(g), g);
      }
      
      Set<SwimlaneGraphic> sgSet = swimlaneToGraphicsMap.keySet();
      Iterator<SwimlaneGraphic> swimlaneIter = sgSet.iterator();
      while(swimlaneIter.hasNext())
      {
        SwimlaneGraphic sg = swimlaneIter.next();
        IlvRect sgBBox = sg.getInteriorBoundingBox(null);
        Collection<IlvGraphic> swimlaneGraphics = swimlaneToGraphicsMap.get(sg);
        Iterator<IlvGraphic> graphicIter = swimlaneGraphics.iterator();
        while(graphicIter.hasNext())
        {
          IlvGraphic g = graphicIter.next();
          // The interior is shrunk by the graphic's size. Example: interior (0,0,200,100) and a
          // 50x20 graphic give (0,0,150,80); put replaces the graphic's earlier entry on a
          // rebuild.
          IlvRect r = new IlvRect(sgBBox);
          r.width -= g.boundingBox(null).width;
          r.height -= g.boundingBox(null).height;
          _validLocMap.put(g, r);
        }
      }
    }
  }

  /**
   * Each graphic in turn clamps the running cdx and cdy, so the vector returned is what is left
   * after every cached rectangle has been applied. Example: allowed x from 0 with width 150, a
   * graphic at x 140 and dx 20 give 160 > 149, so cdx becomes 0 + 150 - 1 - 140 = 9.
   */
  public DimensionFloat getConstrainedMoveVector(float dx, float dy)
  {
    float cdx = dx;
    float cdy = dy;

    rebuildValidLocationsMap();
    
    // make sure we have a place to go -- e.g. not pushing the bbox
    // beyond container's boundaries
    Iterator<IlvGraphic> iter2 = _validLocMap.keySet().iterator();
    while (iter2.hasNext())
    {
      IlvGraphic g = iter2.next();
      IlvRect validLoc = _validLocMap.get(g);
      IlvRect currentBBox = g.boundingBox(null);
      // constrain x
      if (currentBBox.x + cdx < validLoc.x)
      {
        // Puts the graphic exactly on the left limit; the result is positive if the graphic
        // started left of it.
        cdx = validLoc.x - currentBBox.x;
      }
      else if (currentBBox.x + cdx > validLoc.x + validLoc.width - 1)
      {
        // The -1 keeps the right edge one unit inside the interior's far edge.
        cdx = validLoc.x + validLoc.width - 1 - currentBBox.x;
      }
      // constrain y
      if (currentBBox.y + cdy < validLoc.y)
      {
        cdy = validLoc.y - currentBBox.y;
      }
      else if (currentBBox.y + cdy > validLoc.y + validLoc.height - 1)
      {
        cdy = validLoc.y + validLoc.height - 1 - currentBBox.y;
      }
    }
    return new DimensionFloat(cdx, cdy);
  }
  
  public UndoableStep createUndoableStep()
  {
    return null;
  }
  
  
  public void cleanUp()
  {
    // Detached first so the view stops holding this helper through the listener.
    _context.getManagerView().removeTransformerListener(_listener);
    super.cleanUp();
    _validLocMap.clear();
    // After this, getConstrainedMoveVector would fail on the null map.
    _validLocMap = null;
  }

}
