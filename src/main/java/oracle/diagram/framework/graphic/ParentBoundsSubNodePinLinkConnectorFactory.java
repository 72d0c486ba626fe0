/*
 * For a link end on a subshape, adds a left and a right ParentBoundsSubNodeGrapherPin. Each pin
 * takes its x from the parent graphic's bounds less an inset, and its y from the subshape's
 * vertical center.
 */
package oracle.diagram.framework.graphic;

import ilog.views.IlvGraphic;
import ilog.views.IlvLinkImage;
import ilog.views.linkconnector.IlvPinLinkConnector;

public class ParentBoundsSubNodePinLinkConnectorFactory extends DefaultSubNodePinLinkConnectorFactory {
    @Override
    protected void createAndAddGrapherPins(IlvPinLinkConnector plc, IlvLinkImage link, IlvGraphic subshape, boolean origin) {
        // Create the left grapher pin
        plc.addPin(new ParentBoundsSubNodeGrapherPin(plc,subshape,false));
        // Create the right grapher pin
        plc.addPin(new ParentBoundsSubNodeGrapherPin(plc,subshape,true));    
    }
}
