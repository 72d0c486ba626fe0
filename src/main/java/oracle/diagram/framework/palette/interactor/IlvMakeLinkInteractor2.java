/*
 * Implements a link-creation interactor whose link ends can be whole nodes, links or nested
 * subshapes, depending on two mode flags. As the pointer moves, react hit-tests through getObject,
 * walks up from a subshape to the first valid enclosing graphic, and highlights it either by
 * drawing its link connector's ghost or by selecting it. accept sends each click to updateFromNode
 * while no point is placed and to updateToNode afterwards; both snap the point through the
 * target's connector and set _from or _to. makePolyPoint builds the link through createLink, using
 * DummyNode placeholders for the opaque ghost and the real ends when _creating is set by doIt.
 * addPolyPoints then inserts the finished link into the lowest manager shared by both ends.
 */
package oracle.diagram.framework.palette.interactor;

import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicBag;
import ilog.views.IlvLinkConnector;
import ilog.views.IlvLinkImage;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvSelection;
import ilog.views.IlvTransformer;
import ilog.views.interactor.IlvLinkImageFactory;
import ilog.views.interactor.IlvMakeLinkInteractorBase;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.dnd.DragSource;

import oracle.diagram.core.interaction.InteractorEventAware;
import oracle.diagram.core.interaction.event.DiagramPendingActionEvent;
import oracle.diagram.core.interaction.event.InteractorEvent;
import oracle.diagram.core.util.CoreGraphicUtils;
import oracle.diagram.framework.graphic.IMultipresentationView;
import oracle.diagram.framework.shape.SubSelectableShape;

/**
 * <code>IlvMakeLinkInteractor2</code> is an extension of
 * <code>IlvMakeLinkInteractorBase</code> that lets you determine link origins and
 * destinations based on subshapes rather than entire nodes. When the hit
 * object has an IlvLinkConnector that can draw a ghost, that ghost is used
 * for highlighting instead of selecting the object.
 * <p>
 * Note: <code>IlvMakeLinkInteractor2</code> only uses grid snapping once the
 * first point has been placed and controls whether or not self-links are allowed.
 */
public class IlvMakeLinkInteractor2 extends IlvMakeLinkInteractorBase
        implements InteractorEventAware {
    /**
     * Starts with no ends, no hit and no connector ghost. Sets a crosshair cursor, non-oriented
     * links, self-links allowed (the field initializer is false) and a single segment with no
     * intermediate points.
     */
    public IlvMakeLinkInteractor2() {
        super();
        _supportsLinkConnect = false;
        _supportsSubshapeConnect = false;
        _from = _to = null;
        _lastHit = null;
        _lastHitBBox = null;
        _linkConnectorGhostBBox = null;
        _linkConnector = null;
        _creating = false;

        setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
        setOriented(false);
        setSelfLinkAllowed(true);
        _creating = false;
        // With multiple points off, updateToNode falls back to the last highlighted object on an
        // empty hit and returns false instead of true for an unacceptable one.
        setAllowingMultiplePoints(false);
    }

    public boolean isLinkConnectionMode() {
        return _supportsLinkConnect;
    }

    public final boolean isSubshapeConnectionMode() {
        return _supportsSubshapeConnect;
    }

    public final void setSubshapeConnectionMode(boolean subshapeConnectionMode) {
        _supportsSubshapeConnect = subshapeConnectionMode;
    }

    protected final IlvGraphic getLastHit() {
        return _lastHit;
    }

    protected final boolean isCreating() {
        return _creating;
    }

    public void setLinkConnectionMode(boolean linkConnectionMode) {
        _supportsLinkConnect = linkConnectionMode;
    }

    protected static IlvRect getDefaultBoundingBox() {
        return DEFAULT_BBOX;
    }

    /**
     * Clears the selection in the manager of the new view, because highlighting without a
     * connector ghost works by selecting objects.
     */
    protected void attach(IlvManagerView view) {
        super.attach(view);
        IlvManager mgr = view.getManager();
        if (mgr != null) {
            // start with an empty selection
            mgr.deSelectAll(true, true);
        }
    }

    protected void reInitialize() {
        // Runs before the ends are cleared so that the region of any active connector ghost is
        // repainted while _linkConnector still refers to it. The bounding boxes stay set, but
        // isSameHit also needs _lastHit, which is null afterwards.
        linkConnectorChanged();
        super.reInitialize();
        _from = _to = null;
        _lastHit = null;
        _linkConnector = null;
    }

    /**
     * Throws ClassCastException if the interactor's manager is not an IlvGrapher.
     */
    public final IlvGrapher getGrapher() {
        return (IlvGrapher)getManager();
    }

    public boolean isOriented() {
        return _isOriented;
    }

    public final void setOriented(boolean oriented) {
        _isOriented = oriented;
    }

    /**
     * True when CoreGraphicUtils reports a managed parent other than obj itself.
     */
    protected final boolean isSubshape(IlvGraphic obj) {
        return CoreGraphicUtils.getManagedParent(obj) != obj;
    }

    /**
     * Two cases: in opaque mode outside doIt, the ends are wrapped in DummyNode objects so the
     * temporary ghost link ends at their movable-point connectors. During creation the real ends
     * are used, and an end the current modes forbid gives null, which callers take as "add
     * nothing".
     */
    protected IlvGraphic makePolyPoint(IlvPoint[] pts) {
        IlvGraphic from = null;
        IlvGraphic to = null;

        if (isOpaqueMode() && !_creating) {
            from = new DummyNode(_from);
            to = new DummyNode(_to);
        } else {
            if (!isLinkConnectionMode() && (isLink(_from) || isLink(_to))) {
                return null;
            }

            if (!isSubshapeConnectionMode() &&
                (isSubshape(_from) || isSubshape(_to))) {
                return null;
            }

            from = _from;
            to = _to;
        }
        return createLink(from, to, pts);
    }

    public final IlvGraphic getFrom() {
        return _from;
    }

    public final IlvGraphic getTo() {
        return _to;
    }

    /**
     * The class passed to connectors when they choose a connection point: the factory's link class
     * if a factory is set, otherwise IlvLinkImage.
     */
    protected Class getLinkClass() {
        return (getLinkFactory() == null) ? IlvLinkImage.class :
            getLinkFactory().getLinkImageClass();
    }

    /**
     * Sets _creating so that makePolyPoint uses the real ends and createLink applies the factory
     * check. The finally block resets the flag even if the superclass throws.
     */
    protected void doIt() {
        try {
            _creating = true;
            super.doIt();
        } finally {
            _creating = false;
        }
    }

    /**
     * Builds and adds a link between given ends outside pointer tracking. reInitialize in the
     * finally block clears the ends and the last hit whether creation succeeded, returned null or
     * threw.
     */
    protected void doIt(IlvGraphic from, IlvGraphic to, IlvPoint[] pts) {
        try {
            _creating = true;
            _from = from;
            _to = to;
            IlvGraphic li = makePolyPoint(pts);
            if (li != null) {
                addPolyPoints(li);
            }
        } finally {
            _creating = false;
            reInitialize();
        }
    }


    /**
     * Each end is resolved to its managed parent unless it is a DummyNode. Connectors found on the
     * unresolved ends then get the first and last points, mapped to view coordinates by the
     * interactor transformer, and connect the link using that end's context transformer.
     */
    protected IlvLinkImage createLink(IlvGraphic from, IlvGraphic to,
                                      IlvPoint[] pts) {
        IlvLinkImageFactory factory = getLinkFactory();
        // During creation, an end that isNode rejects needs a factory; this includes a link end or
        // a subshape whose bag is not a grapher.
        if (_creating && (!isNode(from) || !(isNode(to)))) {
            if (factory == null) {
                throw new IllegalStateException("An IlvLinkImageFactory must " +
                                                "be provided to create an " +
                                                "IlvLinkImage which has an " +
                                                "IlvLinkImage as either a " +
                                                "source or destination");
            }
        }
        // The plain IlvLinkImage constructor takes no points, so intermediate points reach the
        // link only through a factory.
        IlvLinkImage link = (factory == null) ?
            new IlvLinkImage((from instanceof DummyNode ? from :
                              CoreGraphicUtils.getManagedParent(from)),

                             (to instanceof DummyNode ? to :
                              CoreGraphicUtils.getManagedParent(to)),
                                          isOriented()) :
            getLinkFactory().createObject((from instanceof DummyNode ? from :
                                           CoreGraphicUtils.
                                           getManagedParent(from)),
                                          (to instanceof DummyNode ? to :
                                           CoreGraphicUtils.
                                           getManagedParent(to)),
                                          pts, isOriented());
        if (link != null) {
            link.setBackground(getBackground());
            link.setForeground(getForeground());
          IlvTransformer t = getTransformer();
          // The connector is looked up on the end as given, which may be a subshape or a
          // DummyNode, not on the managed parent passed to the link.
          IlvLinkConnector connector = IlvLinkConnector.GetAttached(from);
          if (connector != null) {
            // The point is copied so the transformation does not change the caller's array. pts
            // must have at least one element whenever an end has a connector.
            IlvPoint point = new IlvPoint(pts[0]);
            if (t != null) {
              t.apply(point);
            }
            connector.connectLink(link, point, true, getTransformer(from));


          }
          connector = IlvLinkConnector.GetAttached(to);
          if (connector != null) {
            IlvPoint point = new IlvPoint(pts[pts.length - 1]);
            if (t != null) {
              t.apply(point);
            }
            connector.connectLink(link, point, false, getTransformer(to));
          }
        }
        return link;
    }

    /**
     * During creation, the end's own container transformer is used. Otherwise the interactor's
     * view transformer is used.
     */
    protected IlvTransformer getTransformer(IlvGraphic obj) {
        return getTransformer(obj, _creating);
    }

    protected IlvTransformer getTransformer(IlvGraphic obj,
                                            boolean forContext) {
        if (! forContext) {
            return getTransformer();
        }
        if (obj instanceof DummyNode) {
            obj = ((DummyNode)obj).getGraphic();
        }
        // Using the drawing transformer of the managed parent's manager accounts for nested
        // submanagers. If there is no parent or its bag is not a manager, the interactor
        // transformer is used.
        obj = CoreGraphicUtils.getManagedParent(obj);
        return (obj != null && obj.getGraphicBag() instanceof IlvManager
                ? ((IlvManager)obj.getGraphicBag()).getDrawingTransformer(getManagerView()) : getTransformer());
    }

    /**
     * In subshape mode, a SubSelectableShape may give back the exact subshape under p, and that
     * subshape is returned as it is. Only a top-level multipresentation view is replaced by its
     * container.
     */
    protected IlvGraphic getObject(IlvPoint p, IlvManagerView view,
                                   boolean trySub) {
        IlvGraphic graphic = getGrapher().getObject(p, view, trySub);
        if (isSubshapeConnectionMode() && graphic instanceof SubSelectableShape) {
            IlvGraphic sub = ((SubSelectableShape)graphic).getSubShape(p, view);
            if (sub != null) return sub;
        }
        if (graphic instanceof IMultipresentationView) {
            graphic = ((IMultipresentationView)graphic).getContainer();
            assert graphic != null : "Container for multipresentation view must not be null";
        }
        return graphic;
    }

    /**
     * p is copied and mapped to view coordinates for hit testing and bounding boxes, while the
     * untransformed p goes to isValidOrigin and isValidDestination.
     */
    protected void react(IlvPoint p) {
        IlvPoint copy = new IlvPoint(p);
        IlvTransformer t = getTransformer();
        if (t != null) {
            t.apply(copy);
        }
        // Keeps the current highlight while the pointer is in the expanded connector ghost but
        // outside the hit object, so the ghost does not flicker off.
        if (isSameHit(copy)) {
            return;
        }
        IlvGraphic obj = getObject(copy, getManagerView(), isCreationInSubManagersAllowed());
        // Nothing or a selection handle is under the pointer. The end currently being chosen is
        // cleared: count() > 0 means the origin is placed, so _to is cleared; otherwise _from is.
        if (obj == null || obj instanceof IlvSelection) {
          if (_lastHit != null) {
            unHighlight(_lastHit);
            _lastHit = null;
          }
          if (count() > 0)
            _to = null;
          else
            _from = null;
          getManagerView().setCursor(DragSource.DefaultMoveNoDrop);
          return;
        }
        if (!isLinkConnectionMode() && isLink(obj)) {
          getManagerView().setCursor(DragSource.DefaultMoveNoDrop);
          return;
        }
        // With neither mode on, only grapher nodes can be highlighted.
        if (!isSubshapeConnectionMode() && !isLinkConnectionMode() && !isNode(obj)) {
          getManagerView().setCursor(DragSource.DefaultMoveNoDrop);
          return;
        }
        IlvGraphic actualObject = obj;
        // Walks from the subshape through enclosing graphics, skipping bags that are not graphics,
        // until one is valid or the managed parent is reached. At the managed parent, its own
        // check decides the result. For example, subshape S in group G in node N: S is checked,
        // then G, then N, and the loop stops at N whatever the answer.
        if (isSubshapeConnectionMode() && isSubshape(obj)) {
          IlvGraphic mp = CoreGraphicUtils.getManagedParent(obj);
          boolean isValid = false;
          do {
            isValid = (count() > 0) ? isValidDestination(p, obj)
                    : isValidOrigin(p, obj);
            if (obj == mp) {
              break;
            }
            if (!isValid) {
              IlvGraphicBag pg = obj.getGraphicBag();
              while (! (pg instanceof IlvGraphic) && pg != null) {
                pg = pg.getGraphicBag();
              }
              obj = (IlvGraphic)pg;
            }
          } while (! (isValid));
          // actualObject still holds the original hit; it is used for the bounding box below,
          // while obj becomes the object to highlight.
          if (obj instanceof IMultipresentationView) {
            obj = ((IMultipresentationView)obj).getNearestHighlightableObject();
          }
          if (!isValid) {
            if (_lastHit != null) {
              unHighlight(_lastHit);
              _lastHit = null;
            }
            if (count() > 0)
              _to = null;
            else
              _from = null;
            getManagerView().setCursor(DragSource.DefaultMoveNoDrop);
            return;
          }
        }

        // Highlight and bounding boxes change only when the target object changes. This avoids
        // repainting on every pointer move over the same object.
        if (obj != _lastHit) {
            if (_lastHit != null) {
                unHighlight(_lastHit);
            }
            _lastHit = obj;
            if (_lastHit == null) {
                getManagerView().setCursor(DragSource.DefaultMoveNoDrop);
                return;
            }
            getManagerView().setCursor(getCursor());
            highlight(_lastHit);
            _lastHitBBox = actualObject.boundingBox(t);
            _linkConnectorGhostBBox = null;

            // _linkConnector was just set by highlight if a ghost was drawn. A ghost with zero
            // width or height leaves the ghost box null, and that turns isSameHit off.
            if (_linkConnector != null) {
                IlvRect bbox = _linkConnector.getGhostBoundingBox(t);
                if (!(bbox.width > 0 && bbox.height > 0)) {
                    _linkConnectorGhostBBox = null;
                } else {
                    bbox.expand(2.0f);
                    _linkConnectorGhostBBox = new IlvRect(bbox);
                }
            }

        }
    }

    /**
     * True only if a ghost box exists and p lies inside it but outside the last hit's box.
     * Example: a 10x10 node with a 20x20 ghost around it gives true for a point in the ring
     * between them.
     */
    protected boolean isSameHit(IlvPoint p) {
        return (_lastHit != null && _lastHitBBox != null && _linkConnectorGhostBBox !=null &&
                !_lastHitBBox.inside(p.x, p.y) &&
                (_linkConnectorGhostBBox.inside(p.x, p.y)));
    }

  /**
   * Link and subshape targets the current modes forbid are ignored. Otherwise the connector ghost
   * is preferred, and selection is the fallback.
   */
  protected void highlight(IlvGraphic obj) {
    if (!isLinkConnectionMode() && isLink(obj)) {
      return;
    }
    if (!isSubshapeConnectionMode() && isSubshape(obj)) {
      return;
    }
    IlvLinkConnector connector = IlvLinkConnector.GetAttached(obj);
    boolean isGhostDrawn = false;
    if (connector != null) {
      IlvTransformer t = getTransformer(obj, true);
      if (shouldDrawLinkConnectorGhost(connector, t)) {
        isGhostDrawn = true;
        _linkConnector = connector;
        redrawLinkConnector(connector, t);
      }
    }
    if (!isGhostDrawn) {
      // no connector ghost: highlight by selecting the object instead
      _linkConnector = null;
      setSelected(obj, true);
    }
  }

  /**
   * Clears whichever highlight is active. When a ghost is active, the ghost of _linkConnector is
   * removed, not one looked up from obj.
   */
  protected void unHighlight(IlvGraphic obj) {
    if (!isLinkConnectionMode() && isLink(obj)) {
      return;
    }
    if (!isSubshapeConnectionMode() && isSubshape(obj)) {
      return;
    }
    if (_linkConnector != null) {
      linkConnectorChanged();
    } else {
      setSelected(obj, false);
    }
  }

  protected boolean shouldDrawLinkConnectorGhost(IlvLinkConnector connector,
                                                 IlvTransformer t) {
    // A connector that cannot draw a ghost gives false, so the caller selects the object instead.
    if (connector != null && connector.supportsDrawGhost()) {
      IlvRect r = connector.getGhostBoundingBox(t);

      // If both width and height are greater than zero then the
      // LinkConnector needs to repaint the ghost. If either
      // width or height is zero then the ghost needs not be
      // repainted.
      return r.width > 0.0f && r.height > 0.0f;
    }
    return false;
  }

    /**
     * Subshapes are never selected in subshape mode. When obj lives in a submanager, both managers
     * are put in adjusting mode, and the finally block clears them in reverse order even if
     * selection throws. obj's bag must be an IlvManager.
     */
    protected void setSelected(IlvGraphic obj, boolean flag) {
        if (isSubshapeConnectionMode() && isSubshape(obj)) {
            return;
        }
        IlvManager objMgr = (IlvManager)obj.getGraphicBag();
        IlvManager mgr = getManager();
        try {
            if (objMgr != mgr) {
                objMgr.setContentsAdjusting(true, true);
                mgr.setSelectionAdjusting(true);
            }
            objMgr.setSelected(obj, flag, true);
        } finally {
            if (objMgr != mgr) {
                mgr.setSelectionAdjusting(false);
                objMgr.setContentsAdjusting(false, true);
            }
        }
    }

    /**
     * Both ends chosen is the condition for finishing a link; intermediate points do not count.
     */
    protected boolean numberOfPointsReached() {
        return _from != null && _to != null;
    }

    protected boolean endOnDoubleClick() {
        return false;
    }

    /**
     * Chooses the destination. The snapped point is written back into p by acceptDestination.
     */
    protected boolean updateToNode(IlvPoint p) {
        IlvPoint copy = new IlvPoint(p);
        IlvManagerView view = getManagerView();
        IlvTransformer t = getTransformer();
        if (t != null) {
            t.apply(copy);
        }
        // While the pointer is still inside the connector ghost, the highlighted object counts as
        // the hit even though the pointer is outside it.
        IlvGraphic obj = isSameHit(copy)?_lastHit : getObject(copy, view,
                                                              isCreationInSubManagersAllowed());
        // Without multiple points, an empty hit is refused when _lastHit equals _from, including
        // when both are null.
        if (obj == null && !isAllowingMultiplePoints() && _lastHit == _from) {
            return false;
        }

        // Falls back to the last highlighted object, so a click just beside a highlighted node
        // still connects to it.
        if (! isAllowingMultiplePoints() &&
            (obj == null || (obj != null && obj instanceof IlvSelection))) {
            obj = _lastHit;
        }
        if (obj != null && !(obj instanceof IlvSelection) &&
            (isNode(obj) ||
             (isLinkConnectionMode() && isLink(obj)) ||
             (isSubshapeConnectionMode() && isSubshape(obj)))) {
            if (isSubshapeConnectionMode() && isSubshape(obj)) {
                IlvGraphic mp =
                    CoreGraphicUtils.getManagedParentNode(obj);
                boolean isValid = false;
                // The same upward walk as in react, but starting from getManagedParentNode, and a
                // multipresentation view is never valid here.
                do {
                    isValid = (obj instanceof IMultipresentationView) ?
                        false : isValidDestination(p, obj);
                    if (obj == mp) {
                        break;
                    }
                    if (!isValid) {
                        IlvGraphicBag pg = obj.getGraphicBag();
                        while (! (pg instanceof IlvGraphic) && pg != null) {
                            pg = pg.getGraphicBag();
                        }
                        obj = (IlvGraphic)pg;
                    }
                } while (! (isValid));

                if (!isValid || !acceptDestination(p, obj)) {
                    return false;
                }
            } else if (!acceptDestination(p, obj)) {
                return false;
            }

            // Retargets the ghost link's DummyNode destination to the chosen end so its bounding
            // box follows that end.
            _to = obj;
            if (getSuperLink() != null) {
                ((DummyNode)((IlvLinkImage)getSuperLink()).getTo()).setGraphic(_to);
            }
            if (_lastHit != null) {
                unHighlight(_lastHit);
                _lastHit = null;
            }
            return true;
        } else {
            // An unacceptable hit adds an intermediate point only when multiple points are
            // allowed.
            return isAllowingMultiplePoints();
        }
    }

    /**
     * Chooses the origin; this succeeds only while _from is unset. An empty hit or a selection
     * handle falls back to the last highlighted object.
     */
    protected boolean updateFromNode(IlvPoint p) {
        IlvPoint copy = new IlvPoint(p);
        IlvManagerView view = getManagerView();
        IlvTransformer t = getTransformer();
        if (t != null) {
            t.apply(copy);
        }
        IlvGraphic obj = getObject(copy, view,
                                   isCreationInSubManagersAllowed());
        if (obj == null) {
            obj = _lastHit;
        }
        if (obj != null && obj instanceof IlvSelection) {
            obj = _lastHit;
        }
        if (obj != null &&
            (isNode(obj) ||
             (isLinkConnectionMode() && isLink(obj)) ||
             (isSubshapeConnectionMode() && isSubshape(obj))) && _from == null) {
            if (isSubshapeConnectionMode() && isSubshape(obj)) {
                IlvGraphic mp =
                    CoreGraphicUtils.getManagedParentNode(obj);
                boolean isValid = false;
                do {
                    // Multipresentation views are skipped in favor of their enclosing graphics, as
                    // in updateToNode.
                    isValid = (obj instanceof IMultipresentationView) ? false : isValidOrigin(p, obj);
                    if (obj == mp) {
                        break;
                    }
                    if (!isValid) {
                        IlvGraphicBag pg = obj.getGraphicBag();
                        while (! (pg instanceof IlvGraphic) && pg != null) {
                            pg = pg.getGraphicBag();
                        }
                        obj = (IlvGraphic)pg;
                    }
                } while (! (isValid));

                if (!isValid || !acceptOrigin(p, obj)) {
                    return false;
                }
            } else if (!acceptOrigin(p, obj)) {
                return false;
            }

            _from = obj;
            if (getSuperLink() != null) {
                ((DummyNode)((IlvLinkImage)getSuperLink()).getFrom()).
                    setGraphic(_from);
            }
            if (_lastHit != null) {
                unHighlight(_lastHit);
                _lastHit = null;
            }
            return true;
        }
        return false;
    }

    /**
     * A graphic counts as a node only if its direct bag is an IlvGrapher that reports it as one;
     * null and graphics nested in non-grapher bags give false.
     */
    protected boolean isNode(IlvGraphic obj) {
        if (obj == null) {
            return false;
        }
        IlvGraphicBag bag = obj.getGraphicBag();
        if (!(bag instanceof IlvGrapher)) {
            return false;
        } else {
            return ((IlvGrapher)bag).isNode(obj);
        }
    }

    protected boolean isLink(IlvGraphic g) {
        if (g == null) {
            return false;
        }
        IlvGraphicBag bag = g.getGraphicBag();
        if (!(bag instanceof IlvGrapher)) {
            return false;
        } else {
            return ((IlvGrapher)bag).isLink(g);
        }
    }

    /**
     * Rejects ends outside the top manager when creation in submanagers is off. Otherwise p is
     * snapped in place: it is mapped to view coordinates, moved to the connector's closest source
     * point and mapped back.
     */
    protected boolean acceptOrigin(IlvPoint p, IlvGraphic obj) {
        if (!isCreationInSubManagersAllowed() &&
            CoreGraphicUtils.getManagedParent(obj).getGraphicBag() != getManager()) {
            return false;
        }

        IlvLinkConnector connector = IlvLinkConnector.GetAttached(obj);

        if (connector != null) {
            IlvPoint pt = new IlvPoint(p);
            IlvTransformer t = getTransformer();

            if (t != null) {
                t.apply(pt);
            }

            pt = connector.getClosestConnectionPoint(pt, obj, null,
                                                     getLinkClass(), true,
                                                     getTransformer(obj, true));
            if (t != null) {
                t.inverse(pt);
            }

            p.move(pt.x, pt.y);
        }

        return true;
    }

    protected boolean acceptDestination(IlvPoint p, IlvGraphic obj) {
        if (!isCreationInSubManagersAllowed() &&
            CoreGraphicUtils.getManagedParent(obj).getGraphicBag() != getManager()) {
            return false;
        }

        // A self-link is detected by identity with the chosen origin, before either end is
        // resolved to its managed parent.
        if (!isSelfLinkAllowed() && getFrom() == obj) {
            return false;
        }
        // Ends in different bags need a common ancestor grapher to hold the link. Example: nodes
        // in two sibling subgraphers share their parent grapher, but nodes in unrelated managers
        // give null and are refused.
        if (CoreGraphicUtils.getManagedParent(getFrom()).getGraphicBag() !=
            CoreGraphicUtils.getManagedParent(obj).getGraphicBag() &&
            IlvGrapher.getLowestCommonGrapher(CoreGraphicUtils.getManagedParent(getFrom()), CoreGraphicUtils.getManagedParent(obj)) == null) {
                return false;
        }

        IlvPoint pt = null;
        IlvLinkConnector connector = IlvLinkConnector.GetAttached(obj);

        if (connector != null) {
            IlvTransformer t = getTransformer();

            // pt is always null at this point, so a view-coordinate copy of p is always made.
            if (pt == null) {
                pt = new IlvPoint(p);

                if (t != null) {
                    t.apply(pt);
                }
            }
            pt = connector.getClosestConnectionPoint(pt, obj, null, getLinkClass(),
                                                     false, getTransformer(obj, true));
            if (t != null) {
                t.inverse(pt);
            }

            p.move(pt.x, pt.y);
        }

        return true;
    }

    /**
     * count() is 0 until the origin is placed, so the first click picks the origin and later
     * clicks the destination.
     */
    protected boolean accept(IlvPoint p) {
        return count() != 0 ? updateToNode(p) : updateFromNode(p);
    }

    public final void setSelfLinkAllowed(boolean flag) {
        _isSelfLinkAllowed = flag;
    }

    public final boolean isSelfLinkAllowed() {
        return _isSelfLinkAllowed;
    }

    /**
     * Graphers put links on their dedicated links layer; plain managers use their general
     * insertion layer.
     */
    protected int getPreferredLinkInsertionLayer(IlvManager mgr,
                                                 IlvLinkImage link) {
        if (mgr instanceof IlvGrapher) {
            return ((IlvGrapher)mgr).getLinksInsertionLayer();
        } else {
            return mgr.getInsertionLayer();
        }
    }

    /**
     * Adds the finished link to the manager that must own it: the shared bag of both ends, or
     * their lowest common grapher. A RuntimeException is thrown when there is neither.
     */
    protected void addPolyPoints(IlvGraphic g) {
        IlvLinkImage link = (IlvLinkImage)g;
        IlvGraphic mgr = (link.getFrom().getGraphicBag() !=
                          link.getTo().getGraphicBag() ?
                          IlvGrapher.getLowestCommonGrapher(link.getFrom(),
                                                            link.getTo()) :
                          (IlvManager)link.getFrom().getGraphicBag());
        if (mgr == null) {
            throw new RuntimeException("no common parent found for " +
                                       link.getFrom().getGraphicBag() +
                                       " and " +
                                       link.getTo().getGraphicBag());
        }
        // Only intermediate points are re-expressed; the end points come from connectors. Each is
        // read in view coordinates and moved back through the owner's drawing transformer.
        // Example: a 4-point link moves indices 1 and 2, and a 2-point link moves none.
        int pts = link.getPointsCardinal();
        if (pts >= 3) {
            IlvTransformer t = getTransformer();
            IlvTransformer mt = ((IlvManager)mgr).getDrawingTransformer(getManagerView());
            IlvPoint pt;
            for (int idx = 1; idx < pts - 1; idx++) {
                pt = link.getPointAt(idx, t);
                if (mt != null) {
                    mt.inverse(pt);
                }
                link.movePoint(idx, pt.x, pt.y, mt);
            }
        }

        IlvManager topMgr = getManager();
        IlvManager mgr_ = (mgr instanceof IlvManager) ? (IlvManager)mgr : null;
        if (mgr_ == null) {
            return;
        }

        try {
            // For a submanager, its contents and the top manager's selection are both marked
            // adjusting. The finally block undoes this in reverse order even if adding throws.
            if (mgr_ != topMgr) {
                mgr_.setContentsAdjusting(true, true);
                topMgr.setSelectionAdjusting(true);
            } else {
                mgr_.setSelectionAdjusting(true);
            }

            if (mgr instanceof IlvGrapher) {
                ((IlvGrapher)mgr).addLink(link, getPreferredLinkInsertionLayer((IlvManager)mgr, link), true);
            } else {
                ((IlvManager)mgr).addObject(link, getPreferredLinkInsertionLayer((IlvManager)mgr, link), true);
            }
        } finally {
            if (mgr_ != topMgr) {
                topMgr.setSelectionAdjusting(false);
                mgr_.setContentsAdjusting(false, true);
            } else {
                mgr_.setSelectionAdjusting(false);
            }
        }
    }

  /**
   * Grid snapping starts only after the first point is placed, so the origin click is never
   * snapped.
   */
  public boolean isGridMode() {
    return super.isGridMode() && count() != 0;
  }

  protected void drawGhost(Graphics g) {
    drawGhostForLink(g);
    drawGhostForLinkConnector(g);
  }

  protected void drawGhostForLink(Graphics g) {
    // A link ghost needs at least two points, so nothing is drawn after the first click alone.
    if (count() > 1) {
      super.drawGhost(g);
    }
  }

  protected void drawGhostForLinkConnector(Graphics g) {
    if (_linkConnector != null) {
      // The last argument tells the connector whether the origin is still unset, so it can draw a
      // source or a destination ghost.
      _linkConnector.drawGhost(g, getTransformer(_linkConnector.getNode(),
                                                 true), getFrom(), getTo(),
                               getLinkClass(), getFrom() == null);
    }
  }

  /**
   * Clears _linkConnector before repainting, so drawGhostForLinkConnector no longer paints the
   * ghost whose area is being invalidated.
   */
  protected void linkConnectorChanged() {
    if (_linkConnector != null) {
      IlvLinkConnector connector = _linkConnector;
      _linkConnector = null;
      redrawLinkConnector(connector);
    }
  }

  protected void redrawLinkConnector(IlvLinkConnector connector) {
    if ((connector != null) && (getManagerView() != null)) {
      redrawLinkConnector(connector,
                          getTransformer(connector.getNode(), true));
    }
  }

  /**
   * Invalidates the ghost's bounding box in the view and repaints at once; this does nothing when
   * the interactor has no view.
   */
  protected void redrawLinkConnector(IlvLinkConnector connector,
                                     IlvTransformer t) {
    if (connector != null) {
      IlvManagerView view = getManagerView();

      if (view != null) {
        IlvRect bbox = connector.getGhostBoundingBox(t);
        view.invalidateRect(bbox);
        view.reDrawViews();
      }
    }
  }

    /**
     * Hook for subclasses. Returning true makes the upward walk stop at the first graphic hit.
     */
    protected boolean isValidDestination(IlvPoint p, IlvGraphic g) {
        return true;
    }

    protected boolean isValidOrigin(IlvPoint p, IlvGraphic g) {
        return true;
    }

    /**
     * Set by the link-connection mode, so links can also serve as link ends.
     */
    protected boolean                       _supportsLinkConnect = false;
    protected boolean                       _supportsSubshapeConnect = false;
    /**
     * The chosen origin and destination; each stays null until accepted and is cleared again by
     * reInitialize.
     */
    protected IlvGraphic                    _from = null, _to = null;
    protected boolean                       _isOriented = false;
    protected boolean                       _isSelfLinkAllowed = false;
    /**
     * The highlighted object; react and unHighlight use it to decide what to repaint or deselect.
     */
    protected IlvGraphic                    _lastHit = null;
    /**
     * The original hit's bounding box in view coordinates; isSameHit tests points against it.
     */
    protected IlvRect                       _lastHitBBox = null;
    /**
     * The connector ghost's box, grown by 2.0; it stays null when there is no ghost or the ghost
     * has zero area.
     */
    protected IlvRect _linkConnectorGhostBBox = null;
    /**
     * The connector whose ghost is drawn; when it is non-null, unHighlight and reInitialize clear
     * the ghost instead of deselecting.
     */
    protected IlvLinkConnector              _linkConnector = null;
    /**
     * True only inside doIt; it switches makePolyPoint, createLink and getTransformer to creation
     * behavior.
     */
    protected boolean                       _creating = false;
    /**
     * Size given to a DummyNode that wraps no graphic.
     */
    private static final IlvRect DEFAULT_BBOX = new IlvRect(0, 0, 10, 10);

    /**
     * Connector for ghost-link ends. It stores one point in node coordinates and returns it
     * transformed as the connection point. It does not snap, and its ghost box is empty, so
     * shouldDrawLinkConnectorGhost is false for it.
     */
    protected class MovablePointLinkConnector extends IlvLinkConnector {
        protected MovablePointLinkConnector() {
            super();
            _point = null;
        }

        public void detach(boolean channel) {
            super.detach(channel);
            _point = null;
        }

        public IlvPoint getConnectionPoint(IlvLinkImage link, boolean source,
                                           IlvTransformer t) {
            // Gives the origin before any connectLink call.
            if (_point == null) {
                return new IlvPoint(0, 0);
            }
            IlvPoint pt = new IlvPoint(_point);
            if (t != null) {
                t.apply(pt);
            }
            return pt;
        }

        public void connectLink(IlvLinkImage link, IlvPoint point,
                                boolean source, IlvTransformer t) {
            // The inverse is applied to the caller's point in place; createLink passes a fresh
            // copy.
            if (t != null) {
                t.inverse(point);
            }
            if (_point == null) {
                _point = new IlvPoint(point.x, point.y);
            } else {
                _point.move(point.x, point.y);
            }
        }

        public boolean zoomable() {
            return true;
        }

        public IlvPoint getClosestConnectionPoint(IlvPoint p, Object from,
                                                  Object to, Object linkImage,
                                                  boolean source,
                                                  IlvTransformer t) {
            return p;
        }

        public void linkRemoved(IlvLinkImage l) {
            _point = null;
        }

        protected void allLinksRemoved() {
            _point = null;
        }

        public IlvRect getGhostBoundingBox(IlvTransformer t) {
            return new IlvRect();
        }

        private IlvPoint _point = null;
    }

    protected class DummyNode extends IlvGraphic {
        protected DummyNode(IlvGraphic graphic) {
            super();
            _graphic = null;

            // The connector is attached before any link uses this node, so
            // IlvLinkConnector.GetAttached in createLink finds it.
            MovablePointLinkConnector connector = new MovablePointLinkConnector();
            connector.attach(this, false);
            setGraphic(graphic);
            setProperty("InteractorCreation", Boolean.TRUE);
        }

        void setGraphic(IlvGraphic graphic) {
            _graphic = graphic;
        }

        IlvGraphic getGraphic() {
            return _graphic;
        }

        /**
         * Gives null, so a DummyNode cannot be duplicated into real content.
         */
        public IlvGraphic copy() {
            return null;
        }

        public void draw(Graphics g, IlvTransformer t) {
            return;
        }

        public IlvRect boundingBox(IlvTransformer t) {
            return (_graphic == null ? IlvMakeLinkInteractor2.getDefaultBoundingBox() : _graphic.boundingBox(t));
        }

        public void applyTransform(IlvTransformer t) {
            return;
        }

        private IlvGraphic _graphic = null;
    }

    /**
     * Consumes a pending action event whose command id is 5 and reports it as handled. Other
     * events return false.
     */
    public boolean processInteractorEvent(InteractorEvent event) {
        if (event instanceof DiagramPendingActionEvent) {
            DiagramPendingActionEvent ev = (DiagramPendingActionEvent)event;
            if (ev.getAction().getCommandId() == 5) {
                // consume event
                ev.consume();
                return true;
            }
        }
        return false;
    }
}
