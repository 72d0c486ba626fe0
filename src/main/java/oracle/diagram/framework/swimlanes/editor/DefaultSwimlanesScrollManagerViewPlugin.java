/*
 * Keeps a swimlane diagram's view scrolled and sized around its content. constrainViewTransformer
 * shifts the transformer so the manager origin never lands right of or below the view's top-left
 * corner. getManagerBoundingBox unions the boxes of graphics that are not links, not FakeNode and
 * not on the background layer. adjustBackgroundGraphics and getScrollableRect both start from that
 * box and the top swimlane found through the view's DiagramContext. For flow direction 2 or 8 they
 * stretch the box along one axis by a margin and size the other axis from the swimlane's preferred
 * size. adjustBackgroundGraphics reshapes the swimlane to the result, while getScrollableRect
 * returns it in view coordinates.
 */
package oracle.diagram.framework.swimlanes.editor;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvLinkImage;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.editor.ScrollManagerViewPlugin;
import oracle.diagram.core.manager.CoreGrapher;
import oracle.diagram.core.manager.CoreManager;
import oracle.diagram.core.plugin.AbstractPlugin;
import oracle.diagram.framework.geom.DimensionFloat;
import oracle.diagram.framework.graphic.FakeNode;
import oracle.diagram.framework.swimlanes.SwimlanesPlugin;
import oracle.diagram.framework.swimlanes.graphic.SwimlaneGraphic;

/**
 * Default implementation of {@link ScrollManagerViewPlugin} for swimlanes
 * editor.
 */
public class DefaultSwimlanesScrollManagerViewPlugin extends AbstractPlugin
        implements ScrollManagerViewPlugin {
    /**
     * Manager-coordinate length added past the content along the flow axis; with flow direction 2,
     * content spanning x 100 to 600 gives a width of 800 from x 0.
     */
    protected static final float _MARGIN = 200f;

    /**
     * Layer reported when the manager is neither a CoreGrapher nor a CoreManager.
     */
    protected static final int _DEFAULT_BACKGROUND_LAYER = 0;

    public DefaultSwimlanesScrollManagerViewPlugin() {
        super();
    }

    /**
     * Return the manager view background layer
     */
    protected int getBackgroundGraphicsLayer(IlvManagerView view) {
        IlvManager mgr = view.getManager();
        if (mgr instanceof CoreGrapher) {
            return ((CoreGrapher)mgr).getBackgroundGraphicsLayer();
        } else if (mgr instanceof CoreManager) {
            return ((CoreManager)mgr).getBackgroundGraphicsLayer();
        }
        return _DEFAULT_BACKGROUND_LAYER;
    }

    /**
     * Returns always true.
     */
    public boolean isThumbnailConstrained() {
        return true;
    }

    /**
     * Translates the transformer so that the manager origin never appears
     * past the top-left corner of the view.
     */
    public boolean constrainViewTransformer(IlvManagerView view,
                                            IlvTransformer t) {
        // Maps the manager origin into view coordinates and cancels only its positive components;
        // an origin at (30, -10) is translated by (-30, 0), and the result is true only when the
        // transformer changed.
        IlvPoint p = new IlvPoint(0, 0);
        t.apply(p);

        if (p.x > 0 || p.y > 0) {
            float dx = (p.x > 0) ? -1 * p.x : 0;
            float dy = (p.y > 0) ? -1 * p.y : 0;
            t.translate(dx, dy);
            return true;
        }
        return false;
    }

    /**
     * Returns the bounding box of the graphics of the manager, ignoring links,
     * fake nodes and the graphics of the background layer.
     */
    protected IlvRect getManagerBoundingBox(IlvManagerView view) {
        // Graphics on this layer are left out of the box, so the box reflects only the content
        // drawn above the background.
        int backgroundLayer = getBackgroundGraphicsLayer(view);
        IlvRect viewBBox = null;
        IlvManager mgr = view.getManager();
        IlvGraphicEnumeration e = mgr.getObjects(false);
        while (e.hasMoreElements()) {
            IlvGraphic g = e.nextElement();
            if (!(g instanceof IlvLinkImage) && !(g instanceof FakeNode) &&
                mgr.getLayer(g) != backgroundLayer) {
                // The first kept graphic starts a new rect and later ones are unioned into it.
                if (viewBBox == null) {
                    viewBBox = new IlvRect(g.boundingBox(null));
                } else {
                    viewBBox.add(g.boundingBox(null));
                }
            }
        }
        // With nothing to measure, an empty rect at the origin is returned instead of null, so
        // callers can change its fields directly.
        return viewBBox == null ? new IlvRect() : viewBBox;
    }

    /**
     * Adjust the swimlanes size to fit with the contents.
     */
    public void adjustBackgroundGraphics(IlvManagerView view) {
        DiagramContext context = DiagramContext.getDiagramContext(view);
        SwimlanesPlugin plugin = context.getPlugin(SwimlanesPlugin.class);
        SwimlaneGraphic swimlaneGraphic =
            plugin.getTopSwimlane(view.getManager());
        // The visible area, converted into manager coordinates by the inverse transformer.
        IlvRect r = new IlvRect(0, 0, view.getWidth(), view.getHeight());
        view.getTransformer().inverse(r);
        IlvRect mgrRect = getManagerBoundingBox(view);
        DimensionFloat d = swimlaneGraphic.getPreferedSize(new DimensionFloat());

        int flowDirection = swimlaneGraphic.getFlowDirection();
        // Flow direction 2: the content width is measured from x 0 and extended by the margin, the
        // visible rect takes the preferred height, and its width is stretched to reach its right
        // edge from 0.
        if (flowDirection == 2) {
            mgrRect.width += _MARGIN;
            mgrRect.width += mgrRect.x;
            mgrRect.x = 0;
            r.height = (float)d.getHeight();
            r.width += r.x;
        } else if (flowDirection == 8) {
            mgrRect.height += _MARGIN;
            mgrRect.height += mgrRect.y;
            mgrRect.y = 0;
            r.width = (float)d.getWidth();
            r.height += r.y;
        }
        // Both rects are anchored at the origin before the union, so the swimlane covers at least
        // the visible area and the content plus margin; other flow directions only merge the
        // visible size into the untouched content box.
        r.x = 0;
        r.y = 0;
        mgrRect.add(r);
        view.getManager().reshapeObject(swimlaneGraphic, mgrRect, true);
    }

    /**
     * Returns the extended scrollable rectangle of the specified manager view
     * in view coordinates based on the preferred swimlane size.
     */
    public IlvRect getScrollableRect(IlvManagerView view) {
        DiagramContext context = DiagramContext.getDiagramContext(view);
        SwimlanesPlugin plugin = context.getPlugin(SwimlanesPlugin.class);
        SwimlaneGraphic swimlaneGraphic =
            plugin.getTopSwimlane(view.getManager());
        IlvRect mgrRect = getManagerBoundingBox(view);
        DimensionFloat d = swimlaneGraphic.getPreferedSize(new DimensionFloat());
        int flowDirection = swimlaneGraphic.getFlowDirection();

        // Unlike adjustBackgroundGraphics, the visible area is not merged and the cross axis is
        // exactly the preferred size; content at x 50 with width 300 becomes width 550 from x 0.
        if (flowDirection == 2) {
            mgrRect.width += _MARGIN;
            mgrRect.width += mgrRect.x;
            mgrRect.x = 0;
            mgrRect.height = (float)d.getHeight();
            mgrRect.y = 0;
        } else if (flowDirection == 8) {
            mgrRect.height += _MARGIN;
            mgrRect.height += mgrRect.y;
            mgrRect.y = 0;
            mgrRect.width = (float)d.getWidth();
            mgrRect.x = 0;
        }
        // Converted from manager to view coordinates with the current transformer; for other flow
        // directions this is the only change to the content box.
        view.getTransformer().apply(mgrRect);
        return mgrRect;
    }
}
