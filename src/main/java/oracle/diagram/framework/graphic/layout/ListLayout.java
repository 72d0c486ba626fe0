package oracle.diagram.framework.graphic.layout;

import ilog.views.IlvGraphic;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.graphic.IlvLine;
import ilog.views.graphic.composite.IlvCompositeGraphic;
import ilog.views.graphic.composite.layout.IlvAttachable;
import ilog.views.graphic.composite.layout.IlvAttachableGraphic;

import java.util.LinkedList;

import oracle.diagram.framework.geom.DimensionFloat;
import oracle.diagram.framework.graphic.ExtendedGraphic;
import oracle.diagram.framework.manager.ManagerUtil;
import oracle.diagram.framework.undo.AbstractUndoableStep;
import oracle.diagram.framework.undo.UndoableStep;

/**
 * Layout a list of children graphics, each graphic occupying a row. Preferred and
 * minimum sizes only count a limited number of rows. Each child has a list layout
 * constraint with an anchor, fill, and weight.
 */
public class ListLayout
    extends AbstractLayout
    implements ExtendedLayoutManager, UndoableLayout {
    /**
     * Rows with no constraint of their own use this in layoutGroup: left-anchored, preferred
     * height, no stretching.
     */
    private static final ListConstraint DEFAULT_CONSTRAINT =
        ListConstraint.create(Anchor.LEFT, Fill.NONE);
    /**
     * Default cap on rows measured for the preferred size; the header row does not count.
     */
    private static final int PREFERRED_NUM_ROWS = 15;
    /**
     * Default cap on rows measured for the minimum size; the header row does not count.
     */
    private static final int MINIMUM_NUM_ROWS = 4;
    private int m_preferredSizeMaxNumRows = PREFERRED_NUM_ROWS;
    private int m_minimumSizeMaxNumRows = MINIMUM_NUM_ROWS;
    private boolean _reweight;
    private float _lineSpacing;
    private int _firstVisibleIndex;
    private int _visibleExtent;

    /**
     * Create list layout
     */
    public ListLayout() {
        super();
        _firstVisibleIndex = 0;
        // Starts at 1 because layoutGroup never leaves the extent below 1.
        _visibleExtent = 1;
    }

    /**
     * Create layout with top, left margin.
     * @param leftMargin left margin
     * @param topMargin top margin

     */
    public ListLayout(float leftMargin, float topMargin) {
        this();
        setLeftTopMargins(leftMargin, topMargin);
    }

    /**
     * Create layout with margins
     * @param leftMargin left margin
     * @param rightMargin right margin
     * @param topMargin top margin
     * @param bottomMargin bottom margin

     */
    public ListLayout(float leftMargin, float rightMargin, float topMargin,
                      float bottomMargin) {
        this();
        setMargins(leftMargin, rightMargin, topMargin, bottomMargin);
    }

    @Override
    public void setConstraints(IlvAttachable element, Object constraints) {
        // A null constraint also fails this check, so a ListConstraint must always be supplied
        // here.
        if (!(constraints instanceof ListConstraint)) {
            throw new IllegalStateException("List layout must have list constraints");
        }
        super.setConstraints(element, constraints);
    }

    /**
     * Return visible extent
     * @return visible extent
     */
    public final int getVisibleExtent() {
        return _visibleExtent;
    }

    /**
     * Retrieve index of first visible item
     * @return index of first visble item
     */
    public final int getFirstVisibleIndex() {
        return _firstVisibleIndex;
    }

    /**
     * Set index of first visible item
     * @param index index of first visible
     */
    public final void setFirstVisibleIndex(int index) {
        _firstVisibleIndex = index;
    }

    /**
     * Set space to place between lines.
     * @param lineSpacing number of pixels to space lines
     */
    public void setLineSpacing(float lineSpacing) {
        assert lineSpacing >= 0f;
        _lineSpacing = lineSpacing;
    }

    @Override
    public Object clone() {
        // Returns the same instance, so every owner of a clone shares its first visible index,
        // extent and reweight flag.
        return this;
    }

    /**
     * Return the minimum size of this compound graphic.
     * @param minimum Dimension for storing minimum size
     * @param children group children
     * @return group minimum size
     */
    @Override
    public DimensionFloat getMinimumSize(DimensionFloat minimum,
                                         IlvAttachable[] children) {
        return calcNaturalSize(minimum, children, false,
                               m_minimumSizeMaxNumRows);
    }

    /**
     * Return the preferred size of this compound graphic.
     * @param prefered Dimension for storing preferred size
     * @param children group children
     * @return group prefered size
     */
    @Override
    public DimensionFloat getPreferedSize(DimensionFloat prefered,
                                          IlvAttachable[] children) {
        return calcNaturalSize(prefered, children, true,
                               m_preferredSizeMaxNumRows);
    }

    /**
     * Width is the widest measured row plus the side margins. Height is the vertical margins plus,
     * for each visible measured row, its height and one line spacing.
     */
    private DimensionFloat calcNaturalSize(DimensionFloat dimensions,
                                           IlvAttachable[] children,
                                           boolean prefered, int rows) {
        DimensionFloat temp = new DimensionFloat();
        dimensions.setSize(_leftMargin + _rightMargin,
                           _topMargin + _bottomMargin);
        int skip = 0;
        for (IlvAttachable attachable : children) {
            if (skip == 0) {
                // Child 0 is the header row and is never measured.
                skip++; // skip the header row
            } else {
                // Null and hidden rows still use up the limit. With rows = 4 only children 1 to 4
                // are looked at.
                if (skip > rows) // only measure the first rows
                    break;
                skip++;
                if (attachable != null) {
                    IlvAttachableGraphic attachableGraphic =
                        (IlvAttachableGraphic)attachable;
                    IlvGraphic child = attachableGraphic.getGraphic();
                    if (child != null && child.isVisible()) {
                        if (child instanceof ExtendedGraphic) {
                            if (prefered)
                                ((ExtendedGraphic)child).getPreferedSize(temp);
                            else
                                ((ExtendedGraphic)child).getMinimumSize(temp);
                        } else {
                            // Rows that cannot report a size are counted as 100 by 16.
                            temp.setSize(100, 16);
                        }
                        dimensions.setSize(Math.max(dimensions.getWidth(),
                                                    temp.getWidth() +
                                                    _leftMargin +
                                                    _rightMargin),
                                           dimensions.getHeight() +
                                           _lineSpacing + temp.getHeight());
                    }
                }
            }
        }
        return dimensions;
    }

    /**
     * Layout the group.
     * @param parent group to layout
     */
    @Override
    public void layoutGroup(IlvAttachable parent) {
        // Consumed before measuring so that weights recomputed from preferred heights already
        // apply in this pass.
        if (_reweight) {
            reweightConstraints((IlvCompositeGraphic)((IlvAttachableGraphic)parent).getGraphic());
            _reweight = false;
        }
        IlvAttachable[] attached = parent.getAttachables();
        if (attached.length > 0) {
            // Rows exclude the header, so index 0 here is child 1 of the parent.
            // _firstVisibleIndex and _visibleExtent count in these indices.
            IlvAttachableGraphic[] attachableGraphics =
                new IlvAttachableGraphic[attached.length - 1];
            for (int i = 1; i < attached.length; ++i) {
                attachableGraphics[i - 1] = (IlvAttachableGraphic)attached[i];
            }
            float fixedHeight = 0;
            float totalWeight = 0;
            DimensionFloat dim = new DimensionFloat();
            for (IlvAttachableGraphic ag : attachableGraphics) {
                IlvGraphic g = ag.getGraphic();
                if (g.isVisible()) {
                    ListConstraint c = (ListConstraint)getConstraint(ag);
                    if (c == null) {
                        c = DEFAULT_CONSTRAINT;
                    }
                    if (c.getFill().isVertical()) {
                        totalWeight += c.getWeight();
                    } else if (g instanceof IlvLine) {
                        fixedHeight += ((IlvLine)g).getLineWidth();
                    } else {
                        ((ExtendedGraphic)g).getPreferedSize(dim);
                        fixedHeight += dim.height;
                    }
                    // Every visible row, stretched or not, reserves one line spacing below it.
                    fixedHeight += _lineSpacing;
                }
            }
            IlvRect bounds =
                ((IlvAttachableGraphic)parent).getGraphic().boundingBox();
            float x = bounds.x + _leftMargin;
            float y = bounds.y + _topMargin;
            float availableWidth =
                bounds.width - _leftMargin - _rightMargin;
            float variableTotal =
                bounds.height - _topMargin - _bottomMargin - fixedHeight;
            // Stretched rows share whatever height the fixed rows leave. Example: inner height
            // 180, fixed 80, weights 1 and 3 give factor 25, so the rows get 25 and 75. With no
            // weight the factor is 0.
            float factor =
                variableTotal * (totalWeight == 0 ? 0 : (1 / totalWeight));
            for (IlvAttachableGraphic ag : attachableGraphics) {
                IlvGraphic g = ag.getGraphic();
                if (g.isVisible()) {
                    if (g instanceof IlvLine) {
                        IlvLine line = (IlvLine)g;
                        // A line row is drawn as a divider across the full width, indented by half
                        // of each margin. It advances y by its line width rather than a preferred
                        // height.
                        line.setFrom(new IlvPoint(bounds.x + _leftMargin /
                                                  2.0f, y));
                        line.setTo(new IlvPoint(bounds.x + bounds.width -
                                                _rightMargin / 2.0f, y));
                        y += line.getLineWidth();
                    } else {
                        float offset = 0;
                        ExtendedGraphic eg = (ExtendedGraphic)g;
                        ListConstraint c =
                            (ListConstraint)getConstraint(ag);
                        if (c == null) {
                            c = DEFAULT_CONSTRAINT;
                        }
                        eg.getPreferedSize(dim);
                        float width = dim.width;
                        if (c.getFill().isHorizontal()) {
                            width = availableWidth;
                        } else {
                            switch (c.getAnchor()) {
                            case CENTER:
                                // A row wider than the space stays left-aligned instead of getting
                                // a negative offset.
                                if (width < availableWidth)
                                    offset = (availableWidth - width) / 2;
                                break;
                            case RIGHT:
                                // Falls through to the break below, which adds nothing.
                                offset = (availableWidth - width);
                            case LEFT:
                            case TOP:
                            case BOTTOM:
                                break;
                            }
                        }
                        float height =
                            c.getFill().isVertical() ? c.getWeight() * factor :
                            dim.height;
                        g.moveResize(new IlvRect(x + offset, y, width, height));
                        y += height;
                    }
                    y += _lineSpacing;
                }
            }
            // Handle first visible index
            float top = bounds.y + _topMargin;
            float totalHeight =
                bounds.height - _topMargin - _bottomMargin;
            // Scrolling is applied only when the index names an existing row. Otherwise the rows
            // stay where the first pass put them and the index is kept.
            if (_firstVisibleIndex > 0) {
                if (attachableGraphics.length > _firstVisibleIndex) {
                    IlvGraphic firstVisibleGraphic =
                        attachableGraphics[_firstVisibleIndex].getGraphic();
                    IlvRect firstVisibleBBox =
                        firstVisibleGraphic.boundingBox();
                    // Negative shift that lifts the first visible row to the top margin. The
                    // bounding boxes reflect this pass's moveResize.
                    float offset = (firstVisibleBBox.y -
                                    (bounds.y + _topMargin)) * -1.0f;
                    if ((y + offset) < (top + totalHeight)) {
                        // first row does not start at top, its position must be off
                        // move the first visible index up if possible without removing
                        // lines that are visible from view
                        float newOffset = (top + totalHeight) - y;
                        // Gap left below the last row after the shift. Earlier rows are brought
                        // back one at a time while their height plus spacing still fits in it.
                        float delta = newOffset - offset;
                        // we need to represent the height of the first visible graphic
                        // if we move index then we do not have that measure anymore
                        do {
                            int index = _firstVisibleIndex - 1;
                            IlvGraphic g = attachableGraphics[index].getGraphic();
                            IlvRect gbbox = g.boundingBox();
                            float gheight = gbbox.height + _lineSpacing;
                            delta -= gheight;
                            if (delta >= 0f) {
                                _firstVisibleIndex = index;
                            }
                        } while (!(delta < 0f) && _firstVisibleIndex != 0);
                        
                        // Once row 0 is reached, the shift aligns it with the top instead of
                        // pinning the last row to the bottom.
                        if (_firstVisibleIndex == 0) {
                            // reached the first row: align it with the top
                            newOffset =
                                    (attachableGraphics[_firstVisibleIndex].getGraphic().boundingBox().y -
                                     (bounds.y + _topMargin)) * -1.0f;
                        }
                        offset = newOffset;
                    }
                    // move the lines up when first visible index is not first
                    for (IlvAttachableGraphic ag : attachableGraphics) {
                        IlvGraphic g = ag.getGraphic();
                        if (g.isVisible()) {
                            g.translate(0, offset);
                        }
                    }
                }
            }
            _visibleExtent = 0;
            // Counts rows from the first visible one that fit completely, each with its spacing.
            // Example: 100 of space and rows of 30 with spacing 5 use 35, 70, then 105, so the
            // extent is 2.
            for (int i = _firstVisibleIndex; i < attachableGraphics.length; i++) {
                IlvGraphic g = attachableGraphics[i].getGraphic();
                IlvRect gbbox = g.boundingBox();
                float gheight = gbbox.height + _lineSpacing;
                totalHeight -= gheight;
                if (totalHeight < 0f) {
                    break;
                }
                _visibleExtent++;
            }
            _visibleExtent = Math.max(_visibleExtent, 1);
            fireLayoutPerformed(((IlvAttachableGraphic)parent).getGraphic());
        }
    }

    /**
     * Find the nearest visible, vertically filled child before or after a divider.
     * @param divider child icon
     * @param after to search after or before the divider
     * @return index of the resizable child, or -1 if there is none
     */
    public int getResizable(IlvGraphic divider, boolean after) {
        // Returns an index among the parent's children. Searching backward stops before index 0,
        // so the header is never returned.
        IlvCompositeGraphic parent =
            (IlvCompositeGraphic)divider.getGraphicBag();
        int position = parent.getIndex(divider);

        int inc = after ? 1 : -1;
        int end = after ? parent.getCardinal() : 0;
        for (int i = position + inc; (after && i < end) ||
             (!after && i > end); i += inc) {
            ListConstraint c =
                (ListConstraint)parent.getConstraints(i);
            // Only visible rows with vertical fill qualify. Rows without a constraint are skipped.
            if (c != null && c.getFill().isVertical()) {
                IlvGraphic child = parent.getChildren(i);
                if (child.isVisible()) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Resize icon by offset, adjusting weight of nearest resizable icon.
     * @param divider icon to resize
     * @param offset offset to resize by
     * @param preserveHeight preserve height when resizing
     */
    public void resizeDivider(IlvGraphic divider, float offset,
                              boolean preserveHeight) {
        if (offset == 0) {
            return;
        }
        IlvCompositeGraphic parent =
            (IlvCompositeGraphic)divider.getGraphicBag();
        // find position for resizable icon
        int before = getResizable(divider, false);
        int after = getResizable(divider, true);
        // Both neighbours must be stretchable for a divider drag to move anything.
        if (before == -1 || after == -1) {
            return;
        }

        float beforeHeight = parent.getChildren(before).boundingBox().height;
        float afterHeight = parent.getChildren(after).boundingBox().height;
        float totalHeight = beforeHeight + afterHeight;

        // make sure offset does not violate minimum heights
        if (offset < 0) {
            // Clamps the drag so the shrinking neighbour reaches at least zero height and never
            // goes negative.
            if (beforeHeight < -offset) {
                offset = -beforeHeight;
            }
        } else {
            if (afterHeight < offset) {
                offset = afterHeight;
            }
        }

        ListConstraint bc =
            (ListConstraint)parent.getConstraints(before);
        ListConstraint ac =
            (ListConstraint)parent.getConstraints(after);

        // modify weights of resize constraints
        float totalWeight = bc.getWeight() + ac.getWeight();
        if (!preserveHeight) {
            totalHeight += Math.abs(offset);
        }
        // The two weights keep their sum, and the split follows the new heights. Example: heights
        // 60 and 40, weights 1 and 1, offset 20 give 80 * 2 / 100 = 1.6 and 0.4. Without
        // preserveHeight the divisor is 120, giving 1.33 and 0.67.
        float newBeforeWeight = ((beforeHeight + offset) * totalWeight) / totalHeight;
        newBeforeWeight = Math.min(totalWeight, Math.max(0, newBeforeWeight));
        parent.setConstraints(before, bc.derive(newBeforeWeight));
        parent.setConstraints(after,
                              ac.derive(totalWeight - newBeforeWeight));
        // Lays out right away so the drag shows while it is in progress.
        parent.invalidate();
        parent.doLayout();
    }

    /**
     * Recompute weights from the preferred heights on the next layout.
     */
    public void reweight() {
        _reweight = true;
    }

    private void reweightConstraints(IlvCompositeGraphic parent) {
        float totalWeight = 0;
        float totalHeight = 0;
        DimensionFloat dim = new DimensionFloat();
        // Stops before index 0, so the header keeps its constraint.
        for (int i = parent.getCardinal() - 1; i > 0; --i) {
            ListConstraint c =
                (ListConstraint)parent.getConstraints(i);
            if (c != null && c.getFill().isVertical()) {
                totalWeight += c.getWeight();
                ExtendedGraphic child =
                    (ExtendedGraphic)parent.getChildren(i);
                child.getPreferedSize(dim);
                totalHeight += dim.height;
            }
        }
        for (int i = parent.getCardinal() - 1; i > 0; --i) {
            ListConstraint c =
                (ListConstraint)parent.getConstraints(i);
            if (c != null && c.getFill().isVertical()) {
                ((ExtendedGraphic)parent.getChildren(i)).getPreferedSize(dim);
                // Weights become proportional to preferred heights while keeping their total.
                // Example: weights 1 and 1 with heights 30 and 90 become 0.5 and 1.5. If all
                // preferred heights are 0, each weight becomes 1.
                float weight =
                    totalHeight == 0 ? 1 : dim.height * totalWeight /
                    totalHeight;
                parent.setConstraints(i, c.derive(weight));
            }
        }
    }

    /**
     * Set the preferred size max number of rows in the list. Used to make the preferred
     * size of a list.
     * @param numRows the maximum number of rows in a list
     */
    public void setPreferredSizeMaxNumRows(int numRows) {
        m_preferredSizeMaxNumRows = numRows;
    }

    /**
     * Get the preferred size max number of rows in the list. Used to make the preferred
     * size of a list.
     * @return the maximum number of rows in a list
     */
    public int getPreferredSizeMaxNumRows() {
        return m_preferredSizeMaxNumRows;
    }

    /**
     * Set the minimum size max number of rows in the list. Used to make the minimum
     * size of a list.
     * @param numRows the maximum number of rows in a list
     */
    public void setMinimumSizeMaxNumRows(int numRows) {
        m_minimumSizeMaxNumRows = numRows;
    }

    /**
     * Get the minimum size max number of rows in the list. Used to make the minimum
     * size of a list.
     * @return the maximum number of rows in a list
     */
    public int getMinimumSizeMaxNumRows() {
        return m_minimumSizeMaxNumRows;
    }
    
    public UndoableStep createUndoableStep(IlvCompositeGraphic owner) {
        return new ListLayoutUndoableStep(owner);
    }
    
    /**
     * Captures the owner's constraint array, first visible index and the steps of direct child
     * composites whose layouts are undoable.
     */
    protected static class ListLayoutUndoableStep extends AbstractUndoableStep {
        private final IlvCompositeGraphic _owner;
        private Object[] _oldConstraints;
        private Object[] _newConstraints;
        
        private int _oldFirstVisibleIndex;
        private int _newFirstVisibleIndex;
        
        private LinkedList<UndoableStep> _childrenUndoableSteps;
        
        public ListLayoutUndoableStep(IlvCompositeGraphic owner) {
            super();
            _owner = owner;
            _oldFirstVisibleIndex = 0;
            _newFirstVisibleIndex = 0;
        }

        @Override
        public void storeUndoState() {
            _oldConstraints = getConstraints();
            _oldFirstVisibleIndex = getFirstVisibleIndex();
            
            // Child steps are created only on the first call and reused for every later store,
            // undo and redo. storeUndoState must therefore run before any other method here.
            if (_childrenUndoableSteps == null) {
                _childrenUndoableSteps = getChildrenUndoableSteps();
            }
            for (UndoableStep step : _childrenUndoableSteps) {
                step.storeUndoState();
            }
        }

        @Override
        public void storeRedoState() {
            _newConstraints = getConstraints();
            _newFirstVisibleIndex = getFirstVisibleIndex();
            
            for (UndoableStep step : _childrenUndoableSteps) {
                step.storeRedoState();
            }
        }

        @Override
        public void undo() {
            setFirstVisibleIndex(_oldFirstVisibleIndex);
            setConstraints(_oldConstraints);
            
            for (UndoableStep step : _childrenUndoableSteps) {
                // A failing child step is printed and skipped, so the remaining children are still
                // restored.
                try {
                    step.undo();
                } catch (Throwable t) {
                    System.out.println(t);
                }
            }
        }

        @Override
        public void redo() {
            setFirstVisibleIndex(_newFirstVisibleIndex);
            setConstraints(_newConstraints);
            
            for (UndoableStep step : _childrenUndoableSteps) {
                try {
                    step.redo();
                } catch (Throwable t) {
                    System.out.println(t);
                }
            }
        }
        
        private LinkedList<UndoableStep> getChildrenUndoableSteps() {
            LinkedList<UndoableStep> steps = new LinkedList<UndoableStep>();
            IlvGraphic[] children = getGraphic().getChildren();
            for (IlvGraphic child : children) {
                // Only direct children are collected. Deeper levels are covered only by the steps
                // those children create.
                if (child instanceof IlvCompositeGraphic && ((IlvCompositeGraphic)child).getLayout() instanceof UndoableLayout) {
                    UndoableLayout layout = (UndoableLayout)((IlvCompositeGraphic)child).getLayout();
                    steps.add(layout.createUndoableStep((IlvCompositeGraphic)child));
                }
            }
            
            return steps;
        }
        
        private int getFirstVisibleIndex() {
            // The owner must use a ListLayout, or this cast fails.
            ListLayout layout = (ListLayout)getGraphic().getLayout();
            return layout.getFirstVisibleIndex();
        }
        
        private void setFirstVisibleIndex(int index) {
            ListLayout layout = (ListLayout)getGraphic().getLayout();
            if (layout.getFirstVisibleIndex() != index) {
                layout.setFirstVisibleIndex(index);
            }
        }
        
        private Object[] getConstraints() {
            Object[] constraints = _owner.getConstraints();
            // Copies the array so later changes to the owner's constraints do not alter the stored
            // snapshot. The constraint objects themselves are shared.
            return constraints == null ? null : constraints.clone();
        }

        private void setConstraints(Object[] constraints) {
            _owner.setConstraints(constraints == null ? null : constraints.clone());
            // Applying constraints lays out and repaints at once. In undo and redo this happens
            // after the first visible index is restored.
            layout();
        }
        
        protected final IlvCompositeGraphic getGraphic() {
            return _owner;
        }

        protected void layout() {
            getGraphic().invalidate();
            getGraphic().doLayout();
            // Repaints the owner's region after the layout pass.
            ManagerUtil.invalidateRegion(getGraphic());
        }
    }
}
