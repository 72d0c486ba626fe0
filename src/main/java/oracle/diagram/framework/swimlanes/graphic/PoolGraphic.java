package oracle.diagram.framework.swimlanes.graphic;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicBag;
import ilog.views.IlvManager;
import ilog.views.IlvRect;
import ilog.views.IlvSelection;
import ilog.views.IlvUnresizeableDrawSelection;
import ilog.views.graphic.IlvLine;
import ilog.views.graphic.composite.layout.IlvLayoutManager;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import oracle.diagram.framework.geom.DimensionFloat;
import oracle.diagram.framework.selection.SubSelectionManager;
import oracle.diagram.framework.shape.SubShape;
import oracle.diagram.framework.undo.UndoableStep;

/**
 * Abstract pool implementation. Pools typically consist of multiple lanes
 * stacked either horizontally or vertically.
 */
public abstract class PoolGraphic extends SwimlaneGraphic {

    /** Lanes of this pool */
    protected ArrayList<SwimlaneGraphic> _lanes = new ArrayList<SwimlaneGraphic>();
    /** Dividers between lanes */
    protected ArrayList<DividerLine> _dividers = new ArrayList<DividerLine>();
    /** Divider thickness in pixels */
    protected float _dividerThickness = 1.F;
    /** Divider color */
    protected Color _dividerColor = Color.BLACK;

    /**
     * Creates a PoolGraphic containing the given lanes.
     * @param rect bounding box.
     * @param layoutManager layout manager of the pool.
     * @param laneGraphics lanes to add.
     */
    protected PoolGraphic(IlvRect rect, IlvLayoutManager layoutManager, List<SwimlaneGraphic> laneGraphics) {
      super(rect, layoutManager);
      
      // Lanes go through addLane, so dividers follow the top-level rule in force during
      // construction.
      for (SwimlaneGraphic lane:laneGraphics) {
            addLane(lane);
        }
    }

    /**
     * @see IlvGraphic#makeSelection()
     */
    public IlvSelection makeSelection() {
        // No selection object is made for the pool itself.
        return null;
    }

    /**
     * Sets the divider thickness in pixels
     * @param thickness the new divider thickness in pixels
     */
    public void setDividerThickness(float thickness) {
        _dividerThickness = thickness;
        // Existing dividers take the new width, then the pool is invalidated and redrawn.
        if (_dividers != null) {
            for (DividerLine divider : _dividers) {
                divider.setLineWidth(_dividerThickness);
            }
            invalidate(true);
            reDraw();
        }
    }

    /**
     * Return the divider thickness in pixels
     * @return the divider thickness in pixels
     */
    public float getDividerThickness() {
        return _dividerThickness;
    }

    /**
     * @see SwimlaneGraphic#setTopLevel
     */
    public void setTopLevel(boolean topLevel) {
        super.setTopLevel(topLevel);
        // Becoming top-level with several lanes adds one divider at the end, after the last lane.
        // This lifts the nested count of lanes - 1 to the top-level count of lanes. Dividers are
        // not removed when leaving top level.
        if (isTopLevel() &&
            _lanes.size() > 1 &&
            _dividers.size() < _lanes.size()) {
            addDividerImpl();
        }
    }

    /**
     * Adds a new lane to this pool's content.
     * @param lane lane to be added.
     */
    private void addLane(SwimlaneGraphic lane) {
        // Child order is the outline at 0, then lane i at 1 + 2i, each followed by divider i when
        // it exists. A top-level pool keeps a divider after every lane; a nested pool only between
        // lanes, so lanes - 1.
        if (isTopLevel()) {
            addLaneImpl(lane);
            addDividerImpl();
        } else {
            if (!_lanes.isEmpty()) {
                // This is not the first lane
                addDividerImpl();
            }
            addLaneImpl(lane);
        }
        invalidate(true);
    }

    private void addLaneImpl(SwimlaneGraphic lane) {
        lane.setTopLevel(false);
        // The lane must be an ExtendedSwimlaneGraphic. Its header, if any, keeps its bottom
        // border, opens left and right, and opens the top only in a nested pool.
        if (((ExtendedSwimlaneGraphic)lane).getHeader() != null) {
            // Set header open borders so that they don't 
            // render border lines over other header's borders
            ((ExtendedSwimlaneGraphic)lane).getHeader().setOpenBorders(!isTopLevel(), true, false, true);
        }
        addContent(lane);
        _lanes.add(lane);
    }

    private void addDividerImpl() {
        DividerLine divider = new DividerLine();
        SubSelectionManager.setSelectable(divider, false);
        divider.setLineWidth(_dividerThickness);
        divider.setForeground(_dividerColor);
        addContent(divider);
        _dividers.add(divider);
    }

    /**
     * Inserts the specified lane into this pool at the specified index
     * @param lane Lane to insert
     * @param index Insertion index for the specified lane
     * @param newSize Size delta of the container
     */
    protected void insertLaneImpl(SwimlaneGraphic lane, int index, DimensionFloat newSize) {
        if (index == _lanes.size()) {
            addLane(lane);
        } else {
            // As in addLaneImpl, the lane's header, if any, gets its open borders set.
            lane.setTopLevel(false);
            if (((ExtendedSwimlaneGraphic)lane).getHeader() != null) {
                ((ExtendedSwimlaneGraphic)lane).getHeader().setOpenBorders(!isTopLevel(), true, false, true);
            }
            // Add a divider for this lane
            DividerLine divider = new DividerLine();
            SubSelectionManager.setSelectable(divider, false);
            divider.setLineWidth(_dividerThickness);
            divider.setForeground(_dividerColor);

            // The lane goes before the lane now at index, with its divider right after it: index 2
            // puts the lane at child 5 and the divider at child 6. Adding at the same index in
            // _dividers keeps lane i paired with divider i.
            int childIndex = 1 + (index * 2);

            LinkedList<IlvGraphic> childrenList = new LinkedList<IlvGraphic>(Arrays.asList(getChildren()));
            childrenList.add(childIndex, lane);
            childrenList.add(childIndex + 1, divider);

            setChildren(childrenList.toArray(new IlvGraphic[childrenList.size()]));

            _lanes.add(index, lane);
            _dividers.add(index, divider);
        }
        onSizeChanged(newSize);
    }

    /**
     * Moves the lane located at fromIndex so that it is placed before
     * the lane currently at toIndex, then rebuilds the children of this pool.
     * @param fromIndex the index of the lane to be moved
     * @param toIndex the index of the destination of the lane
     */
    protected void moveLaneImpl(int fromIndex, int toIndex) {
        LinkedList<IlvGraphic> childrenList = new LinkedList<IlvGraphic>();
        IlvGraphic outline = getChildren(0);
        childrenList.add(outline);
        // Removing the lane first shifts later positions down by one, so moving lane 1 before lane
        // 4 lands it at 3.
        int newIndex = (toIndex > fromIndex) ? toIndex - 1: toIndex;
        SwimlaneGraphic lane = _lanes.remove(fromIndex);
        _lanes.add(newIndex, lane);
        int numLanes = _lanes.size();
        int numDividers = _dividers.size();
        // Dividers keep their order and only lanes move; each position is refilled as lane then
        // divider.
        for (int i = 0; i < numLanes; i++) {
            childrenList.add(_lanes.get(i));
            if (i < numDividers) {
                childrenList.add(_dividers.get(i));
            }
        }
        setChildren(childrenList.toArray(new IlvGraphic[childrenList.size()]));
        // A zero delta keeps the size but still relays out and notifies.
        onSizeChanged(new DimensionFloat(0.F, 0.F));
    }

    /**
     * Creates a UndoableStep for moving swimlane graphic
     * @param graphic swimlane graphic
     * @return UndoableStep created
     */
    public abstract UndoableStep createLaneGraphicUndoableStep(SwimlaneGraphic graphic);

    /**
     * Creates a UndoableStep for change lane hierarchical index
     * @param index lane hierarchical index
     * @return UndoableStep created
     */
    public abstract UndoableStep createLaneIndexUndoableStep(int index);

    /**
     * Inserts the specified lane into this swimlane at the specified index
     * @param lane Lane to insert
     * @param index Insertion index for the specified lane
     */
    public abstract void insertLane(SwimlaneGraphic lane, int index);
    
    /**
     * Deletes specified lane 
     * @param lane to delete
     */
    public abstract void deleteLane(SwimlaneGraphic lane);

    /**
     * Removes the specified lane from this container and removes the dividers if necessary.
     * @param lane Lane to remove
     * @param delta size delta
     */ 
    protected void deleteLaneImpl(SwimlaneGraphic lane, DimensionFloat delta) {
        // A lane not in this pool is ignored.
        int index = _lanes.indexOf(lane);
        if (index != -1) {
            int numChildrenToDelete = 1;
            int numLanes = _lanes.size();
            int numDividers = _dividers.size();
            int childIndex = 1 + (index * 2);
            _lanes.remove(lane);
            // Top-level: the lane and the divider after it go. Nested: the following divider goes,
            // or the preceding one for the last lane, where the span starts one child earlier.
            // With 3 nested lanes, deleting index 2 removes children 4 and 5.
            if (isTopLevel() && numDividers == numLanes) {
                _dividers.remove(index);
                numChildrenToDelete++;
            } else if (!isTopLevel() && numLanes > 1 && numDividers == numLanes - 1) {
                if (index == numLanes - 1) {
                    _dividers.remove(index - 1);
                    childIndex--;
                    numChildrenToDelete++;
                } else {
                    _dividers.remove(index);
                    numChildrenToDelete++;
                }
            }
            IlvGraphic[] currentChildren = this.getChildren();
            IlvGraphic[] newChildren = new IlvGraphic[currentChildren.length - numChildrenToDelete];
            System.arraycopy(currentChildren, 0, newChildren, 0, childIndex);
            System.arraycopy(currentChildren, childIndex + numChildrenToDelete,
                             newChildren, childIndex, newChildren.length - childIndex);

            // Constraints are read per old child and cut with the same span, so they stay aligned
            // with the children.
            Object[] currentConstraints = new Object[currentChildren.length];
            Object[] newConstraints = new Object[newChildren.length];
            for (int j = 0; j < currentChildren.length; j++) {
                currentConstraints[j] = this.getConstraints(j);
            }
            System.arraycopy(currentConstraints, 0, newConstraints, 0, childIndex);
            System.arraycopy(currentConstraints, childIndex + numChildrenToDelete,
                             newConstraints, childIndex, newConstraints.length - childIndex);
            
            // Check if only divider is left, in which case it needs to be removed
            if (_lanes.size() == 1 && _dividers.size() == 1) {
                IlvGraphic divider = _dividers.get(0);
                _dividers.clear();
                currentChildren = newChildren;
                currentConstraints = newConstraints;
                newChildren = new IlvGraphic[currentChildren.length - 1];
                newConstraints = new Object[currentChildren.length - 1];
                int j = 0;
                for (int i = 0; i < currentChildren.length; i++) {
                    if (currentChildren[i] != divider) {
                        newChildren[j] = currentChildren[i];
                        newConstraints[j] = currentConstraints[i];
                        j++;
                    }
                }
            }
            super.removeAll(false);
            super.setChildren(newChildren);
            super.setConstraints(newConstraints);
            // Each child is taken out of any bag still holding it before this pool adds it back.
            for (IlvGraphic child : newChildren) {
                IlvGraphicBag oldBag = child.getGraphicBag();
                if (oldBag != null) {
                    oldBag.removeObject(child, false);
                }
                super.addObject(child, false);
            }
            onSizeChanged(delta);
        }
    }

    private void onSizeChanged(DimensionFloat delta) {
        // Walks up through enclosing swimlanes to the one held directly by the IlvManager; every
        // bag on the way must be a SwimlaneGraphic. Outside any bag nothing happens, not even
        // layout.
        SwimlaneGraphic g = this;
        IlvGraphicBag bag = this.getGraphicBag();
        if (bag != null) {
            while (!(bag instanceof IlvManager)) {
                g = (SwimlaneGraphic)bag;
                bag = g.getGraphicBag();
            }

            // The outermost swimlane grows by the delta: height 500 with delta 40 becomes 540.
            // Then both it and this pool are laid out.
            IlvRect bbox = new IlvRect(g.boundingBox(null));
            bbox.width += delta.width;
            bbox.height += delta.height;
            ((IlvManager)bag).reshapeObject(g, bbox, true);
            g.invalidate(true);
            g.doLayout();
            this.doLayout();
            getTopSwimlane().fireLayoutChanged();
        }
    }

    protected void resizeLaneImpl(SwimlaneGraphic lane, DimensionFloat newPreferredSize) {
        DimensionFloat oldPreferredSize = lane.getPreferedSize(new DimensionFloat());
        // Equal sizes do nothing.
        if (oldPreferredSize.width != newPreferredSize.width ||
            oldPreferredSize.height != newPreferredSize.height) {
            lane.setPreferedSize(new DimensionFloat(newPreferredSize.width, newPreferredSize.height));
            // The pool must already sit under a manager, since this walk has no null-bag check.
            SwimlaneGraphic g = this;
            IlvGraphicBag bag = this.getGraphicBag();
            while (!(bag instanceof IlvManager)) {
                g = (SwimlaneGraphic)bag;
                bag = g.getGraphicBag();
            }
            IlvRect bbox = new IlvRect(g.boundingBox(null));
            bbox.width += newPreferredSize.width - oldPreferredSize.width;
            bbox.height += newPreferredSize.height - oldPreferredSize.height;
            ((IlvManager)bag).reshapeObject(g, bbox, true);
            g.invalidate(true);
            g.doLayout();
            this.doLayout();
            getTopSwimlane().fireLayoutChanged();
        }
    }
    
    /**
     * @see SwimlaneGraphic#getSwimlaneGraphicConstraintsImpl
     */
    protected int getSwimlaneGraphicConstraintsImpl(LinkedList<SwimlaneGraphicConstraint> constraints,
                                                    int startIndex) {
        int nextIndex = startIndex;
        List<SwimlaneGraphic> lanes = getLanes();
        // Lanes are numbered first, in order, then the pool itself from the next free index.
        for (SwimlaneGraphic lane : lanes) {
            nextIndex = lane.getSwimlaneGraphicConstraintsImpl(constraints, nextIndex);
        }
        return super.getSwimlaneGraphicConstraintsImpl(constraints, nextIndex);
    }

    /**
     * Sets the divider color
     * @param color divider color
     */
    public void setDividerColor(Color color) {
        _dividerColor = color;
        if (_dividers != null) {
            for (DividerLine divider : _dividers) {
                divider.setForeground(_dividerColor);
            }
        }
    }

    /**
     * Returns the divider color
     * @return the divider color
     */
    public Color getDividerColor() {
        return _dividerColor;
    }

    /**
     * Returns the list of lanes
     * @return the list of lanes. The list can not be modified
     */
    public List<SwimlaneGraphic> getLanes() {
        // A read-only view; later lane changes show through it.
        return Collections.unmodifiableList(_lanes);
    }

    /**
     * @see SwimlaneGraphic#isLayoutCurrent
     */
    public boolean isLayoutCurrent() {
        // An empty pool counts as current.
        List<SwimlaneGraphic> lanes = getLanes();
        for (SwimlaneGraphic lane:lanes) {
            if (!lane.isLayoutCurrent()) return false;
        }
        return true;
    }

    /**
     * Generic divider line. Prevent ellipsis selection.
     */
    protected static class DividerLine extends IlvLine implements SubShape {

        public DividerLine() {
            super();
            setProperty("NonEllipsisShape", Boolean.TRUE);
        }

        /**
         * @see IlvGraphic#makeSelection()
         */
        public IlvSelection makeSelection() {
            // Dividers can be selected but not resized.
            return new IlvUnresizeableDrawSelection(this);
        }

    }

}
