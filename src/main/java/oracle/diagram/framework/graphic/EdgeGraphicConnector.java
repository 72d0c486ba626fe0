package oracle.diagram.framework.graphic;

import ilog.views.IlvGraphic;
import ilog.views.graphic.linkpolicy.IlvPolicyAwareLinkImage;

/**
 * Links connect to other links by there edges and that is what this Pin type is intended to do 
 * and GraphicPin does not do that by default.
 */
public class EdgeGraphicConnector extends GraphicConnector
{
    /**
     * Makes sure the target link has an Edge2EdgeLinkShapePolicy somewhere in its policy chain.
     * Graphics that are not policy-aware links are rejected.
     */
    @Override
    protected void attachImpl(IlvGraphic iGraphicNode, boolean iConnectLink)
    {
        Edge2EdgeLinkShapePolicy policy = Edge2EdgeLinkShapePolicy.findPolicy(iGraphicNode);
        if (policy == null)
        {
            if (!(iGraphicNode instanceof IlvPolicyAwareLinkImage))
            {
                throw new IllegalArgumentException("Graphic must be policy aware link");
            }
            IlvPolicyAwareLinkImage link = (IlvPolicyAwareLinkImage) iGraphicNode;
            policy = new Edge2EdgeLinkShapePolicy();
            // The existing policy becomes the child, so its behaviour is kept and findPolicy can
            // still walk the chain.
            policy.setChildPolicy(link.getLinkShapePolicy());
            link.setLinkShapePolicy(policy);
        }
    }

    @Override
    protected GraphicPin createPin()
    {
        return new EdgeGraphicPin();
    }
}
