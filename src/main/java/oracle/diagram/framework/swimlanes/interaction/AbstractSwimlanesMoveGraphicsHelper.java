/*
 * Handles dragging graphics across swimlanes during a move interaction. translateGraphics moves
 * each graphic within its own manager. validateMoveTarget rejects plain moves onto a lane's
 * non-lane parts or onto empty space. moveComplete re-parents graphics dropped on a different
 * lane, through two abstract hooks that subclasses implement. The constructor's moving set, plugin
 * and top manager are shared by all these calls, and cleanUp clears them, so it must come last.
 */
package oracle.diagram.framework.swimlanes.interaction;

import ilog.views.IlvGraphic;
import ilog.views.IlvManager;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;

import java.util.Iterator;
import java.util.Set;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.interaction.CoreSelectInteractorMoveSelection.MoveType;
import oracle.diagram.core.util.Translator;
import oracle.diagram.framework.interaction.MoveGraphicsHelper;
import oracle.diagram.framework.swimlanes.SwimlanesPlugin;
import oracle.diagram.framework.swimlanes.graphic.SwimlaneGraphic;

public abstract class AbstractSwimlanesMoveGraphicsHelper
  implements MoveGraphicsHelper
{
  protected DiagramContext _context;
  protected SwimlanesPlugin _plugin;
  protected IlvManager _topManager;
  protected Set<IlvGraphic> _movingGraphics;

  public AbstractSwimlanesMoveGraphicsHelper(DiagramContext context, SwimlanesPlugin plugin, IlvManager topManager, Set<IlvGraphic> movingGraphics)
  {
    super();
    _context = context;
    _plugin = plugin;
    _topManager = topManager;
    _movingGraphics = movingGraphics;
  }

  /**
   * Each graphic is translated in its own manager's coordinates. That is why the translator is
   * re-initialised per graphic with that manager's drawing transformer.
   */
  public void translateGraphics(Translator translator, float cdx, float cdy)
  {
    // The default is to move each graphic within its own manager.
    //
    for (Iterator<IlvGraphic> i = _movingGraphics.iterator(); i.hasNext(); )
    {
      IlvGraphic g = i.next();
      IlvManager myManager = (IlvManager)g.getGraphicBag();
      myManager.setContentsAdjusting(true, true);
      translator.init(cdx, cdy, myManager.getDrawingTransformer(_context.getManagerView()));
      translator.translateObj(myManager, g, true);
    }
  }

  /**
   * Only plain MOVE is checked. Dropping onto a swimlane is valid only when the sub-object hit is
   * also a swimlane, for example not its header. Outside swimlanes, a null hit or the top manager
   * itself is invalid. Other move types are returned unchanged.
   */
  public MoveType validateMoveTarget(IlvGraphic hitObject, IlvGraphic hitSubObject, int modifiers, IlvPoint mgrDragPoint, MoveType defaultMoveType)
  {
    if (defaultMoveType == MoveType.MOVE)
    {
      if (hitObject instanceof SwimlaneGraphic)
      {
        if (!(hitSubObject instanceof SwimlaneGraphic))
          return MoveType.INVALID;
      }
      else
      {
        if (hitObject == null || hitObject == _topManager)
          return MoveType.INVALID;
      }
    }
    return defaultMoveType;
  }

  public MoveType moveComplete(IlvPoint mgrSourcePoint, IlvPoint mgrDropPoint, IlvGraphic target, IlvGraphic subTarget, MoveType targetValidity)
  {
    // Check whether we dropped one or more of the selected graphics
    // onto a swimlane different from their original container. If so,
    // set their new location onto the swimlane in question.
    //
    if ((targetValidity == MoveType.MOVE) && 
        (target instanceof SwimlaneGraphic) && 
        (subTarget instanceof SwimlaneGraphic))
    {
      SwimlaneGraphic sg = (SwimlaneGraphic)subTarget;
      
      // The first pass takes the union of the bounding boxes of graphics that change lanes.
      // Graphics with no lane, or already in the target lane, are left out.
      IlvRect allGraphicsRect = null;
      Iterator<IlvGraphic> iter = _movingGraphics.iterator();
      while(iter.hasNext())
      {
        IlvGraphic g = iter.next();
        SwimlaneGraphic oldSwimlane = _plugin.getSwimlaneForGraphic(g);
        if (oldSwimlane != null && sg != oldSwimlane)
        {
          if (allGraphicsRect == null)
            allGraphicsRect = new IlvRect(g.boundingBox(null));
          else
            allGraphicsRect.add(g.boundingBox(null));
        }
      }
      
      iter = _movingGraphics.iterator();
      while(iter.hasNext())
      {
        IlvGraphic g = iter.next();

        SwimlaneGraphic oldSwimlane = _plugin.getSwimlaneForGraphic(g);
        if (oldSwimlane != null)
        {
          // allGraphicsRect is non-null here, because the first pass saw this same graphic under
          // the same test.
          if (sg != oldSwimlane)
          {
            IlvRect gBBox = g.boundingBox(null);
            IlvRect sgBBox = sg.getInteriorBoundingBox(null);

            IlvPoint p;

            // The graphic keeps its offset from the drag point. For example, with source x 100,
            // union x 80, graphic x 90 and drop x 300, this gives 300 + 10 - 20 = 290. It reduces
            // to drop + graphic - source.
            p = new IlvPoint(mgrDropPoint.x + (gBBox.x - allGraphicsRect.x) - (mgrSourcePoint.x - allGraphicsRect.x),
                             mgrDropPoint.y + (gBBox.y - allGraphicsRect.y) - (mgrSourcePoint.y - allGraphicsRect.y));

            // The position is clamped to stay 1 unit inside the target's interior. The near edges
            // are checked first, so a graphic larger than the interior ends up aligned by the
            // far-edge rule.
            if (p.x < (sgBBox.x + 1))
              p.x = sgBBox.x + 1;

            if (p.y < (sgBBox.y + 1))
              p.y = sgBBox.y + 1;

            if ((p.x + gBBox.width) > (sgBBox.x + sgBBox.width - 1))
              p.x = sgBBox.x + sgBBox.width - 1 - gBBox.width;

            if ((p.y + gBBox.height) > (sgBBox.y + sgBBox.height - 1))
              p.y = sgBBox.y + sgBBox.height - 1 - gBBox.height;

            // The graphic is removed from the old lane before moving and added to the new lane
            // after, both through the subclass hooks.
            removeGraphicFromSwimlane(g, oldSwimlane);
            _topManager.moveObject(g, p.x, p.y, true);            
            addGraphicToSwimlane(g, sg);
          }
        }
      }
    }
    return targetValidity;
  }

  protected abstract void removeGraphicFromSwimlane(IlvGraphic graphic, SwimlaneGraphic swimlane);
  protected abstract void addGraphicToSwimlane(IlvGraphic graphic, SwimlaneGraphic swimlane);

  public void cleanUp()
  {
    _plugin = null;
    _topManager = null;
    _movingGraphics = null;
  }
}
