/*
 * Moves graphics inside their swimlanes and grows each affected lane when the graphics would pass
 * its edge. The constructor groups the moving graphics by their current swimlane and orders those
 * lanes along the top lane's flow direction. translateGraphics then visits the lanes in that
 * order. getConstrainedMoveVector stops graphics from crossing a lane's interior start on the axis
 * across the flow. createUndoableStep records one lane step per affected lane. The map and ordered
 * list are built once and reused by each call until cleanUp empties them.
 */
package oracle.diagram.framework.swimlanes.interaction;

import ilog.views.IlvGraphic;
import ilog.views.IlvManager;
import ilog.views.IlvRect;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;

import oracle.bm.javatools.util.MultivaluedMap;
import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.util.Translator;
import oracle.diagram.framework.geom.DimensionFloat;
import oracle.diagram.framework.graphic.layout.column.ColumnContainer;
import oracle.diagram.framework.graphic.layout.row.RowContainer;
import oracle.diagram.framework.swimlanes.SwimlanesPlugin;
import oracle.diagram.framework.swimlanes.graphic.PoolGraphic;
import oracle.diagram.framework.swimlanes.graphic.SwimlaneGraphic;
import oracle.diagram.framework.undo.CompositeUndoableStep;
import oracle.diagram.framework.undo.UndoableStep;

// A move graphics helper that expands swimlanes to fit the moved graphics

public abstract class AutoExpandSwimlanesMoveGraphicsHelper 
  extends AbstractSwimlanesMoveGraphicsHelper
{
  private MultivaluedMap<SwimlaneGraphic, IlvGraphic> _swimlaneToGraphicsMap = new MultivaluedMap<SwimlaneGraphic, IlvGraphic>();
  private LinkedList<SwimlaneGraphic> _orderedSwimlanes;

  public AutoExpandSwimlanesMoveGraphicsHelper(DiagramContext context, SwimlanesPlugin plugin, IlvManager topManager, Set<IlvGraphic> movingGraphics)
  {
    super(context, plugin, topManager, movingGraphics);
    for (IlvGraphic g : _movingGraphics)
      _swimlaneToGraphicsMap.put(_plugin.getSwimlaneForGraphic(g), g);

    SwimlaneGraphic topSwimlane = plugin.getTopSwimlane(topManager);
    // Lanes are ordered by bounding-box x when the flow is 8, and by y otherwise. The comparator
    // never returns 0.
    final int flowDirection = topSwimlane.getFlowDirection();

    _orderedSwimlanes = new LinkedList(_swimlaneToGraphicsMap.keySet());
    Collections.sort(_orderedSwimlanes, new Comparator<SwimlaneGraphic>()
    {
      public int compare(SwimlaneGraphic o1, SwimlaneGraphic o2)
      {
        return flowDirection == 8 ? (o1.boundingBox(null).x - o2.boundingBox(null).x < 0 ? -1 : 1) :
                                    (o1.boundingBox(null).y - o2.boundingBox(null).y < 0 ? -1 : 1);
      }
    });
  }

  public void cleanUp()
  {
    _swimlaneToGraphicsMap.clear();
    _swimlaneToGraphicsMap = null;
    _orderedSwimlanes.clear();
    _orderedSwimlanes = null;
    super.cleanUp();
  }

  public void translateGraphics(Translator translator, float cdx, float cdy)
  {
    // Move all graphics in each swimlane taking into account
    // resizing of other swimlanes if necessary for those parents of
    // the moving children, but also regarding the impact on 
    // sibling subswimlanes under the same parents.
    //
    if (cdx == 0 && cdy == 0)
      return;

    float view_dx = 0;
    float view_dy = 0;

    SwimlaneGraphic topSwimlane = _plugin.getTopSwimlane(_context.getManagerView().getManager());

    IlvManager mgr = (IlvManager)topSwimlane.getGraphicBag();
    mgr.setContentsAdjusting(true, true);

    final int flowDirection = topSwimlane.getFlowDirection();

    for (SwimlaneGraphic sg: _orderedSwimlanes)
    {
      IlvRect sgBBox = new IlvRect(sg.boundingBox(null));
      // Each bound starts at the opposite lane edge, so the first graphic always updates it. The
      // graphic that reaches furthest toward the near edge is remembered for realignment.
      float x_max = sgBBox.x;
      float y_max = sgBBox.y;
      float x_min = sgBBox.x + sgBBox.width;
      float y_min = sgBBox.y + sgBBox.height;
      IlvGraphic x_min_graphic = null;
      IlvGraphic y_min_graphic = null;
      // dx and dy take the remaining move before this lane's growth is subtracted, so graphics in
      // this lane still move by the full step.
      float dx = cdx;
      float dy = cdy;

      for (Iterator<IlvGraphic> i = _swimlaneToGraphicsMap.get(sg).iterator();
           i.hasNext(); )
      {
        IlvGraphic g = i.next();
        IlvRect bbox = g.boundingBox(null);

        x_max = Math.max(x_max, bbox.x + bbox.width + cdx);
        y_max = Math.max(y_max, bbox.y + bbox.height + cdy);

        if (bbox.x + cdx < x_min)
        {
          x_min = bbox.x + cdx;
          x_min_graphic = g;
        }
        if (bbox.y + cdy < y_min)
        {
          y_min = bbox.y + cdy;
          y_min_graphic = g;
        }
      }

      // grow the swimlane when the graphics pass its far edge
      if (flowDirection == 8 && 
          (sgBBox.x + sgBBox.width) <= x_max)
      {
        float newWidth = x_max + 1 + sg.getShapeLineThickness() - sgBBox.x;
        float delta = newWidth - sgBBox.width;
        ColumnContainer container = (ColumnContainer)sg.getGraphicBag();
        int index = container.getColumnGraphicIndex(sg);
        container.resizeColumn(index, newWidth);
        cdx -= delta;
      }
      else if (flowDirection == 2 && sgBBox.y + sgBBox.height <= y_max)
      {
        float newHeight = y_max + 1 + sg.getShapeLineThickness() - sgBBox.y;
        float delta = newHeight - sgBBox.height;
        RowContainer container = (RowContainer)sg.getGraphicBag();
        int index = container.getRowGraphicIndex(sg);
        container.resizeRow(index, newHeight);
        cdy -= delta;
      }

      // grow the swimlane when the graphics pass its near edge
      else if (flowDirection == 8 && x_min  < sgBBox.x)
      {
        float newWidth = sgBBox.x + sgBBox.width - (x_min - (1 + sg.getShapeLineThickness()));
        view_dx = sgBBox.width - newWidth;
        ColumnContainer container = (ColumnContainer)sg.getGraphicBag();
        int index = container.getColumnGraphicIndex(sg);

        container.resizeColumn(index, newWidth);

        // Shift the graphics of sg that are not being moved
        HashSet<IlvGraphic> others = new HashSet<IlvGraphic>(_plugin.getGraphicsInSwimlane(sg));
        others.removeAll(_swimlaneToGraphicsMap.get(sg));

        for (Iterator<IlvGraphic> i = others.iterator(); i.hasNext(); )
        {
          IlvGraphic g = i.next();
          IlvManager mgr2 = (IlvManager)g.getGraphicBag();
          mgr2.setContentsAdjusting(true, true);
          translator.init(view_dx * -1, 0, mgr2.getDrawingTransformer(_context.getManagerView()));
          translator.translateObj(mgr2, g, true);
        }

        // x_min_graphic is non-null here, because x_min could fall below the lane's left edge only
        // after a graphic set it. dx is then set to align that graphic just inside the resized
        // lane's left edge.
        dx = sg.boundingBox(null).x + 1 + sg.getShapeLineThickness() - x_min_graphic.boundingBox(null).x;
      }
      else if (flowDirection == 2 && y_min < sgBBox.y)
      {
        // Same as the x case, along y for flow 2, using a RowContainer.
        float newHeight = sgBBox.y + sgBBox.height - (y_min - (1 + sg.getShapeLineThickness()));
        view_dy = sgBBox.height - newHeight;
        RowContainer container = (RowContainer)sg.getGraphicBag();
        int index = container.getRowGraphicIndex(sg);
        container.resizeRow(index, newHeight);

        // Shift the graphics of sg that are not being moved
        HashSet<IlvGraphic> others = new HashSet<IlvGraphic>(_plugin.getGraphicsInSwimlane(sg));
        others.removeAll(_swimlaneToGraphicsMap.get(sg));

        for (Iterator<IlvGraphic> i = others.iterator(); i.hasNext(); )
        {
          IlvGraphic g = i.next();
          IlvManager mgr2 = (IlvManager)g.getGraphicBag();
          mgr2.setContentsAdjusting(true, true);
          translator.init(0, view_dy * -1, mgr2.getDrawingTransformer(_context.getManagerView()));
          translator.translateObj(mgr2, g, true);
        }

        dy = sg.boundingBox(null).y + 1 + sg.getShapeLineThickness() - y_min_graphic.boundingBox(null).y;
      }

      // Do not move anything if there is no movement relative to
      // the swimlane
      //
      if (dx != 0 || dy != 0)
      {
        for (Iterator<IlvGraphic> i = _swimlaneToGraphicsMap.get(sg).iterator();
             i.hasNext(); )
        {
          IlvGraphic g = i.next();
          IlvManager mgr2 = (IlvManager)g.getGraphicBag();
          mgr2.setContentsAdjusting(true, true);
          translator.init(dx, dy, mgr2.getDrawingTransformer(_context.getManagerView()));
          translator.translateObj(mgr2, g, true);
        }
      }

      // The view is translated by the (negative) growth, and the amounts are reset so the next
      // lane starts at zero.
      if (view_dx != 0 || view_dy != 0)
      {
        _context.getManagerView().translate(view_dx, view_dy, false);
        view_dx = 0;
        view_dy = 0;
      }

      // Once growth has used up the whole remaining move, the later lanes in the order are not
      // visited.
      if (cdx == 0 && cdy == 0) 
        break;
    }

    // The top manager's adjusting mode, turned on above, is switched off here after every lane is
    // done.
    mgr.setContentsAdjusting(false, true);
  }

  /**
   * Only the axis across the flow is clamped. For flow 8, with an interior at y 30, a graphic at y
   * 40 and dy -25, the result is cdy = -10. Graphics with no lane are ignored.
   */
  public DimensionFloat getConstrainedMoveVector(float dx, float dy)
  {
    float cdx = dx;
    float cdy = dy;

    SwimlaneGraphic topSwimlane = _plugin.getTopSwimlane(_context.getManagerView().getManager());
    final int flowDirection = topSwimlane.getFlowDirection();

    for (IlvGraphic g: _movingGraphics)
    {
      SwimlaneGraphic sg = _plugin.getSwimlaneForGraphic(g);
      if (sg != null)
      {
        IlvRect sgBBox = sg.getInteriorBoundingBox(null);
        IlvRect currentBBox = g.boundingBox(null);
        if (flowDirection == 8)
        {
          if (currentBBox.y + cdy < sgBBox.y)
            cdy = sgBBox.y - currentBBox.y;
        }
        else if (flowDirection == 2)
        {
          if (currentBBox.x + cdx < sgBBox.x)
            cdx = sgBBox.x - currentBBox.x;
        }
      }
    }
    return new DimensionFloat(cdx, cdy);
  }

  /**
   * Each affected lane's parent must be a PoolGraphic. The result is null when there are no lanes
   * or no steps.
   */
  public UndoableStep createUndoableStep()
  {
    if (!_orderedSwimlanes.isEmpty())
    {
      CompositeUndoableStep cs = new CompositeUndoableStep();
      for (SwimlaneGraphic sg: _orderedSwimlanes)
      {
        PoolGraphic pool = (PoolGraphic)sg.getGraphicBag();
        cs.addUndoableStep(pool.createLaneGraphicUndoableStep(sg));
      }
      if (cs.hasSteps())
        return cs;
    }
    return null;
  }
}
