/*
 * Binds one end of a link to an edge graphic by pointing that end at the hidden fake node and
 * letting the fake node's connector place it at the requested point. The shape policy found for
 * the edge is told of each connect and disconnect.
 */
package oracle.diagram.framework.graphic;

import ilog.views.IlvLinkConnector;
import ilog.views.IlvPoint;
import ilog.views.IlvTransformer;

/**
 * A pin bound to a connector of an edge.
 */
public class EdgeGraphicPin extends GraphicPin
{
  public IlvPoint getConnectionPoint()
  {
    return getLinkConnector().getConnectionPoint(getLink(), isOrigin(), null);
  }

  /**
   * The end must reference the fake node first, because getLinkConnector looks up the connector of
   * whatever node that end now references, so the fake node's connector does the placing.
   */
  public void connect(IlvPoint p, IlvTransformer t)
  {
    // Reference a fake node instead of keeping the old one
    if (isOrigin())
      getLink().setFrom(getFakeNode());
    else
      getLink().setTo(getFakeNode());

    getLinkConnector().connectLink(getLink(), p, isOrigin(), t);
    findPolicy().connectLink(getLink(), isOrigin());
  }

  protected void disconnectImpl()
  {
    getLinkConnector().disconnectLink(getLink(), isOrigin());

    if (findPolicy() != null)
      findPolicy().disconnectLink(getLink(), isOrigin());
  }

  protected Edge2EdgeLinkShapePolicy findPolicy()
  {
    return Edge2EdgeLinkShapePolicy.findPolicy(getGraphic());
  }

  protected FakeNode getFakeNode()
  {
    return FakeNode.find(getGraphic(), true);
  }

  protected IlvLinkConnector getLinkConnector()
  {
    return IlvLinkConnector.GetAttached(isOrigin() ?
                         getLink().getFrom() :
                         getLink().getTo());
  }
}
