/*
 * Places a new palette node inside a swimlane lane and keeps it inside that lane, or grows the
 * lane when the lane auto-expands. Each hit test in getHitObject records the lane under the
 * pointer and that lane's interior box; isValidTarget, preResize and updateCursor all read those
 * fields. The press and drag handlers keep their own start point and drag rectangle in manager
 * coordinates, and getStartPoint and getDraggedRectangle hand those out in place of the base class
 * values. makeObject and resizeObject both pass the proposed bounds through preResize, which
 * clamps them to the lane or resizes the lane's column or row container.
 */
package oracle.diagram.framework.swimlanes.palette;

import ilog.views.IlvGraphic;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

import java.awt.Dimension;
import java.awt.dnd.DragSource;
import java.awt.event.MouseEvent;
import java.util.HashSet;
import java.util.Iterator;

import oracle.diagram.core.util.IlvGraphicEnumerationFromIterator;
import oracle.diagram.framework.graphic.layout.column.ColumnContainer;
import oracle.diagram.framework.graphic.layout.row.RowContainer;
import oracle.diagram.framework.manager.ManagerUtil;
import oracle.diagram.framework.palette.PaletteTask;
import oracle.diagram.framework.palette.interactor.MakeNodeInteractor;
import oracle.diagram.framework.palette.interactor.NodeItemFactory;
import oracle.diagram.framework.swimlanes.SwimlanesPlugin;
import oracle.diagram.framework.swimlanes.graphic.ExtendedSwimlaneGraphic;
import oracle.diagram.framework.swimlanes.graphic.SwimlaneGraphic;
import oracle.ide.palette2.PaletteItem;

public class DiagramMakeNodeInSwimlaneInteractor extends MakeNodeInteractor {

    /**
     * Sub-shape of a SwimlaneGraphic found under the pointer by the latest getHitObject call; it
     * is null when the hit was not a swimlane.
     */
    private IlvGraphic _swimlaneSubHit;
    /**
     * Set only when the sub-shape is an ExtendedSwimlaneGraphic; a non-null sub-hit with a null
     * target makes isValidTarget reject the drop.
     */
    private SwimlaneGraphic _swimlaneTarget;
    /**
     * Interior bounding box of _swimlaneTarget, taken at hit time and used as the clamping bounds
     * in preResize and as the size limit in isValidTarget.
     */
    private IlvRect _swimlaneRect;

    /**
     * Own start point and drag rectangle, both in manager coordinates; preResize shifts the start
     * point when the lane grows on its leading side.
     */
    private IlvPoint _mutableStartPoint;
    private IlvRect _mutableDragRect;

    /**
     * Creates a DiagramMakeNodeInSwimlaneInteractor.
     */
    public DiagramMakeNodeInSwimlaneInteractor(PaletteTask paletteTask,
                                        NodeItemFactory factory) {
        super(paletteTask, factory);
    }

    protected boolean handleButtonDown(MouseEvent event) {
        boolean rc = super.handleButtonDown(event);
        // Works on copies so that later changes in handleButtonDragged and preResize stay in these
        // fields, which the overridden getters below return.
        _mutableStartPoint = new IlvPoint(super.getStartPoint());
        _mutableDragRect = new IlvRect(super.getDraggedRectangle());
        // Without rotation the base rectangle is mapped back into manager coordinates here, and
        // getDraggedRectangle applies the transformer again when handing it out.
        if (!isRotationAllowed()) {
            getManagerView().getTransformer().inverse(_mutableDragRect);
        }

        return rc;
    }

    /**
     * Rebuilds the rectangle from the stored start point rather than the base one, so that a start
     * point shifted by lane growth is honoured; the min/max pairs let the drag go in any
     * direction.
     */
    protected boolean handleButtonDragged(MouseEvent event) {
        // keep the drag rectangle in manager coordinates, normalized to
        // non-negative width and height
        IlvPoint p = new IlvPoint(event.getX(), event.getY());
        getManagerView().getTransformer().inverse(p);

        float x0 = Math.min(p.x, _mutableStartPoint.x);
        float x1 = Math.max(p.x, _mutableStartPoint.x);
        float y0 = Math.min(p.y, _mutableStartPoint.y);
        float y1 = Math.max(p.y, _mutableStartPoint.y);

        _mutableDragRect.setRect(x0, y0, x1 - x0, y1 - y0);

        return super.handleButtonDragged(event);
    }

    /**
     * Returns a copy so callers cannot move the stored start point; preResize reads this value
     * after shifting it.
     */
    protected IlvPoint getStartPoint() {
        return new IlvPoint(_mutableStartPoint);
    }

    /**
     * Converts the manager-space rectangle back through the view transformer when rotation is not
     * allowed, matching the conversion in handleButtonDown.
     */
    public IlvRect getDraggedRectangle() {
        IlvRect r = new IlvRect(_mutableDragRect);
        if (!isRotationAllowed()) {
            getManagerView().getTransformer().apply(r);
        }
        return r;
    }


    /**
     * Adjusts reshapeRect in place and does nothing when no lane is targeted. Axes that do not
     * auto-expand are clamped into _swimlaneRect, never smaller than the factory's preferred size;
     * an auto-expanding lane is instead widened or heightened to fit the rectangle.
     */
    private void preResize(IlvGraphic g, IlvRect reshapeRect) {
        if (_swimlaneTarget != null) {
            SwimlaneGraphic topSwimlane = _swimlaneTarget.getTopSwimlane();
            int flowDirection = topSwimlane.getFlowDirection();

            Dimension size = getNodeItemFactory().getPreferredSize();
            getNodeItemFactory().getMinimumSize();

            // Vertical clamp, applied when the top swimlane does not auto-expand or the flow
            // direction is 8. Example: lane y=100, height=200, preferred height 40, rect y=280,
            // height=50: the height stays 50, then becomes max(40, 300-280)=40, and since 320 >
            // 300 the top moves to 300-40-1=259.
            if (!topSwimlane.isAutoExpand() ||
                    (flowDirection == 8)) {
                // A rectangle starting above the lane is pinned to the lane top while its bottom
                // edge is kept, but never shorter than the preferred height.
                if (reshapeRect.y < _swimlaneRect.y) {
                    reshapeRect.height =
                            Math.max(size.height, ((reshapeRect.y + reshapeRect.height) -
                                            _swimlaneRect.y));

                    reshapeRect.y = _swimlaneRect.y;
                } else {
                    reshapeRect.height =
                            Math.max(size.height, (reshapeRect.height));
                }

                if ((reshapeRect.y + reshapeRect.height) >
                    (_swimlaneRect.y + _swimlaneRect.height)) {
                    reshapeRect.height =
                            Math.max(size.height, ((_swimlaneRect.y + _swimlaneRect.height) -
                                            reshapeRect.y));
                    // This is reached when the preferred height alone overruns the lane bottom, so
                    // the rectangle is moved up to fit, one unit inside the lane edge.
                    if ((reshapeRect.y + reshapeRect.height) >
                        (_swimlaneRect.y + _swimlaneRect.height)) {
                        reshapeRect.y =
                                ((_swimlaneRect.y + _swimlaneRect.height) - reshapeRect.height) -
                                1.0f;
                    }
                }
            }

            // Horizontal clamp, the same steps as the vertical one on x and width, applied when
            // the lane does not auto-expand or the flow direction is 2.
            if (!topSwimlane.isAutoExpand() ||
                    (flowDirection == 2)) {
                if (reshapeRect.x < _swimlaneRect.x) {
                    reshapeRect.width =
                            Math.max(size.width, ((reshapeRect.x + reshapeRect.width) -
                                            _swimlaneRect.x));
                    reshapeRect.x = _swimlaneRect.x;
                } else {
                    reshapeRect.width =
                            Math.max(size.width, (reshapeRect.width));
                }
                if ((reshapeRect.x + reshapeRect.width) >
                    (_swimlaneRect.x + _swimlaneRect.width)) {
                    reshapeRect.width =
                            Math.max(size.width, ((_swimlaneRect.x + _swimlaneRect.width) -
                                            reshapeRect.x));

                    if ((reshapeRect.x + reshapeRect.width) >
                        (_swimlaneRect.x + _swimlaneRect.width)) {
                        reshapeRect.x =
                                ((_swimlaneRect.x + _swimlaneRect.width) - reshapeRect.width) -
                                1.0f;
                    }
                }
            }
            
            // Growth uses the lane's outer box for the new size and its interior box, read before
            // resizing, for the edge tests.
            if (topSwimlane.isAutoExpand()) {
                IlvRect sgBBox = 
                    new IlvRect(_swimlaneTarget.boundingBox(null));
                
                IlvRect sgIntBBox =
                        _swimlaneTarget.getInteriorBoundingBox(null);
                
                // Flow direction 8 grows the lane's column; the lane's graphic bag must be a
                // ColumnContainer, or the cast fails.
                if (flowDirection == 8) {
                    // Right edge reached: the column grows rightwards. Example: box x=0, rect
                    // right edge 300, line thickness 2 gives a new width of 300+1+2-0=303.
                    if ((sgIntBBox.x + sgIntBBox.width) <= 
                        (reshapeRect.x + reshapeRect.width)) {
                        
                        float newWidth = 
                                reshapeRect.x + reshapeRect.width + 1.0f +
                                _swimlaneTarget.getShapeLineThickness() -
                                sgBBox.x;
                        
                        //unwrap the swimlane graphic
                        ColumnContainer container = 
                            (ColumnContainer)_swimlaneTarget.getGraphicBag();
                        
                        int index = 
                            container.getColumnGraphicIndex(_swimlaneTarget);

                        container.resizeColumn(index, newWidth);
                    } else if (reshapeRect.x < sgIntBBox.x) {
                        float newWidth = 
                            sgBBox.x + sgBBox.width -
                            (reshapeRect.x - (1.0f + _swimlaneTarget.getShapeLineThickness()));
                        
                        float delta = sgBBox.width - newWidth;

                        //unwrap the swimlane graphic
                        ColumnContainer container = 
                            (ColumnContainer)_swimlaneTarget.getGraphicBag();
                        
                        int index = 
                            container.getColumnGraphicIndex(_swimlaneTarget);

                        container.resizeColumn(index, newWidth);
                        
                        // translate all other than the new shape
                        // subjected to translation
                        IlvManager topManager = 
                            getManagerView().getManager();
                        
                        SwimlanesPlugin plugin = 
                            getDiagramContext().
                                                getPlugin(SwimlanesPlugin.class);

                        // Every graphic already in the lane except the node being created is
                        // shifted right by -delta to keep its place relative to the lane content.
                        HashSet<IlvGraphic> others = new HashSet<IlvGraphic>(
                            plugin.getGraphicsInSwimlane(_swimlaneTarget));
                        others.remove(g); //remove new shape
                        
                        Iterator<IlvGraphic> i = others.iterator();
                        topManager.translateObjects(
                           new IlvGraphicEnumerationFromIterator(i), 
                           delta * (-1.0F), 0, null);
                        
                        //translate the start point
                        _mutableStartPoint.x += delta * (-1.0f);
                        
                        // translate view
                        getManagerView().translate(
                                (sgIntBBox.x - reshapeRect.x) * (-1.0F), 
                                0, false);

                        //adjust reshape rect
                        reshapeRect.x = sgIntBBox.x;
                        // The rectangle is snapped to the old interior left edge and stretched to
                        // the shifted start point.
                        reshapeRect.width = getStartPoint().x - reshapeRect.x;
                    }
                } else if (flowDirection == 2) {
                    if ((sgIntBBox.y + sgIntBBox.height) <= 
                        (reshapeRect.y + reshapeRect.height)) {
                        
                        float newHeight = 
                                reshapeRect.y + reshapeRect.height + 1.0f +
                                _swimlaneTarget.getShapeLineThickness() -
                                sgBBox.y;
                        
                        //unwrap the swimlane graphic
                        RowContainer container = 
                            (RowContainer)_swimlaneTarget.getGraphicBag();
                        
                        int index = container.getRowGraphicIndex(_swimlaneTarget);

                        container.resizeRow(index, newHeight);
                    } else if (reshapeRect.y < sgIntBBox.y) {
                        float newHeight = 
                            sgBBox.y + sgBBox.height -
                            (reshapeRect.y - (1.0f + _swimlaneTarget.getShapeLineThickness()));
                        
                        float delta = sgBBox.height - newHeight;

                        //unwrap the swimlane graphic
                        RowContainer container = 
                            (RowContainer)_swimlaneTarget.getGraphicBag();
                        
                        int index = 
                            container.getRowGraphicIndex(_swimlaneTarget);

                        container.resizeRow(index, newHeight);

                        // translate all other than the new shape
                        // subjected to translation
                        IlvManager topManager = 
                            getManagerView().getManager();
                        
                        SwimlanesPlugin plugin = 
                            getDiagramContext().
                                                getPlugin(SwimlanesPlugin.class);

                        HashSet<IlvGraphic> others = new HashSet<IlvGraphic>(
                            plugin.getGraphicsInSwimlane(_swimlaneTarget));
                        others.remove(g); //remove new shape
                        
                        Iterator<IlvGraphic> i = others.iterator();
                        topManager.translateObjects(
                           new IlvGraphicEnumerationFromIterator(i), 
                           0, delta * (-1.0F), null);
                        
                        //translate the start point
                        _mutableStartPoint.y += delta * (-1.0f);
                        
                        // translate view
                        getManagerView().translate(
                                0, (sgIntBBox.y - reshapeRect.y) * (-1.0F),
                                false);

                        //adjust reshape rect
                        reshapeRect.y = sgIntBBox.y;
                        reshapeRect.height = getStartPoint().y - reshapeRect.y;
                    }
                }
            }
        }
    }

    /**
     * Batches the update. Contents adjusting is switched on, redraws are collected and redraw mode
     * 1 is set while preResize and the base resize run on a copy of r. The finally block always
     * redraws the views and restores the caller's redraw mode, even when reDrawViews throws.
     */
    protected void resizeObject(IlvGraphic g, IlvRect r) {
        IlvManagerView view = getManagerView();
        IlvManager topManager = view.getManager();
        topManager.setContentsAdjusting(true);
        topManager.initReDraws();

        int redrawMode = view.getRedrawMode();
        view.setRedrawMode(1);

        try {
            IlvRect reshapeRect = new IlvRect(r);
            preResize(g, reshapeRect);
            super.resizeObject(g, reshapeRect);
        } finally {
            topManager.setContentsAdjusting(false);
            try {
                view.setRedrawMode(1);
                topManager.reDrawViews();
            } finally {
                view.setRedrawMode(redrawMode);
            }
        }

    }

    @Override
    protected IlvGraphic makeObject(IlvRect r) {
        // A node placed without dragging also goes through preResize, using its own bounding box;
        // moveResize runs only when the box actually changed.
        IlvGraphic g = super.makeObject(r);
        IlvRect reshapeRect = new IlvRect(g.boundingBox(null));
        preResize(g, reshapeRect);
        if (!reshapeRect.equals(g.boundingBox(null))) {
            g.moveResize(reshapeRect);
        }
        return g;
    }

    /**
     * Validity is recomputed when the target object is unchanged but the recorded lane sub-hit
     * differs, because isValidTarget depends on the lane fields.
     */
    protected boolean handleMouseMove(MouseEvent event) {
        IlvGraphic oldTarget = getCurrentTarget();
        IlvGraphic oldSwimlaneSubHit = _swimlaneSubHit;

        boolean rc = super.handleMouseMove(event);

        IlvGraphic newTarget = getCurrentTarget();
        IlvGraphic newSwimlaneSubHit = _swimlaneSubHit;

        if (oldTarget == newTarget) {
            if (oldSwimlaneSubHit != newSwimlaneSubHit) {
                updateTargetValidity(newTarget);
            }
        }

        return rc;
    }

    /**
     * Returns the base result, narrowed by lane checks. A swimlane hit without a lane is invalid.
     * A lane that does not auto-expand must be strictly larger than the preferred size along flow
     * direction 8 (width) or 2 (height); a preferred width of 80 in an 80-wide lane is rejected.
     */
    protected boolean isValidTarget(IlvGraphic target) {
        boolean isValid = super.isValidTarget(target);
        if (isValid && _swimlaneSubHit != null) {
            isValid = _swimlaneTarget != null;
            if (isValid) {
                SwimlaneGraphic topSwimlane =
                    _swimlaneTarget.getTopSwimlane();
                if (!topSwimlane.isAutoExpand()) {
                    int flowDirection = topSwimlane.getFlowDirection();
                    Dimension size = getNodeItemFactory().getPreferredSize();
                    if (flowDirection == 8) {
                        isValid = size.width < _swimlaneRect.width;
                    } else if (flowDirection == 2) {
                        isValid = size.height < _swimlaneRect.height;
                    }
                }
            }
        }
        
        // When the diagram has a top swimlane, the plugin's answer for the node type stored under
        // the palette item's "info" key replaces the result; the node type can only turn a valid
        // target invalid.
        if (isValid) {
            SwimlanesPlugin plugin = 
                getDiagramContext().
                    getPlugin(SwimlanesPlugin.class);
            
            IlvManager mgr = getManagerView().getManager();
            
            if(plugin != null && plugin.getTopSwimlane(mgr) != null) {
                PaletteTask paletteTask = getPaletteTask();
                PaletteItem paletteItem = paletteTask.getPaletteItem();
                
                String nodeType = (String)paletteItem.getData("info");
                
                isValid = plugin.acceptNodeType(mgr, _swimlaneTarget, nodeType);
            }
        }

        return isValid;
    }

    /**
     * Clears the lane fields on every hit test so that no earlier lane survives. When a
     * SwimlaneGraphic is hit, its sub-shape under the point, found with the drawing transformer of
     * its transforming manager, is returned in its place.
     */
    protected IlvGraphic getHitObject(IlvPoint point, IlvManagerView view) {
        IlvGraphic hit = super.getHitObject(point, view);
    
        _swimlaneSubHit = null;
        _swimlaneTarget = null;
        _swimlaneRect = null;
    
        if (hit instanceof SwimlaneGraphic) {
            IlvTransformer tx =
                ManagerUtil.getTransformingManager(hit).getDrawingTransformer(view);
            _swimlaneSubHit = ((SwimlaneGraphic)hit).getSubShape(point, tx);
            if (_swimlaneSubHit instanceof ExtendedSwimlaneGraphic) {
                _swimlaneTarget = (SwimlaneGraphic)_swimlaneSubHit;
                _swimlaneRect = _swimlaneTarget.getInteriorBoundingBox(null);
            }
            hit = _swimlaneSubHit;
        }
            
        return hit;
    }

    /**
     * Shows the platform no-drop cursor for an invalid target; otherwise the interactor's own
     * cursor.
     */
    protected void updateCursor(IlvGraphic target, boolean valid) {
        if (!valid) {
            getManagerView().setCursor(DragSource.DefaultMoveNoDrop);
        } else {
            getManagerView().setCursor(getCursor());
        }
    }
}
