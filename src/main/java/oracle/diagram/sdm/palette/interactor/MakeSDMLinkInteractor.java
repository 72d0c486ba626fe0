package oracle.diagram.sdm.palette.interactor;

import ilog.views.IlvApplyObject;
import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvLinkConnector;
import ilog.views.IlvLinkImage;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.event.TransformerChangedEvent;
import ilog.views.event.TransformerListener;
import ilog.views.sdm.IlvSDMEngine;
import ilog.views.sdm.IlvSDMModel;
import ilog.views.sdm.interactor.IlvMakeSDMLinkInteractor;
import ilog.views.sdm.renderer.IlvRendererUtil;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import oracle.diagram.core.context.IdeContextPlugin;
import oracle.diagram.core.interaction.DragAndDropAwareInteractor;
import oracle.diagram.core.interaction.InteractorEventAware;
import oracle.diagram.core.interaction.event.DiagramPendingActionEvent;
import oracle.diagram.core.interaction.event.InteractorEvent;
import oracle.diagram.core.plugin.PluginUtil;
import oracle.diagram.framework.geom.GeomUtil;
import oracle.diagram.framework.graphic.FakeNode;
import oracle.diagram.framework.graphic.GraphicConnector;
import oracle.diagram.framework.interaction.InPlaceEditPlugin;
import oracle.diagram.framework.manager.ManagerUtil;
import oracle.diagram.framework.palette.PaletteTask;
import oracle.diagram.framework.palette.interactor.DragEventBridge;
import oracle.diagram.framework.readonly.ReadOnlyUtil;
import oracle.diagram.res.UndoResource;
import oracle.diagram.sdm.engine.SDMEngineUtil;
import oracle.diagram.sdm.graphic.PolyPointsPersisted;
import oracle.diagram.sdm.interaction.DefaultSDMInPlaceEditPlugin;
import oracle.diagram.sdm.undo.SDMUndoUtil;
import oracle.ide.Context;
import oracle.ide.controller.CommandProcessor;

/**
 * A graphical interactor for creating new links in SDM.
 */
public class MakeSDMLinkInteractor
  extends IlvMakeSDMLinkInteractor
  implements DragAndDropAwareInteractor, InteractorEventAware
{
  /**
   * Constructor.
   * @param task a palette task used to create a palette item
   */
  public MakeSDMLinkInteractor(PaletteTask task)
  {
    _task = task;
    setAllowingMultiplePoints(true);
    setCreationInSubManagersAllowed(true);
    setSelfLinkAllowed(true);
    setSelectionMode(true);
    setOpaqueMode(true);
    setGrapherMode(true);
    // Key events are enabled so processKeyEvent receives Escape.
    enableEvents(AWTEvent.KEY_EVENT_MASK);
  }

  /**
   * Returns whether link connection mode is turned on; link connection mode
   * allows connecting to existing links.
   * @return <code>true</code> if link connection mode is turned on
   * @see #setLinkConnectionMode(boolean)
   */
  public boolean isLinkConnectionMode()
  {
    return _supportsLinkConnect;
  }

  /**
   * Allows or disallows connection to existing links.
   * @param canConnectLinks true if the connection to the link is allowed
   * @see #isLinkConnectionMode()
   */
  public void setLinkConnectionMode(boolean canConnectLinks)
  {
    _supportsLinkConnect = canConnectLinks;
  }

  // The label to use for the undo entry.
  protected String getUndoName()
  {
    return TASK_NAME;
  }

  /**
   * Determines whether this interactor will directly invoke In-Place Label
   * Editor upon link creation.
   * @return true if this interactor will attempt to invoke the auto editing.
   */
  public boolean isAutoEditLabel()
  {
    return _autoEdit;
  }

  /**
   * Determines whether this interactor will directly invoke In-Place Label
   * Editor upon link creation.
   * @param autoEdit flag controlling the auto edit label functionality
   */
  public void setAutoEditLabel(boolean autoEdit)
  {
    _autoEdit = autoEdit;
  }

  public void setPropertyInitializer(PropertyInitializer initializer)
  {
    _initializer = initializer;
  }

  @Override
  protected final boolean acceptOrigin(IlvPoint p, IlvGraphic fromNode)
  {
    // Both the superclass rule and isValidSource must pass; final so subclasses cannot drop the
    // check.
    return super.acceptOrigin(p, fromNode)
      && isValidSource(fromNode);
  }

  public boolean isValidSource(IlvGraphic source)
  {
    IlvSDMEngine engine = getEngine();
    IlvSDMModel model = engine.getModel();
    // Allow creating links only from model objects that are not links
    Object obj = engine.getObject(source);
    return obj != null
      && !model.isLink(obj);
  }

  @Override
  protected final boolean acceptDestination(IlvPoint p, IlvGraphic toNode)
  {
    return super.acceptDestination(p, toNode)
      && isValidDestination(getFrom(), toNode);
  }

  public boolean isValidDestination(IlvGraphic source, IlvGraphic dest)
  {
    // Self links are rejected only when disallowed; the constructor allows them.
    if (source == dest && !isSelfLinkAllowed())
      return false;
    else
    {
      IlvSDMEngine engine = getEngine();
      IlvSDMModel model = engine.getModel();
      // Links are valid destinations only in link connection mode
      Object obj = engine.getObject(dest);
      // Graphics without a model object are never valid.
      return obj != null
        && (!model.isLink(obj) || isLinkConnectionMode());
    }
  }

  // The interactor is removed from its manager view.
  protected void detach()
  {
    // The listener is removed before super.detach() and dropped, so no replay fires after detach.
    getManagerView().removeTransformerListener(_transformerListener);
    _transformerListener = null;
    super.detach();
    // Notify the task that the interactor is detached.
    if (!_task.isAborting())
      _task.finished();
  }

  // the PaletteTask which started this interactor
  protected PaletteTask getPaletteTask()
  {
    return _task;
  }

  // Escape removes the interactor from the view
  protected void processKeyEvent(KeyEvent keyEvent)
  {
    // Escape pops this interactor only when it is current; the event is consumed so the superclass
    // does not handle it.
    if (keyEvent.getID() == KeyEvent.KEY_PRESSED &&
        keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE &&
        getManagerView().getInteractor() == this)
    {
      getManagerView().popInteractor();
      keyEvent.consume();
      return;
    }
    super.processKeyEvent(keyEvent);
  }

  @Override
  protected void processMouseMotionEvent(MouseEvent event)
  {
    // Disallow "Ensure Visible" when moving the mouse.
    boolean allowEnsureVisible = allowEnsureVisible();
    // The previous setting is restored after the superclass call, so only mouse motion turns it
    // off.
    allowEnsureVisible(false);
    super.processMouseMotionEvent(event);
    allowEnsureVisible(allowEnsureVisible);

    // Kept so MyTransformerListener can replay it when the transformer changes.
    if (event.getID() == MouseEvent.MOUSE_DRAGGED)
      _lastDragEvent = event;
  }

  @Override
  protected void processMouseEvent(MouseEvent event)
  {
    super.processMouseEvent(event);
    // Applies only while an origin is chosen and no node target is set.
    if (event.getID() == MouseEvent.MOUSE_PRESSED
        && getFrom() != null
        && getTo() == null)
    {
      // A press while a target link is highlighted completes the link
      if (_lastHit != null)
        doIt();
    }
  }

  // Clips the endpoints to the connection rectangle
  protected void clipEndpoints(IlvGraphic from, IlvGraphic to,
                               IlvPoint[] points)
  {
    IlvSDMEngine engine = getEngine();

    IlvRect r = engine.getRenderer().getLinkConnectionRectangle(
      engine, from, getTransformer());
    clipEndpoint(points, r, true);

    r = engine.getRenderer().getLinkConnectionRectangle(engine, to,
                                                        getTransformer());
    clipEndpoint(points, r, false);
  }

  // Moves the given endpoint to be at a point where the link intersects
  // the rectangle outline.
  protected void clipEndpoint(IlvPoint[] points, IlvRect r, boolean origin)
  {
    IlvPoint result = new IlvPoint();
    // For the origin the segment runs from points[1] to points[0], for the target from the
    // next-to-last to the last point; the array needs at least two points. With no intersection
    // the endpoint stays where it is.
    IlvPoint p1 = origin ? points[1] : points[points.length - 2];
    IlvPoint p2 = origin ? points[0] : points[points.length - 1];
    GeomUtil.Intersection side =
      GeomUtil.getRectangularIntersection(r, p1, p2, result);
    if (side != GeomUtil.Intersection.NONE)
      points[origin ? 0 : points.length - 1].setLocation(result.x, result.y);
  }

  /**
   * Creates a new link, as if it were dropped onto the IDE Diagram editor.
   * This convenience method is very useful when the link must be created
   * without user intervention. The implementation calls the public
   * {@link #createObject} method in order to create the link.
   * @param src the origin of this link
   * @param target the destination of this link
   * @return the object that was created, <i>null</i> otherwise
   */
  public final IlvLinkImage createLink(IlvGraphic src, IlvGraphic target)
  {
    IlvLinkImage link = null;

    try
    {
      _finalCreate = true;
      CommandProcessor.getInstance().beginTrans(getUndoName());

      IlvGrapher grapher =
        IlvGrapher.getLowestCommonGrapher(src, target);
      // Each centre is in its own manager's coordinates. These transformers map both into the
      // lowest common grapher, so nodes in different sub-managers still line up.
      IlvTransformer convSrcTx =
        ManagerUtil.getConversionTransformer(
          grapher, (IlvManager)src.getGraphicBag());
      IlvTransformer convDstTx =
        ManagerUtil.getConversionTransformer(
          grapher, (IlvManager)target.getGraphicBag());

      // Compute center points of source and destination
      IlvRect rSrc = src.boundingBox();
      IlvPoint srcPoint =
        new IlvPoint((float)rSrc.getCenterX(), (float)rSrc.getCenterY());
      IlvRect rDst = target.boundingBox();
      IlvPoint dstPoint =
        new IlvPoint((float)rDst.getCenterX(), (float)rDst.getCenterY());

      // Convert coordinates into link's coordinate space
      IlvPoint linkSrcPoint = new IlvPoint(srcPoint);
      convSrcTx.apply(linkSrcPoint);
      IlvPoint linkDstPoint = new IlvPoint(dstPoint);
      convDstTx.apply(linkDstPoint);
      
      // The origin is passed three times because the final-creation path of createObject drops the
      // two points after the origin. That leaves a straight link from source centre to target
      // centre, which is then clipped.
      link = createObject(src, target,
                          new IlvPoint[] {
                            linkSrcPoint,
                            linkSrcPoint,
                            linkSrcPoint,
                            linkDstPoint},
                          isOriented());
    }
    catch (RuntimeException ex)
    {
      // A failed creation, a failed captured model change included, closes the transaction.
      CommandProcessor.getInstance().abortTrans();
      throw ex;
    }
    finally
    {
      // Reset in finally so a failed creation does not leave later calls of createObject in final
      // mode.
      _finalCreate = false;
    }

    // If auto-edit is turned on - directly inplace edit the label.
    // Otherwise end transaction and return
    if (_createdObject != null)
    {
      // Success is judged by _createdObject, which createObject sets in final mode, not by the
      // return value. Every path closes the transaction begun above: label editing ends it itself,
      // otherwise endTrans, and a failed creation aborts it.
      if (isAutoEditLabel())
        performLabelEdit((IlvLinkImage)_createdObject);
      else
        CommandProcessor.getInstance().endTrans();
    }
    else
      CommandProcessor.getInstance().abortTrans();

    return link;
  }

  /**
   * Creates a new link object connecting two nodes.
   * <p>This method is overridden in order to clip the endpoints. Call the
   * superclass otherwise.
   * @param fromGraphic The source node.
   * @param toGraphic   The target node.
   * @param aPoints An array of points that represents the points
   *        on the created link.
   * @param oriented Whether the link is oriented or not.
   * @return The created link.
   */
  public final IlvLinkImage createObject(IlvGraphic fromGraphic,
                                         IlvGraphic toGraphic,
                                         final IlvPoint[] aPoints,
                                         boolean oriented)
  {
    // When a link was hit as target, connect to that link's fake node
    IlvGraphic realFromGraphic = getFrom();
    // While a link is highlighted, the origin comes from getFrom() instead of the passed graphic,
    // and the target becomes the FakeNode of that link.
    if (realFromGraphic != fromGraphic && _lastHit != null)
    {
      fromGraphic = realFromGraphic;
      toGraphic = FakeNode.find(_lastHit, true);
    }

    final IlvGraphic from = fromGraphic;
    final IlvGraphic to = toGraphic;

    // Outside the final creation, let the superclass create the link
    if (!_finalCreate)
    {
      final IlvLinkImage link =
        super.createObject(from, to, aPoints, oriented);
      return link;
    }

    // Keep the endpoints and drop the two points following the origin
    final IlvPoint[] tmpPoints = new IlvPoint[aPoints.length - 2];
    // aPoints needs at least four entries; with fewer the array size or the copy length goes
    // negative and throws. Four points [s, s, s, d] from createLink become [s, d]; five points [a,
    // b, c, e, f] become [a, e, f].
    tmpPoints[0] = aPoints[0];
    tmpPoints[tmpPoints.length - 1] = aPoints[aPoints.length - 1];
    System.arraycopy(aPoints, 3, tmpPoints, 1, aPoints.length - 4);
    IlvPoint[] points = tmpPoints;

    // Try to clip the endpoints based on the shape of the node
    clipEndpoints(from, to, points);

    // Runs before connectTask, which casts _createdObject and needs it set.
    Runnable createTask = new Runnable()
    {
      public void run()
      {
        // Create the underlying model object in the SDM
        if (to instanceof FakeNode)
        {
          IlvSDMModel model = getEngine().getModel();
          // Origin and target are set before addObject, so the link is added already connected;
          // adjusting brackets the whole setup.
          model.setAdjusting(true);
          Object linkObject = model.createLink(getTag());
          setLinkProperties(model, linkObject);

          Object fromObject = getFromObject();
          Object toObject = getEngine().getObject(_lastHit);

          model.setFrom(linkObject, fromObject);
          model.setTo(linkObject, toObject);
          
          model.addObject(linkObject, null, null);
          model.setAdjusting(false);
          IlvGraphic newLink = getEngine().getGraphic(linkObject, true);
          _createdObject = newLink;
        }
        else
          _createdObject = 
            MakeSDMLinkInteractor.super.createObject(from, to, points, oriented);
      }
    };

    // Connect the endpoints and set the intermediate link points
    Runnable connectTask = new Runnable()
    {
      public void run()
      {
        final IlvLinkImage link = (IlvLinkImage)_createdObject;
        Object model = getEngine().getObject(link);
        // Connecting and point saving happen only when the PointControl graphic property is true;
        // it defaults to false.
        boolean pointControl = IlvRendererUtil.getGraphicPropertyAsBoolean(
          getEngine(), model, "PointControl", null, false);

        if (pointControl)
        {
          // Attach the new link to its endpoints
          IlvTransformer tx = getTransformer();
          IlvLinkConnector srcConnector = IlvLinkConnector.GetAttached(from);
          if (srcConnector != null)
          {
            // Transform point into the connector's coordinates
            IlvPoint p = new IlvPoint(points[0]);
            // The points are untransformed; tx applies the interactor's transformer before the
            // connector gets the point together with that manager's drawing transformer.
            if (tx != null)
              tx.apply(p);
            srcConnector.connectLink(
              link, p, true,
              ManagerUtil.getManager(from).
              getDrawingTransformer(getManagerView()));
          }

          // Connect endpoint (or its associated "fake node")
          if (to instanceof FakeNode)
          {
            GraphicConnector gc =
              GraphicConnector.findOrCreateConnector(_lastHit);
            // Transform point into the connector's coordinates
            IlvPoint p = new IlvPoint(points[points.length - 1]);
            if (tx != null)
              tx.apply(p);
            gc.connectLink(link, p, false,
                           ManagerUtil.getTransformingManager(_lastHit).
                           getDrawingTransformer(getManagerView()) );
            // Cleared so a later press or creation does not reuse this link as target.
            _lastHit = null;
          }
          else
          {
            IlvLinkConnector dstConnector = IlvLinkConnector.GetAttached(to);
            if (dstConnector != null)
            {
              // Transform point into the connector's coordinates
              IlvPoint p = new IlvPoint(points[points.length - 1]);
              if (tx != null)
                tx.apply(p);
              dstConnector.connectLink(
                link, p, false,
                ManagerUtil.getManager(to).
                getDrawingTransformer(getManagerView()) );
            }
          }

          // Save the intermediate points
          ManagerUtil.getManager(link).applyToObject(
            link,
            new IlvApplyObject()
            {
              // tmpPoints and points are the same array, so the clipped endpoints are skipped
              // here. Example: 3 points set one intermediate point, tmpPoints[1]; 2 points clear
              // them all.
              public void apply(IlvGraphic g, Object o)
              {
                // tmpPoints holds the endpoints; only the inner points
                // are set
                if (tmpPoints.length > 2)
                  link.setIntermediateLinkPoints(tmpPoints, 1,
                                                 tmpPoints.length - 2);
                else
                  link.setIntermediateLinkPoints(new IlvPoint[] { }, 0, 0);
              }
            },
            null, true);

          // Initialize manual polypoint information
          if (link instanceof PolyPointsPersisted)
          {
            // The link's own point data is copied into the sdm:polyPoints model property.
            String pointData =
              ((PolyPointsPersisted)link).getPointData();
            if (model != null)
              IlvRendererUtil.updateObjectProperties(
                _engine, model, "sdm:polyPoints", pointData,
                null);
          }
        }
      }
    };

    // Only creation depends on requiresModelUndo(); connectTask below is always captured.
    if (requiresModelUndo())
      SDMUndoUtil.captureModelUndo(
        getPaletteTask()
        .getDiagramContext().getPlugin(IdeContextPlugin.class).getContext(),
        getEngine().getModel(),
        createTask);
    else
      createTask.run();
    SDMUndoUtil.captureModelUndo(
      getPaletteTask().getDiagramContext()
      .getPlugin(IdeContextPlugin.class).getContext(),
      getEngine().getModel(), connectTask);

    // Both the manager and the engine selection are cleared, leaving only the new link selected.
    getManager().deSelectAll(false);
    getEngine().deselectAllObjects();
    getEngine().setSelected(getEngine().getObject(_createdObject), true);

    return (IlvLinkImage)_createdObject;
  }

  protected void performLabelEdit(IlvLinkImage link)
  {
    // Uses the engine and view cached in attach. Any plugin other than DefaultSDMInPlaceEditPlugin
    // gets the transaction ended here instead.
    Object modelObject = _engine.getObject(link);
    InPlaceEditPlugin plugin =
      PluginUtil.getPlugin(_view, InPlaceEditPlugin.class);
    if (plugin instanceof DefaultSDMInPlaceEditPlugin)
    {
      // This will take care of ending the transaction
      ((DefaultSDMInPlaceEditPlugin)plugin).
        performLabelEditAndEndTransaction(modelObject);
    }
    else
      CommandProcessor.getInstance().endTrans();
  }

  @Override
  protected void setLinkProperties(IlvSDMModel model, Object object)
  {
    super.setLinkProperties(model, object);
    // Use additional initializer if defined
    if (_initializer != null)
    {
      // Runs after the superclass properties, so values it sets take precedence.
      _initializer.initializeProperties(
        getPaletteTask().getPaletteItem(),
        model, object);
    }
  }

  @Override
  protected IlvPoint [] getPoints(boolean transformed)
  {
    return super.getPoints(transformed);
  }

  /**
   * Executes the interactor.
   * This method is invoked when the visual definition of this
   * link has been performed.
   */
  protected void doIt()
  {
    Context context = getPaletteTask().getDiagramContext().
      getPlugin(IdeContextPlugin.class).getContext();
    final IlvSDMEngine engine = getEngine();
    IlvGraphic from = getFrom();
    // Without a real target, the FakeNode of the highlighted link stands in.
    IlvGraphic to = getTo() != null ? getTo() : FakeNode.find(_lastHit, true);

    // Check if link could be added to the graphic bag(s); Re-use
    // computed "from" and "to" values
    if (!ReadOnlyUtil.checkWritableCreateLink(getPaletteTask().
                                              getDiagramContext(),
        IlvGrapher.getLowestCommonGrapher(from, to), null, from, to))
    {
      // Remove the interactor from the list
      final IlvManagerView view = getManagerView();
      // Popping is deferred to the event queue and done only if this interactor is still current,
      // so an interactor pushed meanwhile is not removed.
      EventQueue.invokeLater(new Runnable()
      {
        public void run()
        {
          if (view.getInteractor() == MakeSDMLinkInteractor.this)
            view.popInteractor();
        }
      });
      return;
    }

    // Creation of a new object.
    try
    {
      _finalCreate = true;
      CommandProcessor.getInstance().beginTrans(getUndoName());

      if (to instanceof FakeNode)
      {
        // Remove last point if user performed a click click
        IlvPoint[] points = getPoints(false);
        // A click-click ends with the last point repeated: [a, b, b] becomes [a, b].
        if (points.length >= 2
            && points[points.length - 1]
            .equals(points[points.length - 2]))
        {
          IlvPoint[] tmpPoints = new IlvPoint[points.length - 1];
          System.arraycopy(points, 0, tmpPoints, 0, points.length - 1);
          points = tmpPoints;
        }
        // Invoke all the hooks associated with point creation
        IlvGraphic newLink = makePolyPoint(points);
        if (newLink != null)
        {
          // super.doIt() is skipped on this path, so the interactor pops itself.
          addPolyPoints(newLink);
          // IlvMakeSDMLinkInteractor.doIt() will not have been called, thus
          // we must remove this interactor manually
          if (getManagerView().getInteractor() == this)
            getManagerView().popInteractor();
        }
      }
      else
        super.doIt();
    }
    catch (RuntimeException ex)
    {
      CommandProcessor.getInstance().abortTrans();
      throw ex;
    }
    finally
    {
      _finalCreate = false;
    }

    // Respond to newly created links
    if (_createdObject != null)
    {
      // Perform link layout task
      if (engine.isLinkLayoutEnabled())
      {
        // Layout runs inside the same transaction, before label edit or endTrans closes it.
        Runnable layoutTask = new Runnable()
        {
          public void run()
          {
            engine.performLinkLayout();
          }
        };
        if (requiresModelUndo())
          SDMUndoUtil.captureModelUndo(context, engine.getModel(),
                                       layoutTask);
        else
          layoutTask.run();
      }

      // Initiate label edit -- end the transaction
      if (isAutoEditLabel())
        performLabelEdit((IlvLinkImage)_createdObject);
      else
        CommandProcessor.getInstance().endTrans();
    }
    // Abort link creation -- end the transaction
    else
      CommandProcessor.getInstance().abortTrans();
  }

  @Override
  protected void attach(IlvManagerView theView)
  {
    // Do the work while the manager view is not focusable
    boolean isFocusable = theView.isFocusable();
    // The focusable state is restored afterwards, so attaching leaves it as it was.
    theView.setFocusable(false);
    super.attach(theView);
    theView.setFocusable(isFocusable);

    // Replay the last mouse-drag when the transformer changes.
    _transformerListener = new MyTransformerListener();
    // Removed again in detach.
    theView.addTransformerListener(_transformerListener);
    
    // Cache the engine and view for the label edit.
    _engine = getEngine();
    // performLabelEdit relies on these, so it must not run before attach.
    _view = theView;

    // If readonly, abort the interactor
    if (!ReadOnlyUtil.checkWritable(getPaletteTask().getDiagramContext()))
    {
      final IlvManagerView view = theView;
      EventQueue.invokeLater(new Runnable()
      {
        public void run()
        {
          if (view.getInteractor() == MakeSDMLinkInteractor.this)
            view.popInteractor();
        }
      });
    }
  }

  // Whether the model changes are captured for undo
  protected boolean requiresModelUndo()
  {
    // Subclasses returning false run creation and layout directly; connectTask is captured
    // regardless.
    return true;
  }

  // Drag and drop -- no drag gesture listener
  public DragGestureListener getDragGestureListener()
  {
    return null;
  }

  // Drag and drop -- no drag source listener
  public DragSourceListener getDragSourceListener()
  {
    return null;
  }

  // Drag and drop -- drag into the view
  public DropTargetListener getDropTargetListener()
  {
    return _dtl;
  }

  @Override
  protected void react(IlvPoint p)
  {
    // Find the graphic under the point
    IlvPoint p1 = new IlvPoint(p);
    // A copy is transformed so p reaches super.react() unchanged.
    IlvTransformer transformer = getTransformer();
    if (transformer != null)
      transformer.apply(p1);
    IlvGraphic g = getGrapher().getObject(p1,
                                          getManagerView(),
                                          isCreationInSubManagersAllowed());

    super.react(p);

    // If approaching a different target/source/destination, unhighlight
    // the old one
    if (_lastHit != null && _lastHit != g)
    {
      unHighlight(_lastHit);
      _lastHit = null;
    }

    // In link connection mode, highlight a link that is a valid
    // source or destination
    if (_lastHit == null && g != null
        && g instanceof IlvLinkImage
        && isLinkConnectionMode())
    {
      // Before an origin is set, a link is tested as source; afterwards as destination.
      if ((getFrom() == null && isValidSource(g))
          || (getFrom() != null && isValidDestination(getFrom(), g)))
      {
        _lastHit = g;
        highlight(_lastHit);
      }
    }
  }

  // Highlights the graphic if it is a valid source or destination
  protected void highlight(IlvGraphic g)
  {
    // A graphic equal to the origin is highlighted without the destination check.
    if ((getFrom() == null && !isValidSource(g))
        || (getFrom() != null
            && getFrom() != g
           && !isValidDestination(getFrom(), g)))
    {
      return;
    }
    
    IlvSDMEngine engine = getEngine();
    // Adjusting is reset in finally even if the pseudo-class or selection change throws.
    engine.setAdjusting(true);
    Object obj = null;
    try
    {
      obj = engine.getObject(g);
      if (obj != null)
        engine.addPseudoClass(obj, "__highlighted");
      getEngine().setSelected(obj, true);
    }
    finally
    {
      engine.setAdjusting(false);
    }
  }

  // Removes the highlight from the graphic
  protected void unHighlight(IlvGraphic g)
  {
    IlvSDMEngine engine = getEngine();
    engine.setAdjusting(true);
    Object obj = null;
    try
    {
      obj = engine.getObject(g);
      if (obj != null)
        engine.removePseudoClass(obj, "__highlighted");
      SDMEngineUtil.setSelected(getEngine(), obj, false);
    }
    finally
    {
      engine.setAdjusting(false);
    }
  }

  // Process an interactor-related event.
  public boolean processInteractorEvent(InteractorEvent event)
  {
    if (event instanceof DiagramPendingActionEvent)
    {
      DiagramPendingActionEvent epae = (DiagramPendingActionEvent)event;
      // Consume pending actions with command id 5
      if (epae.getAction().getCommandId() == 5)
      {
        epae.consume();
        return true;
      }
    }
    return false;
  }

  private class MyTransformerListener implements TransformerListener
  {
    public void transformerChanged(
      TransformerChangedEvent transformerChangedEvent)
    {
      // Replays only while this interactor is current and a drag has been seen.
      if (_lastDragEvent != null
          && getManagerView().getInteractor() == MakeSDMLinkInteractor.this)
      {
        // Replay the last drag later so the feedback follows the new
        // transformer
        final MouseEvent event = new MouseEvent(
          _lastDragEvent.getComponent(),
          MouseEvent.MOUSE_DRAGGED,
          System.currentTimeMillis(),
          _lastDragEvent.getModifiers(),
          _lastDragEvent.getX(),
          _lastDragEvent.getY(),
          _lastDragEvent.getClickCount(),
          false, // doesn't popup menu
          _lastDragEvent.getButton());
        // A fresh event with the current time but the last drag's position, modifiers and button,
        // processed later on the event thread.
        SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            processEvent(event);
          }
        });
      }
    }
  }

  // DnD drop target listener -- forwards drag events to this interactor
  // when over a valid link origin
  private final DropTargetListener _dtl = new DragEventBridge()
  {
    // Shared across events: events other than drag and drop reuse the last location.
    private final IlvPoint _tpoint = new IlvPoint();

    protected boolean isValidTarget(DropTargetEvent event)
    {
      if (event instanceof DropTargetDragEvent)
      {
        DropTargetDragEvent dtde = (DropTargetDragEvent)event;
        _tpoint.setLocation(dtde.getLocation().x,
                            dtde.getLocation().y);
      }
      else if (event instanceof DropTargetDropEvent)
      {
        DropTargetDropEvent dtde = (DropTargetDropEvent)event;
        _tpoint.setLocation(dtde.getLocation().x,
                            dtde.getLocation().y);
      }

      IlvGraphic g = getManager().getObject(_tpoint, getManagerView(),
                                            isCreationInSubManagersAllowed());
      // Drag events reach the interactor only over a graphic accepted as a link origin.
      return g != null && acceptOrigin(_tpoint, g);
    }
    protected void processAWTEvent(AWTEvent event)
    {
      MakeSDMLinkInteractor.this.processEvent(event);      
    }
  };

  // Localized undo name.
  private static final String TASK_NAME =
    UndoResource.getBundle().getString("create.text");

  private final PaletteTask _task;

  // Whether the label is edited in place after the link is created
  private boolean _autoEdit = false;

  // Link property initializer
  private PropertyInitializer _initializer = null;

  // Flag for preventing re-entrancy that would attempt to create link
  // within links (link within link within link...)
  private boolean _finalCreate = false;

  // The object created by the end of interaction.
  private IlvGraphic _createdObject = null;

  // The SDM engine underlying the current view.
  private IlvSDMEngine _engine = null;

  // The current manager view.
  private IlvManagerView _view = null;

  // Transformer listener for replaying drags while scrolling
  private MyTransformerListener _transformerListener;

  // Last known mouse drag event
  private MouseEvent _lastDragEvent;

  /**
   * Whether or not connecting links to existing links is supported.
   */
  protected boolean _supportsLinkConnect = false;

  // Last highlighted link under the mouse
  protected IlvGraphic _lastHit = null;
}
