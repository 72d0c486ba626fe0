/*
 * A pool of lanes placed side by side as columns by a ColumnLayout with zero margins. It exposes
 * those lanes to the column resize and reorder interactors through ColumnContainer. Column indexes
 * map onto the inherited _lanes and _dividers lists. Resizing, inserting, deleting and moving are
 * handed to PoolGraphic's lane implementations. Permission checks fall back to the outermost lane
 * and answer false when no permissions are found there either.
 */
package oracle.diagram.framework.swimlanes.graphic;

import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.graphic.IlvLine;

import java.util.List;

import oracle.diagram.core.interaction.CompositeObjectInteractor;
import oracle.diagram.framework.geom.DimensionFloat;
import oracle.diagram.framework.graphic.ExtendedGraphic;
import oracle.diagram.framework.graphic.layout.column.ColumnContainer;
import oracle.diagram.framework.graphic.layout.column.ColumnLayout;
import oracle.diagram.framework.graphic.layout.column.ReorderColumnInteractor;
import oracle.diagram.framework.graphic.layout.column.ResizeColumnInteractor;
import oracle.diagram.framework.graphic.layout.column.ResizeColumnUndoableStep;
import oracle.diagram.framework.swimlanes.SwimlanesPermissions;
import oracle.diagram.framework.undo.UndoableStep;

public class VerticalPoolGraphic
  extends PoolGraphic
  implements ColumnContainer
{

  public VerticalPoolGraphic(IlvRect rect, List<SwimlaneGraphic> laneGraphics)
  {
    super(rect, new ColumnLayout(), laneGraphics);


    ((ColumnLayout)getLayout()).setMargins(0.0f, 0.0f, 0.0f, 0.0f);

    // One composite interactor serves both column resizing and column reordering.
    setObjectInteractor(new CompositeObjectInteractor(new ResizeColumnInteractor(),
                                                      new ReorderColumnInteractor()));
  }
                
  public int getFlowDirection()
  {
    // Because this is not 2, the inherited constraint code keeps indexes in order and sizes
    // constraints by interior width.
    return 8;
  }
                
  @Override
  public DimensionFloat getMinimumSwimlaneSize(DimensionFloat minimum)
  {
    // Only the last lane shrinks to its minimum; the other lanes keep their current widths. For a
    // pool 300 wide whose last lane is 100 wide with a minimum of 40, the minimum width is 300 −
    // 100 + 40 = 240.
    DimensionFloat dim = super.getMinimumSwimlaneSize(minimum);

    if ( !_lanes.isEmpty() )
    {
      IlvRect poolBBox = boundingBox(null);
      SwimlaneGraphic lastLane = _lanes.get(_lanes.size()-1);
      IlvRect lastLaneBBox = lastLane.boundingBox(null);
      DimensionFloat lastLaneMinSize =
        lastLane.getMinimumSwimlaneSize(new DimensionFloat());

      dim.width =
        poolBBox.width - lastLaneBBox.width + lastLaneMinSize.width;
    }

    return dim;
  }

  public DimensionFloat getMinimumSize(DimensionFloat minimum)
  {
    // Uses the same last-lane width calculation as getMinimumSwimlaneSize, but with the lane's
    // getMinimumSize, then adds the layout margins to d.
    DimensionFloat d = super.getMinimumSize(minimum);

    if ( !_lanes.isEmpty() )
    {
      IlvRect poolBBox = boundingBox(null);
      SwimlaneGraphic lastLane = _lanes.get(_lanes.size()-1);
      IlvRect lastLaneBBox = lastLane.boundingBox(null);
      DimensionFloat lastLaneMinSize =
        lastLane.getMinimumSize(new DimensionFloat());

      d.width = poolBBox.width - lastLaneBBox.width + lastLaneMinSize.width;
    }
    
    ColumnLayout layout = (ColumnLayout)getLayout();
    d.height += (layout.getTopMargin() + layout.getBottomMargin());
    d.width += (layout.getLeftMargin() + layout.getRightMargin());

    return minimum;
  }

  /**
   * Adds into the object passed in, so the caller should pass a zeroed DimensionFloat. For lanes
   * of 100×50 and 120×80, one divider 2 wide and zero margins, the result is 222×80.
   */
  public DimensionFloat getPreferedSize(DimensionFloat prefered)
  {
    // determine the preferred size by totalling the width
    // of all the lanes and the maximum height
    for ( SwimlaneGraphic g: _lanes )
    {
      DimensionFloat d = g.getPreferedSize(new DimensionFloat());
      
      prefered.width += d.width;
      prefered.height = Math.max(prefered.height, d.height);
    }

    // add the width of each divider
    for ( IlvLine divider: _dividers )
    {
      prefered.width += divider.getLineWidth();
    }

    ColumnLayout layout = (ColumnLayout)getLayout();
    prefered.height += (layout.getTopMargin() + layout.getBottomMargin());
    prefered.width += (layout.getLeftMargin() + layout.getRightMargin());

    return prefered;
  }

  public int getColumnIndex(IlvLine divider)
  {
    // Only PoolGraphic.DividerLine instances are looked up. Any other line, or a divider not in
    // the list, gives −1.
    return (divider instanceof PoolGraphic.DividerLine)
      ? _dividers.indexOf((PoolGraphic.DividerLine)divider)
      : -1;
  }

  public int getColumnGraphicIndex(ExtendedGraphic g)
  {
    return (g instanceof SwimlaneGraphic)
      ? _lanes.indexOf((SwimlaneGraphic)g)
      : -1;
  }

  public ExtendedGraphic getColumnGraphic(int index)
  {
    return _lanes.get(index);
  }

  public void resizeColumn(int index, float newWidth)
  {
    // Only the width changes; the height stays at the lane's preferred height before
    // resizeLaneImpl applies it.
    SwimlaneGraphic lane = _lanes.get(index);
    DimensionFloat preferredSize =
      lane.getPreferedSize(new DimensionFloat());
    preferredSize.width = newWidth;

    resizeLaneImpl(lane, preferredSize);
  }

  public void deleteLane(SwimlaneGraphic lane)
  {
    // get the delta, which is negative since width is removed
    deleteLaneImpl(lane, new DimensionFloat(lane.boundingBox(null).width*-1.0f,0.0f));
  }

  public void insertLane(SwimlaneGraphic lane, int index)
  {
    // get the delta
    insertLaneImpl(lane, index, new DimensionFloat(lane.boundingBox(null).width,0.0f));
  }

  public DimensionFloat getMinimumColumnSize(int index, DimensionFloat dim)
  {
    return _lanes.get(index).getMinimumSwimlaneSize(dim);
  }

  public void moveColumn(int fromIndex, int toIndex)
  {
    moveLaneImpl(fromIndex, toIndex);
  }

  public UndoableStep createLaneGraphicUndoableStep(SwimlaneGraphic lane)
  {
    // A lane not in this pool gives index −1, which is passed on as is.
    return createLaneIndexUndoableStep(getColumnGraphicIndex(lane));
  }

  public UndoableStep createLaneIndexUndoableStep(int index)
  {
    // Redo turns layout events off on the outermost lane while super.redoImpl runs, then restores
    // the previous setting, so listeners are not notified during the redo.
    return new ResizeColumnUndoableStep(this,index)
    {
      protected void redoImpl()
      {
        SwimlaneGraphic topSwimlane = VerticalPoolGraphic.this.getTopSwimlane();
        boolean isEnabled = topSwimlane.getLayoutEventsEnabled();
        topSwimlane.setLayoutEventsEnabled(false);
        super.redoImpl();
        topSwimlane.setLayoutEventsEnabled(isEnabled);
      }
    };
  }

  public boolean canResizeColumns()
  {
    // With no permissions on this pool or its outermost lane, resizing is refused.
    SwimlanesPermissions permissions = getPermissions();
    if ( permissions == null )
      permissions = getTopSwimlane().getPermissions();
    return (permissions == null)
      ? false
      : permissions.canResizeSwimlanes(this);
  }

  public boolean canMoveColumn(int index)
  {
    SwimlanesPermissions permissions = getPermissions();
    if ( permissions == null )
      permissions = getTopSwimlane().getPermissions();
    return (permissions == null)
      ? false
      : permissions.canMoveSwimlane(this, index);
  }

  public boolean canMoveColumn(int fromIndex, int toIndex)
  {
    SwimlanesPermissions permissions = getPermissions();
    if ( permissions == null )
      permissions = getTopSwimlane().getPermissions();
    return (permissions == null)
      ? false
      : permissions.canMoveSwimlane(this, fromIndex, toIndex);
  }

  public ExtendedGraphic getColumnGraphic(IlvPoint pt, IlvTransformer t)
  {
    // Returns the lane containing the point, or null when nothing is hit.
    return getSwimlaneSubShape(pt, t);
  }
}
