package oracle.diagram.framework.swimlanes.graphic;

import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.graphic.IlvLine;

import java.util.List;

import oracle.diagram.core.interaction.CompositeObjectInteractor;
import oracle.diagram.framework.geom.DimensionFloat;
import oracle.diagram.framework.graphic.ExtendedGraphic;
import oracle.diagram.framework.graphic.layout.row.ReorderRowInteractor;
import oracle.diagram.framework.graphic.layout.row.ResizeRowInteractor;
import oracle.diagram.framework.graphic.layout.row.ResizeRowUndoableStep;
import oracle.diagram.framework.graphic.layout.row.RowContainer;
import oracle.diagram.framework.graphic.layout.row.RowLayout;
import oracle.diagram.framework.swimlanes.SwimlanesPermissions;
import oracle.diagram.framework.undo.UndoableStep;

/**
 * A pool graphic which lays out its lanes as rows using a RowLayout.
 */
public class HorizontalPoolGraphic
    extends PoolGraphic
    implements RowContainer
{

    public HorizontalPoolGraphic(IlvRect rect,
                                 List<SwimlaneGraphic> laneGraphics)
    {
        // Margins are zeroed here but still added in the size methods, so a later margin change is
        // accounted for.
        super(rect, new RowLayout(), laneGraphics);

        //Turn margins to zero
        ((RowLayout)getLayout()).setMargins(0, 0, 0, 0);

        // Row resizing and row reordering are handled by one composite interactor.
        setObjectInteractor(new CompositeObjectInteractor(new ResizeRowInteractor(),
                                                          new ReorderRowInteractor()));
    }

    /**
     * Computes the minimum height from the pool height and the minimum
     * swimlane size of the last lane.
     * 
     * @param minimum
     * @return the minimum dimension
     */
    public DimensionFloat getMinimumSwimlaneSize(DimensionFloat minimum)
    {
        // Only the last lane is treated as shrinkable: minimum height = pool height − last lane
        // height + last lane minimum. For example, 300 − 100 + 40 gives 240.
        DimensionFloat dim = super.getMinimumSwimlaneSize(minimum);

        if (!_lanes.isEmpty())
        {
            IlvRect poolBBox = boundingBox(null);
            SwimlaneGraphic lastLane = _lanes.get(_lanes.size() - 1);
            IlvRect lastLaneBBox = lastLane.boundingBox(null);

            DimensionFloat lastLaneMinSize =
                lastLane.getMinimumSwimlaneSize(new DimensionFloat());

            dim.height =
                    poolBBox.height - lastLaneBBox.height + lastLaneMinSize.height;
        }

        return dim;
    }

    /**
     * Computes the minimum height from the pool height and the minimum
     * size of the last lane, plus the RowLayout margins.
     * 
     * @param minimum
     * @return the minimum dimension
     */
    public DimensionFloat getMinimumSize(DimensionFloat minimum)
    {
        // Same rule as getMinimumSwimlaneSize but using the last lane's getMinimumSize. The layout
        // margins are added afterwards.
        DimensionFloat d = super.getMinimumSize(minimum);

        if (!_lanes.isEmpty())
        {
            IlvRect poolBBox = boundingBox(null);
            SwimlaneGraphic lastLane = _lanes.get(_lanes.size() - 1);
            IlvRect lastLaneBBox = lastLane.boundingBox(null);

            DimensionFloat lastLaneMinSize =
                lastLane.getMinimumSize(new DimensionFloat());

            d.height = poolBBox.height - lastLaneBBox.height +
                    lastLaneMinSize.height;
        }

        RowLayout layout = (RowLayout)getLayout();

        d.height = d.height + layout.getTopMargin() + layout.getBottomMargin();

        d.width = d.width + layout.getLeftMargin() + layout.getRightMargin();
        return minimum;
    }

    /**
     * A special override of the getPreferredSize code to return the correct
     * dimensions based on the collective heights of the subcomponents
     */
    public DimensionFloat getPreferedSize(DimensionFloat prefered)
    {
        // Adds onto the values passed in, so callers should pass a zeroed dimension. Height is the
        // sum of lane heights, divider widths and margins; width is the widest lane plus margins.
        // For example, lanes of 100 and 80 with one divider of width 1 give 181.
        for (SwimlaneGraphic g : _lanes)
        {
            DimensionFloat d = g.getPreferedSize(new DimensionFloat());
            prefered.height += d.height;
            prefered.width = Math.max(prefered.width, d.width);
        }

        for (IlvLine divider : _dividers)
        {
            prefered.height += divider.getLineWidth();
        }

        RowLayout layout = (RowLayout)getLayout();

        prefered.height =
                prefered.height + layout.getTopMargin() + layout.getBottomMargin();

        prefered.width =
                prefered.width + layout.getLeftMargin() + layout.getRightMargin();

        return prefered;
    }

    //
    // RowContainer support

    /**
     * Return the index in the row for a row divider.
     * @param divider
     * @return the divider index, or -1
     */
    public int getRowIndex(IlvLine divider)
    {
        // -1 for lines that are not DividerLine, or that are not in the list.
        return divider instanceof DividerLine ?
               _dividers.indexOf((DividerLine)divider) : -1;
    }

    /**
     * Get the ExtendedGraphic for a row in the container;
     * @param index
     * @return the ExtendedGraphic for the row
     */
    public ExtendedGraphic getRowGraphic(int index)
    {
        return _lanes.get(index);
    }

    /**
     * Delete a lane from the pool
     */
    public void deleteLane(SwimlaneGraphic lane)
    {
        // The pool shrinks by the lane's current height. insertLane grows it by the same amount.
        deleteLaneImpl(lane,
                       new DimensionFloat(0,
                                          lane.boundingBox(null)
                                              .height *
                                          -1));
    }

    /**
     * Insert a new lane at a specific index in the pool
     * @param lane
     * @param index
     */
    public void insertLane(SwimlaneGraphic lane, int index)
    {
        insertLaneImpl(lane, index,
                       new DimensionFloat(0, lane.boundingBox(null).height));
    }

    /**
     * Resize a row to a new height
     * @param index
     * @param newHeight
     */
    public void resizeRow(int index, float newHeight)
    {
        SwimlaneGraphic lane = _lanes.get(index);
        // Keeps the lane's preferred width; only the height is replaced.
        DimensionFloat d = lane.getPreferedSize(new DimensionFloat());
        d.height = newHeight;
        resizeLaneImpl(lane, d);
    }

    /**
     * Get the minimum size for a row
     * @param index
     * @param dim
     * @return the minimum dimension for the row
     */
    public DimensionFloat getMinimumRowSize(int index, DimensionFloat dim)
    {
        return _lanes.get(index).getMinimumSwimlaneSize(dim);
    }

    /**
     * Get the row index for a row graphic
     * @param g
     * @return the row index
     */
    public int getRowGraphicIndex(ExtendedGraphic g)
    {
        // -1 for anything that is not a lane of this pool.
        return g instanceof SwimlaneGraphic ?
               _lanes.indexOf((SwimlaneGraphic)g) : -1;
    }

    /**
     * Move a row from one index to another
     * @param fromIndex
     * @param toIndex
     */
    public void moveRow(int fromIndex, int toIndex)
    {
        moveLaneImpl(fromIndex, toIndex);
    }

    public UndoableStep createLaneGraphicUndoableStep(SwimlaneGraphic lane)
    {
        return createLaneIndexUndoableStep(getRowGraphicIndex(lane));
    }

    public UndoableStep createLaneIndexUndoableStep(int index)
    {
        // Layout events on the top swimlane are turned off during redo, then put back to their
        // previous state.
        return new ResizeRowUndoableStep(this, index)
        {
            protected void redoImpl()
            {
                SwimlaneGraphic topSwimlane = HorizontalPoolGraphic.this.getTopSwimlane();

                boolean isEnabled = topSwimlane.getLayoutEventsEnabled();

                topSwimlane.setLayoutEventsEnabled(false);

                super.redoImpl();

                topSwimlane.setLayoutEventsEnabled(isEnabled);
            }
        };
    }

    /**
     * Get whether rows can be resized
     * @return whether rows can be resized
     */
    public boolean canResizeRows()
    {
        // Without permissions, no row can be resized or moved.
        SwimlanesPermissions permissions = getPermissions();
        return permissions == null ? false :
               permissions.canResizeSwimlanes(this);
    }

    /**
     * Get whether a row can be moved
     * @param index
     * @return whether a row can be moved
     */
    public boolean canMoveRow(int index)
    {
        SwimlanesPermissions permissions = getPermissions();
        return permissions == null ? false :
               permissions.canMoveSwimlane(this, index);
    }

    /**
     * Get whether a row can be moved from one index to another
     * @param fromIndex
     * @param toIndex
     * @return whether the row can be moved
     */
    public boolean canMoveRow(int fromIndex, int toIndex)
    {
        SwimlanesPermissions permissions = getPermissions();
        return permissions == null ? false :
               permissions.canMoveSwimlane(this, fromIndex, toIndex);
    }

    /**
     * Get the row graphic for a location in user units
     * @param pt
     * @param t
     * @return the ExtendedGraphic for a location
     */
    public ExtendedGraphic getRowGraphic(IlvPoint pt, IlvTransformer t)
    {
        return getSwimlaneSubShape(pt, t);
    }
}
