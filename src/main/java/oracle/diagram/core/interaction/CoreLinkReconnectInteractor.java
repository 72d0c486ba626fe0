package oracle.diagram.core.interaction;

import ilog.views.IlvApplyObject;
import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicBag;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvLinkConnector;
import ilog.views.IlvLinkImage;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.IlvManagerViewInteractor;
import ilog.views.IlvPoint;
import ilog.views.IlvPolyPointsInterface;
import ilog.views.IlvRect;
import ilog.views.IlvSelection;
import ilog.views.IlvSelectionFactory;
import ilog.views.IlvTransformer;
import ilog.views.event.TransformerChangedEvent;
import ilog.views.event.TransformerListener;
import ilog.views.graphic.IlvEnhancedPolylineLinkImage;
import ilog.views.graphic.IlvRectangle;
import ilog.views.graphic.linkpolicy.IlvCrossingAwareLinkImage;
import ilog.views.graphic.linkpolicy.IlvLinkShapePolicy;
import ilog.views.graphic.linkpolicy.IlvPolicyAwareLinkImage;

import java.awt.AWTEvent;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.dnd.DragSource;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.SwingUtilities;

import oracle.diagram.core.util.CoreGraphicUtils;
import oracle.diagram.framework.graphic.Edge2EdgeLinkShapePolicy;
import oracle.diagram.framework.graphic.EdgeGraphicConnector;
import oracle.diagram.framework.graphic.FakeNode;
import oracle.diagram.framework.graphic.GraphicConnector;
import oracle.diagram.framework.graphic.GraphicPin;
import oracle.diagram.framework.graphic.IMultipresentationView;
import oracle.diagram.framework.link.LinkArrowRenderer;
import oracle.diagram.framework.link.LinkUtil;
import oracle.diagram.framework.manager.ManagerUtil;
import oracle.diagram.framework.shape.SubSelectableShape;
import oracle.diagram.res.UndoResource;
import oracle.ide.feedback.FeedbackManager;

/**
 * Core Interactor that allows the user to reconnect an end of an existing
 * link to a different target.
 */
public class CoreLinkReconnectInteractor extends IlvManagerViewInteractor implements Serializable {
    /**
     * Undo name for persisting the action.
     */
    protected static final String UNDO_NAME =
        UndoResource.getBundle().getString("linkConnect.text");

    /**
     * The select interactor is fixed at construction and is only handed out through
     * getSelectInteractor.
     */
    private final CoreSelectInteractor _selectInteractor;
    /**
     * _srcPoint and _dstPoint are created once and then updated in place. _trackPoint is either
     * null or one of these two objects, and isReconnectingSource depends on that identity.
     */
    private IlvPoint _srcPoint;
    private IlvPoint _dstPoint;
    private IlvPoint _trackPoint;
    private int _initialX;
    private int _initialY;
    private int _savedRedrawMode;
    private IlvSelectionFactory _oldSelectionFactory;
    private IlvGraphic _targetGraphic;
    private IlvLinkImage _link;
    private IlvLinkShapePolicy _policy;
    private IlvLinkImage _drawLink;
    private DummyNode _fixedNode;
    private DummyNode _movingNode;
    private boolean _supportsLinkstoLinks = false;
    /**
     * Whether link ends may be connected to subshapes.
     */
    protected boolean _supportsSubshapeConnect = false;
    private boolean _simpleFeedbackMode = false;
    private boolean _simpleFeedbackEndpointsOnly = true;
    /**
     * The two scratch arrays are rebuilt on every setSimplePoints call with the same length as
     * _simplePoints. Every expose reuses them, so painting allocates no points or segments.
     */
    private IlvPoint[] _simplePoints = null;
    private IlvPoint[] _simpleTmpDrawPoints = null;
    private Line2D.Float[] _simpleTmpSegments = null;
    private final IlvRect _simpleTmpInvalidateRect = new IlvRect();
    private Stroke  _simpleTmpStroke = null;
    private MyTransformerListener _transformerListener;
    /**
     * This is the last drag event handled while reconnecting. The transformer listener replays it
     * after a zoom or scroll, and detach clears it.
     */
    private MouseEvent _lastDragEvent;
    /**
     * Collection of IlvLinkImages whose endpoints are bound to endpoint of
     * the link being reconnected.  This property is only use in "simple"
     * feedback mode.
     */
    protected Collection<IlvLinkImage> _dependentLinks;
    private RecursiveLink _recursiveLink;
    private boolean _failed;
    private Cursor _oldCursor;


    /**
     * Creates an interactor to reconnect links.
     */
    protected CoreLinkReconnectInteractor(CoreSelectInteractor selectInteractor) {
        super();
        _selectInteractor = selectInteractor;
        _targetGraphic = null;
        _srcPoint = new IlvPoint();
        _dstPoint = new IlvPoint();
        _trackPoint = null;
        _link = null;
        _drawLink = null;
        _fixedNode = null;
        _movingNode = null;
        // Mouse presses, releases and drags are sent to the handlers below by the two process
        // methods.
        enableEvents(AWTEvent.FOCUS_EVENT_MASK | AWTEvent.KEY_EVENT_MASK |
                     AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
        // Connecting link ends to other links is on by default.
        setLinkConnectionMode(true);
    }

    protected void attach(IlvManagerView managerview) {
        super.attach(managerview);
        // Each attach starts outside the failed state, with no saved cursor to restore.
        _failed = false;
        _oldCursor = null;
        // A fresh listener is made per attach, so detach removes exactly the one that was added.
        _transformerListener = new MyTransformerListener();
        managerview.addTransformerListener(_transformerListener);
    }

    protected void detach() {
        getManagerView().removeTransformerListener(_transformerListener);
        _transformerListener = null;
        _lastDragEvent = null;
        // The cursor is restored here only if the failed state changed it and no release has put
        // it back yet.
        if (_oldCursor != null) {
            getManagerView().setCursor(_oldCursor);
            _oldCursor = null;
        }
        super.detach();
    }

    /**
     * Returns <code>true</code> if we are in "failed" state.
     * This state indicates that although the interactor is
     * active, no attempt at reconnection will be made.
     * The interactor is placed in failed state when it gets
     * activated over an unsuitable connection point, and
     * no attempt is made whatsoever to initialize it.
     * When in failed mode, the interactor only waits for the
     * mouse button to be released before it pops itself from
     * the interactor stack.
     * @return <code>true</code>, iff we are in failed state.
     * @see #mousePressed(MouseEvent)
     */
    protected final boolean isFailedState() {
        return _failed;
    }

    /**
     * Sets the link connection mode.
     *
     * When the link connection is disabled, this interactor operates
     * in simple mode, only moving endpoints over diagram objects.
     * When line connection is enabled, links endpoints can also
     * connect to other links. Default is true.
     * @param enabled Whether connection to links is enabled.
     */
    public void setLinkConnectionMode(boolean enabled) {
        _supportsLinkstoLinks = enabled;
    }

    /**
     * Returns the link connection mode.
     * @return true if the link connection is enabled otherwise, false.
     */
    public final boolean isLinkConnectionMode() {
        return _supportsLinkstoLinks;
    }

    /**
     * Returns true if this interactor is in "subshape connect mode", that
     * is, this interactor is predisposed to connecting link ends to
     * SubShapes instead of just the diagram objects that encompass those
     * subshapes.
     * @return true if this interactor acts like it is in "subshape connect mode".
     */
    public final boolean isSubshapeConnectionMode() {
        return _supportsSubshapeConnect;
    }

    /**
     * Sets this interactor into "subshape connect mode", that is,
     * this interactor becomes predisposed to connecting link ends to
     * SubShapes instead of just the diagram objects that encompass those
     * subshapes.
     * @param connectSubshapes true to allow connecting to subshapes.
     */
    public final void setSubshapeConnectionMode(boolean connectSubshapes) {
        _supportsSubshapeConnect = connectSubshapes;
    }

    /**
     * Sets the feedback mode.
     *
     * If the advanced feedback mode is activated, the link under
     * reconnection is fully copied as a grapher object and is the
     * feedback shown to the user. If false, i.e., basic mode, feedback
     * is simple: a single line connects the other link's fixed
     * endpoint to the mouse cursor.
     * Default is <code>true</code>.
     *
     * @param isAdvanced Whether the advanced feedback should be active.
     */
    protected void setAdvancedFeedbackMode(boolean isAdvanced) {
        _simpleFeedbackMode = !isAdvanced;
    }

    /**
     * Returns whether the advanced feedback mode is activated.
     * In advanced feedback mode, the link under
     * reconnection is fully copied as a grapher object and this object
     * is the feedback shown to the user.
     * If <code>false</code>, i.e., basic mode, feedback is simple: a single
     * line connects the other link's fixed  endpoint to the mouse cursor.
     * @return true if the advanced feedback mode is activated.
     */
    protected final boolean isAdvancedFeedbackMode() {
        return !_simpleFeedbackMode;
    }

    /**
     * Controls whether this interactor will use all waypoints the link
     * might have (if any).  This parameter is only meaningful for simple
     * feedback mode.
     *
     * @param useAllWaypoints Whether all waypoints should be used.
     */
    protected void setUseAllWaypoints(boolean useAllWaypoints) {
        _simpleFeedbackEndpointsOnly = !useAllWaypoints;
    }

    /**
     * Returns whether the interactor uses all waypoints to plot the simple
     * feedback.
     * @return Whether all waypoints should be used.
     */
    protected boolean isUsingAllWaypoints() {
        return !_simpleFeedbackEndpointsOnly;
    }

    /**
     * Sets and prepares the simple points to be used as basis for drawing
     * feedback.
     * @param points An array of points used to demonstrate the link.
     */
    protected void setSimplePoints(IlvPoint[] points) {
        // Passing null clears the points together with the scratch arrays and the stroke, which
        // stops handleExpose from drawing simple feedback.
        if (points == null) {
            _simplePoints = null;
            _simpleTmpDrawPoints = null;
            _simpleTmpSegments = null;
            _simpleTmpStroke = null;
        } else {
            _simplePoints = new IlvPoint[points.length];
            // Only the array is copied. The IlvPoint objects stay shared with the caller, so
            // moving an end through getSimplePoints also moves the caller's point.
            System.arraycopy(points, 0, _simplePoints, 0, points.length);
            _simpleTmpDrawPoints = new IlvPoint[points.length];
            for (int i = 0; i < points.length; ++i) {
                _simpleTmpDrawPoints[i] = new IlvPoint();
            }
            _simpleTmpSegments = new Line2D.Float[points.length];
            for (int i = 0; i < points.length; ++i) {
                _simpleTmpSegments[i] = new Line2D.Float();
            }
            // The stroke is built from getLink(), so the link must be set before non-null points
            // are passed.
            _simpleTmpStroke = createSimpleStroke(getLink());
        }
    }

    /**
     * Returns the points that illustrate the link when in basic feedback mode.
     * @return An array of at least two points representing the polyline that
     * demonstrates the link the user is reconnecting.
     */
    protected final IlvPoint[] getSimplePoints() {
        return _simplePoints;
    }

    /**
     * Returns whether the source point of the link is under reconnection.
     * If false, that is, the destination of the link is under reconnection.
     * @return  Whether the source point is under reconnection.
     */
    protected final boolean isReconnectingSource() {
        // This compares identity, not coordinates. It is true only when the track point is the
        // very object returned by getSourcePoint, so passing a copy to setTrackPoint makes the
        // drag count as a destination reconnect.
        return _trackPoint == _srcPoint;
    }

    /**
     * Gets the source point of the link.
     * @return The source point.
     */
    protected final IlvPoint getSourcePoint() {
        return _srcPoint;
    }

    /**
     * Gets the destination point of the link.
     * @return The destination point.
     */
    protected final IlvPoint getDestinationPoint() {
        return _dstPoint;
    }

    /**
     * Gets the tracking point, which is the source point or the destination
     * point of the link whichever is being reconnected.
     * @return The tracking point.
     * @see #isReconnectingSource()
     */
    protected final IlvPoint getTrackPoint() {
        return _trackPoint;
    }

    /**
     * The point to move around while dragging.
     * @param point The new tracking point.
     */
    protected final void setTrackPoint(IlvPoint point) {
        _trackPoint = point;
    }

    /**
     * Returns the non-moving node between two dummy nodes.
     * @return The fixed node.
     * @see #setFixedNode(oracle.diagram.core.interaction.CoreLinkReconnectInteractor.DummyNode)
     * @see #getMovingNode()
     */
    protected final DummyNode getFixedNode() {
        return _fixedNode;
    }

    /**
     * Sets the non-moving temporary node when the feedback is advanced.
     * @param node The fixed node.
     * @see #getFixedNode()
     * @see #setMovingNode(oracle.diagram.core.interaction.CoreLinkReconnectInteractor.DummyNode)
     */
    protected final void setFixedNode(DummyNode node) {
        _fixedNode = node;
    }

    /**
     * Returns the moving node between two dummy nodes.
     * @return The moving node.
     * @see #setMovingNode(oracle.diagram.core.interaction.CoreLinkReconnectInteractor.DummyNode)
     * @see #getFixedNode()
     */
    protected final DummyNode getMovingNode() {
        return _movingNode;
    }

    /**
     * Sets the moving temporary node when the feedback is advanced.
     * @param node The moving node.
     * @see #getMovingNode()
     * @see #setFixedNode(oracle.diagram.core.interaction.CoreLinkReconnectInteractor.DummyNode)
     */
    protected final void setMovingNode(DummyNode node) {
        _movingNode = node;
    }

    /**
     * Gets the link being used as feedback.
     * @return The link used for advanced feedback.
     * @see #setDrawLink(ilog.views.IlvLinkImage)
     * @see #getLink()
     */
    protected final IlvLinkImage getDrawLink() {
        return _drawLink;
    }

    /**
     * Sets the link to use for drawing feedback when in advanced mode.
     * @param link The link used as feedback.
     * @see #getDrawLink()
     * @see #setLink(ilog.views.IlvLinkImage)
     */
    protected final void setDrawLink(IlvLinkImage link) {
        _drawLink = link;
    }

    /**
     * Gets the link being reconnected.
     * @return The link under reconnection.
     * @see #setLink(ilog.views.IlvLinkImage)
     * @see #getDrawLink()
     */
    protected IlvLinkImage getLink() {
        return _link;
    }

    /**
     * Specifies the link to reconnect.
     * @param link The link to reconnect.
     * @see #getLink()
     * @see #initializeFromHit(ilog.views.IlvGraphic)
     */
    protected void setLink(IlvLinkImage link) {
        _link = link;
    }

    /**
     * Caches the mouse pressed location so that we can determine if a drag event
     * is occurring (and therefore which connection point might be severed).
     * @param x Mouse x component.
     */
    protected void setInitialXPos(int x) {
        _initialX = x;
    }

    /**
     * Gets the initial X position.
     * @return The cached initial X mouse location.
     * @see #setInitialXPos(int)
     * @see #getInitialYPos()
     */
    protected final int getInitialXPos() {
        return _initialX;
    }

    /**
     * Caches the mouse pressed Y location so that we can determine if a drag event
     * is occurring (and therefore which connection point might be severed from).
     * @param y Y mouse component.
     */
    protected final void setInitialYPos(int y) {
        _initialY = y;
    }

    /**
     * Gets the initial Y position.
     * @return The cached initial Y mouse location.
     * @see #setInitialYPos(int)
     * @see #getInitialXPos()
     */
    protected final int getInitialYPos() {
        return _initialY;
    }

    /**
     * Saves the current redraw mode of the interactor's view.
     * @param oldMode The current redraw mode.
     */
    protected final void setSavedRedrawMode(int oldMode) {
        _savedRedrawMode = oldMode;
    }

    /**
     * Gets the original redraw mode of the interactor's manager view.
     * @return The original redraw mode of the manager view.
     * @see #setSavedRedrawMode(int)
     */
    protected final int getSavedRedrawMode() {
        return _savedRedrawMode;
    }

    /**
     * Gets the selection factory that was in use at the time
     * <code>beginReconnection()</code> was invoked.
     * @return The saved selection factory.
     * @see #beginReconnection()
     * @see #setSavedSelectionFactory(ilog.views.IlvSelectionFactory)
     */
    protected final IlvSelectionFactory getSavedSelectionFactory() {
        return _oldSelectionFactory;
    }

    /**
     * Sets the selection factory to restore after the reconnection process.
     * @param factory The old selection factory.
     * @see #getSavedSelectionFactory()
     * @see #beginReconnection()
     */
    protected final void setSavedSelectionFactory(IlvSelectionFactory factory) {
        _oldSelectionFactory = factory;
    }

    /**
     * Gets the graphic that is targeted for connection.
     * @return The possible target graphic that we will connect the link endpoint to.
     * @see #getLinkEnd(boolean)
     */
    protected final IlvGraphic getTargetGraphic() {
        return _targetGraphic;
    }

    /**
     * Sets the graphic we are targeting for possible connection.
     * @param target The graphic possible target endpoint.
     * @see #getTargetGraphic()
     * @see #mouseDragged(java.awt.event.MouseEvent)
     * @see #mouseReleased(java.awt.event.MouseEvent)
     */
    protected final void setTargetGraphic(IlvGraphic target) {
        _targetGraphic = target;
    }

    /**
     * This method is called when the interactor is in initial phase
     * and detects the user's intent to actually perform a reconnection.
     * The subclass should override this method to turn on specific
     * global reconnection feedback, such as display ghost nodes (pins)
     * and highlight possible targets.
     * @see #endReconnection()
     * @see #mousePressed(MouseEvent)
     * @see #mouseReleased(MouseEvent)
     */
    protected void beginReconnection() {
        // The manager's factory is saved before every grapher, submanagers included, gets the pin
        // factory. endReconnection hands this saved factory back to all of them.
        setSavedSelectionFactory(getManager().getSelectionFactory());
        // One pin factory is shared by all graphers. It delegates to the saved factory and wraps
        // what that factory returns.
        GrapherPinSelectionFactory selFactory = new GrapherPinSelectionFactory();
        final List<IlvGrapher> graphers = getAllGraphers();
        for (Iterator<IlvGrapher> gIt = graphers.iterator(); gIt.hasNext(); ) {
            gIt.next().setSelectionFactory(selFactory);
        }
    }

    /**
     * This method is called when the link reconnection transaction is finishing.
     * The subclass should override this method to turn off specific
     * global reconnection feedback, such as display ghost nodes (pins)
     * and highlight possible targets.
     * @see #beginReconnection()
     * @see #mouseReleased(MouseEvent)
     */
    protected void endReconnection() {
        // The grapher list is fetched again here, and every grapher gets the single saved factory,
        // whatever factory it had before.
        final List<IlvGrapher> graphers = getAllGraphers();
        for (Iterator<IlvGrapher> gIt = graphers.iterator(); gIt.hasNext(); ) {
            gIt.next().setSelectionFactory(getSavedSelectionFactory());
        }
    }

    /**
     * Gets the manager of the interactor's view as a grapher.
     * @return the grapher.
     */
    protected IlvGrapher getGrapher() {
        // The cast requires the view's manager to be an IlvGrapher, and getAllGraphers relies on
        // the same.
        return (IlvGrapher)getManager();
    }

    /**
     * Initializes this state when entering the interactor.
     */
    protected void initialize() {
        // This clears all per-gesture state before a press is examined, so nothing carries over
        // from an earlier gesture.
        setTrackPoint((IlvPoint)null);
        setTargetGraphic((IlvGraphic)null);
        setLink(null);
        setDrawLink(null);
        setFixedNode(null);
        setMovingNode(null);
        setSimplePoints(null);
        _policy = null;
    }

    /**
     * This method is called when the interactor detects that the user has clicked
     * the mouse button over a link.
     * The subclass should override this method to init any specific
     * state such as setting instance variables.
     * @param hit The link object.
     * @return true indicates we are ready to start and the user should be able
     *      to drag to begin real reconnection, false otherwise.
     * @see #initialize()
     * @see #initializeTracking(boolean)
     */
    protected boolean initializeFromHit(IlvGraphic hit) {
        // By default only links start a reconnection. The feedback state that the current mode
        // does not use is dropped.
        if (hit instanceof IlvLinkImage) {
            setLink((IlvLinkImage)hit);
            if (isAdvancedFeedbackMode()) {
                setSimplePoints(null);
            } else {
                setDrawLink(null);
            }
            return true;
        }
        return false;
    }

    /**
     * This method informs that a mouse drag event has been detected and a real
     * reconnection is about to occurr.
     *
     * @param source <code>true</code> iff the source link end is under reconnection.
     */
    protected void initializeTracking(boolean source) {
    }

    /**
     * This method allows a subclass to implement tracking or prepare for the
     * advanced drag event.
     * @param adjusting true when setting up for the drag, false when dragging is done.
     */
    protected void setAdjusting(boolean adjusting) {
    }

    /**
     * Displays or removes to the user which target we are trying to connect to.
     * NOTE: This always targets connecting the link to the one specified,
     * even if it is about to replace another connection point.
     * For instance, if we are dragging the source of the link, the visual
     * feedback needs to show that we are about to add another pin to this
     * graphic object, even if it already has a pin attached.
     * @param target The target to try to connect the link to.
     * @param on <code>true</code> to turn the feedback on, <code>false</code>
     *           to turn it off.
     */
    protected void showTargetFeedback(IlvGraphic target, boolean on) {
    }

    protected void processMouseEvent(MouseEvent event){
        // Press and release are handled here before the superclass sees the event.
        switch(event.getID()) {
            case MouseEvent.MOUSE_PRESSED:
                mousePressed(event);
                break;
            case MouseEvent.MOUSE_RELEASED:
                mouseReleased(event);
                break;
            default:
                break;
        }
        super.processMouseEvent(event);
    }


    protected void processMouseMotionEvent(MouseEvent event) {
        // Ensure-visible is turned off while a drag is handled, so moving the feedback does not
        // scroll the view. The previous setting is restored afterwards.
        final boolean allowEnsureVisible = allowEnsureVisible();
        allowEnsureVisible(false);
        switch (event.getID()) {
            case MouseEvent.MOUSE_DRAGGED:
                mouseDragged(event);
                break;
            default:
                break;
        }
        super.processMouseMotionEvent(event);
        allowEnsureVisible(allowEnsureVisible);
    }

    protected void mousePressed(MouseEvent event) {
        // Middle and right button presses are ignored entirely, and state from the previous
        // gesture is not reset.
        if (((event.getModifiers() & MouseEvent.BUTTON2_MASK) != 0) ||
                ((event.getModifiers() & MouseEvent.BUTTON3_MASK) != 0)) {
            return;
        }
        initialize();
        setInitialXPos(event.getX());
        setInitialYPos(event.getY());
        // The point is in view coordinates. Both hit tests below are given the view and work in
        // that space.
        IlvPoint point = new IlvPoint(getInitialXPos(), getInitialYPos());
        IlvGraphic hit = null;
        // go find what is under the cursor
        // First see if there are any selected objects.
        final IlvSelection sel = getManager().getSelection(point,
                                                           getManagerView(),
                                                           true);
        // A selection under the cursor takes priority over a plain object under it.
        if (sel != null) {
            hit = sel.getObject();
        }
        // If nothing selected, look for any object under the cursor.
        if (hit == null) {
            hit = getGrapher().getObject(point, getManagerView(), true);
        }
        // An object that its manager does not allow to be selected cannot be reconnected. The cast
        // assumes the hit lives in an IlvManager.
        if (hit != null &&
            ((IlvManager)hit.getGraphicBag()).isSelectable(hit)) {
            // allow only select-able objects
            // See which endpoint user selected
            if (hit instanceof IlvLinkImage) {
                IlvPoint pos = new IlvPoint(event.getX(), event.getY());
                IlvTransformer transformer =
                    ((IlvManager)((IlvLinkImage)hit).getGraphicBag()).getDrawingTransformer(getManagerView());
                IlvPoint srcPoint = new IlvPoint();
                IlvPoint dstPoint = new IlvPoint();
                ((IlvLinkImage)hit).getConnectionPoints(srcPoint,
                                                        dstPoint,
                                                        transformer);
                // Comparing squared distances picks the end nearer to the press without taking a
                // square root, and a tie chooses the destination. For a press at (10, 0) with the
                // source at (0, 0) and the destination at (30, 0), 100 < 400 selects the source.
                if (((pos.x - srcPoint.x) * (pos.x - srcPoint.x)) +
                    ((pos.y - srcPoint.y) * (pos.y - srcPoint.y)) <
                    ((pos.x - dstPoint.x) * (pos.x - dstPoint.x)) +
                    ((pos.y - dstPoint.y) * (pos.y - dstPoint.y))) {
                    // An end that is redirected to a subshape, or replaced by a surrogate, cannot
                    // be dragged. The press then falls through to the failed state.
                    if (!isRedirectedSubshapeLinkEnd((IlvLinkImage)hit,
                                                     true) &&
                        !isSurrogateEnd((IlvLinkImage)hit,
                                        true) &&
                        initializeFromHit(hit)) {
                        return;
                    }
                } else {
                    if (!isRedirectedSubshapeLinkEnd((IlvLinkImage)hit,
                                                     false) &&
                        !isSurrogateEnd((IlvLinkImage)hit,
                                        false) &&
                        initializeFromHit(hit)) {
                        return;
                    }
                }
            } else {
                // A hit that is not a link goes straight to initializeFromHit, which refuses it by
                // default.
                if (initializeFromHit(hit)) {
                    return;
                }
            }
        }

        // At this point, no drag will be allowed.
        // Switch to failed state
        _failed = true;
        _oldCursor = getManagerView().getCursor();
        getManagerView().setCursor(DragSource.DefaultMoveNoDrop);
    }

    /**
     * Called on mouse release when no target graphic was found.
     * Subclasses may set a target graphic here.
     */
    protected void createAnchorTarget() {
    }

    /**
     * This hook connects the tracked end to the chosen target. If it throws, mouseReleased reports
     * the exception and still removes the feedback.
     */
    protected void connectTarget(IlvGraphic target) throws Exception {
    }

    /**
     * Cleans up reconnection state: clears the dependent links and
     * disconnects the feedback of the links attached to the reconnected link.
     */
    protected void cleanup() {
        // This runs at the end of every finished reconnection. Disconnecting the tree also
        // restores and shows the dependent original links and removes their copies.
        if (_dependentLinks != null) {
            _dependentLinks.clear();
            _dependentLinks = null;
        }
        if (_recursiveLink != null) {
            _recursiveLink.disconnect();
            _recursiveLink = null;
        }
    }

    protected void mouseReleased(MouseEvent event) {
        if (((event.getModifiers() & MouseEvent.BUTTON2_MASK) != 0) ||
                ((event.getModifiers() & MouseEvent.BUTTON3_MASK) != 0)) {
            return;
        }
        if (isFailedState()) {
            // Nobody is interested that we come out of our failed state.
            // Consume and pop now.
            event.consume();
            if (_oldCursor != null) {
                getManagerView().setCursor(_oldCursor);
                _oldCursor = null;
            }
            // The interactor pops itself only when it is on top, so a stack changed meanwhile is
            // left alone.
            if (getManagerView().getInteractor() == this) {
                getManagerView().popInteractor();
            }
            return;
        }
        // A release before the drag threshold was crossed has no feedback to tear down, so the
        // interactor only pops itself.
        if (getLink() == null || getTrackPoint() == null) {
            if (getManagerView().getInteractor() == this) {
                getManagerView().popInteractor();
            }
            return;
        }
        try {
            setAdjusting(true);
            // The copy loses the saved policy first, and the original gets back the policy it lost
            // when the drag began. Both happen before connectTarget runs.
            if (_policy != null) {
                ((IlvPolicyAwareLinkImage)getDrawLink()).setLinkShapePolicy(null);
                ((IlvPolicyAwareLinkImage)getLink()).setLinkShapePolicy(_policy);
            }

            // This hook lets a subclass supply a target when nothing valid was under the cursor.
            // If it leaves none, connectTarget is skipped.
            if (getTargetGraphic() == null) {
                createAnchorTarget();
            }
            if (getTargetGraphic() != null) {
                connectTarget(getTargetGraphic());
                showTargetFeedback(getTargetGraphic(), false);
            }
            // Selection factories and redraw mode are restored on the normal path and on the
            // exception path alike.
            endReconnection();
            getManagerView().setRedrawMode(getSavedRedrawMode());
        } catch (Exception ex) {
            endReconnection();
            getManagerView().setRedrawMode(getSavedRedrawMode());
            // The exception is reported rather than rethrown, so the finally block below still
            // tears down the feedback.
            FeedbackManager.reportException(ex);
        } finally {
            // The grapher is read from the link before setLink(null) below. The original link was
            // hidden when the drag began and is shown again here.
            IlvGrapher grapher = (IlvGrapher)getLink().getGraphicBag();
            grapher.setVisible(getLink(), true, false);
            if (isAdvancedFeedbackMode()) {
                // In advanced mode, the feedback copy and both dummy nodes are removed from the
                // grapher they were added to.
                getGrapher().removeLink(getDrawLink(), true);
                setDrawLink(null);
                getGrapher().removeNode(getFixedNode(), true);
                setFixedNode(null);
                getGrapher().removeNode(getMovingNode(), true);
                setMovingNode(null);
            } else {
                // In simple mode, redraws are batched. The dependent links hidden at drag start
                // become visible again, and the area of the last feedback line is repainted.
                getManager().initReDraws();
                try {
                    // Show the dependent links again.
                    if (_dependentLinks != null) {
                        Iterator<IlvLinkImage> i = _dependentLinks.iterator();
                        while (i.hasNext()) {
                            IlvLinkImage dep = i.next();
                            ManagerUtil.getManager(dep).setVisible(dep, true, true);
                        }
                    }
                    invalidateSimpleFeedbackRegion(getSimplePoints());
                    setSimplePoints(null);
                } finally {
                    try { 
                        // The nested finally restores the saved redraw mode even if the repaint
                        // fails.
                        getManagerView().setRedrawMode(1);
                        getManager().reDrawViews();
                    } finally {
                        getManagerView().setRedrawMode(getSavedRedrawMode());
                    }
                }
            }
            setAdjusting(false);
            // The reconnected link ends up selected.
            grapher.setSelected(getLink(), true, true);
            setLink(null);
            setTrackPoint(null);
            setTargetGraphic(null);
            // This runs after the link and target have been cleared and does not use them.
            cleanup();
            if (getManagerView().getInteractor() == this) {
                getManagerView().popInteractor();
            }
        }
    }

    protected void mouseDragged(MouseEvent event) {
        if (_failed) {
            // Nothing to drag in failed state.
            event.consume();
            return;
        }

        IlvGrapher grapher = getGrapher();
        // A reconnection starts only once, while the track point is still null, and only after the
        // pointer has moved a squared distance above 20 from the press. A move of (3, 3) gives 18
        // and is ignored; a move of (4, 3) gives 25 and starts it.
        if ((getLink() != null) && (getTrackPoint() == null) &&
            (((event.getX() - getInitialXPos()) * (event.getX() - getInitialXPos())) +
             ((event.getY() - getInitialYPos()) * (event.getY() - getInitialYPos())) > 20)) {
            IlvPoint startPoint =
                new IlvPoint(getInitialXPos(), getInitialYPos());
            IlvLinkImage link = getLink();
            IlvTransformer transformer =
                ((IlvManager)link.getGraphicBag()).getDrawingTransformer(getManagerView());
            // The end points are read into the shared source and destination objects in view
            // coordinates, the same space as the press position.
            link.getConnectionPoints(getSourcePoint(),
                                     getDestinationPoint(),
                                     transformer);
            // This uses the same nearest-end rule as mousePressed, measured from the press
            // location rather than the current pointer, so the end picked here matches the one
            // checked on press.
            if (((startPoint.x - getSourcePoint().x) *
                 (startPoint.x - getSourcePoint().x)) +
                ((startPoint.y - getSourcePoint().y) *
                 (startPoint.y - getSourcePoint().y)) <
                ((startPoint.x - getDestinationPoint().x) *
                 (startPoint.x - getDestinationPoint().x)) +
                ((startPoint.y - getDestinationPoint().y) *
                 (startPoint.y - getDestinationPoint().y))) {
                // The track point must be the source object itself; see isReconnectingSource.
                setTrackPoint(getSourcePoint());
                setTargetGraphic(getLinkEnd(true));
                // An end attached to a subshape switches on subshape connection mode. Nothing in
                // this class switches it off again except the setter.
                if (getTargetGraphic() != CoreGraphicUtils.getManagedParent(getTargetGraphic())) {
                    setSubshapeConnectionMode(true);
                }
                initializeTracking(true);
            } else {
                setTrackPoint(getDestinationPoint());
                setTargetGraphic(getLinkEnd(false));
                if (getTargetGraphic() != CoreGraphicUtils.getManagedParent(getTargetGraphic())) {
                    setSubshapeConnectionMode(true);
                }
                initializeTracking(false);
            }

            // Initiate more complex drawing of the dragging line
            // which will reflect possible style changes.
            setSavedRedrawMode(getManagerView().getRedrawMode());
            getManagerView().setRedrawMode(1);
            try {
                getManager().initReDraws();
                setAdjusting(true);
                // The original link stays hidden for the whole drag and is shown again on release.
                ManagerUtil.getManager(getLink()).setVisible(link, false, true);
                if (!isAdvancedFeedbackMode()) {
                    // Case advanced feedback mode is not activated
                    // Hide any dependent link off of link being reconnected
                    // and keep them hidden until we're done. They
                    // will show again upon mouse release.
                    // We store the dependent link list in a member
                    // variable.
                    _dependentLinks = getDependentLinks();
                    if (_dependentLinks != null) {
                        Iterator<IlvLinkImage> i = _dependentLinks.iterator();
                        while (i.hasNext()) {
                            IlvLinkImage dep = i.next();
                            ManagerUtil.getManager(dep).setVisible(dep, false, true);
                        }
                    }
                }
                IlvPoint srcPoint = new IlvPoint();
                IlvPoint dstPoint = new IlvPoint();
                IlvTransformer tlTransformer =
                    ((IlvManager)link.getGraphicBag()).getTopLevelTransformer();
                // These points are in the top-level manager's coordinates, which is where the
                // dummy nodes and the feedback copy are placed.
                link.getConnectionPoints(srcPoint, dstPoint, tlTransformer);
                if (isAdvancedFeedbackMode()) {
                    // Clone the link into a new link.
                    if (link instanceof IlvPolicyAwareLinkImage) {
                        IlvPolicyAwareLinkImage pl = (IlvPolicyAwareLinkImage)link;
                        _policy = pl.getLinkShapePolicy();
                        pl.setLinkShapePolicy(null);
                    }
                    final IlvLinkImage drawLink = copyLink(link);
                    setDrawLink(drawLink);
                    // isReconnectingSource is already valid here, because the track point was set
                    // above.
                    _recursiveLink =
                            new RecursiveLink(link, drawLink, getGrapher(), isReconnectingSource());
                    // Create fixed and moving nodes, invisible
                    // for now.
                    setFixedNode(new DummyNode());
                    setMovingNode(new DummyNode());
                    // The dummy nodes are added without a redraw. They draw nothing and only hold
                    // the copy's ends.
                    getGrapher().addNode(getFixedNode(), false);
                    getGrapher().addNode(getMovingNode(), false);
                    // The fixed node sits on the end that is not dragged, and the moving node on
                    // the dragged end.
                    if (!isReconnectingSource()) {
                        getGrapher().moveObject(getFixedNode(),
                                                srcPoint.x,
                                                srcPoint.y, false);
                        getGrapher().moveObject(getMovingNode(),
                                                dstPoint.x,
                                                dstPoint.y, false);
                    } else {
                        getGrapher().moveObject(getFixedNode(),
                                                dstPoint.x,
                                                dstPoint.y,
                                                false);
                        getGrapher().moveObject(getMovingNode(),
                                                srcPoint.x,
                                                srcPoint.y, false);
                    }
                    // Connect the feedback link to the dummy nodes.
                    IlvLinkConnector connector;
                    // Each end of the copy is tied to a dummy node whose MovablePointLinkConnector
                    // stores the point, so moving the moving node moves that end alone.
                    if (isReconnectingSource()) {
                        getDrawLink().setFrom(getMovingNode());
                        getDrawLink().setTo(getFixedNode());
                        connector =
                            IlvLinkConnector.GetAttached(getMovingNode());
                        connector.connectLink(drawLink,
                                              srcPoint,
                                              true,
                                              null);
                        connector =
                                IlvLinkConnector.GetAttached(getFixedNode());

                        connector.connectLink(drawLink,
                                              dstPoint,
                                              false,
                                              null);
                    } else {
                        drawLink.setFrom(getFixedNode());
                        drawLink.setTo(getMovingNode());
                        connector =
                                IlvLinkConnector.GetAttached(getFixedNode());
                        connector.connectLink(drawLink,
                                              srcPoint,
                                              true,
                                              null);
                        connector =
                                IlvLinkConnector.GetAttached(getMovingNode());
                        connector.connectLink(drawLink,
                                              dstPoint,
                                              false,
                                              null);
                    }

                    // Add link to the correct layer: we must take
                    // into account differences in visibility beetwen source
                    // and grapher layers to get a link in the right layer
                    // and visible. This code also takes into account
                    // sub grapher layers corresponding to macroshapes
                    // for which source and grapher layers differ.
                    int layer = -1;
                    if (getGrapher() != getLink().getGraphicBag()) {
                        IlvGrapher layerGrapher = getGrapher();
                        layer = layerGrapher.getLinksInsertionLayer();
                        int layers = getGrapher().getLayersCount();
                        for (int i = layers - 1; i >= 0; i--) {
                            if (layerGrapher.getManagerLayer(i).isVisible(getManagerView())) {
                                layer = i;
                                break;
                            }
                        }
                    } else {
                        layer = ((IlvManager)getLink().getGraphicBag()).getLayer(getLink());
                    }
                    getGrapher().addLink(drawLink, layer, false);
                    // An Edge2EdgeLinkShapePolicy is not carried over to the copy; any other saved
                    // policy is.
                    if (_policy != null &&
                        !(_policy instanceof Edge2EdgeLinkShapePolicy)) {
                        ((IlvPolicyAwareLinkImage)drawLink).setLinkShapePolicy(_policy);
                    }
                    // The dependent copies are placed in the same layer as the root copy.
                    _recursiveLink.connect(layer);
                } else {
                    if (isUsingAllWaypoints()) {
                        // Plot the feedback using all the link waypoints
                        // (if any).
                        final int pointCount = link.getPointsCardinal();
                        final IlvPoint[] points = new IlvPoint[pointCount];
                        for (int i = 0; i < pointCount; i++) {
                            points[i] = link.getPointAt(i, tlTransformer);
                        }
                        setSimplePoints(points);
                    } else {
                        // Create a polyline with just two points.
                        IlvPoint[] points = {srcPoint, dstPoint};
                        setSimplePoints(points);
                    }
                }
                // With the feedback in place, begin the reconnection process:
                beginReconnection();
                showTargetFeedback(getTargetGraphic(), true);
            } finally {
                // This runs even if building the feedback throws, so the batched redraws are
                // always flushed.
                setAdjusting(false);
                getManager().reDrawViews();
            }
        }
        if ((getLink() != null) && (getTrackPoint() != null)) {
            // This moves the shared source or destination point to the pointer, in view
            // coordinates.
            getTrackPoint().move(event.getX(), event.getY());
            IlvGraphic graphic = null;
            try
            {
                // The copy and the moving node are hidden during the hit test, so it finds what
                // lies beneath them. The finally block shows them again even if the test throws.
                if (isAdvancedFeedbackMode()) {
                    // We hide the moving node to locate the target
                    // Don't forget to hide the draw link because it may
                    // actually be exactly over the node we're moving.
                    grapher.setVisible(getDrawLink(), false, false);
                    grapher.setVisible(getMovingNode(), false, false);
                }
                graphic = getObject(getTrackPoint(), getManagerView(), true);
            } finally {
                if (isAdvancedFeedbackMode()) {
                    grapher.setVisible(getMovingNode(), true, false);
                    grapher.setVisible(getDrawLink(), true, false);
                }
            }
            try {
                // The old and new feedback areas are invalidated inside one batch, so each move
                // repaints only once.
                getGrapher().initReDraws();
                if (isAdvancedFeedbackMode()) {
                    getGrapher().invalidateRegion(getDrawLink());
                } else {
                    invalidateSimpleFeedbackRegion(getSimplePoints());
                }
                IlvPoint tmpPoint = new IlvPoint(event.getX(), event.getY());
                if (isAdvancedFeedbackMode()) {
                    ((IlvManager)getMovingNode().getGraphicBag()).getDrawingTransformer(getManagerView()).inverse(tmpPoint);
                    getGrapher().invalidateRegion(getMovingNode());
                    getGrapher().moveObject(getMovingNode(),
                                            tmpPoint.x,
                                            tmpPoint.y,
                                            false);
                    getGrapher().invalidateRegion(getMovingNode());
                    getGrapher().applyToObject(getDrawLink(),
                                               new IlvApplyObject() {
                                                   public void apply(IlvGraphic g,
                                                                     Object arg) {
                        IlvLinkImage l = (IlvLinkImage)g;
                        // Index 0 is the copy's source end, and the last index is its destination
                        // end.
                        l.movePoint(isReconnectingSource() ? 0 :
                                          l.getPointsCardinal() - 1,
                                      tmpPoint.x,
                                      tmpPoint.y,
                                      null);
                    }
                },
                null,
                                               false);
                    getGrapher().invalidateRegion(getDrawLink());
                } else {
                    // Simple points are kept in manager coordinates, and handleExpose converts
                    // them back to view coordinates when drawing.
                    getManager().getDrawingTransformer(getManagerView()).inverse(tmpPoint);
                    final IlvPoint[] points = getSimplePoints();
                    points[isReconnectingSource() ? 0 : points.length - 1].setLocation(tmpPoint.x, tmpPoint.y);
                    invalidateSimpleFeedbackRegion(points);
                }
            } finally {
                getGrapher().reDrawViews();
            }
            // possibleTarget is what the cursor is over after mapping to a parent or container.
            // graphic becomes null unless it passes the validity checks. updateCursor is told the
            // target is valid only when the two end up equal.
            IlvGraphic possibleTarget = graphic;
            if (graphic != null) {
                if (graphic instanceof IlvLinkImage) {
                    if (isLinkConnectionMode()) {
                        graphic =
                                isValidReconnectionTarget(graphic) ? graphic : null;
                    } else {
                        // when the cursor is over a link but when link
                        // connection mode is not enabled, set the target to null
                        // to indicate you can't connect to a link.
                        graphic = null;
                    }
                } else if (isSubshape(graphic)) {
                    IlvGraphic managedParent =
                            CoreGraphicUtils.getManagedParent(graphic);
                    if (managedParent instanceof IMultipresentationView) {
                        managedParent =
                                ((IMultipresentationView)managedParent).getContainer();
                    }
                    if (isSubshapeConnectionMode()) {
                        boolean valid = false;
                        // This walks up from the subshape through its enclosing graphics until one
                        // is a valid target or the managed parent is reached. Bags that are not
                        // graphics are skipped.
                        do {
                            valid = isValidReconnectionTarget(graphic);
                            if (valid || graphic == managedParent) {
                                break;
                            }
                            IlvGraphicBag bag = graphic.getGraphicBag();
                            while (!(bag instanceof IlvGraphic) &&
                                   bag != null) {
                                bag = bag.getGraphicBag();
                            }
                            graphic = (IlvGraphic)bag;
                        } while (!valid);
                        if (!valid) {
                            graphic = null;
                        } else {
                            possibleTarget = graphic;
                        }
                    } else {
                        // Always reconnect to the parent
                        possibleTarget = managedParent;
                        if (!isValidReconnectionTarget(managedParent)) {
                            graphic = null;
                        }
                    }
                } else if (graphic instanceof DummyNode) {
                    graphic = null;
                } else if (graphic instanceof IMultipresentationView) {
                    final IMultipresentationView view =
                            (IMultipresentationView)graphic;
                    // A multi-presentation view always stands for its container.
                    assert view.getContainer() != null;
                    graphic = view.getContainer();
                    possibleTarget = graphic;
                    if (!isValidReconnectionTarget(graphic)) {
                        graphic = null;
                    }
                } else {
                    if (!isValidReconnectionTarget(graphic)) {
                        graphic = null;
                    }
                }
            }
            // Target feedback is switched only when the target changes, so a drag over the same
            // target does not toggle it.
            if (graphic != getTargetGraphic()) {
                if (getTargetGraphic() != null) {
                    showTargetFeedback(getTargetGraphic(), false);
                }
                setTargetGraphic(graphic);
                if (getTargetGraphic() != null) {
                    showTargetFeedback(getTargetGraphic(), true);
                }
            }
            updateCursor(possibleTarget, possibleTarget == getTargetGraphic());
        }
        // The event is kept so it can be replayed after a zoom or scroll.
        _lastDragEvent = event;
    }

    /**
     * Updates the cursor for the target.
     * @param target The target to create cursor feedback for, or <code>null</code>
     * @param valid <code>true</code> iff the reconnection to the target is allowed.
     */
    protected void updateCursor(IlvGraphic target, boolean valid) {
    }

    /**
     * Returns the graphic that the given end of the link is connected to.
     * @param origin <code>true</code> for the source end, <code>false</code>
     * for the destination end.
     * @return The link end.
     * @see #getTargetGraphic()
     */
    protected IlvGraphic getLinkEnd(boolean origin) {
        // This reads the current end of the original link, which serves as the target until the
        // pointer moves.
        return origin ? getLink().getFrom() : getLink().getTo();
    }

    /**
     * Invalidates the simple region formed by the connected points.
     * @param points Points that by the feedback graphic
     * @see #getSimplePoints()
     * @see #drawSimpleFeedback(Graphics2D , Line2D.Float[])
     */
    protected void invalidateSimpleFeedbackRegion(IlvPoint[] points) {
        // With fewer than two points nothing is drawn, so there is nothing to invalidate.
        if (points == null || points.length < 2) {
            return;
        }
        // This computes the bounding box with a margin of one unit at the top and left and two at
        // the bottom and right. Points (10, 20) and (40, 5) give x 9, y 4, width 33 and height 18.
        float minX = points[0].x;
        float minY = points[0].y;
        float maxX = points[0].x;
        float maxY = points[0].y;
        for (int i = 1; i < points.length; ++i) {
            final float x = points[i].x;
            // Both bounds start at the first point, so no value can be both below the minimum and
            // above the maximum, and else-if is enough.
            if (x < minX) {
                minX = x;
            } else if (x > maxX) {
                maxX = x;
            }
            final float y = points[i].y;
            if (y < minY) {
                minY = y;
            } else if (y > maxY) {
                maxY = y;
            }
        }
        _simpleTmpInvalidateRect.setRect(minX - 1, minY - 1,
                                         maxX - minX + 3, maxY - minY + 3);
        // If we have arrows, we need to invalidate arrow too
        IlvLinkImage link = getLink();
        // The arrow is drawn along the last two points, so its box is computed from the same pair.
        if (link != null && link.isOriented() &&
            (link instanceof LinkArrowRenderer)) {
            IlvTransformer tx =
                getGrapher().getDrawingTransformer(getManagerView());
            IlvRect arrowBBox = ((LinkArrowRenderer)link).
                publicArrowBBox(points[points.length - 2],
                                points[points.length - 1], tx);
            _simpleTmpInvalidateRect.add(arrowBBox);
        }
        // One rectangle field is reused, so invalidating allocates no rectangle per drag.
        getGrapher().invalidateRegion(this._simpleTmpInvalidateRect);
    }

    /**
     * Determines whether the given object is a valid connection target for
     * reconnection of a link (the source or desination).
     * By default, we return false for an IMultipresentationView.
     * @param target Candidate object to connect the link to.
     * @return <code>true</code> if the target accepts being connected to.
     */
    protected boolean isValidReconnectionTarget(IlvGraphic target) {
        if (target instanceof IMultipresentationView) return false;
        return true;
    }

    /**
     * Obtain all the graphers in the diagram. The search includes sub managers
     * recursively.
     * @return A list containing all the graphers in the diagram.
     */
    protected final List<IlvGrapher> getAllGraphers() {
        final List<IlvGrapher> graphers = new ArrayList<IlvGrapher>(128);
        getAllGraphersImpl((IlvGrapher)getManager(), graphers);
        return graphers;
    }

    private final void getAllGraphersImpl(IlvGrapher grapher,
                                          List<IlvGrapher> graphers) {
        // The search is depth first, with each parent listed before its submanagers. A submanager
        // that is not a grapher is skipped together with everything inside it.
        graphers.add(grapher);
        IlvGraphicEnumeration e = grapher.getManagers();
        while (e.hasMoreElements()) {
            IlvManager manager = (IlvManager)e.nextElement();
            if (manager instanceof IlvGrapher) {
                getAllGraphersImpl((IlvGrapher)manager, graphers);
            }
        }
    }

    protected void handleExpose(Graphics g) {
        super.handleExpose(g);
        // Simple feedback is painted over the view after the regular expose. Advanced feedback is
        // a real grapher object and needs no drawing here.
        if (!isAdvancedFeedbackMode()) {
            Graphics2D g2d = (Graphics2D)g;
            IlvTransformer tx =
                getGrapher().getDrawingTransformer(getManagerView());
            final IlvPoint[] tmpPoints = getSimplePoints();
            if (tmpPoints != null) {
                // The scratch arrays have the same length as the simple points, so no index check
                // is needed.
                final IlvPoint[] points = _simpleTmpDrawPoints;
                for (int i = 0; i < points.length; ++i) {
                    points[i].setLocation(tmpPoints[i].x,
                                          tmpPoints[i].y);
                    tx.apply(points[i]);
                }
                // n points fill n - 1 segments. The final array entry keeps the zero-length line
                // it was created with.
                for (int i = 0; i < points.length-1; ++i) {
                    _simpleTmpSegments[i].setLine(points[i], points[i+1]);
                }
                drawSimpleFeedback(g2d, _simpleTmpSegments);
            }
        }
    }

    /**
     * Returns the collection of links that are hidden while the link is
     * reconnected when the advanced feedback mode is off.
     *
     * @return  the collection of dependent links.  Default is null.
     */
    protected Collection<IlvLinkImage> getDependentLinks() {
        return null;
    }


    protected void drawSimpleFeedback(Graphics2D g, Line2D.Float[] segments) {
        // Paint and stroke are restored in finally, so the Graphics is left as it was found.
        final Paint oldPaint = g.getPaint();
        final Stroke oldStroke = g.getStroke();
        try {
            g.setPaint(Color.BLACK);
            g.setStroke(_simpleTmpStroke);
            for (Line2D.Float s : segments) {
                g.draw(s);
            }
            // If link is oriented, add an arrow
            IlvLinkImage link = getLink();
            if (link.isOriented() &&
                (link instanceof LinkArrowRenderer) && segments.length > 0) {
                IlvTransformer tx =
                    getGrapher().getDrawingTransformer(getManagerView());
                // Get the last segment that is not a single point
                int i = 1;
                Line2D.Float endSegment = segments[segments.length - i];
                while (endSegment.getBounds().width==0 &&
                       endSegment.getBounds().height==0 &&
                       segments.length > i) {
                    endSegment = segments[segments.length - ++i];
                }
                ((LinkArrowRenderer)link).publicDrawArrow(g,
                                                    new IlvPoint(endSegment.x1,
                                                                 endSegment.y1),
                                                    new IlvPoint(endSegment.x2,
                                                                 endSegment.y2),
                                                                 tx);
            }
        } finally {
            g.setPaint(oldPaint);
            g.setStroke(oldStroke);
        }
    }

    /**
     * Creates a Stroke object to use when drawing the simple feedback.
     * Default implementation uses a BasicStroke corresponding to the look
     * of the specified link.
     * @param link A reference link.
     * @return the stroke to use when drawing the feedback.
     */
    protected Stroke createSimpleStroke(IlvLinkImage link) {
        // Link cap codes map 0 to butt, 1 to round and anything else to square. Join codes map 0
        // to bevel, 2 to round and anything else to miter.
        int cap = BasicStroke.CAP_BUTT;
        if (link.getEndCap() == 0) {
            cap = BasicStroke.CAP_BUTT;
        } else if (link.getEndCap() == 1) {
            cap = BasicStroke.CAP_ROUND;
        } else {
            cap = BasicStroke.CAP_SQUARE;
        }
        int join = BasicStroke.JOIN_MITER;
        if (link.getLineJoin() == 0) {
            join = BasicStroke.JOIN_BEVEL;
        } else if (link.getLineJoin() == 2) {
            join = BasicStroke.JOIN_ROUND;
        } else {
            join = BasicStroke.JOIN_MITER;
        }
        // The miter limit is 10 and the dash phase 0. The link's line style is used as the dash
        // array.
        return new BasicStroke(link.getLineWidth(), cap, join, 10f,
                               link.getLineStyle(), 0f);

    }

    /**
     * Returns the select interactor associated with this interactor.
     * @return The associated CoreSelectInteractor.
     */
    protected final CoreSelectInteractor getSelectInteractor() {
        return _selectInteractor;
    }

    /**
     * Determines whether the given shape is a sub shape.
     * @param g The shape to be tested.
     * @return <code>true</code> iff the given shape is a subshape.
     */
    protected final boolean isSubshape(IlvGraphic g) {
        return CoreGraphicUtils.getManagedParent(g) != g;
    }

    /**
     * Returns the graphic at a given location.
     * If subshape connection mode is enabled via {@link CoreLinkReconnectInteractor#setSubshapeConnectionMode(boolean)},
     * this method will try to return a sub shape at the given location.
     * @param p The point. It is in the local coordinate space of the given manager view.
     * @param view The manager view in which to perform the hit detection.
     * @param includeSubManagers whether objects inside submanagers are considered.
     * @return The graphic at a given location.
     * @see #isSubshapeConnectionMode()
     */
    protected IlvGraphic getObject(IlvPoint p, IlvManagerView view, boolean includeSubManagers) {
        // Outside subshape mode, or when no subshape lies at the point, the top-level hit is
        // returned.
        IlvGraphic hit = getGrapher().getObject(p, view, includeSubManagers);
        if (isSubshapeConnectionMode() && hit instanceof SubSelectableShape) {
            IlvGraphic sub =
                ((SubSelectableShape)hit).getSubShape(p, view);
            if (sub != null) {
                return sub;
            }
        }
        return hit;
    }

    /**
     * Determines whether the given link endpoint is redirected to a sub shape.
     * A link end for which this returns <code>true</code> cannot be reconnected.
     * @param link The link to check.
     * @param origin <code>true</code> iff we want to know about the status
     *               of the source endpoint, othwerise we check the
     *               destination endpoint.
     * @return <code>true</code> iff the link end is redirected.
     */
    protected boolean isRedirectedSubshapeLinkEnd(IlvLinkImage link,
                                                  boolean origin) {
        return false;
    }

    /**
     * Determines whether the given link endpoint was replaced by a surrogate node,
     * that is, whether the end differs from the visible end of the link.
     * @param link The link to check.
     * @param origin <code>true</code> iff we want to know about the status
     *               of the source endpoint, othwerise we check the
     *               destination endpoint.
     * @return <code>true</code> iff the link end differs from its visible end.
     */
    protected boolean isSurrogateEnd(IlvLinkImage link,
                                     boolean origin) {
        final IlvGraphic end = origin ? link.getFrom() : link.getTo();
        final IlvGraphic visibleEnd = origin ? link.getVisibleFrom() : link.getVisibleTo();
        return end != visibleEnd;
    }

    /**
     * The saved factory's selection is wrapped, or the graphic's own selection if that factory
     * returns none. Normal selection drawing is kept and pin ghosts are added on top.
     */
    private class GrapherPinSelectionFactory implements IlvSelectionFactory {
        public IlvSelection makeSelection(IlvGraphic graphic) {
            IlvSelection selection = null;
            if (getSavedSelectionFactory() != null) {
                selection = getSavedSelectionFactory().makeSelection(graphic);
            }
            if (selection == null) {
                // Couldn't get selection from the saved factory.
                // Use default selection
                selection = graphic.makeSelection();
            }
            return new GrapherPinSelection(graphic, selection);
        }
    }
    private class GrapherPinSelection
            extends IlvSelection {
        private IlvLinkConnector _connector;
        private IlvSelection _selection;


        public GrapherPinSelection(IlvGraphic graphic, IlvSelection selection) {
            super(graphic);
            // The connector is looked up once, when the selection is made.
            _connector = IlvLinkConnector.GetAttached(graphic);
            _selection = selection;
        }

        /**
         * @param g1 The <code>Graphics</code> object to draw the selection in.
         * @param transformer The current transformer of the <code>IlvManagerView</code>
         * that this selection belongs to.
         * @see IlvTransformer
         */
        public void draw(Graphics g1, IlvTransformer transformer) {
            // The wrapped selection is drawn first, so the ghost appears above it.
            _selection.draw(g1, transformer);

            // If the link connector supports it, draw the ghost link
            // showing the current target
            if (_connector != null && _connector.supportsDrawGhost()) {
                IlvLinkImage linkImage = getLink();
                boolean reconnectingSource = isReconnectingSource();
                _connector.drawGhost(g1, transformer, reconnectingSource ? getObject() : linkImage.getFrom(),
                                     reconnectingSource ? linkImage.getTo() : getObject(),
                                     linkImage, reconnectingSource);
            }
        }

        /**
         * @param transformer The transformer to use to compute the selection bounding box
         *  polygons of the associated object, that is:
         *  <code>{@link IlvGraphic#boundingBox(IlvTransformer)
         *  boundingBox}(transformer)</code>.
         * @return Returns an <code>IlvRect</code> instance
         * representing the bounding box of this selection.
         * @see #getObject()
         */
        public IlvRect boundingBox(IlvTransformer transformer) {
            IlvRect rect  = _selection.boundingBox(transformer);
            // The box is widened by the ghost's box, so repaints of the selection also cover the
            // ghost.
            if (_connector != null && _connector.supportsDrawGhost()) {
                IlvRect ghostRect = _connector.getGhostBoundingBox(transformer);
                rect.add(ghostRect);
            }
            return rect;
        }


        public boolean isOptimizedDrawingEnabled() {
            return false;
        }
    }
    /**
     * Creates a “clone” of the link to use as a feedback for advanced link
     * reconnection.  The copy is made with the copy constructor of the link
     * class or of its nearest superclass that has one; if none is found,
     * a plain {@link ilog.views.IlvLinkImage} is created.
     * On creation, if the new link object is a {@link ilog.views.graphic.IlvEnhancedPolylineLinkImage },
     * its crossing mode is set to <code>0</code>, and if it is a
     * {@link ilog.views.graphic.linkpolicy.IlvCrossingAwareLinkImage }, crossing is disabled.
     *
     * @param link The <code>IlvLinkImage</code> to clone.
     * @return The new copied link.
     * @see #setAdvancedFeedbackMode
     */
    protected IlvLinkImage copyLink(IlvLinkImage link) {
        final Class<?> clazz = link.getClass();
        return copyLinkImpl(clazz, link);
    }

    private final IlvLinkImage copyLinkImpl(Class<?> clazz, IlvLinkImage link) {
        // This walks from the link's own class up the hierarchy. At each level it tries a
        // constructor whose only parameter is exactly that class.
        while (clazz != null && IlvLinkImage.class.isAssignableFrom(clazz)) {
            try {
                Constructor ctor =
                    clazz.getDeclaredConstructor(new Class[] { clazz });
                IlvLinkImage newLink =
                    (IlvLinkImage)ctor.newInstance(new Object[] { link });
                if (newLink instanceof IlvEnhancedPolylineLinkImage) {
                    ((IlvEnhancedPolylineLinkImage)newLink).setCrossingMode(0);
                }
                if (newLink instanceof IlvCrossingAwareLinkImage) {
                    ((IlvCrossingAwareLinkImage)newLink).setCrossingEnabled(false);
                }
                // When the link lives in a submanager, its interior points are converted to this
                // grapher's coordinates. The two end points come from the connectors and are
                // skipped, so a four-point link gets points 1 and 2 moved.
                if (newLink instanceof IlvPolyPointsInterface && getGrapher() != link.getGraphicBag()) {
                    IlvTransformer tx =
                        ManagerUtil.getConversionTransformer(getGrapher(), (IlvManager)link.getGraphicBag());
                    final int points = link.getPointsCardinal();
                    for (int i = 1; i < points - 1; i++) {
                        IlvPoint old = link.getPointAt(i, tx);
                        newLink.movePoint(i, old.x, old.y, null);
                    }
                }
                return newLink;
            } catch (NoSuchMethodException e) {
                // Retry with the superclass
                clazz = clazz.getSuperclass();
                continue;
            } catch (Exception ex) {
                // Any other failure, such as an inaccessible constructor or one that throws, ends
                // the search and falls back to the plain link below.
                ex.printStackTrace();
            }
            break;
        }
        // The fallback keeps only the original's ends and orientation.
        return new IlvLinkImage(link.getFrom(), link.getTo(), link.isOriented());
    }

    /**
     * A LinkConnector class for the dummy endpoint nodes.
     * @see DummyNode
     */
    protected class MovablePointLinkConnector
            extends IlvLinkConnector {

        /**
         * The stored connection point.
         */
        private IlvPoint _point = null;

        /**
         * Creates a connector with no stored connection point.
         */
        public MovablePointLinkConnector() {
            // Each connector holds one point, shared by every link it carries. Each DummyNode owns
            // one connector and holds one end.
            _point = null;
        }

        /**
         * Detaches the connector from the node to which it is attached.
         *
         * @param disconnect If <code>true</code>, disconnects first
         *                   the links before detaching them. In other
         *                   words, break relationship between link
         *                   and node.
         * @see #attach(ilog.views.IlvGraphic, boolean)
         */
        public void detach(boolean disconnect) {
            super.detach(disconnect);
            _point = null;
        }

        /**
         * Returns the stored connection point, transformed by the given
         * transformer if any, or <code>(0, 0)</code> if no point is stored.
         * @param link The link's endpoint to connect.
         * @param origin The link is connected at the origin and not the
         * destination.
         * @param transformer The transformer defining the absolute transformations
         * applied to the points.
         * @return The point to which the given link is connected.
         */
        public IlvPoint getConnectionPoint(IlvLinkImage link,
                                           boolean origin,
                                           IlvTransformer transformer) {
            // Without a stored point, the connection sits at (0, 0).
            if (_point == null) {
                return new IlvPoint(0.0f, 0.0f);
            }
            // A copy is returned, so callers cannot move the stored point.
            IlvPoint p = new IlvPoint(_point);
            if (transformer != null) {
                transformer.apply(p);
            }
            return p;
        }

        /**
         * Connects the given link.
         * @param link The link's endpoint to connect.
         * @param point The point in the user space to which the link is connected.
         * @param origin The link is connected at the origin and not the destination.
         * @param transformer The absolute transformer between user and view space.
         */
        public void connectLink(IlvLinkImage link,
                                IlvPoint point,
                                boolean origin,
                                IlvTransformer transformer) {
            // When a transformer is given, the caller's point is converted in place before it is
            // stored.
            if (transformer != null) {
                transformer.inverse(point);
            }
            // The first connection stores a copy and later ones move it, so the caller's point
            // object is never kept.
            if (_point == null) {
                _point = new IlvPoint(point.x, point.y);
            } else {
                _point.move(point.x, point.y);
            }
        }

        public boolean zoomable() {
            return true;
        }

        public IlvPoint getClosestConnectionPoint(IlvPoint point,
                                                  Object referencePoint1,
                                                  Object referencePoint2,
                                                  Object posture,
                                                  boolean verifyOnly,
                                                  IlvTransformer t) {
            // Any requested point is accepted unchanged.
            return point;
        }

        /**
         * Removing any link forgets the point, even if other links remain.
         */
        public void linkRemoved(IlvLinkImage link) {
            _point = null;
        }

        protected void allLinksRemoved() {
            _point = null;
        }

        /**
         * Returns an empty ghost bounding box.
         * @param transformer The transformer to use in order to compute
         * the bounding box.
         * @return An empty rectangle.
         */
        public IlvRect getGhostBoundingBox(IlvTransformer transformer) {
            return new IlvRect();
        }
    }


    /**
     * A small node that draws nothing and is used to be attached to
     * links when in advanced feedback mode.
     * @see #getFixedNode()
     * @see #getMovingNode()
     */
    protected class DummyNode
            extends IlvRectangle {
        /**
         * Default constructor.
         */
        public DummyNode() {
            // The node has a small fixed size. Since it draws nothing, the size only matters for
            // hit testing and invalidation.
            resize(3.0f, 3.0f);
            MovablePointLinkConnector movablepointlinkconnector =
                new MovablePointLinkConnector();
            movablepointlinkconnector.attach(this, false);
        }

        /**
         * A dummy node cannot be copied; copy yields null.
         */
        public IlvGraphic copy() {
            return null;
        }

        /**
         * Does not draw anything.
         * @param g1 The graphices context used for drawing.
         * @param transformer The current manager view transformer.
         */
        public void draw(Graphics g1,
                         IlvTransformer transformer) {
        }
    }

    /**
     * Transformer listener that replays the last drag event to redraw
     * temporary objects when the view is scrolled or zoomed.
     */
    private class MyTransformerListener
            implements TransformerListener {
        public void transformerChanged(TransformerChangedEvent transformerChangedEvent) {
            // Replay happens only after a drag has been seen and only while this interactor is on
            // top.
            if (_lastDragEvent != null &&
                getManagerView().getInteractor() == CoreLinkReconnectInteractor.this) {
                // The replay reuses the old view coordinates, so after a zoom or scroll the
                // feedback end moves to the pointer's new position in the manager. Only the
                // timestamp is fresh; the other fields come from the last drag.
                final MouseEvent event = new MouseEvent(_lastDragEvent.getComponent(),
                                                        MouseEvent.MOUSE_DRAGGED,
                                                        System.currentTimeMillis(),
                                                        _lastDragEvent.getModifiers(),
                                                        _lastDragEvent.getX(), _lastDragEvent.getY(),
                                                        _lastDragEvent.getClickCount(), false,
                                                        _lastDragEvent.getButton());
                // The replay is deferred on the event thread. The interactor check is repeated
                // because it may have been popped or detached in the meantime.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        IlvManagerView v = getManagerView();
                        if (v != null && v.getInteractor() == CoreLinkReconnectInteractor.this) {
                            processEvent(event);
                        }
                    }
                });
            }
        }
    }


    /**
     * Recursive utility class that mirrors, as feedback, the links connected
     * to the link being reconnected.
     */
    private class RecursiveLink {
        /**
         * The root has no parent and wraps the copy made by the interactor. Each child mirrors a
         * link whose end is pinned to its parent's original link.
         */
        private RecursiveLink m_parent;
        private LinkedList<RecursiveLink> m_children;
        private IlvManager m_manager;
        private IlvLinkImage m_drawLink;
        private IlvLinkImage m_origLink;
        private IlvGrapher m_grapher;
        private GraphicConnector m_origConnector;
        private GraphicConnector m_connector;
        private IlvTransformer m_transformer;
        private boolean m_reconnectOrigin;
        private IlvPoint m_fixedConnectionPoint;


        private void findDependents() {
            // One child is made per pin that carries a link. The pin's origin flag says which end
            // of the child is tied to the parent's copy.
            Collection<GraphicPin> pins = m_origConnector.getPins();
            // Repeated calls append to the same child list.
            if (m_children == null) {
                m_children = new LinkedList<RecursiveLink>();
            }
            LinkedList<RecursiveLink> children = m_children;
            for (Iterator<GraphicPin> i = pins.iterator(); i.hasNext(); ) {
                GraphicPin pin = i.next();
                IlvLinkImage link = pin.getLink();
                if (link != null) {
                    final RecursiveLink dl = new RecursiveLink(m_grapher,
                                                         link, this,
                                                         pin.isOrigin());
                    children.add(dl);
                }
            }
        }

        private RecursiveLink(IlvGrapher grapher,
                      IlvLinkImage link,
                      RecursiveLink parent,
                      boolean reconnectOrigin) {
            m_parent = parent;
            m_origLink = link;
            m_manager = ManagerUtil.getManager(link);
            m_reconnectOrigin = reconnectOrigin;
            m_grapher = grapher;
            m_transformer =
                    ManagerUtil.getConversionTransformer(grapher, m_manager);

            // The child makes its own copy and cuts it loose at the end not pinned to the parent.
            // It also remembers where the original's fixed end sits, untransformed.
            IlvLinkImage drawLink = copyLink(link);
            m_drawLink = drawLink;
            // Disconnect the fixed end of the copy and remember where
            // the fixed end of the original link is connected.
            GraphicConnector gc;
            IlvLinkConnector otherConnector =
                    IlvLinkConnector.Get(drawLink, !m_reconnectOrigin);
            if (otherConnector != null) {
                otherConnector.disconnectLink(drawLink, !m_reconnectOrigin);
            }
            IlvLinkConnector otherOrigConnector =
                    IlvLinkConnector.Get(m_origLink, !m_reconnectOrigin);
            if (otherOrigConnector != null) {
                m_fixedConnectionPoint =
                        otherOrigConnector.getConnectionPoint(m_origLink,
                                                              !m_reconnectOrigin,
                                                              null);

            }
            // Both ends are cleared; connect attaches them again to the parent's connector and to
            // a FakeNode.
            drawLink.setFrom(null);
            drawLink.setTo(null);
            gc = GraphicConnector.findConnector(link);
            // Recursion continues only below links whose connector is an EdgeGraphicConnector.
            if (gc != null && gc instanceof EdgeGraphicConnector) {
                m_origConnector = (EdgeGraphicConnector)gc;
                if (drawLink instanceof IlvPolicyAwareLinkImage) {
                    ((IlvPolicyAwareLinkImage)drawLink).setLinkShapePolicy(null);
                }
                findDependents();
            }
        }

        /**
         * For the root, the copy is already wired to the dummy nodes and is used as is.
         */
        RecursiveLink(IlvLinkImage rootLink, IlvLinkImage copyRootLink,
                      IlvGrapher grapher,
                      boolean reconnectOrigin) {
            m_parent = null;
            m_origLink = rootLink;
            m_manager = ManagerUtil.getManager(rootLink);
            m_reconnectOrigin = reconnectOrigin;
            m_grapher = grapher;
            m_transformer =
                    ManagerUtil.getConversionTransformer(grapher, m_manager);
            m_drawLink = copyRootLink;
            GraphicConnector gc = GraphicConnector.findConnector(rootLink);
            if (gc != null && gc instanceof EdgeGraphicConnector) {
                m_origConnector = (EdgeGraphicConnector)gc;
                findDependents();
            }
        }

        /**
         * This returns where the original is pinned to its parent, in the grapher's coordinates,
         * or null when that end has no connector.
         */
        private IlvPoint getConnectionPoint() {
            IlvLinkConnector c =
                    IlvLinkConnector.Get(m_origLink, m_reconnectOrigin);
            if (c != null) {
                return c.getConnectionPoint(m_origLink, m_reconnectOrigin,
                                            m_transformer);
            }
            return null;
        }

        /**
         * Each node creates the connector on its copy before its children connect, because
         * connectChild attaches the child's copy to that connector. The recursion therefore runs
         * parent first.
         */
        void connect(int grapherLayer) {
            IlvLinkImage drawLink = m_drawLink;
            if (m_origConnector != null) {
                m_connector =
                        GraphicConnector.findOrCreateConnector(drawLink);
            }
            if (m_parent != null) {
                // Dependent originals must be policy-aware links. An Edge2EdgeLinkShapePolicy is
                // not copied; any other policy is.
                IlvLinkShapePolicy policy =
                    ((IlvPolicyAwareLinkImage)m_origLink).getLinkShapePolicy();
                if (!(policy instanceof Edge2EdgeLinkShapePolicy)) {
                    ((IlvPolicyAwareLinkImage)drawLink).setLinkShapePolicy(policy);
                }
                IlvPoint p = getConnectionPoint();
                // The fixed end of the copy hangs on the grapher's FakeNode, at the original's
                // fixed point converted into grapher coordinates.
                FakeNode fakeNode = FakeNode.find(m_grapher, true);
                if (m_reconnectOrigin) {
                    m_drawLink.setTo(fakeNode);
                } else {
                    m_drawLink.setFrom(fakeNode);
                }
                m_parent.connectChild(this, p);
                IlvLinkConnector connector =
                        IlvLinkConnector.Get(m_origLink, !m_reconnectOrigin);
                IlvPoint connPoint =
                        connector.getConnectionPoint(m_origLink,
                                                     !m_reconnectOrigin, null);
                IlvGraphic node = connector.getNode();
                IlvLinkConnector fakeNodeConnector =
                    IlvLinkConnector.GetAttached(fakeNode);
                IlvTransformer t =
                        ManagerUtil.getConversionTransformer(m_grapher,
                                                             ManagerUtil.getManager(node));
                t.apply(connPoint);
                fakeNodeConnector.connectLink(m_drawLink,
                                              connPoint,
                                              !m_reconnectOrigin,
                                              null);
                m_grapher.addLink(drawLink, grapherLayer, false);
                // The original dependent is hidden while its copy stands in for it.
                m_manager.setVisible(m_origLink, false, true);
            }
            if (m_children != null) {
                LinkedList<RecursiveLink> deps = m_children;
                for (Iterator<RecursiveLink> i = deps.iterator(); i.hasNext(); ) {
                    RecursiveLink dep = i.next();
                    dep.connect(grapherLayer);
                }
            }
        }

        private void connectChild(RecursiveLink child, IlvPoint p) {
            if (m_connector != null) {
                m_connector.connectLink(child.m_drawLink, p,
                                        child.m_reconnectOrigin, null);
            }
        }

        private void disconnectChild(RecursiveLink child) {
            if (m_connector != null) {
                m_connector.disconnectLink(child.m_drawLink,
                                           child.m_reconnectOrigin);
            }
        }

        /**
         * This undoes connect in reverse, children first, so no child is still attached to a
         * connector being detached.
         */
        void disconnect() {
            if (m_children != null) {
                LinkedList<RecursiveLink> deps = m_children;
                for (Iterator<RecursiveLink> i = deps.iterator(); i.hasNext(); ) {
                    RecursiveLink dep = i.next();
                    dep.disconnect();
                }
            }
            if (m_parent != null) {
                // The dependent's copy is unhooked at both ends and removed from the grapher.
                m_parent.disconnectChild(this);
                IlvLinkConnector connector =
                        IlvLinkConnector.Get(m_drawLink, !m_reconnectOrigin);
                connector.disconnectLink(m_drawLink, !m_reconnectOrigin);
                m_grapher.removeLink(m_drawLink, false);
                m_drawLink.setFrom(null);
                m_drawLink.setTo(null);
                final IlvManager mgr =  ManagerUtil.getManager(m_origLink);
                // The original dependent is pinned again to its parent's original link, at the
                // midpoint computed from the dependent itself. Its fixed end goes back to the
                // point saved at construction.
                IlvPoint midPoint = LinkUtil.calcLinkMidPoint(m_origLink);
                GraphicConnector linkConnector =
                        GraphicConnector.findConnector(m_parent.m_origLink);

                if (linkConnector != null) {
                    linkConnector.connectLink(m_origLink, midPoint,
                                              m_reconnectOrigin, null);
                }
                if (m_fixedConnectionPoint != null) {
                    IlvLinkConnector otherConnector =
                            IlvLinkConnector.Get(m_origLink,
                                                 !m_reconnectOrigin);
                    otherConnector.connectLink(m_origLink,
                                               m_fixedConnectionPoint,
                                               !m_reconnectOrigin, null);
                }
                // The original dependent is shown again without a redraw.
                mgr.setVisible(m_origLink, true, false);

            }
            // The connector created on the copy in connect is detached last, after the children
            // have left it.
            if (m_connector != null) {
                m_connector.detach();
            }
        }
    }
}
