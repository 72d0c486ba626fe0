/*
 * Keeps a link's end segments attached relative to its end nodes when one of those nodes moves.
 * The node-move callbacks call nodeMoved, which does four things in order. First it straightens
 * the segment next to the moved end. Then nodeMovedTruncate clips the points against the moved
 * node's outline and then against the other node's outline; the array is reversed around these
 * calls so the end being clipped is always at index 0. Next the result goes through
 * massageEdgeClosePoints. Finally it is written back with LinkUtil.updatePoints. Creation and
 * install callbacks call initPolicy only for links the policy is enabled for that are just
 * created.
 */
package oracle.diagram.framework.link.policy;

import ilog.views.IlvApplyObject;
import ilog.views.IlvGraphic;
import ilog.views.IlvLinkImage;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.linkconnector.IlvShapePath;

import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.List;

import oracle.diagram.framework.link.LinkUtil;
import oracle.diagram.framework.manager.ManagerUtil;
import oracle.diagram.framework.transformer.TransformerUtil;

/**
 * Base class for link policies that keep the link end points attached
 * relative to their nodes.<br />
 * <br />
 * When an end node moves, the segment next to it is straightened and the
 * link points are truncated against the outlines of both end nodes.
 */
public abstract class ProportionalAttachmentLinkPolicy 
extends DiagramFrameworkLinkPolicy {
    // --------------------------------------------------
    // Policy related callbacks
    // --------------------------------------------------

	public void afterAdd(IlvLinkImage link)
	{
		if(isPolicyEnabled(link))
		{
			if (isJustCreated(link)) 
			{
				if (link.getGraphicBag() != null) 
				{
					// When the link already sits in a graphic bag, initPolicy runs through the
					// bag's applyToObject, whose last argument asks for a redraw; otherwise it is
					// called directly.
					link.getGraphicBag().applyToObject(link, new IlvApplyObject() 
					{
						public void apply(IlvGraphic gr, Object arg)
						{
							initPolicy((IlvLinkImage) gr, false);
						}
					}, null, true);
				} 
				else 
				{
					initPolicy(link, false);
					
				}
			}
		}
		super.afterAdd(link);
	}
	
	public void onInstall(IlvLinkImage link) {
		// Runs the same one-time initialisation as afterAdd, but directly, without going through a
		// graphic bag.
		if(isPolicyEnabled(link) && isJustCreated(link))	{
			initPolicy(link, false);
		}
		super.onInstall(link);
	}

	public void onUninstall(IlvLinkImage link)
	{
		super.onUninstall(link);
	}
	
	
    public void afterFromNodeMoved(IlvLinkImage link)
    {
    	System.out.println("afterFromNodeMoved called");
    	nodeMoved(link,true);
    	super.afterFromNodeMoved(link);
    }
    
    public void afterToNodeMoved(IlvLinkImage link)
    {
    	System.out.println("afterToNodeMoved called");
    	nodeMoved(link,false);
    	super.afterToNodeMoved(link);
    }
    
    public void invoke(IlvLinkImage l)
    {
    	// Passes true for initPolicy's flag, where afterAdd and onInstall pass false.
    	initPolicy(l,true);
    }
    
	private void nodeMoved(IlvLinkImage link, boolean origin)
	{
		// Both end nodes must be in a bag, because their bounding boxes and outlines are read
		// below.
		if(link.getFrom().getGraphicBag() == null || link.getTo().getGraphicBag() == null)
		{
			//One of the nodes is not part of the diagram
			return;
		}
		// When the opposite node or one of its parents is selected, nothing is adjusted and the
		// points are left as they are.
		if(ManagerUtil.isSelectedOrParentSelected(origin? link.getTo() : link.getFrom()))
		{
			//The opposite node (or one of its parents) is selected as well
			return;
		}
		boolean pointsUpdated = false;		
		
		// All geometry below works in untransformed coordinates, using the identity transformer
		// for points, boxes and outlines alike.
		IlvPoint[] points = LinkUtil.getLinkPointsUnclipped(link,
				TransformerUtil.IDENTITY_TRANSFORMER);
		
		int nbPoints = points.length;
		
		IlvRect fromBox = LinkUtil.getFromBoundingBox(link,
				TransformerUtil.IDENTITY_TRANSFORMER);
		IlvRect toBox = LinkUtil.getToBoundingBox(link,
				TransformerUtil.IDENTITY_TRANSFORMER);		
		
		// These flags decide, per end, whether the end segment is straightened by copying y
		// (horizontal) or x.
		boolean isHorizontalToOriginBox = LinkUtil.isHorizontalToRectangle(
				points[0], fromBox);
		
		boolean isHorizontalToDestinationBox = LinkUtil.isHorizontalToRectangle(
				points[nbPoints-1], toBox);
		
		if(nbPoints == 2)
		{
			// A two-point link is only reprocessed when its single segment is not orthogonal; it
			// has no inner point to move.
			if(!LinkUtil.isLinkOrthogonal(points))
			{
				pointsUpdated = true;				
			}
		}
		else
		{
			// The point next to the moved end gets one coordinate of the end point. For example,
			// with origin true, a horizontal end (10,50) and a next point (80,20), the next point
			// becomes (80,50).
			if(( origin && isHorizontalToOriginBox) ||
				(!origin && isHorizontalToDestinationBox))
			{
				points[origin? 1 : nbPoints-2].y = points[origin? 0 : nbPoints-1].y;
			}
			else
				points[origin? 1 : nbPoints-2].x = points[origin? 0 : nbPoints-1].x;
			// With three or more points the link is always reprocessed, even if the straightened
			// coordinate was already equal.
			pointsUpdated = true;
		}
		
		if(pointsUpdated)
		{
			
			// Now, truncate the link points
			
			
			IlvRect oRect = LinkUtil.getFromBoundingBox(link,
					TransformerUtil.IDENTITY_TRANSFORMER);
			IlvRect dRect = LinkUtil.getToBoundingBox(link,
					TransformerUtil.IDENTITY_TRANSFORMER);

			// build the outlines of both end nodes
			IlvTransformer oTrans = new IlvTransformer();
			oTrans.postCompose(link
					.getFromTransformer(TransformerUtil.IDENTITY_TRANSFORMER));

			// Shape-path nodes give their real outline under their transformer; any other node
			// falls back to its bounding rectangle.
			PathIterator oPathIte;
			if (link.getFrom() instanceof IlvShapePath) {
				oPathIte = ((IlvShapePath) link.getFrom()).getShapePath(oTrans);
			} else {
				oPathIte = fromBox.getPathIterator(new AffineTransform());
			}

			IlvTransformer dTrans = new IlvTransformer();
			dTrans.postCompose(link
					.getToTransformer(TransformerUtil.IDENTITY_TRANSFORMER));

			PathIterator dPathIte;
			if (link.getTo() instanceof IlvShapePath) {
				dPathIte = ((IlvShapePath) link.getTo()).getShapePath(dTrans);
			} else {
				dPathIte = toBox.getPathIterator(new AffineTransform());
			}

			// The iterators are copied into GeneralPaths so each truncation can take fresh
			// iterators over the same outlines.
			GeneralPath oNodePath = new GeneralPath();
			oNodePath.append(oPathIte, false);
			GeneralPath dNodePath = new GeneralPath();
			dNodePath.append(dPathIte, false);

			// truncate at the moved node first, then at the other one
			if(!origin)
				reverseArray(points);
			
			// nodeMovedTruncate clips at index 0, which is why the moved end was brought to the
			// front. Its result replaces the points, also when only the first point changed.
			IlvPoint[] truncatedPoints = nodeMovedTruncate(points,origin ? oNodePath : dNodePath,
					origin ? oRect : dRect);
			points = truncatedPoints;
			
			// Brings the other end to index 0 so the second call clips against the node that did
			// not move.
			reverseArray(points);
			truncatedPoints = nodeMovedTruncate(points,origin ? dNodePath : oNodePath,
					origin ? dRect : oRect);
			points = truncatedPoints;
			
			// Only needed when the origin moved. Tracing origin=true: [from..to] is reversed to
			// [to..from], so one more reversal restores from-first order. With origin=false, two
			// reversals already restore it.
			if(origin)
				reverseArray(points);
			// EdgeClose points massage
			if (pointsUpdated) {
				// A null result keeps the truncated points unchanged.
				IlvPoint[] newPoints = massageEdgeClosePoints(points);
				if (newPoints != null) {
					pointsUpdated = true;
					points = newPoints;
				}
			}
			
			// Replaces the link's points with the final array, whose length can differ from the
			// original after truncation.
			LinkUtil.updatePoints(link, points, points.length);
		
		}
	}
	
	/**
	 * Truncate a whole array of points from an intersection with a path
	 * taking as reference an origin <code>Rectangle2D</code>
	 * @param points		the array of points to apply truncate to
	 * @param nodePath		the truncation path
	 * @param nodeRect		the origin reference <code>Rectangle2D</code>		
	 * @return an array of points truncated
	 */
	private IlvPoint[] nodeMovedTruncate(IlvPoint[] points, GeneralPath nodePath, IlvRect nodeRect)
	{
		// interPos stays 1 when no intersection is found, so the result is then a same-length copy
		// of the points.
		IlvPoint interPt = null;
		int interPos = 1;
		
		// Walks the segments from the last one back toward index 0 and stops at the first segment
		// that yields an intersection with the outline.
		for (int i = points.length-1; i > 0 && interPt == null ; i--) {
			interPt = LinkUtil.getClosestIntersectionPoint(points[i], points[i-1],
					nodePath.getPathIterator(new AffineTransform()));
			
			// The segment's bounding box, widened by ERROR_TOLERANCE on every side, tests whether
			// the intersection actually lies on the segment.
			float lowX = (points[i-1].x <= points[i].x)? 
							points[i-1].x : points[i].x;
			lowX = lowX - ERROR_TOLERANCE;
			float highX = (points[i-1].x <= points[i].x)? 	
							points[i].x : points[i-1].x;
			highX = highX + ERROR_TOLERANCE;
			
			float lowY = (points[i-1].y <= points[i].y)?	
							points[i-1].y : points[i].y;
			lowY = lowY - ERROR_TOLERANCE;
			float highY = (points[i-1].y <= points[i].y)? 	
							points[i].y : points[i-1].y;
			highY = highY + ERROR_TOLERANCE;
			
			// An intersection outside the segment is dropped, except on the first segment (i ==
			// 1), where it is kept even though it lies beyond the segment.
			if(interPt != null && 
					((lowX <= interPt.x && interPt.x <= highX 
					&& lowY <= interPt.y && interPt.y <= highY))==false && 
					i > 1)
				interPt = null;
			
			if(interPt != null)
			{
				// The points before index i are replaced by the intersection point. For example,
				// with 4 points and a hit at i=2, the result is interPt, points[2], points[3].
				interPos = i;
				int attachRectPos = LinkUtil.getRelativePosToRectangle(
						points[0], nodeRect);
				
				// Fractions of the attachment point across the rectangle. For example, x=0,
				// width=100 and points[0].x=25 give percentLeft 0.25.
				float percentLeft = (points[0].x - nodeRect.x) / nodeRect.width;
				float percentTop = (points[0].y - nodeRect.y) / nodeRect.height;
				// move the intersection along the outline towards the node center,
				// keeping the relative position of the attachment
				if ((attachRectPos == 4 && interPt.x <= points[0].x)
						|| (attachRectPos == 8 && interPt.x >= points[0].x)) {
					
					// Mirrors the horizontal fraction onto the vertical axis. With percentLeft
					// 0.25, y=0 and height=80, estimatedY is 60; the outline crossing on the line
					// from this control point to the centre becomes the new intersection.
					float estimatedY = nodeRect.y
							+ (nodeRect.height * (1-percentLeft));
				
					IlvPoint controlPt = new IlvPoint(interPt.x, estimatedY);
					IlvPoint centerP = new IlvPoint((float) nodeRect.getCenterX(),
							(float) nodeRect.getCenterY());
					interPt = LinkUtil.getClosestIntersectionPoint(controlPt,
							centerP, nodePath.getPathIterator(new AffineTransform()));
				}
				else if ((attachRectPos == 4 && interPt.x > points[0].x)
						|| (attachRectPos == 8 && interPt.x < points[0].x)) {
					
					// Maps the horizontal fraction onto the vertical axis unmirrored. With
					// percentLeft 0.25 and height 80, estimatedY is 20.
					float estimatedY = nodeRect.y
							+ (nodeRect.height * percentLeft);
				
					IlvPoint controlPt = new IlvPoint(interPt.x, estimatedY);
					IlvPoint centerP = new IlvPoint((float) nodeRect.getCenterX(),
							(float) nodeRect.getCenterY());
					interPt = LinkUtil.getClosestIntersectionPoint(controlPt,
							centerP, nodePath.getPathIterator(new AffineTransform()));
				}
				else if ((attachRectPos == 2 && interPt.y >= points[0].y)
						|| (attachRectPos == 1 && interPt.y <= points[0].y)) {
					
					// Maps the vertical fraction onto the horizontal axis. With percentTop 0.5,
					// x=0 and width=60, estimatedX is 30.
					float estimatedX = nodeRect.x
							+ (nodeRect.width * percentTop);
				
					IlvPoint controlPt = new IlvPoint(estimatedX, interPt.y);
					IlvPoint centerP = new IlvPoint((float) nodeRect.getCenterX(),
							(float) nodeRect.getCenterY());
					interPt = LinkUtil.getClosestIntersectionPoint(controlPt,
							centerP, nodePath.getPathIterator(new AffineTransform()));
				}
				else if ((attachRectPos == 2 && interPt.y < points[0].y)
						|| (attachRectPos == 1 && interPt.y > points[0].y)) {
					
					// Mirrored horizontal estimate; with percentTop 0.25 and width 60 it gives 45.
					// If no branch matches, the intersection found on the segment is kept as is.
					float estimatedX = nodeRect.x
							+ (nodeRect.width * (1-percentTop));
				
					IlvPoint controlPt = new IlvPoint(estimatedX, interPt.y);
					IlvPoint centerP = new IlvPoint((float) nodeRect.getCenterX(),
							(float) nodeRect.getCenterY());
					interPt = LinkUtil.getClosestIntersectionPoint(controlPt,
							centerP, nodePath.getPathIterator(new AffineTransform()));
				}
				
			}
		}
		
		IlvPoint newPoints[] = new IlvPoint[points.length-interPos+1];
		// Uses the original first point when no segment crossed the outline.
		newPoints[0] =  ((interPt == null)? points[0] : interPt);
		for(int j = interPos; j < points.length; j++)
		{
			newPoints[j-interPos+1] = points[j];
		}
		return newPoints;
	}
	
	
	
	public void afterMovePoint(IlvLinkImage link,
            int pointIndex,
            IlvTransformer trans)
    {
		System.out.println("afterMovePoint called");
		LinkUtil.getLinkPointsUnclipped(link,
				TransformerUtil.IDENTITY_TRANSFORMER);
    	super.afterMovePoint(link, pointIndex, trans);
    }
	
	public boolean allowSetIntermediateLinkPoints(IlvLinkImage link,
            IlvPoint[] linkPoints,
            int firstPointIndex,
            int lastPointIndex)
 {
		System.out.println("allowSetIntermediateLinkPoints called");
 		return super.allowSetIntermediateLinkPoints(link, linkPoints, firstPointIndex, lastPointIndex);
}
	


	/**
	 * Truncate the array of points against the outlines of both end nodes.
	 * @param points			List of points to truncate
	 * @param link				The link to which the points will be applied to
	 * @param trans				The transformer affected to the link
	 * @return The Array of new points truncated
	 */
	private IlvPoint[] proportionalTruncate(IlvPoint[] points,
			IlvLinkImage link, IlvTransformer trans)
	{
		// Keeps the points from the from-outline crossing up to the to-outline crossing, walking
		// the segments forward from index 0.
		List<IlvPoint> newPointList = new ArrayList<IlvPoint>();
		
		IlvRect fromBox = LinkUtil.getFromBoundingBox(link,
				trans);
		IlvRect toBox = LinkUtil.getToBoundingBox(link,
				trans);

     // build the outlines of both end nodes
     IlvTransformer fromTrans = new IlvTransformer();
     fromTrans.postCompose(link.getFromTransformer(trans));
     
     PathIterator fromPathIte;
     if (link.getFrom() instanceof IlvShapePath)
         fromPathIte = ((IlvShapePath)link.getFrom()).getShapePath(fromTrans);
     else
         fromPathIte = fromBox.getPathIterator(new AffineTransform());
     

     IlvTransformer toTrans = new IlvTransformer();
     toTrans.postCompose(link.getToTransformer(trans));
     
     PathIterator toPathIte;
     if (link.getTo() instanceof IlvShapePath)
         toPathIte = ((IlvShapePath)link.getTo()).getShapePath(toTrans);
     else
         toPathIte = toBox.getPathIterator(new AffineTransform());
		
     GeneralPath fromPath = new GeneralPath();
     fromPath.append(fromPathIte, false);
     GeneralPath toPath = new GeneralPath();
     toPath.append(toPathIte, false);

		// Both ends default to the original end points and are replaced only when a crossing is
		// accepted.
		IlvPoint changedFromPoint = points[0];
     	IlvPoint changedToPoint = points[points.length-1];
     	int firstFromPointIndex = 1;
     	// Stays -1 until a to-outline crossing is found; the loop runs only while it is negative.
     	int firstToPointIndex = -1;

     	for(int i = 1; i < points.length && firstToPointIndex < 0; i++)
		{
		
			IlvPoint interFromPt = LinkUtil.getClosestIntersectionPoint(points[i],
					points[i-1],
					fromPath.getPathIterator(new AffineTransform()));
			// The to-outline crossing is requested with the segment ends in forward order, the
			// reverse of the from-outline call.
			IlvPoint interToPt = LinkUtil.getClosestIntersectionPoint(points[i-1],
					points[i],
					toPath.getPathIterator(new AffineTransform()));
			
			float lowX = (points[i-1].x <= points[i].x)? 
					points[i-1].x : points[i].x;
			lowX = lowX - ERROR_TOLERANCE;
			float highX = (points[i-1].x <= points[i].x)? 	
					points[i].x : points[i-1].x;
			highX = highX + ERROR_TOLERANCE;
			
			float lowY = (points[i-1].y <= points[i].y)?	
					points[i-1].y : points[i].y;
			lowY = lowY - ERROR_TOLERANCE;
			float highY = (points[i-1].y <= points[i].y)? 	
					points[i].y : points[i-1].y;
			highY = highY + ERROR_TOLERANCE;
			
			if(interFromPt != null &&
					((lowX <= interFromPt.x && interFromPt.x <= highX 
					&& lowY <= interFromPt.y && interFromPt.y <= highY))==false )
			{
				// Only the first segment may keep a from-crossing that lies outside the segment;
				// later out-of-segment crossings are discarded.
				if( i == 1)
					changedFromPoint = interFromPt;
				else
					interFromPt = null;
			}
				
			if(interFromPt != null)
			{
				int pointRelativePos = LinkUtil.getRelativePosToRectangle(
						points[0], fromBox);
				switch(pointRelativePos)
				{
				case 4:
					LinkUtil.getRelativePosToRectangle(
						interFromPt, fromBox);
					break;
				}
				// Later from-crossings override earlier ones, so the last accepted one before the
				// to-crossing decides where the kept points start.
				changedFromPoint = interFromPt;
				firstFromPointIndex = i;
			}
			
			 lowX = (points[i-1].x <= points[i].x)? 
					points[i-1].x : points[i].x;
			lowX = lowX - ERROR_TOLERANCE;
			 highX = (points[i-1].x <= points[i].x)? 	
					points[i].x : points[i-1].x;
			highX = highX + ERROR_TOLERANCE;
			
			lowY = (points[i-1].y <= points[i].y)?	
					points[i-1].y : points[i].y;
			lowY = lowY - ERROR_TOLERANCE;
			 highY = (points[i-1].y <= points[i].y)? 	
					points[i].y : points[i-1].y;
			highY = highY + ERROR_TOLERANCE;
			
			if(interToPt != null &&
					((lowX <= interToPt.x && interToPt.x <= highX 
					&& lowY <= interToPt.y && interToPt.y <= highY))==false )
			{
				// Only the last segment may keep a to-crossing that lies outside the segment.
				if(i == points.length-1)
					changedToPoint = interToPt;
				else
					interToPt = null;
			}
			
			if(interToPt != null)
			{
				changedToPoint = interToPt;
				firstToPointIndex = i;
				// The first accepted to-crossing ends the walk.
				break;
			}
		}

     	newPointList.add(changedFromPoint);
     	// When no to-crossing was found, firstToPointIndex is -1, so no middle points are added
     	// and the result is just the two end points.
     	for(int j = firstFromPointIndex; j< firstToPointIndex; j++)
     	{
     		newPointList.add(points[j]);
     	}
     	newPointList.add(changedToPoint);
		return newPointList.toArray(new IlvPoint[newPointList.size()]);
	}
	
	

	/************************************************************************\
     **** Method for truncating the link with respect to the anchor nodes.
     ************************************************************************/
	   
    protected IlvPoint[] truncateLink(IlvPoint[] points,
            IlvLinkImage link,
            IlvTransformer trans,
            float errorTolerance)
  {
		// Delegates to LinkUtil.truncateLink with the same arguments.
		return LinkUtil.truncateLink(points, link, trans, errorTolerance);
	}
    
    void reverseArray(Object[] array) 
    {
        // Reverses in place by swapping index i with length-1-i over the first half; the middle
        // element of an odd-length array stays put, and arrays of length 0 or 1 are unchanged.
        for (int i = 0; i < array.length / 2; i++) 
        {
        		Object temp = array[i];
        		array[i] = array[array.length - i - 1];
        		array[array.length - i - 1] = temp;
        }
    }
}
