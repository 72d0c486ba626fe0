/*
 * Keeps every segment of a link image horizontal or vertical, alternating along the link, with the
 * direction of the first and last segment set by which side of its node each end point sits on.
 * The lifecycle hooks (add, install, transform, replacing intermediate points) call initPolicy,
 * which pads the point count to the parity rule and snaps the bends into line. The editing hooks
 * (insert, remove, move point) adjust neighbouring points through movePointInLink and
 * insertPointInLink, and fall back to initPolicy when the parity is broken. The node-move hooks
 * call recalcPointsAfterMove, which picks a same-orientation or perpendicular calculation and
 * writes the result back through LinkUtil. The vertical/vertical calculation hands its array back
 * through the shared _vvPoints field, so that field is only meaningful right after that call.
 */
package oracle.diagram.framework.link.policy;

import ilog.views.IlvApplyObject;
import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicBag;
import ilog.views.IlvLinkConnector;
import ilog.views.IlvLinkImage;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.graphic.linkpolicy.IlvAbstractLinkShapePolicy;
import ilog.views.linkconnector.IlvClippingLinkConnector;
import ilog.views.linkconnector.IlvShapePath;

import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;

import oracle.diagram.framework.graphic.FakeNode;
import oracle.diagram.framework.link.LinkUtil;
import oracle.diagram.framework.transformer.TransformerUtil;

/**
 * Link shape policy that keeps the segments of a link horizontal or vertical,
 * the orientation at each end depending on the position of the end point
 * relative to its node.
 * <p>
 * Points of the link can be moved, inserted or removed; the other points are
 * recomputed so that the link stays orthogonal.
 */
public class ClippedOrthogonalLinkShapePolicy
      extends IlvAbstractLinkShapePolicy
{
 
  private IlvPoint[] _endPoints = new IlvPoint[2];

  /**
   * Output slot of calcPointsForVVPosition; recalcPointsAfterMove nulls it just before that call
   * and reads it just after, so it only ever holds the last vertical/vertical result.
   */
  private IlvPoint[] _vvPoints = null;

  private float _minFinalSegmentLength = 5.0f;

  /**
   * Besides its accessors, read in recalcAfterInsertPoint: when a straight link's first two points
   * differ by less than this on the relevant axis, two of the three new bend points are offset by
   * this amount so the new segments do not lie on top of each other.
   */
  private float _BendDeltaOnStraightLink = 2f; //value of the delta for the two new points to expend a straight line
  // (when inserting a point on this kind of link) 

  private float _deltaAlignement = 2f; //value of the delta to consider when a link is straight (vertical or horizontal) 
  // (when one of the two node is moved on this kind of link) 

  /**
   * Set the minimal length of the final segment of a link.<br>
   * Default value:5.0f
   */
  public void setMinFinalSegmentLength(float len)
  {
    _minFinalSegmentLength = len;
  }

  /**
   * Get the minimal length of the final segment of a link.
   * @return the minimal length of the final segment of a link as a float value
   */
  public float setMinFinalSegmentLength()
  {
    return _minFinalSegmentLength;
  }

  /**
   * Set the value of the delta to consider when a link is a straight line before inseting a middle point
   * Default value:2.0f
   */
  public void setBendDeltaOnStraightLink(float val)
  {
    _BendDeltaOnStraightLink = val;
  }

  /**
   * Get the value of the delta to consider when a link is a straight line before inseting a middle point
   * @return the <code> getBendDeltaOnStraightLink</code> value as a float
   */
  public float getBendDeltaOnStraightLink()
  {
    return _BendDeltaOnStraightLink;
  }

  public ClippedOrthogonalLinkShapePolicy()
  {
    
  }

  /**
   * When the link sits in a bag, initPolicy is run through the bag's applyToObject with redraw
   * requested, so the point changes go through the bag's apply mechanism rather than straight on
   * the object.
   */
  @Override
  public void afterAdd(IlvLinkImage link)
  {
    if (link.getGraphicBag() != null)
    {
      link.getGraphicBag().applyToObject(
            link,
            new IlvApplyObject()
            {
                public void apply(IlvGraphic obj, Object arg)
                {
                  staticInitPolicy(ClippedOrthogonalLinkShapePolicy.this,
                              (IlvLinkImage)obj);
                }
              },null, true);
    }
    else
    {
       initPolicy(link); 
    }
    // The superclass hook runs after the shape has been normalized, in both branches.
    super.afterAdd(link);
  }

  @Override
  public void onInstall(IlvLinkImage link)
  {
    initPolicy(link);
    super.onInstall(link);
  }

  /**
   * A transform or a wholesale replacement of the intermediate points can leave segments slanted
   * or the wrong number of points, so the whole shape is re-normalized.
   */
  @Override
  public void afterApplyTransform(IlvLinkImage image, IlvTransformer transformer)
  {
    initPolicy(image);
    super.afterApplyTransform(image, transformer);
  }

  @Override
  public void afterSetIntermediateLinkPoints(IlvLinkImage image)
  {
    initPolicy(image);
    super.afterSetIntermediateLinkPoints(image);
  }

  /**
   * Insertion is handled in two stages: this policy first adds the companion points that keep the
   * link orthogonal, then the superclass hook runs on the enlarged link.
   */
  @Override
  public void afterInsertPoint(IlvLinkImage link, int pointNumber,
                               IlvTransformer transformer)
  {
    // adds the extra points needed to keep the link orthogonal around the inserted point
    recalcAfterInsertPoint(link, pointNumber, transformer);
    super.afterInsertPoint(link, pointNumber, transformer);
  }

  @Override
  public boolean allowRemovePoint(IlvLinkImage link, int pointNumber,
                                  IlvTransformer transformer)
  {
    // End points can never be removed, and a link of three points or fewer keeps all its points
    // because its single bend (or straight shape) is fixed by the two ends.
    int nbPoints = link.getPointsCardinal();
    if (   (pointNumber == 0) || (pointNumber == nbPoints - 1) ||
       (nbPoints <=3))
      return false; 
    
    if ( nbPoints == 4 ) 
    {
      // with 4 points, removal is only allowed when the two middle points are on the same place
      IlvPoint[] previousPoints = link.getLinkPoints(null);
      return (previousPoints[1].equals(previousPoints[2]));
    }
    // Five or more points fall through to the superclass rule.
    return super.allowRemovePoint(link, pointNumber, transformer);
  }

  /**
   * The count seen by recalcAfterRemovePoint is the count after the user's removal.
   */
  @Override
  public void afterRemovePoint(IlvLinkImage link, int pointNumber,
                               IlvTransformer transformer)
  {
    // realigns the neighbours of the removed point so the link stays orthogonal
    recalcAfterRemovePoint(link, pointNumber, transformer);
    super.afterRemovePoint(link, pointNumber, transformer);
  }

  @Override
  public boolean allowMovePoint(IlvLinkImage link, int pointNumber, float x,
                                float y, IlvTransformer transformer)
  {
    int nbPoints = link.getPointsCardinal();
    // In a three-point link the middle point is the one corner of an L whose position is fixed by
    // both ends, so dragging it is refused.
    if  (nbPoints == 3 && pointNumber == 1)
      return false;
    return super.allowMovePoint(link,pointNumber,x,y, transformer);
  }

  @Override
  public void afterMovePoint(IlvLinkImage link, int pointNumber,
                             IlvTransformer transformer)
  {
    int nbPoints = link.getPointsCardinal();

    // For a zoomable link the rest of this method, including the parity check, works without a
    // transformer.
    if (link.zoomable()) {
      transformer = null;
    }
    // the number of points no longer matches the end orientations: add or remove one
    if (!hasCorrectNumberOfPoints(link,transformer))
    {
       // Parity was broken by the move, so one point is added or removed to restore it; e.g. with
       // 5 points and point 3 moved, 3 >= 3 so point 2 is removed, while moving point 1 removes
       // point 2 as well.
       if ((nbPoints%2 != 0) && (nbPoints>=4))
       {
          int pointToRemoveIdx;
          if (pointNumber >= nbPoints -2)
            pointToRemoveIdx = pointNumber-1;
          else
            pointToRemoveIdx = pointNumber+1;
          link.removePoint(pointToRemoveIdx, transformer);
       }
       else
       {
          // Otherwise the neighbour toward the inside of the link is duplicated in place; e.g. 4
          // points with point 3 moved gives a copy of point 2 inserted at index 2, making 5.
          int pointToMoveIdx;
          if (pointNumber >= nbPoints -1 )
          {
            pointToMoveIdx = pointNumber-1;  
          } 
          else
          {
            pointToMoveIdx = pointNumber+1;
            
          }
          IlvPoint pointToMove = link.getPointAt(pointToMoveIdx, transformer);
          insertPointInLink(link, pointToMoveIdx, pointToMove.x, pointToMove.y,  transformer);  

       }
       // After the count fix the whole shape is rebuilt, and the method returns without calling
       // the superclass hook.
       initPolicy(link);
       return;
    }       
    // An end point drags the bends next to its node, recomputed with the identity transformer; an
    // intermediate point only realigns its two neighbours.
    if (pointNumber==0)
    {
      recalcPointsAfterMove(link, true, TransformerUtil.IDENTITY_TRANSFORMER);
    }
    else if (pointNumber==nbPoints-1)
    {
      recalcPointsAfterMove(link, false, TransformerUtil.IDENTITY_TRANSFORMER);
    }
    else
    {
      updateIntermediatePoint(link,pointNumber,transformer);
    }
    super.afterMovePoint(link, pointNumber, transformer);
  }

  @Override
  public void afterFromNodeMoved(IlvLinkImage link)
  {
    recalcPointsAfterMove(link, true, TransformerUtil.IDENTITY_TRANSFORMER);
    super.afterFromNodeMoved(link);
  }

  @Override
  public void afterToNodeMoved(IlvLinkImage link)
  {
    recalcPointsAfterMove(link, false, TransformerUtil.IDENTITY_TRANSFORMER);
    super.afterToNodeMoved(link);
  }

  /**
   * Returns the points of the link, leaving out an end point that lies
   * within 3 units of its neighbour.
   * 
   * @param link the link
   * @param trans the transformer used to get the points
   * @return the points of the link
   */
  public IlvPoint[] getLinkPoints(IlvLinkImage link, IlvTransformer trans)
  {
    IlvPoint[] corners = link.getLinkPoints(trans);
    // Both axes must differ by strictly less than EPSILON; e.g. corners (0,0),(2,1),(2,50),(40,50)
    // have the first point within 3 of the second, so the result is (2,1),(2,50),(40,50). Links of
    // fewer than 3 points are returned unchanged.
    float EPSILON = 3.0f;
    
    int nbBounds = corners.length;
    boolean isOriginEquals = false;
    boolean isDestinationEquals = false;
    if (nbBounds >= 3)
    {
      if (   ((corners[(nbBounds-2)].y + EPSILON) > (corners[(nbBounds-1)].y)) && 
         ((corners[(nbBounds-1)].y) > (corners[(nbBounds-2)].y - EPSILON)) &&
         ((corners[(nbBounds-2)].x + EPSILON) > (corners[(nbBounds-1)].x)) && 
         ((corners[(nbBounds-1)].x) > (corners[(nbBounds-2)].x - EPSILON)) )
      {     
        isDestinationEquals = true;
      }
    }
    if (nbBounds >= 3)
    {
      if  (   ((corners[1].y + EPSILON) > (corners[0].y)) &&
         ((corners[0].y) > (corners[1].y - EPSILON)) &&
         ((corners[1].x + EPSILON) > (corners[0].x)) &&
         ((corners[0].x) > (corners[1].x - EPSILON))         )
      {   
        isOriginEquals = true;
      }
    }

    if (isOriginEquals||isDestinationEquals)
    {

       // Starting at 1 skips the origin and shortening nbPoints skips the destination, so when
       // both ends match their neighbours the result has two points fewer.
       int i = isOriginEquals ? 1 : 0;
       int newI = 0;
       int nbPoints = isDestinationEquals ? (nbBounds -1) : nbBounds;
       IlvPoint[] newCorners = new IlvPoint[nbPoints - i];
       while(i<nbPoints)
       {
          newCorners[newI] = corners[i];
          i++;
          newI++;
       }
       return newCorners;
    }
    else
    {
      return corners;
    }
  }


  @Override
  public IlvPoint getPointAt(IlvLinkImage image, int i, IlvTransformer g)
  {
    return super.getPointAt(image, i, g);
  }

  //====================================================================
  // private and protected members
  //====================================================================

  private void recalcAfterInsertPoint(IlvLinkImage link,
                                      int pointToInsertPos,
                                      IlvTransformer trans)
  {
    // Runs after the new point is already in the link, so a count of 3 here means the link was
    // straight before the insertion.
    if(link.zoomable())
       trans = null;

    IlvPoint[] points = LinkUtil.getLinkPointsUnclipped(link, trans);
     int nbPoints = points.length;
  
    // A straight link gets three more points after the inserted one; e.g. points
    // (0,0),(40,10),(100,20) with insertion at 1 and a horizontally leaving origin give
    // xPointDelta = 0.25 * (100 - 40) = 15, the y gap 10 is not below the bend delta, and
    // (40,10),(55,10),(55,10) are inserted at 2, 3 and 4.
    if (nbPoints==3)
    {
      IlvRect fromRect = LinkUtil.getFromBoundingBox(link, trans);
      float xPointDelta = 0.f;
      float yPointDelta = 0.f;
      float xPointBend = 0.f;
      float yPointBend = 0.f;
      if (isInMyRelativePosition(fromRect, points, 0))
      {
        // we move vertically, so we compute the H length
        xPointDelta = 0.25f*(points[pointToInsertPos+1].x - points[pointToInsertPos].x);
         float diffBetween = points[0].y - points[1].y;
         if (diffBetween < 0)
           diffBetween = - diffBetween;

         if (diffBetween < _BendDeltaOnStraightLink)
         {  
           yPointBend = _BendDeltaOnStraightLink;
         }
      }
      else
      {
        // we move horizontally, so we compute the V length
        yPointDelta = 0.25f*(points[pointToInsertPos+1].y - points[pointToInsertPos].y);
        float diffBetween = points[0].x - points[1].x;
        if (diffBetween < 0)
          diffBetween = - diffBetween;
        
        if  (diffBetween < _BendDeltaOnStraightLink)
        {  
          xPointBend = _BendDeltaOnStraightLink;
        }
      }
      
      insertPointInLink(link, pointToInsertPos+1,
                        points[pointToInsertPos].x + xPointBend, points[pointToInsertPos].y+yPointBend, trans);
      insertPointInLink(link, pointToInsertPos+2,
                        points[pointToInsertPos].x + xPointDelta + xPointBend, points[pointToInsertPos].y+ yPointDelta + yPointBend, trans);
      insertPointInLink(link, pointToInsertPos+3,
                        points[pointToInsertPos].x + xPointDelta, points[pointToInsertPos].y+yPointDelta, trans);
      

      // The inserted point and the last of the three new points are then realigned with their
      // neighbours, which pulls the six points into alternating segments.
      updateIntermediatePoint(link,pointToInsertPos,trans);
      updateIntermediatePoint(link,pointToInsertPos+3,trans);
    }
    else
    {
      // On a link that already bends, the inserted point is duplicated at its own index, so two
      // coincident points keep the parity, and each is then realigned with its own neighbour.
      insertPointInLink(link, pointToInsertPos,
                       points[pointToInsertPos].x, points[pointToInsertPos].y, trans);

      updateIntermediatePoint(link,pointToInsertPos,trans);
      updateIntermediatePoint(link,pointToInsertPos+1,trans);
    }
    // If the added points still leave the wrong parity for the end orientations, the whole shape
    // is rebuilt.
    if (!hasCorrectNumberOfPoints(link,trans))
    {
      initPolicy(link);
    }
  }

  private void recalcAfterRemovePoint(IlvLinkImage link, int pointNumber,
                                      IlvTransformer trans)
  {
    // The count here is after the user's removal; each branch removes one more point, so the link
    // loses two points in total and keeps its parity. A link left with 3 points loses its middle
    // point and becomes straight.
    if(link.zoomable())
         trans = null;
    int nbPoint = link.getPointsCardinal();
    if  (nbPoint==3)
    {
      link.removePoint(1, trans);
    }
    else
    {
      IlvPoint[] points = LinkUtil.getLinkPointsUnclipped(link, trans);
      IlvRect fromRect = LinkUtil.getFromBoundingBox(link, trans);

      // When the second point was removed, the new second point is moved to the corner formed by
      // the origin and the old third point before being dropped, so the origin's leaving direction
      // is kept.
      if(pointNumber==1)
      {
        if (isInMyRelativePosition(fromRect, points, pointNumber))
        {
          movePointInLink(link, 2, ((Point2D.Float)points[0]).x,
                        ((Point2D.Float)points[2]).y, trans);
        }
        else
        {
          movePointInLink(link, 2, ((Point2D.Float)points[2]).x,
                          ((Point2D.Float)points[0]).y, trans);
        }
        link.removePoint(1, trans);
      }
      else if(pointNumber==nbPoint-1)
      {
        if (isInMyRelativePosition(fromRect, points, pointNumber))
        {
          movePointInLink(link, nbPoint - 3,
                          ((Point2D.Float)points[nbPoint - 3]).x,
                          ((Point2D.Float)points[nbPoint - 1]).y, trans);
        }
        else
        {
        movePointInLink(link, nbPoint - 3,
                        ((Point2D.Float)points[nbPoint-1]).x,
                        ((Point2D.Float)points[nbPoint - 3]).y, trans);
        }
        link.removePoint(nbPoint - 2, trans);
      }
      else
      {
        // In the middle of the link the previous point takes one coordinate from the point now at
        // the removed index, and that point is then removed, so the segments either side meet at a
        // right angle.
        if (isInMyRelativePosition(fromRect, points, pointNumber))
        {
          movePointInLink(link, pointNumber - 1,
                          ((Point2D.Float)points[pointNumber]).x,
                          ((Point2D.Float)points[pointNumber - 1]).y, trans);
        }
        else
        {
          movePointInLink(link, pointNumber - 1,
                          ((Point2D.Float)points[pointNumber - 1]).x,
                          ((Point2D.Float)points[pointNumber]).y, trans);
        }
        link.removePoint(pointNumber, trans);
      }
    }
    if (!hasCorrectNumberOfPoints(link,trans))
    {
      initPolicy(link);
    }
  }

  private void updateIntermediatePoint(IlvLinkImage link, int pointToUpdatePos,
                                      IlvTransformer trans)
  {
    // The neighbour coordinates come from a snapshot taken before any move, and the index must lie
    // between 1 and the last index minus 1 because both neighbours are read.
    if(link.zoomable())
       trans = null;
    IlvPoint[] points = LinkUtil.getLinkPointsUnclipped(link, trans);
    IlvRect fromRect = LinkUtil.getFromBoundingBox(link, trans);
    int nbPoint = points.length;
    // realign the previous and next points with the updated point
    if (isInMyRelativePosition(fromRect, points, pointToUpdatePos))
    {
      if (pointToUpdatePos > 1)
        movePointInLink(link, pointToUpdatePos - 1, points[pointToUpdatePos].x,
                        points[pointToUpdatePos - 1].y, trans);
      else 
        movePointInLink(link, pointToUpdatePos,
                        points[pointToUpdatePos-1].x, points[pointToUpdatePos].y, trans);
      if (pointToUpdatePos < (nbPoint - 2))  
        movePointInLink(link, pointToUpdatePos + 1,
                    points[pointToUpdatePos+1].x, points[pointToUpdatePos].y, trans);
      else
        movePointInLink(link, pointToUpdatePos, points[pointToUpdatePos].x,
                    points[pointToUpdatePos+1].y, trans);

    }
    else
    {
      if (pointToUpdatePos > 1)
        movePointInLink(link, pointToUpdatePos - 1,
                        points[pointToUpdatePos-1].x, points[pointToUpdatePos].y, trans);
      else 
        movePointInLink(link, pointToUpdatePos, 
                        points[pointToUpdatePos].x, points[pointToUpdatePos-1].y, trans);
      if (pointToUpdatePos < (nbPoint - 2))  
        movePointInLink(link, pointToUpdatePos + 1,
                      points[pointToUpdatePos].x, points[pointToUpdatePos+1].y, trans);
      else
        movePointInLink(link, pointToUpdatePos, points[pointToUpdatePos +1].x,
                        points[pointToUpdatePos].y, trans);
    }

  }

  private void initPolicy(IlvLinkImage link)
  {
    // Nothing is changed while the link, or either node, is outside a graphic bag, or when either
    // end is a FakeNode.
    if (( link==null ) || (link.getGraphicBag() == null))
       return;
    if ((link.getFrom() instanceof FakeNode) || (link.getTo() instanceof FakeNode))
       return;
    
    IlvGraphicBag gbFrom = link.getFrom().getGraphicBag();
    if (gbFrom == null) 
       return;
    gbFrom = link.getTo().getGraphicBag();
    if (gbFrom == null) 
       return;
 
    boolean linkUpdated = false;
    // All work here is in untransformed coordinates.
    IlvPoint[] points = LinkUtil.getLinkPointsUnclipped(link, TransformerUtil.IDENTITY_TRANSFORMER);
    int nbPoints = points.length;
      
    IlvRect fromBBox = LinkUtil.getFromBoundingBox(link, TransformerUtil.IDENTITY_TRANSFORMER);
    IlvRect toBBox = LinkUtil.getToBoundingBox(link, TransformerUtil.IDENTITY_TRANSFORMER);
    boolean isHorizontalForOrigin = LinkUtil.isHorizontalToRectangle(points[0], fromBBox);
    boolean isHorizontalForDestination = LinkUtil.isHorizontalToRectangle(
          points[nbPoints - 1],
          toBBox);

    // Same orientation at both ends needs an even count (straight or Z shape), different
    // orientations need an odd count (L shape), matching hasCorrectNumberOfPoints.
    if (isHorizontalForOrigin == isHorizontalForDestination)
    {
      if (nbPoints == 2)
      {
        // A two-point link that is already straight on either axis is left alone.
        if (points[0].x == points[1].x)
          return;
        if (points[0].y == points[1].y)
          return;

        // Otherwise it becomes a Z through the midpoint; e.g. (0,0) to (100,40) with a horizontal
        // origin gives bends (50,0) and (50,40).
        IlvPoint[] newPoints = new IlvPoint[4];
        newPoints[0] = points[0];
        if (isHorizontalForOrigin)
        {
          newPoints[1] = new IlvPoint( 0.5f * (points[0].x +
                                                         points[1].x),
                                      points[0].y);
          newPoints[2] = new IlvPoint( 0.5f * (points[0].x +
                                                         points[1].x),
                                      points[1].y);
        }
        else
        {
          newPoints[1] = new IlvPoint( points[0].x,
                                       0.5f * (points[0].y +
                                                        points[1].y));
          newPoints[2] = new IlvPoint( points[1].x,
                                      0.5f * (points[0].y +
                                                        points[1].y));
        }
        newPoints[3] = points[1];
        points = newPoints;
        nbPoints = 4;
        linkUpdated = true;
      }
      else if (nbPoints % 2 == 1)
      {
        // An odd count with matching orientations gets the last bend duplicated; the copy is a new
        // IlvPoint so snapping one later does not move the other.
        IlvPoint[] newPoints = new IlvPoint[nbPoints + 1];
        for (int i = 0; i < nbPoints - 1; i++)
          newPoints[i] = points[i];
        newPoints[nbPoints - 1] = new IlvPoint(newPoints[nbPoints - 2]);
        newPoints[nbPoints] = points[nbPoints - 1];
        points = newPoints;
        nbPoints++;
        linkUpdated = true;
      }
    }
    else if (nbPoints % 2 == 0)
    {
      // An even count with different orientations is padded the same way to make it odd.
      IlvPoint[] newPoints = new IlvPoint[nbPoints + 1];
      for (int i = 0; i < nbPoints - 1; i++)
        newPoints[i] = points[i];
      newPoints[nbPoints - 1] = new IlvPoint(newPoints[nbPoints - 2]);
      newPoints[nbPoints] = points[nbPoints - 1];
      points = newPoints;
      nbPoints++;
      linkUpdated = true;
    }

    // Each intermediate point copies y (horizontal segment) or x (vertical) from its predecessor,
    // alternating; then the last bend is aligned with the destination. E.g. 4 points from a
    // horizontal origin: p1.y = p0.y, p2.x = p1.x, then p2.y = p3.y.
    if (linkUpdated ||
        !isLinkOrthogonal(points, isHorizontalForOrigin))
    {
      boolean nextIsHorizontal = isHorizontalForOrigin;
      for (int i = 1; i < nbPoints - 1; i++)
      {
        if (nextIsHorizontal)
          points[i].y = ((Point2D.Float)points[i - 1]).y;
        else
          points[i].x = ((Point2D.Float)points[i - 1]).x;
        nextIsHorizontal = !nextIsHorizontal;
      }
      if (nextIsHorizontal) // ie last moved is horizontal, so we move V
        points[nbPoints - 2].y = ((Point2D.Float)points[nbPoints - 1]).y;
      else
        points[nbPoints - 2].x = ((Point2D.Float)points[nbPoints - 1]).x;
      linkUpdated = true;
    }

    // The link is written back only when padding or snapping changed something.
    if (linkUpdated)
      LinkUtil.updatePoints(link, points, nbPoints);
  }

  /**
   * Checks with exact float equality and only the segments up to the last bend; the segment into
   * the destination is not tested.
   */
  private boolean isLinkOrthogonal(IlvPoint[] points, boolean isHorizontal)
  {
    boolean nextIsHorizontal = isHorizontal;
    for (int i = 1; i < points.length - 1; i++)
    {
      if (nextIsHorizontal)
      {
        if (points[i].y != points[i - 1].y)
          return false;
      }
      else
      {
        if (points[i].x != points[i - 1].x)
          return false;
      }
      nextIsHorizontal = !nextIsHorizontal;
    }
    return true;
  }

  /**
   * Same orientation at both ends requires an even number of points and different orientations an
   * odd number; e.g. horizontal to horizontal accepts 2 or 4 points, horizontal to vertical
   * accepts 3.
   */
  private boolean hasCorrectNumberOfPoints(IlvLinkImage link, IlvTransformer trans)
  {
    if (link == null)
      return false;

    IlvPoint[] points = LinkUtil.getLinkPointsUnclipped(link, trans);
      int nbPoints = points.length;
      
      IlvRect fromBBox = LinkUtil.getFromBoundingBox(link, trans);
      IlvRect toBBox = LinkUtil.getToBoundingBox(link, trans);
      boolean isHorizontalForOrigin = LinkUtil.isHorizontalToRectangle(points[0], fromBBox);
      boolean isHorizontalForDestination = LinkUtil.isHorizontalToRectangle(
            points[nbPoints - 1],
            toBBox);  
      
    if (isHorizontalForOrigin == isHorizontalForDestination)
    {
      if (nbPoints % 2 == 0)
        return true;
      else
        return false;
    }
    else
    {         
      if (nbPoints % 2 == 1)
        return true;
      else
        return false;
    }
  }
  private void movePointInLink(IlvLinkImage link, int pointToUpdatePos,
                               float x, float y, IlvTransformer trans)
  {
    // With a non-identity transformer the coordinates are run through its inverse before the call;
    // a null or identity transformer passes them through unchanged.
    if ( (trans != null) && (!trans.isIdentity()))
    {
      IlvPoint workPoint = new IlvPoint(x, y);
      trans.inverse(workPoint);
      link.movePoint(pointToUpdatePos, ((Point2D.Float)workPoint).x,
                     ((Point2D.Float)workPoint).y, trans);
    }
    else
      link.movePoint(pointToUpdatePos, x, y, trans);
  }

  /**
   * Same coordinate handling as movePointInLink, for insertion; it is protected so subclasses can
   * call it.
   */
  protected void insertPointInLink(IlvLinkImage link, int pointToUpdatePos,
                               float x, float y, IlvTransformer trans)
  {
    if ( (trans != null) && (!trans.isIdentity()))
    {
      IlvPoint workPoint = new IlvPoint(x, y);
      trans.inverse(workPoint);
      link.insertPoint(pointToUpdatePos, workPoint.x, workPoint.y, trans);
    }
    else
      link.insertPoint(pointToUpdatePos, x, y, trans);
  }

  private IlvPoint getOriginClippedConnection(IlvLinkImage link,
                                              IlvTransformer trans,
                                              IlvPoint center, IlvPoint pOri)
  {
    // Returns the centre unchanged unless the origin end uses a clipping link connector, in which
    // case the point is clipped against the visible origin node under its transformer.
    IlvLinkConnector lc = IlvLinkConnector.Get(link, true);
    if (lc == null || (! (lc instanceof IlvClippingLinkConnector)))
    {
      return center;
    }
    else
    {
      IlvClippingLinkConnector clc = (IlvClippingLinkConnector) (lc);
      IlvGraphic fromRef = link.getVisibleFrom();
      IlvTransformer ftrans = link.getFromTransformer(trans);
      return clc.getClippedPoint(fromRef, ftrans, link, center, pOri, true);
    }
  }

  private IlvPoint getDestinationClippedConnection(IlvLinkImage link,
                                                   IlvTransformer trans,
                                                   IlvPoint center,
                                                   IlvPoint pOri)
  {
    // Mirror of getOriginClippedConnection for the destination end, clipping against the visible
    // destination node.
    IlvLinkConnector lc = IlvLinkConnector.Get(link, false);
    if (lc == null || (! (lc instanceof IlvClippingLinkConnector)))
    {
      return center;
    }
    else
    {
      IlvClippingLinkConnector clc = (IlvClippingLinkConnector) (lc);
      IlvGraphic fromRef = link.getVisibleTo();
      IlvTransformer ttrans = link.getToTransformer(trans);
      return clc.getClippedPoint(fromRef, ttrans, link,  center, pOri, false);
    }
  }

  private static boolean isInMyRelativePosition(IlvRect refRect, IlvPoint[] ptlist,
                                         int pointToMovePos)
  {
    // The orientation is derived from the first point only, so callers pass the origin box; the
    // segment leaving index 0 is horizontal exactly when the origin point is, and the orientation
    // alternates from there, e.g. a horizontal origin gives index 1 vertical and index 2
    // horizontal.
    boolean return_value = LinkUtil.isHorizontalToRectangle(ptlist[0], refRect);
    if ((pointToMovePos % 2) == 0) // even indices share the orientation of the first point
    {
      return return_value;
    }
    else
    {
      return !return_value;
    }
  }

  protected void recalcPointsAfterMove(IlvLinkImage link, boolean bOriginGoing,
                                IlvTransformer trans)
  {
    // The end that moved is given by bOriginGoing; the other end's bends are kept where possible.
    IlvPoint[] points = LinkUtil.getLinkPointsUnclipped(link, trans);
    int nbPoints = points.length;
    
    IlvRect fromBBox = LinkUtil.getFromBoundingBox(link, trans);
    IlvRect toBBox = LinkUtil.getToBoundingBox(link, trans);

    // Each node's outline is its own shape path when it provides one, otherwise its bounding box;
    // a fresh transformer composed with the node's transformer is used for the shape path.
    IlvTransformer fromTransfo = new IlvTransformer();
    fromTransfo.postCompose(link.getFromTransformer(trans));
    PathIterator fromShapePath = (link.getFrom() instanceof IlvShapePath) ?
        ((IlvShapePath) link.getFrom()).getShapePath
        (fromTransfo):fromBBox.getPathIterator(new AffineTransform());
    IlvTransformer toTransfo = new IlvTransformer();
    toTransfo.postCompose(link.getToTransformer(trans));
    PathIterator toShapePath = (link.getTo() instanceof IlvShapePath) ?
        ((IlvShapePath) link.getTo()).getShapePath(
        toTransfo):toBBox.getPathIterator(new AffineTransform());

    int relativePosToOrigin = LinkUtil.getRelativePosToRectangle(points[0],
        fromBBox);
    int relativePosToDestination = LinkUtil.getRelativePosToRectangle(points[
        nbPoints - 1], toBBox);

    // Relative positions 1 and 2 count as horizontal attachment; any other value counts as
    // vertical.
    boolean isHonrizontallyM1 = ( (relativePosToOrigin == 1) ||
                                 (relativePosToOrigin == 2));
    boolean isHonrizontallyM2 =
        ( (relativePosToDestination == 1) ||
         (relativePosToDestination == 2));

    boolean linkPointsUpdated = false;
    LinkPointsCalcInfo calcInfo = null;

    // Both ends horizontal go to the HH calculation, both vertical to the VV one, and mixed ends
    // to the HV one, with the origin keeping its x when it is vertical.
    if(isHonrizontallyM2 == isHonrizontallyM1)
    {
      if (isHonrizontallyM1)
      {
        calcInfo = calcPointsForHHPosition( fromShapePath, toShapePath, bOriginGoing, points);
        points = calcInfo.points;
      }
      else
      {
        // Cleared first so a result left over from an earlier call is never used.
        _vvPoints = null;
        linkPointsUpdated = calcPointsForVVPosition(
                fromShapePath, toShapePath, bOriginGoing, points);
        if (_vvPoints != null)
          points = _vvPoints;
      }
    }
    else
    {
      calcInfo = calcPointsForHVPosition(fromShapePath, toShapePath,
                                          bOriginGoing , !isHonrizontallyM1, points);
      points = calcInfo.points;
    }
    // The computed points replace the link's points only when the chosen calculation reports a
    // change.
    if ((linkPointsUpdated)||(calcInfo != null && calcInfo.pointsUpdated))
    {
        LinkUtil.updatePointsWithApply(link, points, points.length);
    }
  }


  /**
   * Result of the HH and HV calculations; points stays null in their early returns, where
   * pointsUpdated stays false, so recalcPointsAfterMove writes nothing.
   */
  private static class LinkPointsCalcInfo
  {
    public boolean pointsUpdated = false;
    public IlvPoint[] points = null;
  }

   /**
   * Calculate the points position for Origin - Destination with same orientation
   */
  protected LinkPointsCalcInfo calcPointsForHHPosition ( PathIterator fromShapePath, PathIterator toShapePath, boolean bOriginGoing, IlvPoint[] points)
  {
    int nbPoints = points.length;
    IlvPoint intersectionPoint = null;

    // Store to calc info
    LinkPointsCalcInfo calcInfo = new LinkPointsCalcInfo();
    // End points within _deltaAlignement of each other in y collapse the link to a straight
    // two-point link; e.g. y 100 and 101.5 with delta 2. The ends keep their own y values.
    if (points[nbPoints - 1].y - _deltaAlignement <= points[0].y &&
        points[0].y <= points[nbPoints - 1].y + _deltaAlignement)
    {
      IlvPoint[] newPoints = new IlvPoint[2];
      newPoints[0] = points[0];
      newPoints[1] = points[nbPoints - 1];
      points = newPoints;
      // Store to calc info
      calcInfo.points = newPoints;
      calcInfo.pointsUpdated = true;
    }
    else if (nbPoints == 2) // case when the point added is on a straight line
    {

      // A two-point link that is already straight is left unchanged.
      if (points[0].x == points[1].x)
        return calcInfo;
      if (points[0].y == points[1].y)
        return calcInfo;

      // Otherwise a Z with its vertical middle segment at the midpoint x.
      IlvPoint[] newPoints = new IlvPoint[4];
      newPoints[0] = points[0];
      newPoints[1] = new IlvPoint(0.5f * (points[0].x + points[1].x),
                                      points[0].y);
      newPoints[2] = new IlvPoint(0.5f * (points[0].x +
                                                         points[1].x),
                                      points[1].y);

      newPoints[3] = points[1];
      points       = newPoints;
      nbPoints     = 4;
      // Store to calc info
      calcInfo.points  = newPoints;
      calcInfo.pointsUpdated = true;
    }
    else if (nbPoints >= 3 )
    {
      // The bend next to the moved end is chosen, with icount and delta walking inward from that
      // end; for the destination they start at the last index and step by -1.
      IlvPoint pointToUpdate      = points[1];
      IlvPoint pointToUpdateClose = points[0];
      int      icount             = 0;
      int      delta              = 1;
      PathIterator pic = fromShapePath;
      if (!bOriginGoing)
      {
        pointToUpdate      = points[nbPoints - 2];
        pointToUpdateClose = points[nbPoints - 1];
        icount             = nbPoints - 1;
        delta              = -1;
        pic                = toShapePath;
      }
      // The moved node's outline, used to test whether the realigned bend lands inside the node.
      GeneralPath path = new GeneralPath();
      path.append(pic,false);
      pointToUpdate.y = pointToUpdateClose.y;
      // If the bend, after taking the end's y, falls inside the node, the bend itself is moved to
      // the closest intersection with the outline of the segment from the next bend to it; e.g.
      // from the origin, points[1] is clipped along points[2] to points[1]. This needs at least 3
      // points so the next bend exists.
      if (path.contains(pointToUpdate))
      {
        icount += delta;
        pointToUpdate = points[icount + delta];
        pointToUpdateClose = points[icount];

        intersectionPoint = LinkUtil.getClosestIntersectionPoint(pointToUpdate,
            pointToUpdateClose, path.getPathIterator(new AffineTransform()));
        pointToUpdateClose.x = intersectionPoint.x;
        pointToUpdateClose.y = intersectionPoint.y;
        // Store to calc info
        calcInfo.points = points;
        calcInfo.pointsUpdated = true;
      }
      else
      {
        pointToUpdate.y = pointToUpdateClose.y;
        // Store to calc info
        calcInfo.points = points;
        calcInfo.pointsUpdated = true;
      }
    }
    return calcInfo;
  }
  
 /**
  * Calculate the points position for Origin - Destination with perpendicular orientation
  */
  protected LinkPointsCalcInfo calcPointsForHVPosition(PathIterator fromShapePath, PathIterator toShapePath, boolean bOriginGoing, boolean bOriginForX, IlvPoint[] points)
  {
    // The corner of an L uses the origin's x when bOriginForX is set; e.g. (0,0) to (30,40) with a
    // vertical origin gives the corner (0,40).
    int nbPoints = points.length;
    IlvPoint intersectionPoint = null;

    // Store to calc info
    LinkPointsCalcInfo calcInfo = new LinkPointsCalcInfo();
    if (nbPoints == 2) // case when the point added is on a straight line
    {
      if (points[0].x == points[1].x)
        return calcInfo;
      if (points[0].y == points[1].y)
        return calcInfo;

      IlvPoint[] newPoints = new IlvPoint[3];
      newPoints[0] = points[0];
      newPoints[1] = bOriginForX ? new IlvPoint(points[0].x, points[1].y)
                                 : new IlvPoint(points[1].x, points[0].y);

      newPoints[2] = points[1];
      points       = newPoints;
      nbPoints     = 3;
      // Store to calc info
      calcInfo.points  = newPoints;
      calcInfo.pointsUpdated = true;
    }
    else if (nbPoints >= 3)
    {
      // Both the bend next to the moved end and the bend next to the other end are realigned; with
      // 3 points they are the same object, which then takes x from one end and y from the other
      // and so lands on the corner.
      IlvPoint pointToUpdate      = points[1];
      IlvPoint pointToUpdateClose = points[0];

      IlvPoint pointToUpdate2 = points[nbPoints - 2];
      IlvPoint pointToUpdate2Close = points[nbPoints - 1];
      int      icount             = 0;
      int      icount2            = nbPoints -1;
      int      delta              = 1;
      PathIterator pic = fromShapePath;
      PathIterator pic2 = toShapePath;
      if (!bOriginGoing)
      {
        pointToUpdate      = points[nbPoints - 2];
        pointToUpdateClose = points[nbPoints - 1];
        pointToUpdate2 = points[1];
        pointToUpdate2Close = points[0];
        icount             = nbPoints - 1;
        icount2            = 0;
        delta              = -1;
        pic                = toShapePath;
        pic2               = fromShapePath;
      }
      GeneralPath path = new GeneralPath();
      path.append(pic,false);

      // When the moved end is the one whose x is kept, its neighbouring bend copies x; otherwise
      // it copies y.
      if (bOriginGoing == bOriginForX)
        pointToUpdate.x = pointToUpdateClose.x;
      else
        pointToUpdate.y = pointToUpdateClose.y;

      // A bend pushed inside the moved node is clipped to that node's outline along the segment
      // toward the next bend, as in the HH case.
      if (path.contains(pointToUpdate))
      {
        icount += delta;
        pointToUpdate = points[icount + delta];
        pointToUpdateClose = points[icount];

        intersectionPoint = LinkUtil.getClosestIntersectionPoint(pointToUpdate,
            pointToUpdateClose, path.getPathIterator(new AffineTransform()));
        pointToUpdateClose.x = intersectionPoint.x;
        pointToUpdateClose.y = intersectionPoint.y;
      }
      else
      {
        if (bOriginGoing == bOriginForX)
          pointToUpdate.x = pointToUpdateClose.x;
        else
          pointToUpdate.y = pointToUpdateClose.y;
      }


      // The far end is handled the same way with the other coordinate and its own node outline,
      // walking inward from the other end.
      path = new GeneralPath();
      path.append(pic2,false);

      if (bOriginGoing == bOriginForX)
        pointToUpdate2.y = pointToUpdate2Close.y;
      else
        pointToUpdate2.x = pointToUpdate2Close.x;
      if (path.contains(pointToUpdate2))
      {
        icount2 -= delta;
        pointToUpdate2 = points[icount2 - delta];
        pointToUpdate2Close = points[icount2];

        intersectionPoint = LinkUtil
                                        .getClosestIntersectionPoint(
            pointToUpdate2, pointToUpdate2Close, path
            .getPathIterator(new AffineTransform()));
        pointToUpdate2Close.x = intersectionPoint.x;
        pointToUpdate2Close.y = intersectionPoint.y;
      }
      else
      {
        if (bOriginGoing == bOriginForX)
          pointToUpdate2.y = pointToUpdate2Close.y;
        else
          pointToUpdate2.x = pointToUpdate2Close.x;
      }
      // Store to calc info
      calcInfo.points = points;
      calcInfo.pointsUpdated = true;
    }
    return calcInfo;
  }
  /**
   * Calculate the points position for Origin - Destination with same orientation
   */
  protected boolean calcPointsForVVPosition(
      PathIterator fromShapePath, PathIterator toShapePath,
      boolean bOriginGoing, IlvPoint[] points)
  {
    int nbPoints = points.length;
    IlvPoint intersectionPoint = null;
    boolean linkPointsUpdated = false;

    // Mirror of the HH calculation on the x axis: end points within _deltaAlignement in x collapse
    // to a straight two-point link.
    if (points[nbPoints - 1].x - _deltaAlignement  <= points[0].x &&
        points[0].x <= points[nbPoints - 1].x + _deltaAlignement )
    {
      IlvPoint[] newPoints = new IlvPoint[2];
      newPoints[0] = points[0];
      newPoints[1] = points[nbPoints - 1];
      points = newPoints;
      linkPointsUpdated = true;
    }
    else if (nbPoints == 2) // case when the point added is on a straight line
    {
      // Returning early leaves _vvPoints null, so the caller keeps its own points and writes
      // nothing.
      if (points[0].x == points[1].x)
        return false;
      if (points[0].y == points[1].y)
        return false;
      // A slanted two-point link becomes a Z with its horizontal middle segment at the midpoint y.
      IlvPoint[] newPoints = new IlvPoint[4];
      newPoints[0] = points[0];
      newPoints[1] = new IlvPoint(
          points[0].x,
          0.5f * (points[0].y + points[1].y));
      newPoints[2] = new IlvPoint(
          points[1].x,
          0.5f * (points[0].y + points[1].y));
      newPoints[3] = points[1];
      points = newPoints;
      nbPoints = 4;
      linkPointsUpdated = true;
    }
    else if (nbPoints >= 3)
    {
      IlvPoint pointToUpdate = points[1];
      IlvPoint pointToUpdateClose = points[0];
      int icount = 0;
      int delta = 1;
      PathIterator pic = fromShapePath;
      if (!bOriginGoing)
      {
        pointToUpdate = points[nbPoints - 2];
        pointToUpdateClose = points[nbPoints - 1];
        icount = nbPoints - 1;
        delta = -1;
        pic = toShapePath;
      }
      GeneralPath path = new GeneralPath();
      path.append(pic,false);

      // The bend next to the moved end copies its x; if that puts it inside the node it is clipped
      // to the outline along the segment toward the next bend.
      pointToUpdate.x = pointToUpdateClose.x;
      if (path.contains(pointToUpdate))
      {
        icount += delta;
        pointToUpdate = points[icount + delta];
        pointToUpdateClose = points[icount];

        intersectionPoint = LinkUtil.
                                        getClosestIntersectionPoint(
            pointToUpdate, pointToUpdateClose,
            path.getPathIterator(new AffineTransform()));
        pointToUpdateClose.x = intersectionPoint.x;
        pointToUpdateClose.y = intersectionPoint.y;
        linkPointsUpdated = true;
      }
      else
      {
        pointToUpdate.x = pointToUpdateClose.x;
        linkPointsUpdated = true;
      }
    }
    // The result, possibly a new shorter or longer array, goes out through the shared field rather
    // than the return value.
    _vvPoints = points;
    return linkPointsUpdated;
  }

  /**
   * Lets the anonymous apply object in afterAdd run initPolicy on the given policy instance.
   */
  static void staticInitPolicy(ClippedOrthogonalLinkShapePolicy policy, 
                                IlvLinkImage obj)
  {
    policy.initPolicy( obj );
  }

}
