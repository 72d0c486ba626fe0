/*
 * Builds the pin link connector for one end of a link on a sub-shape: it creates the connector,
 * attaches it to the end chosen by origin, then gives it a left-edge and a right-edge pin.
 */
package oracle.diagram.framework.graphic;

import ilog.views.IlvGraphic;
import ilog.views.IlvLinkImage;
import ilog.views.linkconnector.IlvPinLinkConnector;

public class DefaultSubNodePinLinkConnectorFactory implements SubNodePinLinkConnectorFactory {

    public IlvPinLinkConnector createAndAttachConnector(IlvLinkImage link, IlvGraphic subshape,
                                                        boolean origin) {
        IlvPinLinkConnector plc = createLinkConnector(link, subshape, origin);
        plc.attach(link, origin, false);
        createAndAddGrapherPins(plc, link, subshape, origin);
        return plc;
    }

    protected IlvPinLinkConnector createLinkConnector(IlvLinkImage link, IlvGraphic subshape,
                                                      boolean origin) {
        return new IlvPinLinkConnector() {
            protected boolean useCache() {
                return false;
            }    
        };
    }

    protected void createAndAddGrapherPins(IlvPinLinkConnector plc, IlvLinkImage link,
                                           IlvGraphic subshape, boolean origin) {
        // The left pin (side false) is added first and the right pin (side true) second;
        // subclasses can override this to supply other pins.
        plc.addPin(new DefaultSubNodeGrapherPin(plc, subshape, false));
        plc.addPin(new DefaultSubNodeGrapherPin(plc, subshape, true));
    }
}
