/*
 * Static 2D geometry helpers. getIntersectionPoint intersects two infinite lines, each given by
 * two points. getRectangularIntersection calls it once for each of the four sides of a rectangle,
 * keeps the hits that lie on a side, and reports the side nearest the first point.
 * getRangeIntersection overlaps two closed 1D intervals.
 */
package oracle.diagram.framework.geom;

import ilog.views.IlvPoint;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public final class GeomUtil
{
  
  //////////////////////////
  // private constructors //
  //////////////////////////
  private GeomUtil()
  {
  }
  
  /////////////
  // methods //
  /////////////
  public static IlvPoint getIntersectionPoint(Point2D.Float p1, Point2D.Float p2, Point2D.Float p3, Point2D.Float p4) {
    /* This is a simple routine to calculate the point of intersection for a 
     * two lines in the general form. 
     */
    double x1, y1, x2, y2, x3, y3, x4, y4;
    
    // Uses the determinant form of line intersection, with lines that extend beyond both points.
    // Example: (0,0)-(2,2) against (0,2)-(2,0) gives detdiv -8, det12 0 and det34 -4, hence x =
    // -8/-8 = 1 and y = 1, so (1,1).
    x1 = p1.getX();
    y1 = p1.getY();
    x2 = p2.getX();
    y2 = p2.getY();
    
    double x1_x2, y1_y2;
    
    x1_x2 = x1 - x2;
    y1_y2 = y1 - y2;
    
    x3 = p3.getX();
    y3 = p3.getY();
    x4 = p4.getX();
    y4 = p4.getY();
    
    double x3_x4, y3_y4;
    x3_x4 = x3 - x4;
    y3_y4 = y3 - y4;
    
    double detdiv;
    // Zero for parallel or coincident lines, or when either pair of points coincides; null is
    // returned instead of dividing.
    detdiv = x1_x2 * y3_y4 - y1_y2 * x3_x4;
    /* check that the lines aren't parallel */
    if (detdiv == 0)
      return null;
    
    double det12, det34;
    
    det12 = x1 *y2 - y1 * x2;
    det34 = x3 * y4 - y3 * x4;
    double x, y;
    x = (det12 * x3_x4 - x1_x2 * det34) / detdiv;
    y = (det12 * y3_y4 - y1_y2 * det34) / detdiv;
    
    return new IlvPoint((float)x,(float)y);
    
  }
  
  public static Intersection getRectangularIntersection(Rectangle2D.Float r,
                                                        Point2D.Float pointA,
                                                        Point2D.Float pointB)
  {
    return getRectangularIntersection(r, pointA, pointB, null);
  }


  // for each side, calculate intersection point.
  // return nearest one to pointA (first one in case of tie)
  //
  public static Intersection getRectangularIntersection(Rectangle2D.Float r,
                                                        Point2D.Float pointA,
                                                        Point2D.Float pointB,
                                                        Point2D.Float result)
  {
    float x, y, x1, y1;
    // p1..p4 are the corners (x,y), (x1,y), (x,y1) and (x1,y1), so TOP is the y = r.y edge and
    // LEFT is the x = r.x edge.
    x = r.x;
    y = r.y;
    x1 = r.x + r.width;
    y1 = r.y + r.height;
    Point2D.Float p1 = new Point2D.Float(x,y);
    Point2D.Float p2 = new Point2D.Float(x1,y);
    Point2D.Float p3 = new Point2D.Float(x,y1);
    Point2D.Float p4 = new Point2D.Float(x1,y1);

    // The line through pointA and pointB is infinite, so a hit may lie behind pointA or past
    // pointB. The IlvPoint result is stored as a Point2D.Float.
    Point2D.Float pT = getIntersectionPoint(pointA,pointB,p1,p2);
    Point2D.Float pB = getIntersectionPoint(pointA,pointB,p3,p4);
    Point2D.Float pL = getIntersectionPoint(pointA,pointB,p1,p3);
    Point2D.Float pR = getIntersectionPoint(pointA,pointB,p2,p4);
    
    // figure out which ones fit
    float[] dists = new float[4];
    // Float.MAX_VALUE marks a side with no usable hit, either because it is parallel or because
    // the hit falls outside the side.
    for (int i=0; i<dists.length; i++)
      dists[i] = Float.MAX_VALUE;

    // Checks only the coordinate along the side, since the other coordinate lies on the side's
    // line by construction.
    if (pT != null && isWithinRange(pT.x,p1.x,p2.x))
      dists[0] = squareDistance(pT,pointA);
    if (pB != null && isWithinRange(pB.x,p3.x,p4.x))
      dists[1] = squareDistance(pB,pointA);
    if (pL != null && isWithinRange(pL.y,p1.y,p3.y))
      dists[2] = squareDistance(pL,pointA);
    if (pR != null && isWithinRange(pR.y,p2.y,p4.y))
      dists[3] = squareDistance(pR,pointA);

    // which one is nearest?
    int chosen = -1;
    float min  = Float.MAX_VALUE;
    for (int i=0; i<dists.length; i++)
    {
      float v = dists[i];
      // Strict less-than keeps the earlier side on a tie, in the order TOP, BOTTOM, LEFT, RIGHT,
      // so a line through a corner reports TOP or BOTTOM. Example: r = (0,0,10,10), A = (5,-5), B
      // = (5,5). LEFT and RIGHT are parallel; TOP at (5,0) has squared distance 25 and BOTTOM 225,
      // so TOP wins.
      if ( v < min )
      {
        chosen = i;
        min = v;
      }
    }
    switch (chosen)
    {
      case 0: 
        if (result != null)
          result.setLocation(pT.x,pT.y);
        return Intersection.TOP;
      case 1:
        if (result != null)
          result.setLocation(pB.x,pB.y);
        return Intersection.BOTTOM;
      case 2:
        if (result != null)
          result.setLocation(pL.x,pL.y);
        return Intersection.LEFT;
      case 3:
        if (result != null)
          result.setLocation(pR.x,pR.y);
        return Intersection.RIGHT;
      // Reached when no side had a hit, for example when the line misses the rectangle; result is
      // then zeroed.
      default:
         if (result  != null)
          result.setLocation(0,0);
        return Intersection.NONE;
    }
  }

  private static final boolean isWithinRange(float f1, float f2, float f3)
  {
    return (f1 >= Math.min(f2,f3) && f1 <= Math.max(f2,f3));
  }
  
  private static final float squareDistance(Point2D.Float a, Point2D.Float b)
  {
    return ((b.x - a.x) * (b.x - a.x)) + ((b.y - a.y) * (b.y - a.y));
  }
  
  public static float[] getRangeIntersection (float low1,
                                              float high1, 
                                              float low2, 
                                              float high2)
  {
    float[] intersection = null;
    // Closed intervals, so ranges that only touch yield a zero-length range. Example: [0,5] and
    // [3,8] give [3,5], and [4,10] and [0,6] give [4,6]. Disjoint ranges return null, and each low
    // is assumed not to exceed its high.
    if (low1 <= low2)
    {
      if (high1 >= low2)
      {
        intersection = new float[2];
        intersection[0] = low2;
        if (high1 >= high2)
          intersection[1] = high2;
        else
          intersection[1] = high1;
      }
    }
    else
    {
      if (low1 <= high2)
      {
        intersection = new float[2];
        intersection[0] = low1;
        if (high1 >= high2)
          intersection[1] = high2;
        else
          intersection[1] = high1;
      }
    }
    return intersection;
  }
  
  /////////////
  // inner   //
  /////////////
  public static enum Intersection
  {
    NONE,
    TOP,
    BOTTOM,
    LEFT,
    RIGHT
  }
}
