/*
 * Clipping connector that connects a link end at a point, then tells the shape policy of a
 * policy-aware link that this end moved. The moved end is given as point index 0 for the origin
 * and the last index otherwise.
 */
package oracle.diagram.framework.link.connector;

import ilog.views.IlvGraphic;
import ilog.views.IlvLinkImage;
import ilog.views.IlvPoint;
import ilog.views.IlvTransformer;
import ilog.views.graphic.linkpolicy.IlvLinkShapePolicy;
import ilog.views.graphic.linkpolicy.IlvPolicyAwareLinkImage;
import ilog.views.linkconnector.IlvClippingLinkConnector;

public class DiagramFrameworkConnector extends IlvClippingLinkConnector {
    
    public DiagramFrameworkConnector(IlvGraphic node) {
        super(node);
    }
    
    public DiagramFrameworkConnector(IlvLinkImage link, boolean origin) {
        super(link, origin);
    }
        
    @Override
    public void connectLink(IlvLinkImage link, IlvPoint p, boolean origin, IlvTransformer t) {
        super.connectLink(link, p, origin, t);
        
        // Other links, and policy-aware links with a null policy, keep only the inherited
        // connection.
        if (link instanceof IlvPolicyAwareLinkImage) {
            IlvLinkShapePolicy policy = ((IlvPolicyAwareLinkImage)link).getLinkShapePolicy();

            if (policy != null) {
            policy.afterMovePoint(link, origin ? 0 : link.getPointsCardinal() -1, t);
            }
        }
    }    
}
