package oracle.diagram.framework.graphic;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicBag;
import ilog.views.IlvLinkConnector;
import ilog.views.IlvPoint;
import ilog.views.IlvTransformer;
import ilog.views.linkconnector.IlvGrapherPin;
import ilog.views.linkconnector.IlvPinLinkConnector;

/**
 * Handles pins for sub-pin-nodes, keeping track of the parent pin node in case the sub pin node is not a direct managed child.
 */
public final class SubNodeGraphicPin
    extends NodeGraphicPin
{
  /**
   * Fallback shared by all pins when neither the graphic nor any ancestor up to the link end has a
   * factory.
   */
  static private final SubNodePinLinkConnectorFactory DEFAULT =
    new DefaultSubNodePinLinkConnectorFactory();

  public SubNodeGraphicPin()
  {
    super();
  }

  @Override
  public void connect(IlvPoint p,
                      IlvTransformer t)
  {
    // The link has to end on a managed graphic, because the sub node may not be a direct managed
    // child.
    IlvGraphic end = GraphicUtils.getManagedParent(getGraphic());
    // for multipresentation views, connect to the managed parent node instead
    if (end instanceof IMultipresentationView) {
      //TODO: get the pin node more efficiently
      end = GraphicUtils.getManagedParentNode(getGraphic());
    }
    // The link end must be set first: getFactory() stops its walk at this end, and the closest pin
    // is looked up between both ends.
    if (isOrigin()) {
      getLink().setFrom(end);
    } else {
      getLink().setTo(end);
    }

    IlvPinLinkConnector plc =
      getFactory().createAndAttachConnector(getLink(), getGraphic(), isOrigin());
    IlvGrapherPin pin =
      plc.getClosestConnectionPin(p, getLink().getFrom(), getLink().getTo(), getLink(), isOrigin(),
                                  t);
    plc.connectLink(getLink(), pin, isOrigin());
  }

  /**
   * This implementation returns the first pin link connector factory associated with the graphic or one of its
   * ancestors up to the link end, or the default subnode pin link connector factory otherwise.
   * 
   * @return the associated pin link connector factory.
   *
   * @see SubNodePinLinkConnectorFactory.Util#setFactory
   * @see SubNodePinLinkConnectorFactory.Util#getFactory
   */
  protected SubNodePinLinkConnectorFactory getFactory()
  {
    SubNodePinLinkConnectorFactory fac =
      walkForFactory(getGraphic(), isOrigin() ? getLink().getFrom() : getLink().getTo());
    if (fac == null) {
      fac = DEFAULT;
    }
    return fac;
  }

  /**
   * Checks start, then goes up through the nearest enclosing graphics. Bags that are not graphics
   * are skipped. It gives null if the top is reached without meeting stop.
   */
  private SubNodePinLinkConnectorFactory walkForFactory(IlvGraphic start,
                                                        IlvGraphic stop)
  {
    SubNodePinLinkConnectorFactory fac = SubNodePinLinkConnectorFactory.Util.getFactory(start);
    if (fac != null) {
      return fac;
    }
    // stop has already been checked for a factory, so a factory on the link end itself still
    // counts.
    if (start == stop) {
      return null;
    }

    IlvGraphicBag bag = start.getGraphicBag();
    while (bag != null && !(bag instanceof IlvGraphic)) {
      bag = bag.getGraphicBag();
    }
    if (bag == null) {
      return null;
    }
    return walkForFactory((IlvGraphic) bag, stop);
  }

  @Override
  protected void disconnectImpl()
  {
    // A connector must be attached at this end, as connect() does; it is detached before the base
    // class disconnects.
    IlvLinkConnector lc = IlvLinkConnector.GetAttached(getLink(), isOrigin());
    lc.detach(getLink(), isOrigin(), false);
    super.disconnectImpl();
  }
}
