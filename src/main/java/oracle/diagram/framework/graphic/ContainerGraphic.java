package oracle.diagram.framework.graphic;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicBag;
import ilog.views.IlvHandlesSelection;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.graphic.composite.IlvCompositeGraphic;
import ilog.views.graphic.composite.layout.IlvAttachable;
import ilog.views.graphic.composite.layout.IlvLayoutManager;
import ilog.views.linkconnector.IlvShapePath;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.lang.reflect.Field;
import java.security.AccessController;
import java.security.PrivilegedExceptionAction;

import oracle.diagram.framework.geom.DimensionFloat;
import oracle.diagram.framework.graphic.layout.ExtendedLayoutManager;
import oracle.diagram.framework.graphic.layout.ListLayout;
import oracle.diagram.framework.graphic.layout.UndoableLayout;
import oracle.diagram.framework.graphic.undo.GenericLayoutUndoableStep;
import oracle.diagram.framework.graphic.undo.MoveResizeUndoableStep;
import oracle.diagram.framework.manager.ManagerUtil;
import oracle.diagram.framework.shape.composite.SubSelectableCompositeGraphic;
import oracle.diagram.framework.transformer.TransformerUtil;
import oracle.diagram.framework.undo.CompositeUndoableStep;
import oracle.diagram.framework.undo.Undoable;
import oracle.diagram.framework.undo.UndoableStep;
import oracle.ide.thumbnail.ThumbnailConstants;

/**
 * A composite graphic whose children are arranged according to the IlogViews graphic layout logic.
 */
public class ContainerGraphic extends SubSelectableCompositeGraphic implements
                                                                    ExtendedGraphic,
                                                                    IlvShapePath,
                                                                    Undoable {
    /**
     * Flag to indicates that a graphic does not require an ellipsis when painted outside the
     * clipping area of a container graphic. This is useful if as side effect of a selection handle
     * a shape is painted outside its container. In such case the property should be set on the
     * selection handle.
     */
    public static final String NON_ELLIPSIS_SHAPE = "NonEllipsisShape";

    /**
     * Flag to indicate to do not paint a specified graphic when a View Controller painting a Thumbnail.
     */
    public static final String THUMBNAIL_HIDDEN = "ThumbnailHidden";

    private static final String ELLIPSIS = "\u2026"; //NOI18N

    private boolean   m_topLevel;
    private DimensionFloat m_minimumSize;
    private DimensionFloat m_preferedSize;

    private boolean m_layoutSelf = true;
    private boolean m_layoutParent = true;

    /**
     * Creates a new instance with the specified layout manager.
     * @param layout
     */
    public ContainerGraphic(IlvLayoutManager layout) {
        assert layout != null : "Layout must be defined"; //NOI18N
        setLayout(layout);
        setResizingPolicy(1);
    }

    /**
     * Creates a new instance with ListLayout layout manager.
     */
    public ContainerGraphic() {
        this(new ListLayout(0.0F, 2.0F));
    }

    /**
     * Marks that this node is the top level node of a shape structure.
     * <p>This information is used when clipping a Node like this with subshapes to the node's bounds:<br> For the top level
     * node we do not want to clip to the bounds of the shape, but to a little larger rect in order to display selection
     * handles correctly.
     * @param topLevel
     */
    public void setTopLevel(boolean topLevel) {
        m_topLevel = topLevel;
    }

    /**
     * Returns true if this node is the top level-node of a shape structure.
     * Otherwise false is returned.
     * @return true or false
     * @see #setTopLevel
     */
    public boolean isTopLevel() {
        return m_topLevel;
    }

    /**
     * Returns true if the used layout managers implements the {@link oracle.diagram.framework.graphic.layout.ExtendedLayoutManager}.
     * @return
     */
    protected final boolean isExtendedLayout() {
        return (getLayout() instanceof ExtendedLayoutManager);
    }

    /**
     * Returns the layout manager as an extended layout manager.
     * @return The extended layout manager is returned. The caller has checked before that the used layout is an ExtendedLayoutManager
     * in order to avoid the positiv assertion.
     */
    protected final ExtendedLayoutManager getExtendedLayout() {
        assert isExtendedLayout() : "Must be an exteneded layout manager"; //NOI18N
        return ((ExtendedLayoutManager)getLayout());
    }

    /**
     * Add the specified graphic as child of the container and returns the
     * same graphic.
     * The graphic will be added without a layout constraint.
     * @param graphic the specified graphic.
     * @return The same graphic
     */
    public <T extends IlvGraphic> T addContent(T graphic) {
        // With an extended layout, only the first child may be added without a constraint.
        assert !isExtendedLayout() || getChildCount() == 0 : "Can only add a child without a constraint at the first index"; // NOI18N
        return addContent(graphic, null);
    }


    /**
     * Add the specified graphic as child of the container and returns the
     * same graphic. The graphic will be added with the specified constraint
     * if the specified constraint is not null.
     * @param graphic the specified graphic
     * @param constraint null or a specified constraint
     * @return the same graphic
     */
    public <T extends IlvGraphic> T addContent(T graphic, Object constraint) {
        int index = addChild(graphic);
        if (constraint != null) {
            setConstraints(index, constraint);
        }
        return graphic;
    }

    /**
     * Looks up the index of the specified graphic within the children of a container graphic.
     * Returns the index if the specified graphic is children of the container graphic.
     * Otherwise -1 will be returned.
     * @param graphic specified graphic
     * @return the index of the graphic within the container graphic or -1 if it is not a children of the container graphic.
     */
    public int getChildIndex(IlvGraphic graphic) {
        assert (graphic != null) : "Graphic cannot be null"; //NOI18N
        IlvGraphic[] children = getChildren();
        if (children == null) {
            return -1;
        }
        for (int i = 0; i < children.length; i++) {
            if (children[i] == graphic) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the amount of children.
     * @return the amount of children
     */
    public int getChildCount() {
        IlvGraphic[] children = getChildren();
        return children != null ? children.length : 0;
    }

    @Override
    public IlvRect boundingBox(IlvTransformer t) {
        if (isEmpty() || (getChildren(0) == null)) {
            // An empty container, or one whose first child is null, reports a near-zero box at the
            // origin (mapped through t when t is given) rather than a zero-size box.
            IlvRect bbox = new IlvRect(0.0f, 0.0f, 1e-20f, 1e-20f);
            if (t != null) {
                t.apply(bbox);
            }
            return bbox;
        }
        // The container's bounds are always those of its first child. Other children may extend
        // beyond it and are clipped in draw.
        return getChildren(0).boundingBox(t);
    }

    public PathIterator getShapePath(IlvTransformer ilvTransformer) {
        // A first child that supplies its own outline is used as the path. Otherwise the path is
        // the rectangle of the bounding box.
        if (!isEmpty()) {
            IlvGraphic child = getChildren(0);
            if (child instanceof IlvShapePath) {
                return ((IlvShapePath)child).getShapePath(ilvTransformer);
            }
        }
        IlvRect box = boundingBox(ilvTransformer);
        return GraphicUtils.getCounterClockwiseRectPathIterator(box);
    }

    /**
     * Returns the area to clip in order to keep all child graphics within the bounds of the first child.
     * @param g
     * @param t
     * @return
     */
    protected Area calculateClipArea(Graphics g, IlvTransformer t) {
        IlvGraphic child = getChildren(0);
        // The box is taken untransformed and only then passed through t, so the selection-handle
        // margin added for a top-level node is in model units and scales with the zoom. This
        // requires a first child, and it must not be null.
        IlvRect childRect = new IlvRect(child.boundingBox());
        if (m_topLevel) {
            // expand rect for proper display of selection handles.
            childRect.expand(IlvHandlesSelection.defaultHandleSize * 2.0f);
        }
        if (t != null) {
            t.apply(childRect);
        }
        // The rectangle is rounded outward to whole pixels. For x=10.4 and width=5.3, x1 = 11 + 6
        // = 17 and the left edge is floor(10.4) = 10, giving a clip of 10..17 that covers
        // 10.4..15.7.
        int x1 =
            Double.valueOf(Math.ceil(childRect.x)).intValue() + Double.valueOf(Math.ceil(childRect.width)).intValue();
        int y1 =
            Double.valueOf(Math.ceil(childRect.y)).intValue() +
            Double.valueOf(Math.ceil(childRect.height)).intValue();
        IlvRect clipRect =
            new IlvRect(childRect.xFloor(), childRect.yFloor(), x1 - childRect.xFloor(), y1 - childRect.yFloor());
        return new Area(clipRect);
    }

    /**
     * Returns whether the specified child may be drawn, asking
     * {@link #canDrawPartialVisibleChild} if it is only partially inside the bounds.
     * @return
     */
    protected boolean checkPartiallyDrawable(IlvGraphic child, IlvRect bounds, IlvTransformer t) {
        IlvRect childBox = child.boundingBox(t);
        boolean canDraw = true;

        float bottom = bounds.y + bounds.height;
        float childBottom = childBox.y + childBox.height;
        // A child counts as partially visible on an axis only when an edge of bounds lies strictly
        // inside the child's span. For bounds y 0..100 and a child at y 90..120, the bottom edge
        // 100 falls inside, so the child is vertically partial. A child that is fully inside,
        // fully covering, or only touching an edge is not partial.
        boolean vertPartialVisible =
            bottom > childBox.y && bottom < childBottom || bounds.y > childBox.y && bounds.y < childBottom;

        float right = bounds.x + bounds.width;
        float childRight = childBox.x + childBox.width;
        boolean horzPartialVisible =
            right > childBox.x && right < childRight || bounds.x > childBox.x && bounds.x < childRight;

        if (vertPartialVisible || horzPartialVisible) {
            canDraw = canDrawPartialVisibleChild(child, vertPartialVisible, horzPartialVisible);
        }

        return canDraw;
    }

    /**
     * <p>Hook for subclasses. Here subclasses can decide whether a partially visible child is drawn.<p>
     */
    protected boolean canDrawPartialVisibleChild(IlvGraphic child,
                                                 boolean verticalPartiallyVisible,
                                                 boolean horizontalPartiallyVisible) {
        return true;
    }

    /**
     * <p>Here we draw only if the node is not behind a zoom threshold.<br>
     * Using threshold constraints shapes can be added to the group which aren't displayed without zooming in.<br>
     * This way special internals can be added to a shape which aren't loaded when the node is not zoomed in.<br>
     * Usually such shapes are added with a threshold.<p>
     * <p>Here we create a clip area from the bounds of the first child graphic;<br>
     * this ensures that any graphics drawn beyond the node (e.g. corners of a border) are not painted.<br>
     * This way we realize clipping.<p>
     * @param g
     * @param t
     * @see #getVisibilityThresholds
     */
    public void draw(Graphics g, IlvTransformer t) {
        if (isEmpty()) {
            return;
        }
        Graphics2D g2 = (Graphics2D)g;
        IlvGraphic clipChild = getChildren(0);
        // The transformed bounds of the first child are handed to drawImpl. Other children are
        // tested against them for partial visibility.
        IlvRect clipRect = clipChild.boundingBox(t);
        // The clip is built from the first child, which acts as the node's frame. It is
        // intersected with the caller's clip so nothing is painted outside it. The caller's clip
        // is restored in finally.
        Area area = calculateClipArea(g, t);
        //set new clip without affecting previous graphics
        Shape restoreClip = g2.getClip();
        if (restoreClip != null) {
            area.intersect(new Area(restoreClip));
        }
        g2.setClip(area);
        try {
            drawImpl(g2, clipRect, t);
        } finally {
            g2.setClip(restoreClip);
        }

        // do not draw Ellipse if a Thumbnail is painting
        if (Boolean.TRUE.equals(g2.getRenderingHint(ThumbnailConstants.THUMBNAIL_RENDERING_HINT))) {
            return;
        }
        IlvRect baseRectangle = boundingBox(t);
        IlvRect extent = calcExtent(t);
        // The extent covers only children after the first. Forcing its width to 1 means overflow
        // past the right edge never triggers an ellipsis. If the overflow is only horizontal, both
        // flags are false and nothing is drawn.
        if (extent != null) {
            extent.width = 1f;
            if (!baseRectangle.contains(extent)) {
                drawEllipse(g, t, baseRectangle, extent.y < baseRectangle.y, (extent.y + extent.height) >
                                                                             (baseRectangle.y + baseRectangle.height));
            }
        }
    }

    protected IlvRect calcExtent(IlvTransformer t) {
        // Create an extent rect for all children ignoring the first one.
        //  * I expect no IlvPath.
        //  * I expect some probable selection handle graphic with a property NON_ELLIPSIS_SHAPE
        IlvRect extent = null;
        // Invisible children, null children, and children marked NON_ELLIPSIS_SHAPE are excluded.
        // When none remain, the result is null and no ellipsis is drawn.
        int children = getChildCount();
        if (children > 1) {
            for (int c = 1; c < children; c++) {
                IlvGraphic childGraphic = getChildren(c);
                if (childGraphic != null && childGraphic.isVisible() &&
                    (childGraphic.getProperty(NON_ELLIPSIS_SHAPE) == null)) {
                    IlvRect childBounds = childGraphic.boundingBox(t);
                    if (extent == null) {
                        extent = childBounds;
                    } else {
                        IlvRect.union(childBounds, extent, extent);
                    }
                }
            }
        }
        return extent;
    }

    protected void drawImpl(Graphics2D g2d, IlvRect clipRect, IlvTransformer tx) {
        // Pending layout runs before painting so that children are drawn at their current
        // positions.
        if ((getLayout() != null) && !isValid()) {
            doLayout();
        }

        double zoomFactor = tx == null ? 1.0 : Math.abs(tx.zoomFactor());
        IlvGraphic[] children = getChildren();

        if (children == null) {
            return;
        }
        boolean thumbnail = Boolean.TRUE.equals(g2d.getRenderingHint(ThumbnailConstants.THUMBNAIL_RENDERING_HINT));
        for (int i = 0; i < children.length; i++) {
            if (!thumbnail || getThumbnailVisibility(children[i])) {
                // A child is drawn only if it is in layer -1 and the absolute zoom is at least its
                // visibility threshold. A null transformer counts as zoom 1.
                if (isSameLayer(i) && !(zoomFactor < getVisibilityThresholds(i))) {
                    IlvGraphic child = children[i];
                    if (child != null && child.isVisible() && checkPartiallyDrawable(child, clipRect, tx)) {
                        child.draw(g2d, tx);
                    }
                }
            }
        }
    }

    /**
     * Returns true if the child at the specified index is in the default layer (layer id -1).
     * @param i
     * @return
     * @see #getLayers
     */
    private boolean isSameLayer(int i) {
        // Only children in the default layer -1 are painted by drawImpl.
        return getLayers(i) == -1;
    }

    /**
     * We get the visibility flag to display for the Thumbnail painting this current graphic.<br>
     * We display the graphic if the THUMBNAIL_HIDDEN property is absent or the property is false, otherwise we don't display.</br>
     * @param graphic
     * @return True if we do NOT set the {@code THUMBNAIL_HIDDEN} flag to True, otherwise False.
     */
    private boolean getThumbnailVisibility(IlvGraphic graphic) {
        // Only an explicit Boolean.TRUE hides a child in thumbnails. An absent or other value
        // keeps it visible.
        return !Boolean.TRUE.equals(graphic.getProperty(THUMBNAIL_HIDDEN));
    }


    public boolean zoomable() {
        return true;
    }

    /**
     * Returns whether this graphic contains the specified point.
     * <p>Here we check first whether this point is greater then the first child's bounds.<br>
     * We do so in order to eliminate a point outside the node to interfere with nested nodes.<br>
     * The means if the (nested inner) child is big or larger then the node move upwards
     * (in the subshape hierarchy), and if the child is far outside of the node ignore it.
     *
     * @param p
     * @param tp
     * @param t
     * @return
     */
    public boolean contains(IlvPoint p, IlvPoint tp, IlvTransformer t) {
        if (isEmpty()) {
            return false;
        }
        // Hit tests are limited to the first child's bounds, in transformed coordinates. This
        // stops children lying outside the node from capturing points.
        IlvRect bounds = getChildren(0).boundingBox(t);
        if (bounds.contains(tp)) {
            return super.contains(p, tp, t);
        }
        return false;
    }

    /**
     * Specifies the minimal allowed size for this shape.
     * If null is passed to the method the minimal size is determined by the used layout manager.
     * @param minimumSize the minimal allowed size for this shape.
     */
    public void setMinimumSize(DimensionFloat minimumSize) {
        // The argument object is not kept, so changing it afterwards does not affect this shape.
        // Null restores the size computed by the layout.
        if (minimumSize != null) {
            if (m_minimumSize == null) {
                m_minimumSize = new DimensionFloat(minimumSize);
            } else {
                m_minimumSize.setSize(minimumSize);
            }
        } else {
            m_minimumSize = null;
        }
    }

    /**
     * Returns the minimum size that this shape can have. Call to this method
     * returns the value set with the setMinimumSize setter or calculated by the
     * ExtendedLayoutManager bounded to the ContainerShape.
     * @return the minimum size
     */
    public DimensionFloat getMinimumSize(DimensionFloat minimum) {
        assert minimum != null : "Passed on parameter minimize must not be null"; //NOI18N
        // An explicit size wins. Otherwise an ExtendedLayoutManager computes it, and any other
        // layout gives 0x0. The result is written into the argument, which is also returned.
        if (m_minimumSize != null) {
            minimum.setSize(m_minimumSize);
        } else if (isExtendedLayout()) {
            getExtendedLayout().getMinimumSize(minimum, getAttachables());
        } else {
            minimum.setSize(0.0f, 0.0f);
        }
        return minimum;
    }

    /**
     * Specifies the prefered size for this shape.
     * If null is passed to the method the prefered size is determined by the used layout manager.
     * @param preferedSize the prefered size for this shape.
     */
    public void setPreferedSize(DimensionFloat preferedSize) {
        // The argument object is not kept. Null restores the size computed by the layout.
        if (preferedSize != null) {
            if (m_preferedSize == null) {
                m_preferedSize = new DimensionFloat(preferedSize);
            } else {
                m_preferedSize.setSize(preferedSize);
            }
        } else {
            m_preferedSize = null;
        }
    }

    /**
     * Returns the prefered size that this shape can have. Call to this method
     * returns the value set with the setPreferedSize setter or calculated by the
     * ExtendedLayoutManager bounded to the ContainerShape.
     * @return the prefered size
     */
    public DimensionFloat getPreferedSize(DimensionFloat prefered) {
        assert prefered != null : "Passed on parameter prefered must not be null"; //NOI18N
        // Same precedence as getMinimumSize: explicit size, then an extended layout, else 0x0.
        if (m_preferedSize != null) {
            prefered.setSize(m_preferedSize);
        } else if (isExtendedLayout()) {
            getExtendedLayout().getPreferedSize(prefered, getAttachables());
        } else {
            prefered.setSize(0.0f, 0.0f);
        }
        return prefered;
    }

    public UndoableStep createUndoableStep() {
        CompositeUndoableStep step = new CompositeUndoableStep(true);
        step.addUndoableStep(new MoveResizeUndoableStep(this, ManagerUtil.getManager(this).getParent(),
                                                        ManagerUtil.getManager(this)));
        IlvLayoutManager layout = getLayout();
        // A layout implementing UndoableLayout supplies its own step. Any other non-null layout
        // gets a generic step. Without a layout, only the move/resize step is recorded.
        UndoableStep layoutStep = layout instanceof UndoableLayout ? ((UndoableLayout)layout).createUndoableStep(this) :
                                  layout != null ? new GenericLayoutUndoableStep(this) : null;
        if (layoutStep != null) {
            step.addUndoableStep(layoutStep);
        }
        return step;
    }

    protected void drawEllipse(Graphics g, IlvTransformer t, IlvRect baseRectangle, boolean drawTopEllipse,
                               boolean drawBottomEllipse) {
        g.setColor(Color.BLACK);
        // The 12-point font size is scaled by the transformer, so the glyph follows the zoom.
        float fontSize = TransformerUtil.getApplied(t, 12.0f);
        g.setFont(g.getFont().deriveFont(fontSize));
        FontMetrics fm = g.getFontMetrics();
        Rectangle2D bounds = fm.getStringBounds(ELLIPSIS, 0, ELLIPSIS.length(), g);
        // if we cant fit into the bounding box of the node, dont do anything
        if (bounds.getHeight() + fm.getDescent() > baseRectangle.getHeight()) {
            return;
        }
        // The margin scales with the truncated horizontal zoom: 2 pixels at zoom 1.5 and 4 at zoom
        // 2.0.
        int ELLIPSES_RIGHT_MARGIN = (2 * (int)t.zoomXFactor());
        final int x =
            baseRectangle.xFloor() + baseRectangle.widthFloor() - (int)bounds.getWidth() - ELLIPSES_RIGHT_MARGIN;
        int y;
        if (drawBottomEllipse) {
            // The bottom baseline sits one descent above the lower edge. The top one sits one
            // descent plus one pixel below the upper edge.
            y = baseRectangle.yFloor() + baseRectangle.heightFloor() - fm.getDescent();
            g.drawString(ELLIPSIS, x, y);
        }
        if (drawTopEllipse) {
            y = baseRectangle.yFloor() + fm.getDescent() + 1;
            g.drawString(ELLIPSIS, x, y);
        }
    }


    public int addChild(IlvGraphic child) {
        // Add Child
        IlvGraphic[] currentChildren = getChildren();
        // The arrays are rebuilt with the new child appended. Existing constraints keep their
        // indices, and the new child's constraint starts as null.
        IlvGraphic[] newChildren =
            new IlvGraphic[currentChildren == null ? 1 : currentChildren.length + 1];

        if (currentChildren != null) {
            System.arraycopy(currentChildren, 0, newChildren, 0, currentChildren.length);
        }
        newChildren[newChildren.length - 1] = child;

        // Copy Constraints
        Object[] newConstraints = new Object[newChildren.length];
        for (int j = 0, jsize = newChildren.length - 1; j < jsize; j++) {
            newConstraints[j] = getConstraints(j);
        }
        // All children are detached before the new array is installed. Each graphic is then
        // removed from any previous bag and added to this one, so it has exactly one bag.
        super.removeAll(false);

        super.setChildren(newChildren);
        super.setConstraints(newConstraints);

        // Make sure the children are added to graphic bag
        for (IlvGraphic g : newChildren) {
            IlvGraphicBag oldBag = g.getGraphicBag();
            if (oldBag != null) {
                oldBag.removeObject(g, false);
            }
            super.addObject(g, false);
        }

        this.invalidate();

        //invalidate the added child as well
        if (child instanceof IlvCompositeGraphic) {
            ((IlvCompositeGraphic)child).invalidate();
        }
        // The returned index equals the previous child count, which is what addContent uses to set
        // the constraint.
        return newChildren.length - 1;
    }

    @Override
    public void setChildren(int i, IlvGraphic child) {
    	// Add or replace child
        IlvGraphic[] currentChildren = getChildren();
        int effectiveLength = currentChildren == null ? 0 : currentChildren.length;
        // An index equal to the current count appends, and a smaller one replaces that child. A
        // larger index throws IllegalArgumentException, and a negative one fails on the array
        // store.
        if (i > effectiveLength) {
            throw new IllegalArgumentException("index must be 0 <= i <= "+effectiveLength);
        }
        IlvGraphic[] newChildren =
            new IlvGraphic[ i < effectiveLength ? effectiveLength : effectiveLength+1 ];

        if (currentChildren != null) {
            System.arraycopy(currentChildren, 0, newChildren, 0, currentChildren.length);
        }

        // Copy Constraints
        Object[] newConstraints = new Object[newChildren.length];
        for (int j = 0, jsize = effectiveLength; j < jsize; j++) {
            newConstraints[j] = getConstraints(j);
        }

        newChildren[i] = child;
        super.removeAll(false);

        super.setChildren(newChildren);
        super.setConstraints(newConstraints);

        // Make sure the children are added to graphic bag
        for (IlvGraphic g : newChildren) {
            IlvGraphicBag oldBag = g.getGraphicBag();
            if (oldBag != null) {
                oldBag.removeObject(g, false);
            }
            super.addObject(g, false);
        }
    }

    @Override
    public void setChildren(IlvGraphic[] children) {
        // Make sure the children are added to this graphic bag
        super.removeAll(false);
        super.setChildren(children);
        if (children != null) {
            for (IlvGraphic child: children) {
                    IlvGraphicBag oldBag = child.getGraphicBag();
                    if (oldBag != null) {
                        oldBag.removeObject(child, false);
                    }
                    super.addObject(child, false);                
            }
        }
    }

    @Override
    public void doLayout() {
        if (!m_layoutSelf) {
            return;
        }
        if (getChildren() == null) {
            return;
        }
        // m_layoutSelf doubles as a re-entrancy guard. While it is false, nested calls return at
        // once, including a call back from the parent's doLayout below. The finally block restores
        // it even if the layout throws.
        m_layoutSelf = false;
        try {
            IlvLayoutManager layout = getLayout();
            if (layout != null) {
                layout.reset();

                IlvAttachable attachable = getAttachable();
                layout.attach(attachable);
                layout.layoutGroup(attachable);
            }
            // When parent layout is disabled, this returns before the bounding-box cache is
            // invalidated and before validate() runs.
            if (!m_layoutParent){
                return;
            }
            //I try to find my parent IlvCompositeGraphic by going up the object hierarchy.
            Object o = this;
            // Walks up the chain of graphic bags to the nearest IlvCompositeGraphic ancestor.
            // Non-composite bags in between are skipped. If there is no such ancestor, o ends as
            // null and no parent layout runs.
            do {
                if (o instanceof IlvGraphic) {
                    o = ((IlvGraphic)o).getGraphicBag();
                } else if (o instanceof IlvGraphicBag) {
                    o = ((IlvGraphicBag)o).getGraphicBag();
                }
            } while (o != null && !(o instanceof IlvCompositeGraphic));

            if (o != null){
                ((IlvCompositeGraphic)o).doLayout();
            }
            invalidateBBoxCache();
            super.validate();
        } finally {
            m_layoutSelf = true;
        }
    }

    public void setLayoutEnabled(boolean self, boolean parent) {
        // Keeps the local flags used by doLayout in step with the superclass.
        m_layoutSelf = self;
        m_layoutParent = parent;
        super.setLayoutEnabled(self, parent);
    }

    //Use reflexion to get the private field of IlvCompositeGraphic that holds the attachable.
    private IlvAttachable getAttachable() {
        try {
            Field accessibleField = AccessController.doPrivileged(new PrivilegedExceptionAction<Field>() {
                    public Field run() throws Exception {
                        Field field = IlvCompositeGraphic.class.getDeclaredField("o");
                        field.setAccessible(true);
                        return field;
                    }
                });
            return (IlvAttachable)accessibleField.get(this);
        } catch (Exception e) {
            return null;
        }
    }


}
