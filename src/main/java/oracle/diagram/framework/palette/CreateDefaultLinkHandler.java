/*
 * Creates a link between two diagram graphics picked through the keyboard-driven accessibility
 * flow inherited from ADACreateLink, rather than by mouse drawing. The palette item's
 * LinkItemFactory decides which visible graphics may be sources and which may be targets for a
 * chosen source. When both ends are chosen, createLink builds a two-point link in the lowest
 * grapher holding both ends. It then adds the link, makes it the only selection, and hands it back
 * to the factory for initialization and post-creation work.
 */
package oracle.diagram.framework.palette;

import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvLinkImage;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.plugin.PluginUtil;
import oracle.diagram.framework.accessibility.ADACreateLink;
import oracle.diagram.framework.accessibility.NavigableGraphicPlugin;
import oracle.diagram.framework.accessibility.PresentableGraphicPlugin;
import oracle.diagram.framework.graphic.IMultipresentationView;
import oracle.diagram.framework.manager.ManagerUtil;
import oracle.diagram.framework.manager.VisibleObjectsIterator;
import oracle.diagram.framework.palette.interactor.LinkItemFactory;
import oracle.ide.palette2.PaletteItem;

public class CreateDefaultLinkHandler extends ADACreateLink {
    private final DiagramContext _context;
    private final PaletteItem    _item;
    /**
     * Decides which graphics are valid ends, builds and connects the link, and supplies the type
     * string for this palette item.
     */
    private final LinkItemFactory _factory;

    public CreateDefaultLinkHandler(DiagramContext context, PaletteItem item, LinkItemFactory factory) {
        _context = context;
        _item = item;
        _factory = factory;
    }

    protected final DiagramContext getDiagramContext() {
        return _context;
    }

    protected final IlvManagerView getManagerView() {
        return getDiagramContext().getManagerView();
    }

    protected final PaletteItem getPaletteItem() {
        return _item;
    }

    protected final LinkItemFactory getFactory() {
        return _factory;
    }

    @Override
    protected boolean createLink(IlvGraphic src, IlvGraphic target) {
        // The link must live in the innermost grapher that contains both ends, which may be a
        // nested grapher when both ends sit inside the same subgraph.
        IlvGrapher grapher = IlvGrapher.getLowestCommonGrapher(src, target);
        // Each end's coordinates are relative to its own manager, so these transformers map them
        // into the common grapher's coordinate system.
        IlvTransformer convSrcTx = ManagerUtil.getConversionTransformer(grapher,
                                                                        (IlvManager)src.getGraphicBag());
        IlvTransformer convDstTx = ManagerUtil.getConversionTransformer(grapher,
                                                                        (IlvManager)target.getGraphicBag());
        IlvPoint srcPoint = new IlvPoint();
        // Both ends are assumed to sit in graphers, given the cast. When an end is itself a link,
        // the anchor is the middle of its polyline, so a link can be attached to another link.
        if (((IlvGrapher)src.getGraphicBag()).isLink(src)) {
            srcPoint.setLocation(calcMidPoint(((IlvLinkImage)src).getLinkPoints(null)));
        } else {
            // A node end is anchored at the center of its bounding box.
            IlvRect rSrc = src.boundingBox();
            srcPoint.setLocation((float)rSrc.getCenterX(),
                             (float)rSrc.getCenterY());
        }
        IlvPoint dstPoint = new IlvPoint();
        if (((IlvGrapher)target.getGraphicBag()).isLink(target)) {
            dstPoint.setLocation(calcMidPoint(((IlvLinkImage)target).getLinkPoints(null)));
        } else {
            IlvRect rDst = target.boundingBox();
            dstPoint.setLocation((float)rDst.getCenterX(),
                                 (float)rDst.getCenterY());
        }
        // The transformers change a point in place, so copies are converted and the raw points are
        // left untouched.
        IlvPoint linkSrcPoint = new IlvPoint(srcPoint);
        convSrcTx.apply(linkSrcPoint);
        IlvPoint linkDstPoint = new IlvPoint(dstPoint);
        convDstTx.apply(linkDstPoint);

        // The factory may refuse and return null, in which case nothing is added or selected.
        IlvLinkImage link = getFactory().createAndConnectLink(grapher,
                                                              src,
                                                              target, new IlvPoint[] {
                                                                      linkSrcPoint,
                                                                      linkDstPoint });
        if (link != null) {
            grapher.addLink(link, true);
            // Selection changes are bracketed as adjusting, so the deselect-all and the select
            // count as one selection update, leaving the new link as the only selected object.
            grapher.setSelectionAdjusting(true);
            grapher.deSelectAll(true);
            grapher.setSelected(link, true, true);
            grapher.setSelectionAdjusting(false);
            // The link is already added and selected before the factory initializes it.
            // CreateDefaultNodeHandler does this the other way round and initializes before
            // adding.
            getFactory().initializeNewObject(getDiagramContext(), getPaletteItem(), grapher, link);
            getFactory().postCreateNewObject(getDiagramContext(), getPaletteItem(), grapher, link, true);
        }
        // Returns true even when the factory returned no link.
        return true;
    }

    /**
     * Picks the middle point for an odd count, or averages the two middle points for an even
     * count. For 3 points it returns a copy of points[1]. For 4 points i=(4-1)/2=1, so it averages
     * points[1] and points[2]. The array must hold at least one point.
     */
    protected IlvPoint calcMidPoint(IlvPoint[] points) {
        int count = points.length;
        if (count % 2 == 1) {
            int i = count / 2;
            IlvPoint mid = points[i];
            return new IlvPoint(mid.x, mid.y);
        } else {
            int i = (count - 1) / 2;
            IlvPoint after = points[i + 1];
            IlvPoint before = points[i];
            return new IlvPoint((before.x + after.x) / 2.0f,
                                (before.y + after.y) / 2.0f);
        }
    }

    @Override
    protected NavigableGraphicPlugin getNavigableGraphicPlugin(IlvGraphic g) {
        return PluginUtil.getPlugin(getManagerView(), g, NavigableGraphicPlugin.class);
    }

    @Override
    protected PresentableGraphicPlugin getPresentableGraphicPlugin(IlvGraphic g) {
        return PluginUtil.getPlugin(getManagerView(), g, PresentableGraphicPlugin.class);
    }

    @Override
    protected String getType() {
        return getFactory().getType(getPaletteItem());
    }

    @Override
    protected IlvGraphic getInitialSelection() {
        IlvManager mgr = getManagerView().getManager();
        // A starting graphic is offered only when exactly one object is selected. With zero or
        // several, it returns null.
        int count = mgr.getSelectedObjectsCount(true);
        if (count == 1) {
            return mgr.getSelectedObjects(true).nextElement();
        }
        return null;
    }

    @Override
    protected List<IlvGraphic> getValidSources() {
        IlvManagerView view = getManagerView();
        IlvManager mgr = view.getManager();
        int count = mgr.getCardinal(true);
        // The manager's cardinal is used only as a capacity hint.
        List<IlvGraphic> valid = new ArrayList<IlvGraphic>(count);
        for (IlvGraphic g : new VisibleObjectsIterator(mgr, true)) {
            // Multipresentation views are skipped, so their inner presentations are offered
            // instead.
            if (g instanceof IMultipresentationView) {
                continue; // ignore the container
            }
            if (getFactory().isValidSource(getPaletteItem(), g)) {
                valid.add(g);
            }
        }
        // Callers get a read-only snapshot and cannot alter the candidate list.
        return Collections.unmodifiableList(valid);
    }

    @Override
    protected List<IlvGraphic> getValidTargets(IlvGraphic source) {
        IlvManagerView view = getManagerView();
        IlvManager mgr = view.getManager();
        int count = mgr.getCardinal(true);
        List<IlvGraphic> valid = new ArrayList<IlvGraphic>(count);
        for (IlvGraphic g : new VisibleObjectsIterator(mgr, true)) {
            if (g instanceof IMultipresentationView) {
                continue; // ignore the container
            }
            // Targets are filtered against the already-chosen source, so the list differs from one
            // source to another.
            if (getFactory().isValidDestination(getPaletteItem(), source, g)) {
                valid.add(g);
            }
        }
        return Collections.unmodifiableList(valid);
    }
}
