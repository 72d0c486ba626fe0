/*
 * Computes where a policy-aware link meets its node so that the first or last leg runs
 * horizontally or vertically. getConnectionPoint takes the unclipped attach point at this end and
 * a control point (the other end's point, or the neighbouring bend when the link has more than two
 * points). It compares which sides of the end boxes they lie on, picks an L-shaped, Z-shaped or
 * aligned leg, and clips one segment of that leg with getClippedPoint. The result is mapped
 * between the node's and the link's managers, then through the caller's transformer. Links without
 * a graphic bag, without a shape policy or without a connector at the other end use the inherited
 * clipping.
 */
package oracle.diagram.framework.link.connector;

import ilog.views.IlvGraphic;
import ilog.views.IlvLinkConnector;
import ilog.views.IlvLinkImage;
import ilog.views.IlvManager;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.graphic.linkpolicy.IlvPolicyAwareLinkImage;
import ilog.views.linkconnector.IlvClippingLinkConnector;

import oracle.diagram.framework.link.LinkUtil;
import oracle.diagram.framework.manager.ManagerUtil;
import oracle.diagram.framework.transformer.TransformerUtil;

/**
 * getConnectionPoint is aware of policy aware links, so that routes
 * are accounted for. 
 */
public class ClipLinkConnector extends DiagramFrameworkConnector {

    public ClipLinkConnector(IlvGraphic node) {
        super(node);
    }

    public ClipLinkConnector(IlvLinkImage link, boolean origin) {
        super(link, origin);
    }

    @Override
    public IlvPoint getConnectionPoint(IlvLinkImage link, boolean origin,
                                       IlvTransformer trans) {
        // A link outside any graphic bag, or one that is not policy aware, gets the inherited
        // clipped point unchanged.
        if (link.getGraphicBag() == null) {
            return super.getConnectionPoint(link, origin, trans);
        }

        if (!(link instanceof IlvPolicyAwareLinkImage)) {
            return super.getConnectionPoint(link, origin, trans);
        }

        // Points are worked out with the end nodes' transformers over the identity. The caller's
        // trans is left out here and applied only after the final point is found.
        IlvTransformer localTrans = origin ?
                                    link.getFromTransformer(TransformerUtil.IDENTITY_TRANSFORMER) :
                                    link.getToTransformer(TransformerUtil.IDENTITY_TRANSFORMER);

        // get the node attach point without clipping
        IlvPoint attachPoint = getUnclippedConnectionPoint(link, origin,
                                                           localTrans);
        // Without a connector at the other end there is no control point to align with, so the
        // inherited result is returned.
        IlvLinkConnector otherEndConnector =
                IlvLinkConnector.Get(link, !(origin));

        if (otherEndConnector == null) {
            return super.getConnectionPoint(link, origin, trans);
        }

        IlvTransformer otherEndTrans =
                origin ? link.getToTransformer(TransformerUtil.IDENTITY_TRANSFORMER) :
                link.getFromTransformer(TransformerUtil.IDENTITY_TRANSFORMER);

        // get the other node attach point, without clipping when the other
        // connector supports it.  If there is none, fall back to the attach point.
        IlvPoint controlPoint;
        // A clipping connector can give the other end's point before clipping, the same kind of
        // point as attachPoint. Any other connector gives its ordinary connection point.
        if (otherEndConnector instanceof IlvClippingLinkConnector) {
            controlPoint =
                    ((IlvClippingLinkConnector)otherEndConnector).getUnclippedConnectionPoint(link,
                                                                                              !origin,
                                                                                              otherEndTrans);
        } else {
            controlPoint =
                    otherEndConnector.getConnectionPoint(link, !origin, otherEndTrans);
        }
        
        // With a null control point, the side tests below compare attachPoint with itself.
        if (controlPoint==null) {
            controlPoint=attachPoint;          
        }
        
        // note if we have more than 2 points then lets just use the adjacent
        // intermediate point as the control point.
        if (link.getPointsCardinal() != 2) {
            // For a link with bends, the control point is the neighbouring bend: index 1 at the
            // origin, cardinal minus 2 at the destination. For example, with 4 points the
            // destination uses point 2.
            controlPoint =
                    link.getPointAt(origin ? 1 : link.getPointsCardinal() - 2,
                                    TransformerUtil.IDENTITY_TRANSFORMER);
        }

        IlvRect fromBox =
            LinkUtil.getFromBoundingBox(link, TransformerUtil.IDENTITY_TRANSFORMER);
        IlvRect toBox = LinkUtil.getToBoundingBox(link, TransformerUtil.IDENTITY_TRANSFORMER);

        // Three LinkUtil.isHorizontalToRectangle tests choose the leg shape: the control point
        // against this end's box, the attach point against this end's box, and the control point
        // against the other end's box. The first test is used only in the last branch.
        boolean isOtherEndHorizontalToMe =
            LinkUtil.isHorizontalToRectangle(controlPoint, origin ? fromBox : toBox);
        
        boolean isHorizontalToBox = 
            LinkUtil.isHorizontalToRectangle(attachPoint,
                                              origin ?  fromBox : toBox);

        boolean isHorizontalToOtherBox =  
            LinkUtil.isHorizontalToRectangle(controlPoint,
                                              origin ? toBox : fromBox);
        
        // absolute connection point
        IlvPoint interPoint;
        
        //if not on the same side, we want a clean right angled polyline
        if (isHorizontalToBox != isHorizontalToOtherBox) {
            // When the attach and control tests differ, the leg is an L with one corner. For a
            // straight link the corner is built here; a bent link falls back to inherited
            // clipping. For example, at the origin, attach (0,0), control (100,40) and a
            // horizontal attach give corner (100,0).
            if (link.getPointsCardinal() == 2) {
                if (origin) {
                  IlvPoint intermediatePoint;
                  if (isHorizontalToBox) {
                      intermediatePoint = new IlvPoint(controlPoint.x, attachPoint.y);
                  }
                  else {
                      intermediatePoint = new IlvPoint(attachPoint.x, controlPoint.y);
                  }

                    // If the corner lies inside fromBox, the segment from the corner to the
                    // control point is clipped; otherwise the segment from the attach point to the
                    // corner is clipped.
                    if (fromBox.contains(intermediatePoint.x, intermediatePoint.y)) {
                      interPoint = getClippedPoint(getNode(),  localTrans,  link,  intermediatePoint, controlPoint, origin);
                    }
                    else {
                      interPoint = getClippedPoint(getNode(),  localTrans,  link,  attachPoint, intermediatePoint, origin);
                    }
                }
                else {
                  IlvPoint intermediatePoint;
                  // At the destination the corner follows the other box's test instead, and the
                  // fromBox check below swaps the segment pairs used at the origin.
                  if (isHorizontalToOtherBox) {
                      intermediatePoint = new IlvPoint(attachPoint.x, controlPoint.y);
                  }
                  else {
                      intermediatePoint = new IlvPoint(controlPoint.x, attachPoint.y);
                  }

                  if (fromBox.contains(intermediatePoint.x, intermediatePoint.y)) {
                      interPoint =  getClippedPoint(getNode(), localTrans, link, attachPoint, intermediatePoint, origin);
                  }
                  else {
                      interPoint = getClippedPoint(getNode(), localTrans, link, intermediatePoint, controlPoint, origin);
                  }
                 }
            }
             // for multiple points, get to default clipping
             else {
                // localTrans, not trans, is passed here, so this point goes through the same
                // manager conversion below as the other cases.
                interPoint = super.getConnectionPoint(link, origin, localTrans); 
            }
        }
        else if (link.getPointsCardinal() == 2) {
            // I want a clean right angled polyline when my entity is a node 
            // or an edge which only has 2 points
            IlvPoint p1, p2;
            // When the sides match on a straight link, the leg is a Z with two bends at the
            // midpoint. Attach (0,0) and control (100,40) with a horizontal attach give middleX
            // 50, p1 (50,0) and p2 (50,40).
            if(isHorizontalToBox){
                float middleX = (attachPoint.x + controlPoint.x) / 2;
                p1 = new IlvPoint(middleX,attachPoint.y);
                p2 = new IlvPoint(middleX,controlPoint.y);
            } else {
                float middleY = (attachPoint.y + controlPoint.y) / 2;
                p1 = new IlvPoint(attachPoint.x,middleY);
                p2 = new IlvPoint(controlPoint.x,middleY);
            }
            // The segment that is clipped depends on which bends fall inside fromBox, and each
            // case passes a different pair for the origin and for the destination.
            if(fromBox.contains(p1)) {
                if(fromBox.contains(p2)) {
                    if (origin) {
                        interPoint =  getClippedPoint(getNode(), localTrans, link, p2, controlPoint, origin);
                    }
                    else {
                        interPoint = getClippedPoint(getNode(), localTrans, link, attachPoint, p1, origin);
                    }
                } else {
                    if (origin) {
                        interPoint =  getClippedPoint(getNode(), localTrans, link, p1, p2, origin);
                    }
                    else {
                        interPoint = getClippedPoint(getNode(), localTrans, link, p2, p1, origin);
                    }
                }
            } else if(fromBox.contains(p2))  {
                if (origin) {
                    interPoint =  getClippedPoint(getNode(), localTrans, link, p2, p1, origin);
                }
                else {
                    interPoint = getClippedPoint(getNode(), localTrans, link, p1, p2, origin);
                }
            } else {
                if (origin) {
                    interPoint =  getClippedPoint(getNode(), localTrans, link, attachPoint, p1, origin);
                }
                else {
                    interPoint = getClippedPoint(getNode(), localTrans, link, p2, controlPoint, origin);
                }
            }
        }
        // if is parallel, I also want a 2 lines polyline but aligned
        else {
            // A bent link with matching sides gets one corner lined up with the control point: on
            // its y when the control point is horizontal to this box, else on its x. The segment
            // from that corner to the control point is clipped.
            if (isOtherEndHorizontalToMe) {
                // horizontal,  so y is "aligned"
                IlvPoint intermediatePoint = new IlvPoint(attachPoint.x, controlPoint.y);
                interPoint = getClippedPoint(getNode(), localTrans, link, intermediatePoint, controlPoint, origin);
            }
            else {
                // vertical, so x is aligned
                IlvPoint intermediatePoint = new IlvPoint(controlPoint.x, attachPoint.y);
                interPoint = getClippedPoint(getNode(), localTrans, link, intermediatePoint, controlPoint, origin);
            }
        }

        IlvManager linkManager = ManagerUtil.getManager(link);
        IlvManager nodeManager = ManagerUtil.getManager(getNode());

        IlvTransformer finalTransformer =
            ManagerUtil.getConversionTransformer(linkManager, nodeManager);

        // The inverse of the conversion transformer between the link's and the node's managers is
        // applied to interPoint in place, expressing the point relative to the link.
        IlvTransformer invTrans = new IlvTransformer();
        finalTransformer.computeInverse(invTrans);

        // re-calc the attach point in terms of the link attached to,
        // relative to the point passed in.
        invTrans.apply(interPoint);

        // A null trans leaves the point in these coordinates.
        if (trans != null) {
            trans.apply(interPoint);
        }

        // A new IlvPoint is returned, so the caller does not share interPoint with the objects
        // computed above.
        return new IlvPoint(interPoint);
    }

}
