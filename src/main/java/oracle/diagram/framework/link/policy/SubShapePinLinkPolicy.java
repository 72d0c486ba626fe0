/*
 * Re-pins link ends attached through a SubNodeGraphicPin after every point edit, node move,
 * transform or add. adjustLink checks that both ends have pins and at least one is a
 * SubNodeGraphicPin, then calls adjustEnd for each such end. adjustEnd picks a reference point:
 * the neighbouring link point, or the centre of the opposite pin's graphic when the link has only
 * two points. It then reconnects the end to the closest pin of its IlvPinLinkConnector. When the
 * two end graphics live in different managers, the reference point and the pin positions are
 * converted into the link's manager before distances are compared.
 */
package oracle.diagram.framework.link.policy;

import ilog.views.IlvApplyObject;
import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvLinkConnector;
import ilog.views.IlvLinkImage;
import ilog.views.IlvManager;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.graphic.linkpolicy.IlvAbstractLinkShapePolicy;
import ilog.views.linkconnector.IlvGrapherPin;
import ilog.views.linkconnector.IlvPinLinkConnector;

import java.util.Enumeration;

import oracle.diagram.core.util.CoreGraphicUtils;
import oracle.diagram.framework.graphic.GraphicPin;
import oracle.diagram.framework.graphic.IMultipresentationView;
import oracle.diagram.framework.graphic.SubNodeGraphicPin;
import oracle.diagram.framework.link.LinkUtil;
import oracle.diagram.framework.manager.ManagerUtil;
import oracle.diagram.framework.transformer.TransformerUtil;

/**
 * Link shape policy for links whose ends are attached through a
 * SubNodeGraphicPin. Whenever the link or one of its end nodes changes,
 * each such end is reconnected to the pin of its connector that lies
 * closest to the neighbouring point of the link.
 */
public class SubShapePinLinkPolicy extends IlvAbstractLinkShapePolicy implements InvokablePolicy
{
	public SubShapePinLinkPolicy()
	{
		super();
	}

	public void onInstall(IlvLinkImage link)
	{
		adjustLink(link, false);
        super.onInstall(link);
	}
	
    public void afterAdd(IlvLinkImage link) 
    {
        if (link.getGraphicBag() != null) {
            // The adjustment runs through the bag's applyToObject, whose last argument asks for a
            // redraw, when the link is in a bag.
            link.getGraphicBag().applyToObject(link, new IlvApplyObject() {
                    public void apply(IlvGraphic gr, Object arg) {
                        adjustLink((IlvLinkImage)gr, false); 
                    }}, null, true);
        } else {
            adjustLink(link, false);
        }

        super.afterAdd(link);
    }

    public void afterInsertPoint(IlvLinkImage link,
                                 int pointIndex, IlvTransformer trans)
    {
	    adjustLink(link, false);

        super.afterInsertPoint(link, pointIndex, trans);
    }

    public void afterMovePoint(IlvLinkImage link,
                               int pointIndex, IlvTransformer trans)
    {
	    adjustLink(link, false);

        super.afterMovePoint(link, pointIndex, trans);
    }
    
    public void afterRemovePoint(IlvLinkImage link,
                                 int pointIndex, IlvTransformer trans)
    {
	    adjustLink(link, false);

        super.afterRemovePoint(link, pointIndex, trans);
    }

    public void afterToNodeMoved(IlvLinkImage link)
	{
		adjustLink(link, false);

		super.afterToNodeMoved(link);
	}
    
    public void afterSetIntermediateLinkPoints(IlvLinkImage link)
    {
	    adjustLink(link, false);

        super.afterSetIntermediateLinkPoints(link);
    }
	  
    public void afterApplyTransform(IlvLinkImage link,
                                    IlvTransformer trans)
    {
	    adjustLink(link, false);

        super.afterApplyTransform(link, trans);
    }
    
    public void afterFromNodeMoved(IlvLinkImage link)
	{
		adjustLink(link, false);

		super.afterFromNodeMoved(link);
	}
	  
	protected void adjustLink(IlvLinkImage link, boolean invoked)
	{
		GraphicPin fromPin = GraphicPin.findPin(link, true);
		GraphicPin toPin = GraphicPin.findPin(link, false);
		
		// Returns when either end has no pin, or when neither pin is a SubNodeGraphicPin; by Java
		// precedence the two negations are combined before the null checks.
		if(!(fromPin instanceof SubNodeGraphicPin) &&
		   !(toPin instanceof SubNodeGraphicPin) ||
		   fromPin == null || toPin == null)
		{
			return;
		}
		
		IlvPoint[] points = LinkUtil.getLinkPointsUnclipped(
											link,
											TransformerUtil.IDENTITY_TRANSFORMER);
		if(points.length < 2)
		{
			return;
		}
		
		// The same points array serves both ends; the origin end is handled first.
		if (fromPin instanceof SubNodeGraphicPin)
		{
			adjustEnd(link, points, true);
		}

		if (toPin instanceof SubNodeGraphicPin)
		{
			adjustEnd(link, points, false);
		}
	}

	public void invoke(IlvLinkImage l)
	{
		adjustLink(l, true);
	}

	private IlvPoint getCenterPoint(IlvGraphic g)
	{
		IlvRect r = g.boundingBox();
		IlvPoint center = new IlvPoint((float) r.getCenterX(),
									   (float) r.getCenterY());
		return center;
	}

	/**
	 * Find the pin of the end's connector that is closest to the neighbouring
	 * link point and reconnect that end of the link to it. If the link has no
	 * intermediate points, the center of the graphic at the other end is used
	 * as the reference point.
	 */
	private void adjustEnd(IlvLinkImage link,
						   IlvPoint[] points,
						   boolean origin)
	{
		GraphicPin pinA = null;
		pinA = GraphicPin.findPin(link, origin);
		
		if( !(pinA instanceof SubNodeGraphicPin) )
		{
			return;
		}
		
		IlvManager linkMgr = ManagerUtil.getManager(link);

		IlvManager graphicBMgr = null;
		IlvPoint pointB = null;

		// With only two points there is no intermediate point to aim at, so the opposite graphic's
		// bounding-box centre is used, and its manager is recorded for conversion.
		if(points.length == 2)
		{
			// no intermediate points, so use the center of the graphic at the other end
			GraphicPin pinB = null;
			pinB = GraphicPin.findPin(link, !origin);
			
	        if ( pinB == null )
			{
				return;
			}
	        
	        IlvGraphic graphicB = pinB.getGraphic();
			IlvGraphic graphicBParent = CoreGraphicUtils.getManagedParentNode(graphicB); 
			graphicBMgr = ManagerUtil.getManager(graphicBParent);
			pointB = getCenterPoint(graphicB);
		}
		else
		{
			// Index 1 for the origin, length-2 for the destination: the point next to the end
			// being adjusted.
			pointB = points[origin ? 1 : (points.length-2)];
		}

		IlvPinLinkConnector plc = (IlvPinLinkConnector)IlvLinkConnector.GetAttached(link, origin);
		if(plc == null)
		{
			return;
		}

        IlvGrapherPin currentPin = plc.getPin(link, origin);

        IlvGraphic graphicA = currentPin.getNode();
		IlvGraphic graphicAParent = CoreGraphicUtils.getManagedParentNode(graphicA);
        IlvManager graphicAMgr = ManagerUtil.getManager(graphicAParent);

		IlvTransformer graphicATrans = null;
		// Conversion happens only when both managers are known and differ. graphicBMgr is set only
		// in the two-point branch, so only a freshly built centre point is ever converted in
		// place, and the link's own points are left untouched.
		if ( (graphicAMgr != null) && (graphicBMgr != null) &&
			 (graphicAMgr != graphicBMgr) )
		{
			if(linkMgr == null)
			{
				// Without a link manager, one is derived from the managers of A and B, first
				// unwrapping any IMultipresentationView to the manager of its managed parent. The
				// shared manager is used if both are the same, otherwise their lowest common
				// grapher.
				IlvManager bMgr = (graphicBMgr instanceof IMultipresentationView) ?
					ManagerUtil.getManager(CoreGraphicUtils.getManagedParentNode(graphicBMgr)) : graphicBMgr;
				IlvManager aMgr = (graphicAMgr instanceof IMultipresentationView) ?
					ManagerUtil.getManager(CoreGraphicUtils.getManagedParentNode(graphicAMgr)) : graphicAMgr;
				linkMgr = (aMgr == bMgr) ? aMgr : IlvGrapher.getLowestCommonGrapher(aMgr, bMgr);
			}
			graphicATrans = ManagerUtil.getConversionTransformer(linkMgr, graphicAMgr);
            IlvTransformer trans = ManagerUtil.getConversionTransformer(linkMgr, graphicBMgr);
            trans.apply(pointB);
		}

		// -1 marks that no pin has been measured, so the first pin is always accepted. Squared
		// distances are compared to avoid square roots; on a tie the earlier pin wins.
		float sqDistance = -1.0f;
		IlvGrapherPin nearestPin = null;
		IlvGrapherPin pin;
		IlvPoint pos;
		Enumeration e = plc.getPins();
		while(e.hasMoreElements())
		{
			pin = (IlvGrapherPin)e.nextElement();
			pos = pin.getPosition(graphicATrans);
			float dx = pos.x-pointB.x;
			float dy = pos.y-pointB.y;
			float tmp = dx*dx+dy*dy;
			// For example, with pointB at (7,1), a pin at (0,0) scores 50 and a pin at (10,0)
			// scores 10, so the second pin is chosen.
			if(sqDistance < 0 || tmp < sqDistance)
			{
				sqDistance = tmp;
				nearestPin = pin;
			}
		}
		// The link is reconnected only when a different pin wins.
		if(nearestPin != null && nearestPin != currentPin)
		{
			plc.connectLink(link, nearestPin, origin);
		}
	}
}
