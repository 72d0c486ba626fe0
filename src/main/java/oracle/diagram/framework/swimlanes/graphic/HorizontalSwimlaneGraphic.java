package oracle.diagram.framework.swimlanes.graphic;

import ilog.views.IlvGraphic;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

import java.util.List;

import oracle.diagram.framework.geom.DimensionFloat;
import oracle.diagram.framework.graphic.OpenRectangleOutline;
import oracle.diagram.framework.graphic.layout.Anchor;
import oracle.diagram.framework.graphic.layout.GraphicBorderLayout;
import oracle.diagram.framework.selection.SubSelectionManager;

/**
 * Horizontal swimlane implementation where header is on the left side.
 */
public class HorizontalSwimlaneGraphic extends ExtendedSwimlaneGraphic {

    /**
     * Creates a horizontal swimlane graphic.
     * @param rect the bounding box for the new swimlane graphic.
     * @param title text of the header label or null if no label.
     * @param anchor anchor of the header or null if no label.
     * @param pool a child pool or null if no child pool.
     */
    public HorizontalSwimlaneGraphic(IlvRect rect, String title,
                                     Anchor anchor,
                                     SwimlaneGraphic pool) {
        // Border layout puts the header at "West" (left) and any child pool at "Center", the
        // constraints used in addSubComponents.
        super(rect, new GraphicBorderLayout());
        addSubComponents(title, anchor, pool);
    }

    /**
     * @see ExtendedSwimlaneGraphic#addSubComponents
     */
    protected void addSubComponents(String title, Anchor anchor, SwimlaneGraphic pool) {
        // Resets the children to the outline alone, so a repeated call drops the previous header
        // and pool. getHeader() below still returns the previous header, whose style is then
        // copied.
        setChildren(new IlvGraphic[] { getOutline() });
        if (title != null && anchor != null) {
            AbstractHeaderGraphic oldHeader = getHeader();
            HorizontalHeaderGraphic header =
                new HorizontalHeaderGraphic(title, anchor);
            if (oldHeader != null) {
                header.setShapeFillColor(oldHeader.getShapeFillColor());
                header.setShapeFont(oldHeader.getShapeFont());
                header.setShapeFontColor(oldHeader.getShapeFontColor());
                header.setShapeLineColor(oldHeader.getShapeLineColor());
                header.setShapeLineThickness(oldHeader.getShapeLineThickness());
                header.setFillOn(oldHeader.isFillOn());
                OpenRectangleOutline oldOutline = oldHeader.getOutline();
                header.setOpenBorders(oldOutline.isTopOpen(),
                                      oldOutline.isLeftOpen(),
                                      oldOutline.isBottomOpen(),
                                      oldOutline.isRightOpen());
            } else {
                // Without a previous header, each non-null style value of this lane is copied.
                if (getShapeFillColor() != null) {
                    header.setShapeFillColor(getShapeFillColor());
                }
                if (getShapeFont() != null) {
                    header.setShapeFont(getShapeFont());
                }
                if (getShapeFontColor() != null) {
                    header.setShapeFontColor(getShapeFontColor());
                }
                if (getShapeLineColor() != null) {
                    header.setShapeLineColor(getShapeLineColor());
                }
                if (getShapeLineThickness() != null) {
                    header.setShapeLineThickness(getShapeLineThickness());
                }
                // Fill stays off. Left, bottom and right borders are open, and the top one closes
                // only when the line thickness is above zero.
                header.setFillOn(false);
                header.setOpenBorders(getShapeLineThickness() > 0.f,
                                      true, true, true);
            }
            addContent(header, "West");
            SubSelectionManager.setSelectable(header, false);
            setHeader(header);
        } else {
            // A header needs both a title and an anchor; otherwise the lane has none.
            setHeader(null);
        }
        if (pool != null) {
            // A pool nested in a lane is never top-level, which changes how it places dividers.
            pool.setTopLevel(false);
            addContent(pool, "Center");
            SubSelectionManager.setSelectable(pool, false);
        }
        // Called even when pool is null, so any earlier pool is cleared.
        setPool(pool);
    }

    /**
     * @return the horizontal flow direction
     */
    public int getFlowDirection() {
        return 2;
    }

    public IlvRect getInteriorBoundingBox(IlvTransformer t) {
        // Copied so the superclass rectangle is not changed. The left header strip, if any, is cut
        // off: interior x 0, width 200 with a header 30 wide gives x 30, width 170.
        IlvRect intRect = new IlvRect(super.getInteriorBoundingBox(t));
        if (getHeader() == null) {
            return intRect;
        }
        IlvRect headerRect = getHeader().boundingBox(t);
        intRect.width -= headerRect.width;
        intRect.x += headerRect.width;
        return intRect;
    }

    /**
     * @see SwimlaneGraphic#isLayoutCurrent
     */
    public boolean isLayoutCurrent() {
        // With a child pool, whether the layout is current is decided by the pool.
        if (getPool() != null) {
            return getPool().isLayoutCurrent();
        }
        // Height must equal the preferred height exactly; width only has to reach it.
        DimensionFloat prefSize = getPreferedSize(new DimensionFloat());
        IlvRect bbox = boundingBox(null);
        //we don't care if the width is too big
        return prefSize.height == bbox.height && bbox.width >= prefSize.width;
    }

    /**
     * @see SwimlaneGraphic#getMinimumSwimlaneSize
     */
    public DimensionFloat getMinimumSwimlaneSize(DimensionFloat minimum) {
         DimensionFloat dim = super.getMinimumSwimlaneSize(minimum);
         //takes into account the child contents as well
         IlvRect r = computeContentsBBox();
         if (r != null) {
             dim.height = Math.max(dim.height, r.height);
         }
        //takes into account the child pool if any
         if (getPool() != null) {
             DimensionFloat d2 = getPool().getMinimumSwimlaneSize(new DimensionFloat());
             dim.height = Math.max(dim.height, d2.height);
         }
         return dim;
    }

    /**
     * @see SwimlaneGraphic#getMinimumSize
     */
    public DimensionFloat getMinimumSize(DimensionFloat minimum) {
        DimensionFloat d = super.getMinimumSize(minimum);
        // Height never drops below 4, nor below the header's or pool's minimum height, when
        // present.
        d.height = Math.max(d.height, 4.0F);
        if (getHeader() != null) {
            DimensionFloat d1 = getHeader().getMinimumSize(new DimensionFloat());
            d.height = Math.max(d.height, d1.height);
        }
        if (getPool() != null) {
            DimensionFloat d2 = getPool().getMinimumSize(new DimensionFloat());
            d.height = Math.max(d.height, d2.height);
        }
        return d;
    }

    /**
     * @see SwimlaneGraphic#getPreferedSize
     */
    public DimensionFloat getPreferedSize(DimensionFloat prefered) {
        // With a pool, the preferred size comes from it and is filled into the caller's object.
        // The height is floored at 4 either way.
        DimensionFloat d = (getPool() != null) ?
            getPool().getPreferedSize(prefered) :
            super.getPreferedSize(prefered);
        d.height = Math.max(d.height, 4.0F);
        return d;
    }

    /**
     * @see SwimlaneGraphic#setPreferedSize
     */
    public void setPreferedSize(DimensionFloat prefered) {
        if (getPool() != null) {
            // The pool must be a HorizontalPoolGraphic. The whole height change goes to the last
            // lane, and the requested width is ignored.
            List<SwimlaneGraphic> lanes = ((HorizontalPoolGraphic) getPool()).getLanes();
            int count = lanes.size();
            if (count == 0) {
                super.setPreferedSize(prefered);
            } else {
                // Pool preferred height 300 and requested 350 give a delta of 50, so a last lane
                // of 100 becomes 150.
                float delta = prefered.height - getPool().getPreferedSize(new DimensionFloat()).height;
                SwimlaneGraphic lastLane = lanes.get(count - 1);
                DimensionFloat d = lastLane.getPreferedSize(new DimensionFloat());
                lastLane.setPreferedSize(new DimensionFloat(d.width, d.height + delta));
            }
        } else {
            super.setPreferedSize(prefered);
        }
    }

}
