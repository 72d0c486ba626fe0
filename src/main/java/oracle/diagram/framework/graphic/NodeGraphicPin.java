/*
 * Connects one end of a link to the pin's graphic: connect sets the link's from or to end, then
 * hands the point to the link connector of that end; getConnectionPoint and disconnectImpl use the
 * same connector, which getLinkConnector requires to exist.
 */
package oracle.diagram.framework.graphic;

import ilog.views.IlvGraphic;
import ilog.views.IlvLinkConnector;
import ilog.views.IlvLinkImage;
import ilog.views.IlvPoint;
import ilog.views.IlvTransformer;
import ilog.views.linkconnector.IlvClippingLinkConnector;

/**
 * Handles connection of a logical link to a node.
 * 
 */
public class NodeGraphicPin
  extends GraphicPin {
  
  public NodeGraphicPin() {
    super();
  }

  
  public void connect(IlvPoint p, IlvTransformer t) {

    if( isOrigin() ) {
      getLink().setFrom(getGraphic());
    } else {
      getLink().setTo(getGraphic());
    }
    
    IlvLinkConnector connector = getLinkConnector(getLink(), isOrigin());
    
    IlvGraphic g = connector.getNode();
    // When that end sits on a FakeNode and has a clipping connector, a new
    // IlvClippingLinkConnector is attached to the link end without redraw and used for the
    // connection instead.
    if( g instanceof FakeNode && connector instanceof IlvClippingLinkConnector)
    {
      connector = new IlvClippingLinkConnector();
      connector.attach(getLink(), isOrigin(), false);
    }
    connector.connectLink(getLink(), p, isOrigin(), t);
  }

  public IlvPoint getConnectionPoint() {
    return getLinkConnector(getLink(), isOrigin()).getConnectionPoint(getLink(),
                                                                      isOrigin(),
                                                                      null);
  }


  protected IlvLinkConnector getLinkConnector(IlvLinkImage link,
                                              boolean origin) {
    // Throws IllegalStateException instead of returning null, so callers can chain calls on the
    // result.
    IlvLinkConnector lc = IlvLinkConnector.Get(link, origin);
    if( lc == null ) {
      throw new IllegalStateException("Missing link connector");
    }
    
    return lc;
  }  
  
  @Override
  protected void disconnectImpl() {
    getLinkConnector(getLink(), isOrigin()).disconnectLink(getLink(), isOrigin());
  }
}
