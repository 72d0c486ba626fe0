/*
 * Reshapes diagram links into routes whose segments alternate horizontal and vertical. It does
 * this when a link is first laid out and again when its ends move, acting as a link shape policy
 * that can sit in a chain with a SubShapePinLinkPolicy. initPolicy and updatePolicy skip disabled
 * links, links outside a graphic bag and links touching a FakeNode. They then send self-links
 * (both resolved ends equal) to the pig's-ear code and other links to initialEdgeShape, whose
 * output correctLink smooths and truncates. Every path ends in applyPolicyResult, which writes the
 * points back while the inherited _updatingState flag blocks re-entry. Self-link updates shift
 * each half of the previous route using the base class's cached LinkInfo.
 */
package oracle.diagram.framework.link.policy;

import ilog.views.IlvGraphic;
import ilog.views.IlvLinkImage;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.graphic.linkpolicy.IlvLinkShapePolicy;
import ilog.views.linkconnector.IlvShapePath;

import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;

import oracle.diagram.framework.graphic.FakeNode;
import oracle.diagram.framework.link.LinkUtil;
import oracle.diagram.framework.transformer.TransformerUtil;

public class PartialOrthogonalLinkPolicy
  extends DiagramFrameworkLinkPolicy
{
  /**
   * Result of one routing step: a flag telling applyPolicyResult whether to write anything, plus
   * the points to write. It is an inner class, so instances belong to a policy instance.
   */
  public class PolicyAlgoOutput
  {
    private boolean m_pointsUpdated;
    private IlvPoint[] m_points;
    
    /**
     * Leaves the points null, so use it with false or call setPoints before the result reaches
     * applyPolicyResult, which reads the array's length when the flag is true.
     */
    public PolicyAlgoOutput(boolean updated)
    {
      m_pointsUpdated = updated;
    }
    
    public PolicyAlgoOutput(boolean updated, IlvPoint[] points)
    {
      this(updated);
      
      m_points = points;
    }
    
    public void setPoints(IlvPoint[] points)
    {
      m_points =  points;
    }
    
    public boolean hasUpdated()
    {
      return m_pointsUpdated;
    }
    
    public IlvPoint[] getPoints()
    {
      return m_points;
    }
  }
  
  /**
   * Installs no child policy, so this policy acts alone.
   */
  public PartialOrthogonalLinkPolicy()
  {
    setChildPolicy(null);
  }
  /**
   * Builds a two-level chain: this policy delegates to a new SubShapePinLinkPolicy, which in turn
   * delegates to child when one is given.
   */
  public PartialOrthogonalLinkPolicy(IlvLinkShapePolicy child)
  {
    SubShapePinLinkPolicy policy = new SubShapePinLinkPolicy();
    if (child!=null)
    {
      policy.setChildPolicy(child);
    }
    setChildPolicy(policy);
  }
  
  /**
   * Entry with no pinned point: orthoSeed 0 lets initialEdgeShape realign every interior point
   * starting from the source end.
   */
  protected void initPolicy(IlvLinkImage link, boolean triggered)
  {
    initPolicy(link, 0, triggered);
  }
  
  /**
   * orthoSeed names an interior point index that keeps its position while the route is made
   * orthogonal; values of 1 or less pin nothing.
   */
  protected void initPolicy(IlvLinkImage link, int orthoSeed, boolean triggered)
  {
    // _updatingState is true only while applyPolicyResult writes points, so the link change caused
    // by that write does not route the link again.
    if (isPolicyEnabled(link) && !_updatingState)
    {
      if (link != null && link.getGraphicBag() != null)
      {
        // Links attached to a FakeNode keep their current shape.
        if (!(link.getFrom() instanceof FakeNode) &&
            !(link.getTo() instanceof FakeNode))
        {
          if (link.getFrom().getGraphicBag() != null &&
              link.getTo().getGraphicBag() != null)
          {
            PolicyAlgoOutput pRes = null;
            
            // The end graphic from LinkUtil.getEndGraphic takes precedence over link.getFrom() and
            // getTo(), which are used only when it is null; the self-link test compares these
            // resolved graphics.
            IlvGraphic from = LinkUtil.getEndGraphic(link ,true);
            if (from == null)
            {
              from = link.getFrom();
            }
            IlvGraphic to = LinkUtil.getEndGraphic(link ,false);
            if (to == null)
            {
              to = link.getTo();
            }
            if (from.equals(to))
            {
              pRes = initPolicySelfLink(link, orthoSeed, triggered);
            }
            else
            {
              pRes = initPolicyLink(link, orthoSeed, triggered);
            }
            
            applyPolicyResult(link, pRes);
          }
        }
      }
    }
  }
  
  protected PolicyAlgoOutput initPolicyLink(IlvLinkImage link, int orthoSeed,
                                            boolean triggered)
  {
    // Points are read unclipped in identity coordinates, so routing works on the full end-to-end
    // geometry, which correctLink truncates afterwards.
    IlvPoint[] points = LinkUtil.getLinkPointsUnclipped(link,
                                                        TransformerUtil.IDENTITY_TRANSFORMER);
    
    boolean pointsUpdated = false;
    // A null result means the route needed no change; the original points then pass on and are
    // smoothed only if the call was triggered.
    IlvPoint [] initialEdge = initialEdgeShape(link, points, orthoSeed);
    if (initialEdge != null)
    {
      pointsUpdated = true;
      points = initialEdge;
    }
    
    return correctLink(points, link, orthoSeed, triggered, pointsUpdated);
  }
  
  /**
   * Always reports an update, so even an unchanged route is truncated and written back. Smoothing
   * through massageEdgeClosePoints runs when the points were rebuilt or the call was triggered.
   */
  protected PolicyAlgoOutput correctLink(IlvPoint[] points,
                                         IlvLinkImage link,
                                         int orthoSeed, boolean triggered,
                                         boolean needsSmoothing )
  {
    if (needsSmoothing || triggered)
    {
      points = massageEdgeClosePoints(points);
    }
    
    IlvGraphic from = LinkUtil.getEndGraphic(link ,true);
    if (from == null)
    {
      from = link.getFrom();
    }
    
    IlvGraphic to = LinkUtil.getEndGraphic(link ,false);
    if (to == null)
    {
      to = link.getTo();
    }
    
    // Truncation uses the identity transformer to match the coordinates the points were read in,
    // with the inherited ERROR_TOLERANCE.
    points = truncateLink(points, link,
                          TransformerUtil.IDENTITY_TRANSFORMER,
                          ERROR_TOLERANCE);
    
    return new PolicyAlgoOutput(true ,points);
  }
  
  /**
   * Self-links get the pig's-ear shape and are always written back, whether or not the shape
   * changed.
   */
  protected PolicyAlgoOutput initPolicySelfLink(IlvLinkImage link, int orthoSeed,
                                                boolean triggered)
  {
    IlvPoint[] points = LinkUtil.getLinkPointsUnclipped(link,
                                                        TransformerUtil.IDENTITY_TRANSFORMER);
    
    IlvPoint[] initialEdgePoints = initialEdgeShapeForPigsEar(link, points);
    
    return new PolicyAlgoOutput(true ,initialEdgePoints);
  }
  
  /**
   * Applies the same guards and end resolution as initPolicy; only the methods it dispatches to
   * differ.
   */
  protected void updatePolicy(IlvLinkImage link, boolean source, int orthoSeed,
                              boolean triggered)
  {
    if (isPolicyEnabled(link) && !_updatingState)
    {
      if (link != null && link.getGraphicBag() != null)
      {
        if (!(link.getFrom() instanceof FakeNode) &&
            !(link.getTo() instanceof FakeNode))
        {
          if (link.getFrom().getGraphicBag() != null &&
              link.getTo().getGraphicBag() != null)
          {
            IlvGraphic from = LinkUtil.getEndGraphic(link ,true);
            if (from == null)
            {
              from = link.getFrom();
            }
            
            IlvGraphic to = LinkUtil.getEndGraphic(link ,false);
            if (to == null)
            {
              to = link.getTo();
            }
            
            PolicyAlgoOutput pRes = null;
            
            if (from.equals(to))
            {
              pRes = updatePolicySelfLink(link, source, orthoSeed, triggered);
            }
            else
            {
              pRes = updatePolicyLink(link, source, orthoSeed, triggered);
            }
            
            applyPolicyResult(link, pRes);
          }
        }
      }
    }
  }
  
  /**
   * Moves a self-link's existing route along with its node instead of rebuilding it. Expects
   * _cachedLinksInfo to hold the link's previous points and end boxes. Because the cached points
   * are indexed with the current length, both arrays are expected to be the same length. The first
   * half of the interior points follows the source side, the second half the destination side, and
   * an odd middle point is then realigned.
   */
  protected PolicyAlgoOutput
    updatePolicySelfLink(IlvLinkImage link, boolean source, int orthoSeed,
                         boolean triggered)
  {
    DiagramFrameworkLinkPolicy.LinkInfo lInfo = _cachedLinksInfo.get(link);
    IlvPoint [] pPoints = lInfo.getPoints();
    
    IlvPoint[] points = LinkUtil.getLinkPointsUnclipped(link,
                                                        TransformerUtil.IDENTITY_TRANSFORMER);
    
    IlvRect previousFromBox = lInfo.getFromGraphicInfo().boundingBox();
    // Finds which side of the old source box the first bend sat on, so diffShapeSide reports how
    // far that particular side moved; a bend on the min-x side, for instance, yields only an x
    // shift.
    int p1Pos = LinkUtil.getRelativePosToRectangle(pPoints[1], previousFromBox);
    IlvPoint diffSource = diffShapeSide(p1Pos, true, link);
    double dySourceDir = pPoints[1].getY() - pPoints[0].getY();
    // When the side's shift has no x part but the first segment was vertical, x follows the start
    // point's own movement so the first segment stays vertical. Example: old start (10,50), old
    // bend (10,20), new start (14,52), bend on the min-y side: diff x is 0 and dySourceDir is -30,
    // so dxSource is 4.
    double dxSource =
      (diffSource.getX() == 0.0 && dySourceDir != 0.0) ? points[0].getX() -
      pPoints[0].getX() : diffSource.getX();
    double dxSourceDir = pPoints[1].getX() - pPoints[0].getX();
    // The same rule for y: a horizontal first segment takes the start point's y shift when the
    // side shift has no y part.
    double dySource =
      (diffSource.getY() == 0.0 && dxSourceDir != 0.0) ? points[0].getY() -
      pPoints[0].getY() : diffSource.getY();
    
    // Shifts interior indices 1 through length/2 - 1; for 4 or 5 points that is only index 1.
    // Index 0 keeps the position just read from the link.
    for (int i = 1; i < (points.length / 2); i++)
    {
      IlvPoint p = points[i];
      p.setLocation(p.getX() + dxSource, p.getY() + dySource);
    }
    
    IlvRect previousToBox = lInfo.getToGraphicInfo().boundingBox();
    int pn1Pos = LinkUtil.getRelativePosToRectangle(pPoints[pPoints.length - 2],
                                                    previousToBox);
    IlvPoint diffDestination = diffShapeSide(pn1Pos, false, link);
    
    // Direction of the last segment, measured from the last bend towards the end point, mirroring
    // the source-side rule above.
    double dyDestinationDir =
      pPoints[points.length - 2].getY() - pPoints[points.length - 1].getY();
    double dxDestination =
      (diffDestination.getX() == 0.0 && dyDestinationDir != 0.0) ? points[points.length -
                                                                          1].getX() -
      pPoints[points.length - 1].getX() : diffDestination.getX();
    double dxDestinationDir =
      pPoints[points.length - 2].getX() - pPoints[points.length - 1].getX();
    double dyDestination =
      (diffDestination.getY() == 0.0 && dxDestinationDir != 0.0) ? points[points.length -
                                                                          1].getY() -
      pPoints[points.length - 1].getY() : diffDestination.getY();
    
    // Walks down from the second-to-last point while the index exceeds (length/2 + 0.5) - 1. For 4
    // points that is index 2; for 5 points it is indexes 3 and 2, and index 2 is then overwritten
    // by the middle-point step.
    for (int i = points.length - 2;
         i > ((points.length / 2) + 0.5) - 1; i--)
    {
      IlvPoint p = points[i];
      p.setLocation(p.getX() + dxDestination, p.getY() + dyDestination);
    }
    
    // With an odd count, the middle point joins the two shifted halves. Each coordinate is copied
    // from the neighbour it shared that coordinate with in the previous route: if the old middle
    // had the same x as the old point before it, it takes the new x of points[i - 1], otherwise
    // that of points[i + 1].
    if ((points.length % 2) > 0)
    {
      int i = points.length / 2;
      IlvPoint p = points[i];
      IlvPoint pPoint = pPoints[i];
      p.setLocation(
          pPoint.getX() == pPoints[i - 1].getX() ? points[i - 1].getX() :
          points[i + 1].getX(),
          pPoint.getY() == pPoints[i - 1].getY() ? points[i - 1].getY() :
          points[i + 1].getY());
    }
    
    // A null from massageEdgeClosePoints keeps the shifted points.
    IlvPoint[] newPoints = massageEdgeClosePoints(points);
    if (newPoints != null)
    {
      points = newPoints;
    }
    
    return new PolicyAlgoOutput(true, points);
  }
  
  protected PolicyAlgoOutput
    updatePolicyLink(IlvLinkImage link, boolean source, int orthoSeed,
                     boolean triggered)
  {
    return initPolicyLink(link, orthoSeed, triggered);
  }
  
  /**
   * Does nothing for unflagged results; a flagged result is written with its whole array length as
   * the point count.
   */
  protected void
    applyPolicyResult(IlvLinkImage link, PolicyAlgoOutput pRes)
  {
    if (pRes.hasUpdated())
    {
      _updatingState = true;
      LinkUtil.updatePointsWithApply(link, pRes.getPoints(),
                                     pRes.getPoints().length);
      _updatingState = false;
    }
  }
  
  /**
   * Returns how far one side of an end box moved between the cached bounding box and the current
   * one, as a pure x or pure y offset. Codes 1, 2 and 4 select the min-x, max-x and min-y edges;
   * every other code, including 8, measures the max-y edge. Example: previous box x=100 width 50,
   * current x=120 width 60: code 1 gives (20, 0) and code 2 gives (180 - 150, 0) = (30, 0).
   */
  protected IlvPoint diffShapeSide(final int whichSide, final boolean source,
                                   final IlvLinkImage link)
  {
    IlvPoint diff = new IlvPoint();
    IlvRect newBox = source ? link.getFromBoundingBox(
                                TransformerUtil.IDENTITY_TRANSFORMER) :
                     link.getToBoundingBox(
                         TransformerUtil.IDENTITY_TRANSFORMER);
    DiagramFrameworkLinkPolicy.LinkInfo lInfo = _cachedLinksInfo.get(link);
    IlvRect prevBox =
      source ? lInfo.getFromGraphicInfo().boundingBox() : lInfo.getToGraphicInfo().boundingBox();
    
    switch (whichSide)
    {
      case 1:
        diff.setLocation(newBox.getX() - prevBox.getX(), 0.0);
        break;
      case 2:
        diff.setLocation(
            (newBox.getX() + newBox.getWidth()) - (prevBox.getX() + prevBox.getWidth()),
            0.0);
        break;
      case 4:
        diff.setLocation(0.0, newBox.getY() - prevBox.getY());
        break;
      default:
        diff.setLocation(0.0,
                         (newBox.getY() + newBox.getHeight()) - (prevBox.getY() + prevBox.getHeight()));
        break;
    }
    
    return diff;
  }
  
  /**
   * Turns a route into one whose segments alternate horizontal and vertical, or returns null when
   * it is already orthogonal and needed no points added. If both ends leave their boxes in the
   * same orientation, the segment count must be odd, so the point count is made even; if the
   * orientations differ, the point count is made odd. Point objects from points, and possibly the
   * array itself, are modified in place.
   */
  protected IlvPoint[] initialEdgeShape(final IlvLinkImage link,
                                        final IlvPoint[] points,
                                        final int orthoSeed)
  {
    // Routing
    int nbPoints = points.length;
    IlvPoint[] edgePoints = points;
    
    IlvRect fromBox = LinkUtil.getFromBoundingBox(link,
                                                        TransformerUtil.IDENTITY_TRANSFORMER);
    IlvRect toBox = LinkUtil.getToBoundingBox(link,
                                                      TransformerUtil.IDENTITY_TRANSFORMER);
    
    boolean isHorizontalToOriginBox =
      LinkUtil.isHorizontalToRectangle(points[0], fromBox);
    boolean isHorizontalToDestinationBox =
      LinkUtil.isHorizontalToRectangle(points[nbPoints - 1], toBox);
    
    boolean pointsUpdated = false;
    
    IlvGraphic from = LinkUtil.getEndGraphic(link ,true);
    if (from == null)
    {
      from = link.getFrom();
    }
    IlvGraphic to = LinkUtil.getEndGraphic(link ,false);
    if (to == null)
    {
      to = link.getTo();
    }
    if (isHorizontalToOriginBox == isHorizontalToDestinationBox)
    {
      // A two-point link that is already vertical or horizontal stays as it is.
      if (nbPoints == 2)
      {
        if (points[0].x == points[1].x)
        {
          return null;
        }
        else
        {
          if (points[0].y == points[1].y)
          {
            return null;
          }
          else
          {
            IlvPoint[] newPoints = null;
            
            // A newly created link that is nearly straight along either axis is first offered a
            // straight line from LinkUtil; if that yields null, a Z-shape is built instead.
            if (isJustCreated(link) &&
                (Math.abs(points[0].x - points[1].x) < STRAIGHT_LINE_CREATION_THRESHOLD ||
                 Math.abs(points[0].y - points[1].y) < STRAIGHT_LINE_CREATION_THRESHOLD))
            {
              newPoints = LinkUtil.fetchStraightLine(link);
            }
            
            if (newPoints == null)
            {
              newPoints = new IlvPoint [4];
              newPoints[0] = points[0];
              
              if (isHorizontalToOriginBox)
              {
                float newX = 0.0f;
                
                if (points[0].x <= points[1].x)
                {
                  // The bend runs through the middle of the gap between the boxes. Example: from
                  // box x=0 width 100, to box x=200: newX = 0.5 * (0 + 100 + 200) = 150, giving
                  // (x0,y0), (150,y0), (150,y1), (x1,y1).
                  newX = 0.5f * (fromBox.x + fromBox.width + toBox.x);
                }
                else
                {
                  newX = 0.5f * (toBox.x + toBox.width + fromBox.x);
                }
                
                newPoints[1] = new IlvPoint(newX, points[0].y);
                newPoints[2] = new IlvPoint(newX, points[1].y);
              }
              else
              {
                float newY = 0.0f;
                
                if (points[0].y <= points[1].y)
                {
                  newY = 0.5f * (fromBox.y + fromBox.height + toBox.y);
                }
                else
                {
                  newY = 0.5f * (toBox.y + toBox.height + fromBox.y);
                }
                
                newPoints[1] = new IlvPoint(points[0].x, newY);
                newPoints[2] = new IlvPoint(points[1].x, newY);
              }
              
              newPoints[3] = points[1];
            }
            
            edgePoints = newPoints;
            nbPoints = newPoints.length;
            pointsUpdated = true;
          }
        }
      }
      else
      {
        // An odd count of three or more gets a copy of the second-to-last point inserted before
        // the last one, so [a, b, c] becomes [a, b, b', c]; the orthogonalisation below then pulls
        // the copy into place.
        if ((nbPoints % 2) == 1)
        {
          IlvPoint[] newPoints = new IlvPoint [nbPoints + 1];
          for (int j = 0; j < nbPoints - 1; j++)
          {
            newPoints[j] = points[j];
          }
          newPoints[nbPoints - 1] = new IlvPoint(newPoints[nbPoints - 2]);
          newPoints[nbPoints] = points[nbPoints - 1];
          edgePoints = newPoints;
          nbPoints++;
          pointsUpdated = true;
        }
      }
    }
    else
    {
      // Different orientations need an odd count, so [a, b] becomes [a, a', b], which the
      // orthogonalisation below turns into an L shape.
      if ((nbPoints % 2) == 0)
      {
        IlvPoint[] extendedPoints = new IlvPoint [nbPoints + 1];
        for (int k = 0; k < nbPoints - 1; k++)
        {
          extendedPoints[k] = points[k];
        }
        extendedPoints[nbPoints - 1] = new IlvPoint(extendedPoints[nbPoints - 2]);
        extendedPoints[nbPoints] = points[nbPoints - 1];
        edgePoints = extendedPoints;
        nbPoints++;
        pointsUpdated = true;
      }
    }
    
    if (pointsUpdated || !LinkUtil.isLinkOrthogonal(edgePoints))
    {
      // Alignment alternates, starting from the orientation of the first segment; each interior
      // point moves onto the previous point's y (horizontal segment) or x (vertical segment).
      // Example with 4 points and hFlag true: p1.y = p0.y, then p2.x = p1.x, then the closing step
      // sets p2.y = p3.y, giving horizontal, vertical, horizontal.
      boolean hFlag =
        LinkUtil.isHorizontalRelativeToPoint(edgePoints[1], edgePoints[0]);
      for (int ind = 1; ind < (nbPoints - 1); ind++)
      {
        // At the pinned index the previous point moves instead, so the point at orthoSeed keeps
        // its coordinates.
        if (ind == orthoSeed && orthoSeed > 1)
        {
          if (hFlag)
          {
            edgePoints[ind - 1].y = edgePoints[ind].y;
          }
          else
          {
            edgePoints[ind - 1].x = edgePoints[ind].x;
          }
        }
        else
        {
          if (hFlag)
          {
            edgePoints[ind].y = edgePoints[ind - 1].y;
          }
          else
          {
            edgePoints[ind].x = edgePoints[ind - 1].x;
          }
        }
        hFlag = !hFlag;
      }
      
      // After the loop, the flag holds the orientation of the last segment, which is made exact by
      // moving the last interior point onto the end point.
      if (hFlag)
      {
        edgePoints[nbPoints - 2].y = edgePoints[nbPoints - 1].y;
      }
      else
      {
        edgePoints[nbPoints - 2].x = edgePoints[nbPoints - 1].x;
      }
      
      pointsUpdated = true;
    }
    
    return pointsUpdated ? edgePoints : null;
  }
  
  /**
   * Builds the loop route for a link whose two ends resolve to the same graphic. When every link
   * point lies inside the source outline, the route loops around the box at PIGS_EAR_DISTANCE. The
   * outline is the shape path for an IlvShapePath and the bounding box otherwise. If the points
   * are not all inside, the route is only made orthogonal when it is not already.
   */
  protected IlvPoint[]
    initialEdgeShapeForPigsEar(final IlvLinkImage link, final IlvPoint[] points)
  {
    IlvRect fromBox = LinkUtil.getFromBoundingBox(link,
                                                        TransformerUtil.IDENTITY_TRANSFORMER);
    IlvPoint[] edgePoints = points;
    
    // The shape path is taken with the source's transformer composed onto a fresh identity
    // transformer, so its coordinates match the identity-transformed points and box.
    IlvTransformer fromTrans = new IlvTransformer();
    fromTrans.postCompose(link.getFromTransformer(TransformerUtil.IDENTITY_TRANSFORMER));
    PathIterator fromPathIte =
      link.getFrom() instanceof IlvShapePath ? ((IlvShapePath)link.getFrom()).getShapePath(fromTrans) :
      fromBox.getPathIterator(new AffineTransform());
    GeneralPath fromPath = new GeneralPath();
    fromPath.append(fromPathIte,
                    false);
    
    if (LinkUtil.isLinkEntirelyInShape(fromPath, points))
    {
      int originPos = LinkUtil.getRelativePosToRectangle(points[0], fromBox);
      
      // Any count other than four is rebuilt as a five-point loop from points[0] to points[1];
      // points after index 1 are not used.
      if (points.length != 4)
      {
        edgePoints = new IlvPoint [5];
        
        edgePoints[0] = new IlvPoint(points[0]);
        edgePoints[4] = new IlvPoint(points[1]);
        
        float rectCenterX = (float)fromBox.getCenterX();
        float rectCenterY = (float)fromBox.getCenterY();
        
        // The start side picks the first step outward, and the end point's position against the
        // box centre picks which way the loop turns. For code 1 the route goes out past the min-x
        // edge, then past the min-y edge when the end y is below the centre y or past the max-y
        // edge otherwise, then across to the end's x and straight to the end.
        switch (originPos)
        {
          case 1:
            edgePoints[1] =
                new IlvPoint(fromBox.x - PIGS_EAR_DISTANCE, edgePoints[0].y);
            if (points[1].y < rectCenterY)
            {
              edgePoints[2] =
                  new IlvPoint(edgePoints[1].x, fromBox.y - PIGS_EAR_DISTANCE);
            }
            else
            {
              edgePoints[2] =
                  new IlvPoint(edgePoints[1].x, fromBox.y + fromBox.height +
                               PIGS_EAR_DISTANCE);
            }
            edgePoints[3] = new IlvPoint(points[1].x, edgePoints[2].y);
            break;
          case 2:
            edgePoints[1] =
                new IlvPoint(fromBox.x + fromBox.width + PIGS_EAR_DISTANCE,
                             edgePoints[0].y);
            if (points[1].y < rectCenterY)
            {
              edgePoints[2] =
                  new IlvPoint(edgePoints[1].x, fromBox.y - PIGS_EAR_DISTANCE);
            }
            else
            {
              edgePoints[2] =
                  new IlvPoint(edgePoints[1].x, fromBox.y + fromBox.height +
                               PIGS_EAR_DISTANCE);
            }
            edgePoints[3] = new IlvPoint(points[1].x, edgePoints[2].y);
            break;
          // Min-y and max-y starts go out vertically, then pass the min-x or max-x edge depending
          // on the end's x against the centre x, and reach the end with a vertical then a
          // horizontal segment.
          case 4:
            edgePoints[1] =
                new IlvPoint(edgePoints[0].x, fromBox.y - PIGS_EAR_DISTANCE);
            if (points[1].x < rectCenterX)
            {
              edgePoints[2] =
                  new IlvPoint(fromBox.x - PIGS_EAR_DISTANCE, edgePoints[1].y);
            }
            else
            {
              edgePoints[2] =
                  new IlvPoint(fromBox.x + fromBox.width + PIGS_EAR_DISTANCE,
                               edgePoints[1].y);
            }
            edgePoints[3] = new IlvPoint(edgePoints[2].x, edgePoints[4].y);
            break;
          case 8:
            edgePoints[1] =
                new IlvPoint(edgePoints[0].x, fromBox.y + fromBox.height +
                             PIGS_EAR_DISTANCE);
            if (points[1].x < rectCenterX)
            {
              edgePoints[2] =
                  new IlvPoint(fromBox.x - PIGS_EAR_DISTANCE, edgePoints[1].y);
            }
            else
            {
              edgePoints[2] =
                  new IlvPoint(fromBox.x + fromBox.width + PIGS_EAR_DISTANCE,
                               edgePoints[1].y);
            }
            edgePoints[3] = new IlvPoint(edgePoints[2].x, edgePoints[4].y);
            break;
          default:
            break;
        }
      }
      else
      {
        // A four-point route keeps the endpoints of link.getLinkPoints rather than those of the
        // unclipped input, and recomputes the two bends as a U standing PIGS_EAR_DISTANCE off the
        // start side.
        IlvPoint[] cPoints = link.getLinkPoints(TransformerUtil.IDENTITY_TRANSFORMER);
        int cOriginPos = LinkUtil.getRelativePosToRectangle(cPoints[0], fromBox);
        
        edgePoints = new IlvPoint [4];
        edgePoints[0] = cPoints[0];
        edgePoints[3] = cPoints[3];
        
        switch (cOriginPos)
        {
          case 1:
            edgePoints[1] =
                new IlvPoint(fromBox.x - PIGS_EAR_DISTANCE, edgePoints[0].y);
            edgePoints[2] = new IlvPoint(edgePoints[1].x, edgePoints[3].y);
            break;
          case 2:
            edgePoints[1] =
                new IlvPoint(fromBox.x + fromBox.width + PIGS_EAR_DISTANCE,
                             edgePoints[0].y);
            edgePoints[2] = new IlvPoint(edgePoints[1].x, edgePoints[3].y);
            break;
          case 4:
            edgePoints[1] =
                new IlvPoint(edgePoints[0].x, fromBox.y - PIGS_EAR_DISTANCE);
            edgePoints[2] = new IlvPoint(edgePoints[3].x, edgePoints[1].y);
            break;
          case 8:
            edgePoints[1] =
                new IlvPoint(edgePoints[0].x, fromBox.y + fromBox.height +
                             PIGS_EAR_DISTANCE);
            edgePoints[2] = new IlvPoint(edgePoints[3].x, edgePoints[1].y);
            break;
          default:
            break;
        }
      }
    }
    else
    {
      // Outside the shape, a route that is already orthogonal is kept; otherwise initialEdgeShape
      // runs with no pinned point, and a null result from it keeps the input.
      if (!LinkUtil.isLinkOrthogonal(points))
      {
        IlvPoint[] newPoints = initialEdgeShape(link, points, 0);
        if (newPoints != null)
        {
          edgePoints = newPoints;
        }
      }
    }
    
    return edgePoints;
  }
  
  /**
   * Overridable hook that passes its arguments unchanged to LinkUtil.truncateLink.
   */
  protected IlvPoint[] truncateLink(IlvPoint[] points, IlvLinkImage link, IlvTransformer trans,
                                    float errorTolerance)
  {
    return LinkUtil.truncateLink(points, link, trans, errorTolerance);
  }
}
