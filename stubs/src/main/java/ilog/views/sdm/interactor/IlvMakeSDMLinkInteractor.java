/* Stand-in for the graphics library's IlvMakeSDMLinkInteractor: press on a node, optionally click bends, release
   on a node: a model link of the interactor's tag is added between the two nodes' model objects and its
   graphic gets the bends (plain replacement, see README). */
package ilog.views.sdm.interactor;

import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvLinkImage;
import ilog.views.IlvManagerView;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.interactor.IlvMakeLinkInteractorBase;
import ilog.views.sdm.IlvSDMEngine;
import ilog.views.sdm.IlvSDMModel;
import ilog.views.sdm.graphic.IlvGeneralLink;
import ilog.views.sdm.graphic.IlvGeneralNode;

import java.awt.event.MouseEvent;

public class IlvMakeSDMLinkInteractor extends IlvMakeLinkInteractorBase {
    private String tag = "link";
    private IlvSDMModel prototypeModel;
    private Object prototype;
    private IlvGraphic from, to;
    private boolean oriented = true;
    private boolean selfLinkAllowed;
    private boolean selectionMode;
    private boolean grapherMode;
    private boolean ghost;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isOriented() {
        return oriented;
    }

    public boolean isSelfLinkAllowed() {
        return selfLinkAllowed;
    }

    public void setSelfLinkAllowed(boolean allowed) {
        selfLinkAllowed = allowed;
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    public void setGrapherMode(boolean grapherMode) {
        this.grapherMode = grapherMode;
    }

    /** The engine of the view's grapher. */
    public IlvSDMEngine getEngine() {
        IlvManagerView view = getManagerView();
        return view == null ? null : IlvSDMEngine.getSDMEngine((IlvGrapher) view.getManager());
    }

    public IlvGrapher getGrapher() {
        return (IlvGrapher) getManager();
    }

    /** The node the link starts at, once accepted. */
    public IlvGraphic getFrom() {
        return from;
    }

    /** The node the link ends at, once accepted. */
    public IlvGraphic getTo() {
        return to;
    }

    /** The model object of the start node. */
    protected Object getFromObject() {
        return from == null ? null : getEngine().getObject(from);
    }

    /** Makes new links take the properties of prototype, an object of prototypeModel. */
    public void setPrototypeObject(IlvSDMModel prototypeModel, Object prototype) {
        this.prototypeModel = prototypeModel;
        this.prototype = prototype;
    }

    /** Sets the properties of a new link before it is added: those of the prototype object, if any. */
    protected void setLinkProperties(IlvSDMModel model, Object link) {
        if (prototype != null)
            for (String name : prototypeModel.getObjectPropertyNames(prototype))
                model.setObjectProperty(link, name, prototypeModel.getObjectProperty(prototype, name));
    }

    /** Whether node (a graphic with a model object) may start a link at p. */
    protected boolean acceptOrigin(IlvPoint p, IlvGraphic node) {
        return node != null && getEngine().getObject(node) != null;
    }

    /** Whether node (a graphic with a model object) may end the link at p. */
    protected boolean acceptDestination(IlvPoint p, IlvGraphic node) {
        return node != null && getEngine().getObject(node) != null && (selfLinkAllowed || node != from);
    }

    private IlvGraphic objectAt(IlvPoint p) {
        IlvPoint v = new IlvPoint(p);
        IlvTransformer t = getTransformer();
        if (t != null)
            t.apply(v);
        return getManager().getObject(v, getManagerView(), isCreationInSubManagersAllowed());
    }

    protected boolean accept(IlvPoint p) {
        IlvGraphic g = objectAt(p);
        if (count() == 0) {
            if (!acceptOrigin(p, g))
                return false;
            from = g;
            to = null;
            return true;
        }
        if (g != null && acceptDestination(p, g)) {
            to = g;
            return true;
        }
        return g == null && isAllowingMultiplePoints();
    }

    protected boolean numberOfPointsReached() {
        return to != null;
    }

    protected void processMouseMotionEvent(MouseEvent e) {
        ghost = true;
        try {
            super.processMouseMotionEvent(e);
        } finally {
            ghost = false;
        }
    }

    /** The ghost link while the mouse moves, else the created link. */
    protected IlvGraphic makePolyPoint(IlvPoint[] pts) {
        if (from == null)
            return null;
        if (ghost) {
            IlvPoint end = pts[pts.length - 1];
            IlvGraphic target = to != null ? to : new IlvGeneralNode(new IlvRect(end.x, end.y, 0, 0));
            return createObjectInOpaqueMode(from, target, pts, true);
        }
        return to == null ? null : createObject(from, to, startedAtOrigin(pts), oriented);
    }

    /** The points as handed over on creation: the origin, twice more where the drag started, then the others. */
    private static IlvPoint[] startedAtOrigin(IlvPoint[] pts) {
        IlvPoint[] all = new IlvPoint[pts.length + 2];
        all[0] = pts[0];
        all[1] = new IlvPoint(pts[0]);
        all[2] = new IlvPoint(pts[0]);
        System.arraycopy(pts, 1, all, 3, pts.length - 1);
        return all;
    }

    /** The link shown while the points are collected: not in the model. */
    protected IlvLinkImage createObjectInOpaqueMode(IlvGraphic from, IlvGraphic to, IlvPoint[] points,
                                                   boolean reCreate) {
        return new IlvGeneralLink(from, to, oriented, inner(points));
    }

    private static IlvPoint[] inner(IlvPoint[] points) {
        IlvPoint[] inner = new IlvPoint[Math.max(0, points.length - 2)];
        System.arraycopy(points, 1, inner, 0, inner.length);
        return inner;
    }

    /**
     * Adds a model link of the tag from the model object of fromGraphic to that of toGraphic, gives its graphic the
     * intermediate points and returns that graphic.
     */
    public IlvLinkImage createObject(IlvGraphic fromGraphic, IlvGraphic toGraphic, IlvPoint[] points,
                                     boolean oriented) {
        IlvSDMEngine engine = getEngine();
        IlvSDMModel model = engine.getModel();
        Object link = model.createLink(tag);
        setLinkProperties(model, link);
        model.setFrom(link, engine.getObject(fromGraphic));
        model.setTo(link, engine.getObject(toGraphic));
        model.addObject(link, null, null);
        IlvGraphic g = engine.getGraphic(link, true);
        if (!(g instanceof IlvLinkImage))
            return null;
        IlvLinkImage l = (IlvLinkImage) g;
        IlvPoint[] inner = inner(points);
        if (l.getGraphicBag() != null)
            l.getGraphicBag().applyToObject(l, (gg, arg) -> l.setIntermediateLinkPoints(inner, 0, inner.length),
                                            null, true);
        if (selectionMode)
            engine.setSelected(link, true);
        return l;
    }

    /** The created link is already in the grapher through the engine. */
    protected void addPolyPoints(IlvGraphic g) {
        if (g.getGraphicBag() == null)
            super.addPolyPoints(g);
    }

    protected void reInitialize() {
        super.reInitialize();
        from = null;
        to = null;
    }
}
