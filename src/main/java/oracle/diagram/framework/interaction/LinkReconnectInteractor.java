/*
 * Reconnects one end of a link in a diagram view, as a subclass of the core reconnect interactor.
 * Each candidate target is checked by isValidReconnectionTarget, which routes to acceptSource or
 * acceptDestination depending on which end is moving. Feedback is given by selecting or
 * deselecting the target. On drop, connectTarget runs reconnect inside a manager action. reconnect
 * first runs the model check in ReadOnlyUtil with the end being replaced, and only then attaches
 * the link through the target's GraphicConnector.
 */
package oracle.diagram.framework.interaction;

import ilog.views.IlvGraphic;
import ilog.views.IlvLinkImage;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.IlvTransformer;
import ilog.views.graphic.linkpolicy.IlvPolicyAwareLinkImage;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.interaction.CoreLinkReconnectInteractor;
import oracle.diagram.framework.graphic.GraphicConnector;
import oracle.diagram.framework.graphic.GraphicPin;
import oracle.diagram.framework.graphic.IMultipresentationView;
import oracle.diagram.framework.manager.ManagerAction;
import oracle.diagram.framework.manager.ManagerUtil;
import oracle.diagram.framework.readonly.ReadOnlyUtil;

/**
 * Interactor that enables a user to reconnect one endpoint of a link.
 *
 * <p>
 * This interactor works in conjunction with the
 * <code>{@link SelectInteractor}</code>.</p>
 */
public class LinkReconnectInteractor extends CoreLinkReconnectInteractor
{
  /**
     * Constructs a LinkReconnectInteractor associated with
     * the specified selection interactor.
     */
  public LinkReconnectInteractor(SelectInteractor selectInteractor)
  {
    super(selectInteractor);
  }

  /**
   * Returns the DiagramContext for this class.
   */
  protected final DiagramContext getDiagramContext()
  {

    // A detached interactor has no view. reconnectModel goes through this method, so a reconnect
    // attempted after detaching throws IllegalStateException instead of a null pointer error.
    IlvManagerView view = getManagerView();
    if(view == null)
    {
      throw new IllegalStateException("Interactor is not attached to a view");
    }
    return DiagramContext.getDiagramContext(view);
  }

  protected boolean acceptSource(IlvLinkImage link, IlvGraphic source)
  {
    // The && binds before the ||, so any graphic that is not a link is accepted. A link target
    // passes only if it is policy-aware and link connection mode is on. For example, a plain
    // IlvLinkImage is refused even in that mode.
    return !(source instanceof IlvLinkImage) || source instanceof IlvPolicyAwareLinkImage && isLinkConnectionMode();
  }

  protected boolean acceptDestination(IlvLinkImage link, IlvGraphic destination)
  {
    return !(destination instanceof IlvLinkImage) || destination instanceof IlvPolicyAwareLinkImage && isLinkConnectionMode();
  }

  protected void highlight(IlvGraphic target)
  {
    // Feedback is plain selection, so overriding highlight and unHighlight changes what the user
    // sees during the drag.
    setSelected(target, true);
  }

  protected void unHighlight(IlvGraphic target)
  {
    setSelected(target, false);
  }

  @Override
  protected IlvGraphic getLinkEnd(boolean origin)
  {
    // A pin on the link end takes priority. Its graphic is returned instead of the end object the
    // superclass would report.
    GraphicPin pin = GraphicPin.findPin(getLink(), origin);
    return pin != null ? pin.getGraphic() : super.getLinkEnd(origin);
  }

  @Override
  protected final boolean isValidReconnectionTarget(IlvGraphic target)
  {
    // Multipresentation views are refused before the accept hooks run. Because this method is
    // final, subclasses can only narrow targets through acceptSource and acceptDestination.
    if(target instanceof IMultipresentationView)
    {
      return false;
    }
    else
    if(isReconnectingSource())
    {
      return acceptSource(getLink(), target);
    }
    else
    {
      return acceptDestination(getLink(), target);
    }
  }

  @Override
  protected final void showTargetFeedback(IlvGraphic target, boolean on)
  {
    if(on)
    {
      highlight(target);
    }
    else
    {
      unHighlight(target);
    }
  }

  @Override
  protected final void connectTarget(final IlvGraphic target) throws Exception
  {
    // The reconnect runs inside ManagerUtil.performAction with the code 9. Any exception thrown by
    // reconnect propagates out through connectTarget.
    ManagerUtil.performAction(getManager(), new ManagerAction()
    {
      public Object performAction(IlvManager mgr) throws Exception
      {
        reconnect(target);
        return Boolean.TRUE;
      }
    }, 9);
  }

  protected final void setSelected(IlvGraphic graphic, boolean select)
  {
    // Subshapes are left untouched, so they never show feedback.
    if(isSubshape(graphic))
    {
      return;
    }
    // The cast assumes the target's graphic bag is an IlvManager.
    IlvManager graphicManager = (IlvManager) graphic.getGraphicBag();
    IlvManager manager = getManager();
    try
    {
      // When the target lives in a different manager from the interactor's, both managers are put
      // into adjusting mode around the selection change. The finally block undoes this in reverse
      // order, even if setSelected throws.
      if(graphicManager != manager)
      {
        graphicManager.setContentsAdjusting(true, true);
        manager.setSelectionAdjusting(true);
      }
      graphicManager.setSelected(graphic, select, true);
    }
    finally
    {
      if(graphicManager != manager)
      {
        manager.setSelectionAdjusting(false);
        graphicManager.setContentsAdjusting(false, true);
      }
    }
  }

  /**
   * Reconnects the link to the target graphic if the model reconnection
   * succeeds.
   */
  protected void reconnect(IlvGraphic target)
  {
    // A null target or a refused model check leaves the graphic link unchanged.
    if(target != null && reconnectModel(target))
    {
      GraphicConnector gc = GraphicConnector.findOrCreateConnector(target);
      IlvManager mgr = ManagerUtil.getTransformingManager(target);
      // The transformer relates the target's transforming manager to this view. It is passed with
      // the track point to the connector.
      IlvTransformer tx = mgr.getDrawingTransformer(getManagerView());
      gc.connectLink(getLink(), getTrackPoint(), isReconnectingSource(), tx);
    }
  }

  /**
   * Do the model operations related to connecting the link to the target.
   * @param target
   * @return true if the model reconnection is successful
   */
  protected boolean reconnectModel(IlvGraphic target)
  {
    // The end passed here is the one being replaced: the origin when the source is reconnected. If
    // a pin sits on that end, the pin's graphic is passed.
    return ReadOnlyUtil.checkWritableReconnectLink(getDiagramContext(), getLink(), getLinkEnd(isReconnectingSource()) , target, isReconnectingSource());
  }
}
