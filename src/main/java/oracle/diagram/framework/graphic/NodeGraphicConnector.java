/*
 * Attaches links at the managed parent of the given graphic, adding a free link connector there if
 * it has none, and picks the pin type by whether the graphic was that parent or nested inside it.
 */
package oracle.diagram.framework.graphic;

import ilog.views.IlvGraphic;
import ilog.views.IlvLinkConnector;
import ilog.views.linkconnector.IlvFreeLinkConnector;

/**
 * Handles the connection of a logical link to a node.
 * 
 */
public class NodeGraphicConnector
  extends GraphicConnector {

  private boolean _subNode;
  
  public NodeGraphicConnector() {
    super();
  }


  @Override
  protected void attachImpl(IlvGraphic graphic, boolean redraw) {
    IlvGraphic managedGraphic = GraphicUtils.getManagedParent(graphic);
    // createPin reads this flag, so it reflects the last attachImpl call; before any attach it is
    // false, which yields a NodeGraphicPin.
    _subNode = (managedGraphic != graphic);
    
    IlvLinkConnector lc = IlvLinkConnector.GetAttached(managedGraphic);
    if (lc == null) {
      IlvFreeLinkConnector flc = new IlvFreeLinkConnector();
      flc.connectionPointMoveAllowed(true);
      flc.attach(managedGraphic, redraw);
    }
  }

  private final boolean isSubNodeConnector() {
    return _subNode;
  }
  
  @Override
  protected GraphicPin createPin() {
    if( !isSubNodeConnector() ) {
      return new NodeGraphicPin();
    } else {
      return new SubNodeGraphicPin();
    }
  }   
}
