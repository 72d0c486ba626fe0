/*
 * Lets the user drag one end of a link in an SDM-engine diagram onto another node or link, and
 * records the new end in the SDM model. A hit is resolved to a model object: either a link
 * graphic, or an older-style "anchor" node, whose first link becomes the link being moved.
 * _sdmLink and _sdmAnchorNode hold that state from initializeFromHit until initialize or cleanup
 * clears them. Targets are filtered by acceptSource or acceptDestination and by an ancestor check.
 * connectTarget checks write access, and then reconnect changes the model end inside a
 * command-processor transaction, by default through an undoable command, and attaches the graphic
 * to a connector.
 */
package oracle.diagram.sdm.interaction;

import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicBag;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvLinkConnector;
import ilog.views.IlvLinkImage;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.IlvTransformer;
import ilog.views.sdm.IlvSDMEngine;
import ilog.views.sdm.IlvSDMModel;
import ilog.views.sdm.model.IlvSDMLink;
import ilog.views.sdm.model.IlvSDMNode;
import ilog.views.sdm.renderer.IlvRendererUtil;
import ilog.views.sdm.renderer.IlvSDMRenderer;
import ilog.views.sdm.renderer.IlvStyleSheetRenderer;
import ilog.views.sdm.util.IlvSDMConstants;

import java.awt.event.MouseEvent;
import java.util.Collection;
import java.util.Enumeration;
import java.util.LinkedList;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.interaction.CoreLinkReconnectInteractor;
import oracle.diagram.framework.graphic.GraphicConnector;
import oracle.diagram.framework.graphic.GraphicPin;
import oracle.diagram.framework.manager.ManagerUtil;
import oracle.diagram.framework.readonly.ReadOnlyUtil;
import oracle.diagram.sdm.engine.SDMEngineUtil;
import oracle.diagram.sdm.graphic.PolyPointsPersisted;
import oracle.diagram.sdm.graphic.PolyPointsPersistedUtil;
import oracle.diagram.sdm.undo.SDMUndoUtil;
import oracle.diagram.sdm.undo.StateHelper;
import oracle.diagram.sdm.undo.StatefulCommand;
import oracle.ide.Ide;
import oracle.ide.controller.Command;
import oracle.ide.controller.CommandProcessor;

/**
 * This is a link reconnect interactor for SDM engine case.
 */
public class SDMLinkReconnectInteractor
       extends
         CoreLinkReconnectInteractor
     implements
       IlvSDMConstants
{
  /**
   * Model object of the link being reconnected; null before initializeFromHit succeeds and after
   * initialize or cleanup.
   */
  private Object _sdmLink = null;
  /**
   * Anchor node that the dragged end was attached to, kept so that connectTarget can remove it
   * once the link no longer uses it.
   */
  private Object _sdmAnchorNode = null;

  public SDMLinkReconnectInteractor(SDMSelectInteractor selectInteractor)
  {
    super(selectInteractor);
  }


  protected boolean acceptSource(Object link, Object source)
  {
    if ((link instanceof IlvSDMLink) && (source instanceof IlvSDMNode))
    {
      // The only restriction: a link tagged "attachment" may start only at a node tagged "note".
      // For example, an attachment dropped on a node tagged "class" is rejected, and every other
      // link and node pair is accepted.
      if ("attachment".equals(((IlvSDMLink)link).getTag()))
      {
        return "note".equals(((IlvSDMNode)source).getTag());
      }
    }
    return true;
  }


  protected boolean acceptDestination(Object link, Object destination)
  {
    return true;
  }


  protected void highlight(Object target)
  {
    try
    {
      setAdjusting(true);
      // Marks the target with the "__highlighted" pseudo class and selects it, inside an adjusting
      // block that the finally block always closes; unHighlight below reverses both steps.
      getEngine().addPseudoClass(target, "__highlighted");
      getEngine().setSelected(target, true);
    }
    finally
    {
      setAdjusting(false);
    }
  }


  protected void unHighlight(Object target)
  {
    try
    {
      setAdjusting(true);
      getEngine().removePseudoClass(target, "__highlighted");
      SDMEngineUtil.setSelected(getEngine(), target, false);
    }
    finally
    {
      setAdjusting(false);
    }
  }


  protected final IlvSDMEngine getEngine()
  {
    // The engine is looked up again on every call from the view's current manager, which must be
    // an IlvGrapher.
    return IlvSDMEngine.getSDMEngine((IlvGrapher)getManagerView().getManager());
  }


  /**
   * Overrides to restore the original select objects since the link objects
   * get selected during the reconnection process.
   */
  @Override
  protected void endReconnection()
  {
    // restore the selection
    // There is no undo/redo or other thing to worry about because
    // it is just the selection state that is being manipulated.
    IlvSDMEngine engine = getEngine();
    // Highlighting selects targets during the drag, so the selection from before is saved,
    // cleared, and then re-applied after the base class ends the reconnection.
    Enumeration oldSelection = engine.getSelectedObjects();
    engine.deselectAllObjects();
    super.endReconnection();
    while (oldSelection.hasMoreElements())
    {
      engine.setSelected(oldSelection.nextElement(), true);
    }
  }


  protected boolean isModelUndoRequired(IlvSDMModel model, Object link)
  {
    return true;
  }


  protected String getUndoName()
  {
    // Used as the name of both the transaction opened in reconnect and the undo command.
    return UNDO_NAME;
  }


  protected Command createModelReconnectCommand(final IlvSDMModel model,
                                                final Object link,
                                                final Object oldEnd,
                                                final Object newEnd,
                                                final boolean isSrcEnd)
  {
    final IlvSDMEngine engine = getEngine();
    // Shared by do and undo. Slot 0 holds the link's persisted point data from before the change,
    // and slot 1 holds it from after the change. Each slot is filled only once, so every redo and
    // undo reapplies the same saved shape.
    final String[] pointData = new String[2];

    return new StatefulCommand(Ide.findOrCreateCmdID("SDM Link Model Reconnect"),
      0,
      getUndoName())
    {
      @Override
      protected int doitImpl() throws Exception
      {
        // Could have been reverted last time so latest points are captured in
        // the undo command
        IlvLinkImage linkGraphic =
          (IlvLinkImage)engine.getGraphic(link, false);
        // Slot 0 is captured on the first doit only, and only when the link graphic persists its
        // points; on a redo it is already set.
        if ((linkGraphic instanceof PolyPointsPersisted) &&
            (pointData[0] == null))
        {
          pointData[0] = ((PolyPointsPersisted)linkGraphic).getPointData();
        }

        if (isSrcEnd)
          model.setFrom(link, newEnd);
        else
          model.setTo(link, newEnd);

        // On the first doit slot 1 is still null, so the points are left to reconnect's connector
        // code. After an undo, slot 1 holds the post-reconnect points, and they are reapplied
        // after resolving connections, using the graphic looked up again after the model change.
        if (pointData[1] != null)
        {
          linkGraphic = (IlvLinkImage)engine.getGraphic(link, false);
          PolyPointsPersistedUtil.resolveConnections(engine, link,
                                                     linkGraphic,
                                                     pointData[1]);
          PolyPointsPersistedUtil.updatePoints((IlvLinkImage)
                                                 engine.getGraphic(link,
                                                                   false),
                                               pointData[1]);
        }

        return 0;
      }


      @Override
      protected int undoImpl() throws Exception
      {
        IlvLinkImage linkGraphic =
          (IlvLinkImage)engine.getGraphic(link, false);
        // Before the first undo, the current post-change points are saved in slot 1 so that a
        // later redo can restore them.
        if ((linkGraphic instanceof PolyPointsPersisted) &&
            (pointData[1] == null))
        {
          pointData[1] = ((PolyPointsPersisted)linkGraphic).getPointData();
        }

        if (isSrcEnd)
          model.setFrom(link, oldEnd);
        else
          model.setTo(link, oldEnd);

        // Restores the pre-change points, resolving connections first and then updating the points
        // on the re-fetched graphic.
        if (pointData[0] != null)
        {
          linkGraphic = (IlvLinkImage)engine.getGraphic(link, false);
          PolyPointsPersistedUtil.resolveConnections(engine, link,
                                                     linkGraphic,
                                                     pointData[0]);
          PolyPointsPersistedUtil.updatePoints(linkGraphic, pointData[0]);
        }

        return 0;
      }


      @Override
      protected Collection<StateHelper> getStateHelpers()
      {
        return SDMUndoUtil.getStateHelpers(model);
      }
    };
  }


  /**
   * Overrides to lay out or reconnect the links after the reconnection.
   */
  @Override
  protected void mouseReleased(MouseEvent event)
  {
    IlvSDMEngine engine = getEngine();
    super.mouseReleased(event);
    // After the base class handles the release, either the whole link layout is rerun or link
    // connections are re-checked.
    if (engine.isLinkLayoutEnabled())
    {
      engine.performLinkLayout();
    }
    else
    {
      SDMEngineUtil.ensureLinkConnections(engine);
    }
  }


  /**
   * When dragging a link end, first look for the graphic that is pinned to, so 
   * the preview looks nicer.
   * @param origin true for the origin end, false for the destination end
   * @return the graphic the link end is attached to, or null if the end is unattached
   */
  @Override
  protected IlvGraphic getLinkEnd(boolean origin)
  {
    GraphicPin pin = GraphicPin.findPin(getLink(), origin);
    // A pinned end reports the graphic it is pinned to, so the drag preview starts from it;
    // unpinned ends fall back to the base class.
    return pin != null ? pin.getGraphic() : super.getLinkEnd(origin);
  }


  /**
   * Reconnects the link to the given object, supporting UNDO/REDO.
   * @param obj the new end object
   */
  protected void reconnect(Object obj)
  {
    // Reconnect first, optionally generate an undo command.
    CommandProcessor.getInstance().beginTrans(getUndoName());
    // Both the transaction opened just above and the adjusting flag are closed in the finally
    // block, so the model change and the connector work that follows form one transaction.
    setAdjusting(true);

    final IlvSDMModel model = getEngine().getModel();

    try
    {
      if (isModelUndoRequired(model, _sdmLink))
      {
        // The old end is read from the model before the change, for example model.getFrom when the
        // source is being moved, so that undo can restore it.
        Command modelCommand =
          createModelReconnectCommand(model, _sdmLink,
                                      (isReconnectingSource() ?
                                       model.getFrom(_sdmLink) :
                                       model.getTo(_sdmLink)), obj,
                                      isReconnectingSource());
        // set diagram context in the undo command
        modelCommand.setContext(((SDMSelectInteractor)(getSelectInteractor())).getContext());
        // do it!
        try
        {
          CommandProcessor.getInstance().invoke(modelCommand);
        }
        catch (Exception ex)
        {
          // A failed invoke is only printed, and the graphic attachment below still runs.
          ex.printStackTrace();
        }
      }
      else
      {
        // we still need to track the model changes even if they are not
        // generating an undo command
        if (isReconnectingSource())
          model.setFrom(_sdmLink, obj);
        else
          model.setTo(_sdmLink, obj);
      }
      IlvGraphic to = getEngine().getGraphic(obj, false);
      if (to != null)
      {
        IlvLinkImage linkImage = (IlvLinkImage)
          getEngine().getGraphic(getSDMLink(), false);
        // A target that is not a link is connected through the link connector attached to its
        // graphic, if there is one. A target that is itself a link gets a GraphicConnector found
        // or created on it.
        if (!model.isLink(obj))
        {
          // check if we are connecting to a link connector and handle it
          IlvLinkConnector connector = IlvLinkConnector.GetAttached(to);
          if (connector != null)
          {
            // this is a node + its connected link: connect link
            IlvTransformer transformer = getManagerView().getTransformer();
            connector.connectLink(linkImage, getTrackPoint(),
                                  isReconnectingSource(), transformer);
          }
        }
        else
        {
          GraphicConnector gc = GraphicConnector.findOrCreateConnector(to);
          IlvManager mgr = ManagerUtil.getTransformingManager(to);
          // Here the drawing transformer comes from the manager returned for the target graphic,
          // not from the view transformer used in the node case.
          IlvTransformer tx = mgr.getDrawingTransformer(getManagerView());          
          gc.connectLink(linkImage, getTrackPoint(),
                         isReconnectingSource(), tx);
          if (linkImage instanceof PolyPointsPersisted)
          {
            String pointData =
              ((PolyPointsPersisted)linkImage).getPointData();
            // Copies the graphic's point data into the "sdm:polyPoints" property so the model
            // matches what was drawn.
            IlvRendererUtil.updateObjectProperties(getEngine(), _sdmLink,
                                                   "sdm:polyPoints",
                                                   pointData,
                                                   null);
          }
        }
      }
    }
    finally
    {
      setAdjusting(false);
      CommandProcessor.getInstance().endTrans();
    }
  }


  protected final Object getSDMLink()
  {
    return _sdmLink;
  }


  protected final void setSDMLink(Object link)
  {
    _sdmLink = link;
  }


  protected final Object getSDMAnchorNode()
  {
    return _sdmAnchorNode;
  }


  protected final void setSDMAnchorNode(Object obj)
  {
    _sdmAnchorNode = obj;
  }


  @Override
  protected final IlvGrapher getGrapher()
  {
    return getEngine().getGrapher();
  }


  @Override
  protected void initialize()
  {
    super.initialize();
    // Both fields are cleared on every initialize, so a new interaction never sees a previous link
    // or anchor.
    setSDMLink(null);
    setSDMAnchorNode(null);
  }


  @Override
  protected boolean initializeFromHit(IlvGraphic hit)
  {
    Object obj = getEngine().getObject(hit);
    if (obj != null)
    {
      IlvGrapher grapher = getGrapher();
      if (hit instanceof IlvLinkImage)
      {
        // For a link hit, the SDM link is recorded only when the base class accepts the hit.
        boolean result = super.initializeFromHit(hit);
        if (result)
          setSDMLink(obj);
        return result;
      }
      // Backward compatibility with anchors
      else if (grapher.isNode(hit) && isAnchor(obj))
      {
        // For an anchor hit, the first enumerated link is used; an anchor with no links, or a hit
        // with no model object, yields false.
        IlvGraphicEnumeration links = grapher.getLinks(hit);
        if (links.hasMoreElements())
        {
          IlvLinkImage link = (IlvLinkImage)links.nextElement();
          boolean result = super.initializeFromHit(link);
          if (result)
          {
            setSDMLink(getEngine().getObject(link));
            setSDMAnchorNode(obj);
          }
          return result;
        }
      }
    }
    return false;
  }


  @Override
  protected void initializeTracking(boolean source)
  {
    IlvSDMModel model = getEngine().getModel();
    if (source)
    {
      Object from = model.getFrom(getSDMLink());
      if (isAnchor(from))
      {
        // Remembers an anchor at the tracked end so that connectTarget can later remove it; the
        // target graphic starts as that end's current graphic.
        setSDMAnchorNode(from);
      }
      setTargetGraphic(getEngine().getGraphic(from, true));
    }
    else
    {
      Object to = model.getTo(getSDMLink());
      if (isAnchor(to))
      {
        setSDMAnchorNode(to);
      }
      setTargetGraphic(getEngine().getGraphic(to, true));
    }
  }


  @Override
  protected final boolean isValidReconnectionTarget(IlvGraphic target)
  {
    IlvSDMModel model = getEngine().getModel();
    Object obj = getEngine().getObject(target);

    // Anchors skip the accept checks, but they must still pass the null and ancestor checks below.
    if ((obj != null) && !isAnchor(obj))
    {
      if (isReconnectingSource())
      {
        if (!acceptSource(getSDMLink(), obj))
        {
          return false;
        }
      }
      else
      {
        if (!acceptDestination(getSDMLink(), obj))
        {
          return false;
        }
      }
    }

    if (obj == null)
    {
      return false;
    }

    // a link cannot be reconnected to one of its own ancestors
    Object parent = model.getParent(getSDMLink());
    // Walks up the model parent chain. For example, a link inside subgraph G cannot be reconnected
    // to G or to any container of G.
    while (parent != null)
    {
      if (obj == parent)
      {
        return false;
      }
      parent = model.getParent(parent);
    }

    return true;
  }


  @Override
  protected void createAnchorTarget()
  {
    // nothing to do
  }


  // convenience method for less typing
  protected final DiagramContext getDiagramContext()
  {
    IlvManagerView view = getManagerView();
    if (view == null)
      throw new IllegalStateException("Interactor is not attached to a view");
    return DiagramContext.getDiagramContext(view);
  }


  /**
   * Overrides to support read-only diagrams.
   * @param target the graphic to connect to
   * @throws Exception If any.
   */
  @Override
  protected void connectTarget(IlvGraphic target) throws Exception
  {
    // A null target skips the write check; otherwise nothing happens unless ReadOnlyUtil allows
    // changing the current end.
    if ((target == null) ||
        ReadOnlyUtil.checkWritableReconnectLink(getDiagramContext(),
                                             getLink(),
                                             isReconnectingSource() ?
                                             getLink().getFrom() :
                                             getLink().getTo(), target,
                                             isReconnectingSource()))
    {

      IlvSDMModel model = getEngine().getModel();
      // The reconnected object comes from getTargetGraphic, not from the target parameter.
      Object targetObj = getEngine().getObject(getTargetGraphic());
      if (targetObj != null)
      {
        reconnect(targetObj);
        // remove the old anchor node if it is no longer used by the link
        if (getSDMAnchorNode() != null)
        {
          // The anchor is removed only when neither end still refers to it and its graphic is a
          // grapher node with at most one link.
          if ((model.getFrom(getSDMLink()) != getSDMAnchorNode()) &&
              (model.getTo(getSDMLink()) != getSDMAnchorNode()))
          {
            IlvGraphic anchorGraphic =
              getEngine().getGraphic(getSDMAnchorNode(), true);
            if (anchorGraphic != null)
            {
              IlvGraphicBag bag = anchorGraphic.getGraphicBag();
              if (bag instanceof IlvGrapher)
              {
                if (((IlvGrapher)bag).isNode(anchorGraphic) &&
                    (((IlvGrapher)bag).getLinksCount(anchorGraphic) <= 1))
                {
                  model.removeObject(getSDMAnchorNode());
                }
              }
            }

          }
        }
      }
    }
  }


  @Override
  protected final void showTargetFeedback(IlvGraphic target, boolean on)
  {
    if (on)
      highlight(getEngine().getObject(target));
    else
      unHighlight(getEngine().getObject(target));
  }


  @Override
  protected void setAdjusting(boolean adjusting)
  {
    getEngine().setAdjusting(adjusting);
  }


  @Override
  protected void cleanup()
  {
    setSDMLink(null);
    setSDMAnchorNode(null);
  }


  @Override
  protected Collection<IlvLinkImage> getDependentLinks()
  {
    Object linkObj = this.getSDMLink();
    if (linkObj != null)
    {
      LinkedList<IlvLinkImage> linkList = new LinkedList<IlvLinkImage>();
      IlvSDMEngine engine = getEngine();
      IlvSDMModel model = engine.getModel();
      // Scans every engine object for links whose from or to end is the link being reconnected. It
      // returns null when no link is set, and an empty list when no such link exists.
      Enumeration allObjects = engine.getAllObjects();
      while (allObjects.hasMoreElements())
      {
        Object o = allObjects.nextElement();
        if (model.isLink(o))
        {
          if ((model.getFrom(o) == linkObj) || (model.getTo(o) == linkObj))
          {
            linkList.add((IlvLinkImage)engine.getGraphic(o, false));
          }
        }
      }
      return linkList;
    }
    return null;
  }

  // ---- backward compatibility ----

  /**
   *  @param obj an object
   *  @return true if obj is an anchor
   */
  private boolean isAnchor(Object obj)
  {
    IlvSDMEngine engine = getEngine();
    // An object is an anchor if its model tag is "anchor", or, when a style sheet renderer exists,
    // if its CSS class property equals "anchor".
    if ("anchor".equals(engine.getModel().getTag(obj)))
      return true;
    String s = getCSSClassPropertyName();
    if (s != null)
    {
      if ("anchor".equals(engine.getModel().getObjectProperty(obj, s)))
        return true;
    }
    return false;
  }


  /**
   * Returns the class property name for model data if there is a
   * StyleSheet renderer, otherwise null.
   */
  private final String getCSSClassPropertyName()
  {
    IlvSDMRenderer renderer =
      IlvRendererUtil.getRenderer(getEngine(), "StyleSheet");
    // Returns null when the engine has no "StyleSheet" renderer, or when that renderer is not an
    // IlvStyleSheetRenderer.
    if (renderer != null && renderer instanceof IlvStyleSheetRenderer)
    {
      return ((IlvStyleSheetRenderer)renderer).getCssClassPropertyName();
    }
    return null;
  }


  /**
   * falls back to super implementation if there is no engine or no SDM link.
   *
   * @return the graphic of the link being reconnected
   */
  @Override
  protected IlvLinkImage getLink()
  {
    IlvSDMEngine engine = getEngine();
    // When a link is set, its graphic comes from the engine; otherwise the base class's link is
    // returned.
    if (engine != null && getSDMLink() != null)
      return (IlvLinkImage)engine.getGraphic(getSDMLink(), true);
    return super.getLink();
  }
}
