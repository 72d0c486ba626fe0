package oracle.diagram.framework.link;

import ilog.views.IlvApplyObject;
import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvLinkConnector;
import ilog.views.IlvLinkImage;
import ilog.views.IlvManager;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.linkconnector.IlvClippingLinkConnector;
import ilog.views.linkconnector.IlvClippingUtil;
import ilog.views.linkconnector.IlvPinLinkConnector;
import ilog.views.linkconnector.IlvShapePath;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.diagram.core.util.CoreGraphicUtils;
import oracle.diagram.framework.geom.GeomUtil;
import oracle.diagram.framework.geom.Vector2DUtil;
import oracle.diagram.framework.graphic.GraphicConnector;
import oracle.diagram.framework.graphic.GraphicPin;
import oracle.diagram.framework.manager.ManagerUtil;
import oracle.diagram.framework.transformer.TransformerUtil;
import oracle.diagram.logging.DiagramLogPage;
import oracle.diagram.logging.EmphasizedMessage;

/**
 * LinkUtil contains static methods operating on links.
 */
public class LinkUtil {

  /**
   * Only static helpers are provided, so the class is never instantiated.
   */
  private LinkUtil() {
  }

  /**
   * Updates many points in the link at the same time: the intermediate points
   * are set first, then the first and the last point are moved.
   * If this fails, the points are dumped to the console.
   * @param link the link
   * @param points the points to set
   * @param count the number of points to use in the points array
   */
  public static void updatePoints(IlvLinkImage link, IlvPoint[] points,
                                  int count) {
    // The point counts are sampled at each step so the dump shows which call changed the link's
    // cardinality before a failure.
    int pointsBefore = link.getPointsCardinal();
    int pointsAfterInter = 0;
    int pointsAfterFirstMove = 0;

    try {
      // This uses points[1] to points[count - 2] as the intermediate points, so count must be at
      // least 2 and points must hold count entries. Elements beyond count are ignored.
      link.setIntermediateLinkPoints(points, 1, count - 2);
      pointsAfterInter = link.getPointsCardinal();
      // The end points are moved only after the intermediate points are set, so the link already
      // has its final number of points when its ends move.
      link.movePoint(0, points[0].x, points[0].y, null);
      pointsAfterFirstMove = link.getPointsCardinal();
      // The last index is read from the link again rather than taken as count - 1, so the move
      // targets the link's real last point.
      link.movePoint(link.getPointsCardinal() - 1, points[count - 1].x,
                     points[count - 1].y, null);
    } catch (Exception e) {
      System.out.println("---------- Start - Dumping points from updatePoints ----------");
      System.out.println("Number of Points to use from the array: " + count);
      System.out.println("pointsBefore => " + pointsBefore);
      System.out.println("pointsAfterInter => " + pointsAfterInter);
      System.out.println("pointsAfterFirstMove => " + pointsAfterFirstMove);
      System.out.println("final link.getPointsCardinal => " +
                         link.getPointsCardinal());
      // This dumps the whole array, including entries beyond count.
      for (IlvPoint point : points) {
        if (point != null) {
          System.out.println("point => " + point.x + ", " + point.y);
        } else {
          System.out.println("That point is null and that is wrong");
        }
      }
      System.out.println("---------- End - Dumping points from updatePoints ----------");
      e.printStackTrace();
    }
  }

  /**
   * Updates the link points like {@link #updatePoints}, but through the
   * applyToObject() method of the graphic bag of the link, if there is one.
   *
   * @param link the link
   * @param points the points to set
   * @param count the number of points to use in the points array
   */
  public static void updatePointsWithApply(final IlvLinkImage link,
                                           final IlvPoint[] points,
                                           final int count) {
    // When the link sits in a graphic bag, the change goes through applyToObject, and the last
    // argument asks for a redraw. A link without a bag is updated directly.
    if (link.getGraphicBag() != null) {
      link.getGraphicBag().applyToObject(link, new IlvApplyObject() {
          public void apply(IlvGraphic graphic, Object object) {
            updatePoints(link, points, count);
          }
        }, null, true);
    } else {
      updatePoints(link, points, count);
    }
  }

  /**
   * define the position of a point relative to a rectangle.
   * The method will check one of the 4 areas that defines the 
   * position of the point relative to the bounding box of the rectangle
   * The chosen area is either the nearest edge of the bounding box of the
   * rectangle (if the point is outside),
   * or the edge of the rectangle forced to be on the point.
   *
   * @param aPoint the point
   * @param aRect the rectangle
   * @return one of the CLOSE_TO_* constants
   * @see #CLOSE_TO_LEFT
   * @see #CLOSE_TO_RIGHT
   * @see #CLOSE_TO_BOTTOM
   * @see #CLOSE_TO_TOP
   */
  public static int getRelativePosToRectangle(IlvPoint aPoint, IlvRect aRect) {
    // Every branch below assigns one of the four constants, so the initial 0 is never returned.
    int relPos = 0;
    float xDistToLeftCorner = Math.abs(aRect.x - aPoint.x);
    float xDistToRightCorner =
      Math.abs(aRect.x + aRect.width - aPoint.x);
    float yDistToTopCorner = Math.abs(aRect.y - aPoint.y);
    float yDistToBottomCorner =
      Math.abs(aRect.y + aRect.height - aPoint.y);

    // For an inside point, the side with the smaller distance wins, and ties go to top or bottom.
    // For example, with rect (0,0,10,10) and point (2,1), the left distance is 2 and the top
    // distance is 1, so the result is CLOSE_TO_TOP. Equal left and right distances count as the
    // right side.
    if (aRect.inside(aPoint.x, aPoint.y)) {
      if (xDistToLeftCorner < xDistToRightCorner) {
        if (yDistToTopCorner < yDistToBottomCorner) {
          // we're in the upper left corner
          relPos =
              xDistToLeftCorner >= yDistToTopCorner ? CLOSE_TO_TOP : CLOSE_TO_LEFT;
        } else { // yDistToTopCorner >= yDistToBottomCorner
          // we're in the lower left corner
          relPos =
              xDistToLeftCorner >= yDistToBottomCorner ? CLOSE_TO_BOTTOM : CLOSE_TO_LEFT;
        }
      } else { // closer to the right side
        if (yDistToTopCorner < yDistToBottomCorner) {
          // we're in the upper right corner
          relPos =
              xDistToRightCorner >= yDistToTopCorner ? CLOSE_TO_TOP : CLOSE_TO_RIGHT;
        } else { // yDistToTopCorner >= yDistToBottomCorner
          // we're in the lower right corner
          relPos =
              xDistToRightCorner >= yDistToBottomCorner ? CLOSE_TO_BOTTOM : CLOSE_TO_RIGHT;
        }
      }
    } else { // the point is outside the rectangle
      // force one edge of the rectangle to be on the point
      if (aRect.x <= aPoint.x && aPoint.x <= aRect.x + aRect.width) {
        // The point is above or below the rectangle within its x span, so the vertical half it
        // falls in picks top or bottom.
        relPos =
            aPoint.y >= (aRect.y + 0.5f * aRect.height) ? CLOSE_TO_BOTTOM : CLOSE_TO_TOP;
      } else if (aRect.y <= aPoint.y &&
                 aPoint.y <= aRect.y + aRect.height) {
        // The point is beside the rectangle within its y span, so the horizontal half it falls in
        // picks left or right.
        relPos =
            aPoint.x >= (aRect.x + 0.5f * aRect.width) ? CLOSE_TO_RIGHT : CLOSE_TO_LEFT;
      } else {
        // The point is located outside the bounding box of the
        // rectangle: choose the closest corner
        if (xDistToLeftCorner < xDistToRightCorner) {
          // In a corner region the axis with the larger distance wins, unlike the inside case. For
          // example, with rect (0,0,10,10) and point (-5,-1), x distance 5 is at least y distance
          // 1, so the result is CLOSE_TO_LEFT.
          if (yDistToTopCorner < yDistToBottomCorner) {
            // we're the upper left corner
            relPos =
                xDistToLeftCorner >= yDistToTopCorner ? CLOSE_TO_LEFT : CLOSE_TO_TOP;
          } else { // yDistToTopCorner >= yDistToBottomCorner
            // we're in the lower left corner
            relPos =
                xDistToLeftCorner >= yDistToBottomCorner ? CLOSE_TO_LEFT : CLOSE_TO_BOTTOM;
          }
        } else { // closer to the right side
          if (yDistToTopCorner < yDistToBottomCorner) {
            // we're in the upper right corner
            relPos =
                xDistToRightCorner >= yDistToTopCorner ? CLOSE_TO_RIGHT : CLOSE_TO_TOP;
          } else { // yDistToTopCorner >= yDistToBottomCorner
            // we're in the lower right corner
            relPos =
                xDistToRightCorner >= yDistToBottomCorner ? CLOSE_TO_RIGHT : CLOSE_TO_BOTTOM;
          }
        }

      }
    }
    return relPos;
  }

  /**
   * Finds out if a point lies to the left or to the right of the rectangle.
   *
   * @param aPoint the point
   * @param aRect the rectangle
   * @return true if the point is CLOSE_TO_LEFT or CLOSE_TO_RIGHT relative
   * to the rectangle.
   */
  public static boolean isHorizontalToRectangle(IlvPoint aPoint,
                                                IlvRect aRect) {
    // This is true only for CLOSE_TO_LEFT or CLOSE_TO_RIGHT, so a point centred over the rectangle
    // counts as vertical.
    int relativePosition = getRelativePosToRectangle(aPoint, aRect);
    return relativePosition == CLOSE_TO_LEFT ||
           relativePosition == CLOSE_TO_RIGHT;
  }

  /**
   * Finds out if a point lies to the left or to the right of the two diagonals crossing at base point.
   *
   * @param sPoint the point to verify
   * @param basePoint the base point where the diagonals cross
   * @return true if the point lies in the left or the right sector between
   * the crossing diagonals.
   */
  public static boolean isHorizontalRelativeToPoint(IlvPoint sPoint,
                                                    IlvPoint basePoint) {
    // These are the intercepts of the two 45-degree lines through basePoint: y = x + linearUp and
    // y = -x + linearDown.
    float linearUp = basePoint.y - basePoint.x;
    float linearDown = basePoint.y + basePoint.x;
    // With dx and dy taken relative to basePoint, this holds when |dy| < |dx|. Points exactly on a
    // diagonal give false. For example, with base (0,0), the point (3,1) gives true and (1,3)
    // gives false.
    if ((sPoint.y > (sPoint.x + linearUp) &&
         sPoint.y < (-sPoint.x + linearDown)) ||
        (sPoint.y > (-sPoint.x + linearDown) &&
         sPoint.y < (sPoint.x + linearUp)))
      return true;
    return false;
  }

  /**
   * Checks whether a link is orthogonal.
   * @param points the points of the link.
   * @return true if the link is orthogonal.
   */
  public static boolean isLinkOrthogonal(IlvPoint[] points) {
    // Coordinates are compared exactly, with no tolerance. Empty and single-point arrays count as
    // orthogonal.
    for (int i = 1; i < points.length; i++) {
      if (!(points[i].x == points[i - 1].x || points[i].y == points[i - 1].y)) {
        // there is a line that is not orthogonal
        return false;
      }
    }
    return true;
  }

  /**
   * Checks whether the inner points of a link are within a shape
   * @param shape the shape
   * @param points the points
   * @return true when the link is inside the shape
   */
  public static boolean isLinkEntirelyInShape(Shape shape, IlvPoint[] points) {
    // The end points are skipped because they lie on the node borders. With fewer than three
    // points this returns true.
    for (int i = 1; i < points.length - 1; i++) {
      if (!shape.contains(points[i].x, points[i].y))
        return false;
    }
    return true;
  }

  /**
   * Checks whether two nodes overlap horizontally or vertically, so that an
   * orthogonal connection can be a straight line.
   * @param r1 left node
   * @param r2 right node
   * @return true if a straight rectilinear path is possible between the two nodes.
   */
  public static boolean existsStraightRectilinearPath(IlvRect r1, IlvRect r2) {
    // The result is false only when the rectangles are separated on both axes, and touching edges
    // count as overlap. For example, r1 (0,0,10,10) and r2 (20,20,5,5) give false, while r2
    // (20,5,5,5) gives true because the y ranges overlap.
    boolean exists = true;
    if (((r1.x + r1.width < r2.x) || (r1.x > r2.x + r2.width)) &&
        ((r1.y + r1.height < r2.y) || (r1.y > r2.y + r2.height))) {
      exists = false;
    }
    return exists;
  }

  /**
   * Returns the node's real outline when it is an IlvShapePath, otherwise its transformed bounding
   * box. The box is already in the target coordinates, so an identity AffineTransform is used.
   */
  public static PathIterator getPathIterator(IlvGraphic node,
                                             IlvTransformer trans) {
    PathIterator pathIte;
    if (node == null) {
      throw new IllegalArgumentException("LinkUtil.getPathIterator - node is null");
    }
    if (node instanceof IlvShapePath)
      pathIte = ((IlvShapePath)node).getShapePath(trans);
    else {
      pathIte = node.boundingBox(trans).getPathIterator(new AffineTransform());
    }
    assert (pathIte != null);
    return pathIte;
  }

  /**
   * Returns the unclipped connection point at the origin of a link, or the
   * first link point if there is none
   * @param link the link to process
   * @param trans the transfomer apply to each point
   * @param points the list of link points
   * @return the connection point.
   */
  public static IlvPoint getOriginConnectionPoint(IlvLinkImage link,
                                                  IlvTransformer trans,
                                                  IlvPoint[] points) {
    // Only a clipping connector can supply an unclipped point. Any other connector, or a null
    // result, falls back to the first link point.
    IlvLinkConnector linkConnector = IlvLinkConnector.Get(link, true);
    if (linkConnector != null) {
      if (linkConnector instanceof IlvClippingLinkConnector) {
        IlvClippingLinkConnector clippingLinkConnector =
          (IlvClippingLinkConnector)linkConnector;
        // The origin point is computed with the transformer of the from node, not the link's own.
        IlvTransformer fromTransformer = link.getFromTransformer(trans);
        IlvPoint point =
          clippingLinkConnector.getUnclippedConnectionPoint(link, true,
                                                            fromTransformer);
        if (point != null)
          return point;
      }
    }
    return points[0];
  }


  /**
   * Returns the unclipped connection point at the destination of a link, or
   * the last link point if there is none
   * @param link the link to process
   * @param trans the transfomer apply to each point
   * @param points the list of link points
   * @return the connection point.
   */
  public static IlvPoint getDestinationConnectionPoint(IlvLinkImage link,
                                                       IlvTransformer trans,
                                                       IlvPoint[] points) {
    // This mirrors getOriginConnectionPoint, using the to end and the to transformer.
    IlvLinkConnector linkConnector = IlvLinkConnector.Get(link, false);
    if (linkConnector != null) {
      if (linkConnector instanceof IlvClippingLinkConnector) {
        IlvClippingLinkConnector clippingLinkConnector =
          (IlvClippingLinkConnector)linkConnector;
        IlvPoint point =
          clippingLinkConnector.getUnclippedConnectionPoint(link, false,
                                                            link.getToTransformer(trans));
        if (point != null)
          return point;
      }
    }
    return points[points.length - 1];
  }

  /**
   * Only the two end points of the returned array are replaced by their unclipped connection
   * points. Intermediate points are kept as given.
   */
  public static IlvPoint[] getLinkPointsUnclipped(IlvLinkImage link,
                                                  IlvTransformer trans) {
    IlvPoint[] points = link.getLinkPoints(trans);
    points[0] = getOriginConnectionPoint(link, trans, points);
    points[points.length - 1] =
        getDestinationConnectionPoint(link, trans, points);
    return points;
  }

  /**
   * Checks each line of a polygon or closed path and returns the closest point of
   * all intersections
   * @param controlPoint the control point
   * @param attachPoint the attach point
   * @param pathIte the polygon or closed path to iterate on
   * @return the closest point to the attach point of all intersections or null if there is no intersection
   */
  public static IlvPoint getClosestIntersectionPoint(IlvPoint controlPoint,
                                                     IlvPoint attachPoint,
                                                     PathIterator pathIte) {
    // This wraps the single line into one-element arrays and returns the only entry, which may be
    // null.
    IlvPoint[] interPoint =
      getClosestIntersectionPoint(new IlvPoint[] { controlPoint },
                                  new IlvPoint[] { attachPoint }, pathIte);
    return interPoint[0] == null ? null : interPoint[0];
  }

  /**
   * Checks each line of a polygon or closed path and returns the closest point for each line of all intersections
   * by a line following the control/attach point line with the lines of the polygon or closed path.
   * @param cPoints the control point of all lines
   * @param aPoints the attach point of all lines
   * @param pathIte the polygon or closed path to iterate on
   * @return the array of closest point to the attach point (in the same order than cPoints) of all intersections.
   */
  public static IlvPoint[] getClosestIntersectionPoint(IlvPoint[] cPoints,
                                                       IlvPoint[] aPoints,
                                                       PathIterator pathIte) {
    // cPoints and aPoints must have the same length. Entry i of the result belongs to the line
    // through cPoints[i] and aPoints[i].
    int nbLines = cPoints.length;
    IlvPoint[] interPoint = new IlvPoint[nbLines];

    List<ArrayList<IlvPoint>> interPoints =
      new ArrayList<ArrayList<IlvPoint>>();
    for (int line = 0; line < nbLines; line++) {
      interPoints.add(new ArrayList<IlvPoint>());
    }

    // The start of the current subpath is kept so SEG_CLOSE can test the implicit closing edge.
    float[] lastMoveToPoint = new float[2];
    float[] segment = new float[6];

    // segmentPoints[0] always holds the current pen position. Indices 1 to 3 receive the control
    // and end points of the current curve, which is the layout the clipping calls expect from
    // offset 0.
    IlvPoint[] segmentPoints = new IlvPoint[4];
    for (int i = 0; i < segmentPoints.length; i++) {
      segmentPoints[i] = new IlvPoint();
    }
    // This consumes pathIte, so each call needs a fresh iterator.
    while (!pathIte.isDone()) {
      switch (pathIte.currentSegment(segment)) {
      case PathIterator.SEG_MOVETO: {
        lastMoveToPoint[0] = segment[0];
        lastMoveToPoint[1] = segment[1];
        segmentPoints[0].move(segment[0], segment[1]);
        break;
      }
      case PathIterator.SEG_LINETO: {
        segmentPoints[1].move(segment[0], segment[1]);
        for (int i = 0; i < nbLines; i++) {
          IlvPoint interRes = new IlvPoint();
          if (IlvClippingUtil.LineIntersectsSegment(cPoints[i], aPoints[i],
                                                    segmentPoints[0],
                                                    segmentPoints[1],
                                                    interRes)) {
            interPoints.get(i).add(interRes);
          }
        }
        // The pen advances to the end of the segment that was just tested.
        segmentPoints[0].move(segment[0], segment[1]);
        break;
      }
      case PathIterator.SEG_QUADTO: {
        segmentPoints[1].move(segment[0], segment[1]);
        segmentPoints[2].move(segment[2], segment[3]);
        for (int i = 0; i < nbLines; i++) {
          IlvPoint[] interRes = new IlvPoint[2];
          if (IlvClippingUtil.LineIntersectsQuadSpline(cPoints[i], aPoints[i],
                                                       segmentPoints, 0,
                                                       interRes) > 0) {
            for (IlvPoint iPoint : interRes) {
              if (iPoint != null)
                interPoints.get(i).add(iPoint);
            }
          }
        }
        // For a quad segment the end point is the second coordinate pair, so the pen advances to
        // it.
        segmentPoints[0].move(segment[2], segment[3]);
        break;
      }
      case PathIterator.SEG_CUBICTO: {
        segmentPoints[1].move(segment[0], segment[1]);
        segmentPoints[2].move(segment[2], segment[3]);
        segmentPoints[3].move(segment[4], segment[5]);
        for (int i = 0; i < nbLines; i++) {
          IlvPoint[] interRes = new IlvPoint[3];
          // This uses the local variant, which also counts curve end points lying on the
          // control-attach segment.
          if (LinkUtil.lineIntersectsCubicSpline(cPoints[i], aPoints[i],
                                                 segmentPoints, 0, interRes) >
              0) {
            for (IlvPoint iPoint : interRes) {
              if (iPoint != null)
                interPoints.get(i).add(iPoint);
            }
          }
        }
        // For a cubic segment the end point is the third coordinate pair.
        segmentPoints[0].move(segment[4], segment[5]);
        break;
      }
      case PathIterator.SEG_CLOSE: // closing segment back to the last move-to point
        // When the pen is already back at the subpath start there is no closing edge to test.
        if (segmentPoints[0].x == lastMoveToPoint[0] &&
            segmentPoints[0].y == lastMoveToPoint[1])
          break;
        for (int i = 0; i < nbLines; i++) {
          IlvPoint interRes = new IlvPoint();
          if (IlvClippingUtil.LineIntersectsSegment(cPoints[i], aPoints[i],
                                                    segmentPoints[0],
                                                    new IlvPoint(lastMoveToPoint[0],
                                                                 lastMoveToPoint[1]),
                                                    interRes))
            interPoints.get(i).add(interRes);
        }
        break;
      }
      pathIte.next();
    }

    // Lines without any intersection keep a null entry.
    for (int i = 0; i < nbLines; i++) {
      List<IlvPoint> iPoints = interPoints.get(i);
      if (iPoints.size() > 0) {
        IlvPoint[] arrayInterPoints =
          iPoints.toArray(new IlvPoint[iPoints.size()]);
        // The control and attach points are passed swapped here, so the best point is picked along
        // the ray starting at the attach point.
        interPoint[i] =
            IlvClippingUtil.BestClipPointOnRay(aPoints[i], cPoints[i], arrayInterPoints,
                                               arrayInterPoints.length);
        // ensure the point is in the array, otherwise there is no result for this line
        boolean inArray = false;
        for (int j = 0;
             j < arrayInterPoints.length && inArray == false; j++) {
          // A best point that equals none of the candidates is discarded. Each entry therefore
          // ends up either an actual intersection or null.
          if (arrayInterPoints[j].equals(interPoint[i])) {
            inArray = true;
          }
        }
        if (!inArray) {
          interPoint[i] = null;
        }
      }

    }

    return interPoint;
  }

  /**
   * Checks each line of a polygon or closed path and returns the closest point of
   * all intersections
   * @param controlPoint the control point
   * @param attachPoint the attach point
   * @param pathIte the polygon or closed path to iterate on
   * @return the closest point to the attach point of all intersections or null if there is no intersection
   */
  public static IlvPoint getClosestIntersectionPoint(Point2D controlPoint,
                                                     Point2D attachPoint,
                                                     PathIterator pathIte) {
    // The coordinates are narrowed from double to float before intersecting.
    IlvPoint cPoint =
      new IlvPoint((float)controlPoint.getX(), (float)controlPoint.getY());
    IlvPoint aPoint =
      new IlvPoint((float)attachPoint.getX(), (float)attachPoint.getY());
    return getClosestIntersectionPoint(cPoint, aPoint, pathIte);
  }

  /**
   * Create and log an message in the DiagramLogPage
   * @param cPoint the control point
   * @param aPoint the attach point
   * @param sPoints the list of points in the shape
   * @param res the result
   * @param message the message to put on top of the log message
   */
  private static void logIntersection(IlvPoint cPoint, IlvPoint aPoint,
                                      IlvPoint[] sPoints, IlvPoint res,
                                      String message) {
    // A null sPoints or res is logged explicitly as absent instead of being printed.
    DiagramLogPage msgPage = DiagramLogPage.makeDiagramLogPage();

    msgPage.log(new EmphasizedMessage("--- Starting Intersection Info: " +
                                      message + " ---\n"));
    msgPage.log("Control Point = [" + cPoint.x + "," + cPoint.y + "]\n");
    msgPage.log("Attach Point = [" + aPoint.x + "," + aPoint.y + "]\n");
    if (sPoints != null) {
      msgPage.logPointArray(sPoints, "Solutions");
    } else {
      msgPage.log("NO Solutions\n");
    }

    if (res != null) {
      msgPage.log("Result = [" + res.x + "," + res.y + "]\n");
    } else {
      msgPage.log("Result = None\n");
    }
    msgPage.log(new EmphasizedMessage("--- Ending Intersection Info: " +
                                      message + " ---\n"));
  }

  /**
   * Null slots are skipped, and points are matched with equals.
   */
  private static boolean checkPointInList(IlvPoint p, IlvPoint[] pList) {
    boolean pointIsIn = false;
    for (IlvPoint point : pList) {
      if (point != null && point.equals(p)) {
        pointIsIn = true;
      }
    }
    return pointIsIn;
  }

  /**
   * Find out if a point is part of a line.
   * @param p1 first point on the line
   * @param p2 second point on the line
   * @param pointToSearch the point to search
   * @return true if the point is part of the line
   */
  public static boolean isPointInLine(Point2D p1, Point2D p2,
                                      Point2D pointToSearch) {
    // Comparisons are exact, with no tolerance. For example, p1 (0,0) and p2 (2,4) give slope 2
    // and intercept 0, so (1,2) is on the line.
    boolean pointInLine = false;
    double quot = p1.getX() - p2.getX();
    // Two points with the same x are treated as a vertical line. This also covers coincident
    // points, which then match any point with that x.
    if (quot != 0.0d) {
      /* the line is of the form y = a.x + b*/
      // get the slope
      double a = (p1.getY() - p2.getY()) / quot;
      // get the intercept
      double b = p1.getY() - (a * p1.getX());
      if (pointToSearch.getY() == a * pointToSearch.getX() + b) {
        pointInLine = true;
      }
    } else {
      // vertical line
      if (pointToSearch.getX() == p1.getX()) {
        pointInLine = true;
      }
    }
    return pointInLine;
  }

  /**
   * Find out if a point is part of a segment.
   * @param p1 first point on the segment
   * @param p2 second point on the segment
   * @param pointToSearch the point to search
   * @return true if the point is part of the segment
   */
  public static boolean isPointInSegment(Point2D p1, Point2D p2,
                                         Point2D pointToSearch) {
    // The point is first rejected if it lies outside the segment's bounding box, with the ends
    // included. Only then is it tested for being on the line.
    if ((pointToSearch.getX() > p1.getX() && pointToSearch.getX() >
         p2.getX()) ||
        (pointToSearch.getX() < p1.getX() && pointToSearch.getX() <
         p2.getX()) ||
        (pointToSearch.getY() > p1.getY() && pointToSearch.getY() >
         p2.getY()) ||
        (pointToSearch.getY() < p1.getY() && pointToSearch.getY() <
         p2.getY())) {
      return false;
    }
    return isPointInLine(p1, p2, pointToSearch);
  }

  /**
   * Intersects a line with a cubic spline using IlvClippingUtil, and adds the
   * first and last spline points to the result when they lie on the segment
   * between the control and attach points and are not already in the result.
   * @param cPoint the control point
   * @param aPoint the attach point
   * @param sPoints the array of spline points
   * @param sOffset the offset offset into spline array of first point to be used
   * @param res the result
   * @return the number of intersections
   */
  public static int lineIntersectsCubicSpline(IlvPoint cPoint, IlvPoint aPoint,
                                              IlvPoint[] sPoints, int sOffset,
                                              IlvPoint[] res) {
    int nbInters =
      IlvClippingUtil.LineIntersectsCubicSpline(cPoint, aPoint, sPoints,
                                                sOffset, res);
    // The spline's first and last points count as intersections when they lie on the
    // control-attach segment, even if the library did not report them.
    boolean startIn = isPointInSegment(cPoint, aPoint, sPoints[0]);
    boolean endIn =
      isPointInSegment(cPoint, aPoint, sPoints[sPoints.length - 1]);

    // res needs free slots after its first nbInters entries, because up to two end points may be
    // appended. An end point already present is not added twice.
    if (!checkPointInList(sPoints[0], res) && startIn) {
      // the point is not in array
      res[nbInters++] = new IlvPoint(sPoints[0]);
    }
    if (!checkPointInList(sPoints[sPoints.length - 1], res) && endIn) {
      // the point is not in array
      res[nbInters++] = new IlvPoint(sPoints[sPoints.length - 1]);
    }

    return nbInters;
  }

  /**
   * Find out if a segment is orthogonal
   * @param p1 first point on the segment
   * @param p2 second point on the segment
   * @return true if the segment is orthogonal
   */
  public static boolean isSegmentOrthogonal(IlvPoint p1, IlvPoint p2) {
    // Coordinates are compared exactly. Coincident points count as orthogonal.
    boolean isOrtho = false;
    if ((p1.x == p2.x) || (p1.y == p2.y)) {
      isOrtho = true;
    }
    return isOrtho;
  }

  /**
   * Check the new link points and fix the first and last segment of the link.
   * For each line in the new link points, intersect it with the shape of the from or to node.
   * Make the first and/or last line that intersect the shape to be the first and last
   * line segment of the link, so that the link does not run inside the nodes it is attached to.
   *
   * @param newPoints the new link points
   * @param link the link that is being processed
   * @param trans the transformer to place all points
   * @param errorTolerance the tolerance to apply for comparisons
   * @return the truncated link points
   */
  public static IlvPoint[] truncateLink(IlvPoint[] newPoints,
                                        IlvLinkImage link, IlvTransformer trans,
                                        float errorTolerance) {
    List<IlvPoint> newPointList = new ArrayList<IlvPoint>();

    IlvRect fromBox = getFromBoundingBox(link, trans);
    IlvRect toBox = getToBoundingBox(link, trans);

    // The end transformer is copied into a fresh transformer before the shape path is built from
    // it.
    IlvTransformer fromTrans = new IlvTransformer();
    fromTrans.postCompose(link.getFromTransformer(trans));
    IlvGraphic fromNode = getEndGraphic(link, true);
    PathIterator fromPathIte =
      (fromNode instanceof IlvShapePath) ? ((IlvShapePath)fromNode).getShapePath(fromTrans) :
      fromBox.getPathIterator(new AffineTransform());

    IlvTransformer toTrans = new IlvTransformer();
    toTrans.postCompose(link.getToTransformer(trans));
    IlvGraphic toNode = getEndGraphic(link, false);
    PathIterator toPathIte =
      (toNode instanceof IlvShapePath) ? ((IlvShapePath)toNode).getShapePath(toTrans) :
      toBox.getPathIterator(new AffineTransform());

    // The outlines are stored as GeneralPath because each segment test below consumes a path
    // iterator, and a GeneralPath can hand out a new one every time.
    GeneralPath fromPath = new GeneralPath();
    fromPath.append(fromPathIte, false);
    GeneralPath toPath = new GeneralPath();
    toPath.append(toPathIte, false);

    // keep track of new from and to points and new index values
    IlvPoint changedFromPoint = newPoints[0];
    IlvPoint changedToPoint = newPoints[newPoints.length - 1];
    // Index 1 means no from-side truncation. A negative to index means no to-side intersection has
    // been found yet.
    int firstFromPointIndex = 1;
    int firstToPointIndex = -1;

    // check if there is a pin attaching the from and to ends of the link
    boolean fromIsPinned =
      (IlvLinkConnector.Get(link, true) instanceof IlvPinLinkConnector);
    boolean toIsPinned =
      (IlvLinkConnector.Get(link, false) instanceof IlvPinLinkConnector);

    // loop through all the new points lines and find the intersection with the link bounding boxes
    for (int i = 1; i < newPoints.length && firstToPointIndex < 0; i++) {

      // the intersection bounding box has to at least extend to the extreme values of the ortho line or
      // else a point might fall on the box from another line entering the box which will truncate the
      // link incorrectly.  Use the error tolerance to make sure that the box extends past the extremes properly.
      float lowX =
        (newPoints[i - 1].x <= newPoints[i].x) ? newPoints[i - 1].x : newPoints[i].x;
      lowX = lowX - errorTolerance;
      float highX =
        (newPoints[i - 1].x <= newPoints[i].x) ? newPoints[i].x : newPoints[i - 1].x;
      highX = highX + errorTolerance;
      float lowY =
        (newPoints[i - 1].y <= newPoints[i].y) ? newPoints[i - 1].y : newPoints[i].y;
      lowY = lowY - errorTolerance;
      float highY =
        (newPoints[i - 1].y <= newPoints[i].y) ? newPoints[i].y : newPoints[i - 1].y;
      highY = highY + errorTolerance;

      if (!fromIsPinned) {
        IlvPoint interFromPt = null;
        // The intersection nearest newPoints[i - 1] is searched along the line through the
        // segment.
        interFromPt = getClosestIntersectionPoint(newPoints[i], newPoints[i -
                                                                          1],
                                                  fromPath.getPathIterator(new AffineTransform()));

        if (interFromPt != null) {
          // check that the intercept point is actually within the segment that we are looking at
          if ((lowX <= interFromPt.x) && (interFromPt.x <= highX) &&
              (lowY <= interFromPt.y) && (interFromPt.y <= highY)) {
            // do nothing
          } else {
            //  check to see if this is the from point of the link
            if (i == 1)
              // do nothing
            {
            } else
              interFromPt = null;
          }
        }

        // A later crossing overwrites an earlier one. The last segment that hits the from node
        // therefore becomes the new start, and the points before it are dropped.
        if (interFromPt != null) {
          changedFromPoint = interFromPt;
          firstFromPointIndex = i;
        }
      }


      lowX =
          (newPoints[i - 1].x <= newPoints[i].x) ? newPoints[i - 1].x : newPoints[i].x;
      lowX = lowX - errorTolerance;
      highX =
          (newPoints[i - 1].x <= newPoints[i].x) ? newPoints[i].x : newPoints[i - 1].x;
      highX = highX + errorTolerance;
      lowY =
          (newPoints[i - 1].y <= newPoints[i].y) ? newPoints[i - 1].y : newPoints[i].y;
      lowY = lowY - errorTolerance;
      highY =
          (newPoints[i - 1].y <= newPoints[i].y) ? newPoints[i].y : newPoints[i - 1].y;
      highY = highY + errorTolerance;

      if (!toIsPinned) {
        IlvPoint interToPt = null;
        // For the to node, the intersection nearest newPoints[i] is searched.
        interToPt =
            getClosestIntersectionPoint(newPoints[i - 1], newPoints[i], toPath.getPathIterator(new AffineTransform()));

        if (interToPt != null) {
          // check that the intercept point is actually within the segment that we are looking at
          if ((lowX <= interToPt.x) && (interToPt.x <= highX) &&
              (lowY <= interToPt.y) && (interToPt.y <= highY)) {
            // do nothing
          } else {
            // check to see if this is the to point of the new points list
            if (i == (newPoints.length - 1)) {
              // do nothing
            } else {
              interToPt = null;
            }
          }
        }

        if (interToPt != null) {
          changedToPoint = interToPt;
          firstToPointIndex = i;
        }
      }

    }

    // A pinned to end keeps every inner point from firstFromPointIndex onward.
    if (toIsPinned) {
      firstToPointIndex = newPoints.length - 1;
    }

    newPointList.add(changedFromPoint);

    // If no to intersection was found and the to end is not pinned, the index is still -1. No
    // inner points are added and the result has only two points.
    for (int j = firstFromPointIndex; j < firstToPointIndex; j++) {
      newPointList.add(newPoints[j]);
    }

    newPointList.add(changedToPoint);

    return newPointList.toArray(new IlvPoint[newPointList.size()]);
  }

  /**
   * Private class to represent the information for CycleFree algorithm
   */
  private static class CyclePoint {
    /**
     * next is the index of the last occurrence of the point, and nbOccurences counts how often it
     * appears.
     */
    public int next;
    public int nbOccurences;

    public CyclePoint(int next, int nbOccurences) {
      this.next = next;
      this.nbOccurences = nbOccurences;
    }
  }

  /**
   * Algorithm to clean a link from any cycle in it to make the link simpler
   * <p>
   * The link points are checked from the first to the last one.
   * When an inner point occurs again later in the link, the points up to its
   * last occurrence are skipped; the point itself is kept when it occurs an
   * odd number of times.
   *
   * @param points the link points to clean
   * @return the cleaned link points, or null if a point could not be found
   */
  public static IlvPoint[] cleanLinkFromCycles(IlvPoint[] points) {
    // Points are matched through IlvPoint equals and hashCode.
    HashMap<IlvPoint, CyclePoint> cycleFree =
      new HashMap<IlvPoint, CyclePoint>();
    CyclePoint cp;

    int index = 0;
    for (IlvPoint p : points) {
      cp = cycleFree.get(p);
      if (cp == null) {
        cp = new CyclePoint(index, 1);
        cycleFree.put(p, cp);
      } else {
        cp.next = index;
        cp.nbOccurences++;
      }
      index++;
    }

    // The first and last points are always kept, even when they reappear inside the link. An empty
    // array fails here, and a single point comes back twice.
    List<IlvPoint> pList = new ArrayList<IlvPoint>();
    pList.add(points[0]);

    for (int i = 1; i < points.length - 1; i++) {
      IlvPoint p = points[i];
      cp = cycleFree.get(p);
      if (cp == null) {
        // the point is not in the map ?
        return null;
      }

      // A point whose last occurrence is the current index is not part of any cycle.
      if (cp.next == i) {
        pList.add(p);
      } else {
        // For example, A B C B D gives B two occurrences: the points up to the second B are
        // skipped and, the count being even, B is dropped too, giving A D.
        if (cp.nbOccurences % 2 != 0) {
          pList.add(p);
        }
        // The loop increment then continues right after the last occurrence.
        i = cp.next;
      }

    }
    pList.add(points[points.length - 1]);
    return pList.toArray(new IlvPoint[pList.size()]);
  }

  /**
   * Changes the connected end of a link to another node and maintains the connector
   * for the new node. This method needs to change the attached connector to the new end.
   *
   * @param target the new end for the link
   * @param link the link to process
   * @param connectionPoint the connection point
   * @param reconnectSource wether we reconnect at the source or target end of the link
   */
  public static void reconnect(final IlvGraphic target,
                               final IlvLinkImage link,
                               final IlvPoint connectionPoint,
                               boolean reconnectSource) {

    // A null target leaves the link unchanged.
    if (target != null) {
      // First try unified link connector
      GraphicConnector gc = GraphicConnector.findConnector(target);
      if (gc != null) {
        reconnectUnified(target, link, connectionPoint, reconnectSource);
      } else {
        // Then try backwards compatible link connector
        IlvLinkConnector linkConnector = IlvLinkConnector.GetAttached(target);
        if (linkConnector != null) {
          reconnectLinkConnector(target, link, connectionPoint,
                                 reconnectSource);
        } else {
          // Misc not managed means brute force
          reconnectBruteForce(target, link, reconnectSource);
        }
      }
    }

  }

  /**
   * Change the link connected end in a unified connector
   * @param target the new node to connect to
   * @param link the existing link
   * @param connectionPoint the connection point
   * @param reconnectSource the end to reconnect
   */
  private static void reconnectUnified(IlvGraphic target,
                                       IlvLinkImage link,
                                       IlvPoint connectionPoint,
                                       boolean reconnectSource) {
    GraphicConnector gc = GraphicConnector.findConnector(target);
    // The connection point is converted from the link's manager to the target's transforming
    // manager. The link must therefore be in an IlvManager.
    IlvManager mgr = ManagerUtil.getTransformingManager(target);

    IlvManager linkMgr = (IlvManager)link.getGraphicBag();
    IlvTransformer t =
      ManagerUtil.getConversionTransformer(linkMgr, mgr);
    gc.connectLink(link, connectionPoint, reconnectSource, t);
  }

  /**
   * Change the link connected end in a backward compatible jviews connector
   * @param target the new node to connect to
   * @param link the existing link
   * @param connectionPoint the connection point
   * @param reconnectSource the end to reconnect
   */
  private static void reconnectLinkConnector(IlvGraphic target,
                                             IlvLinkImage link,
                                             IlvPoint connectionPoint,
                                             boolean reconnectSource) {
    IlvLinkConnector linkConnector = IlvLinkConnector.GetAttached(target);

    // JViews connectors
    IlvManager mgr = ManagerUtil.getTransformingManager(target);
    // As in reconnectUnified, the link must be in an IlvManager.
    IlvManager linkMgr = (IlvManager)link.getGraphicBag();
    IlvTransformer t =
      ManagerUtil.getConversionTransformer(linkMgr, mgr);
    if (linkConnector != null) {
      linkConnector.connectLink(link, connectionPoint, reconnectSource, t);
    }
  }

  /**
   * Reconnect a link by changing the from or to
   * @param target the new node to connect to
   * @param link the existing link
   * @param reconnectSource the end to reconnect
   */
  public static void reconnectBruteForce(IlvGraphic target,
                                         IlvLinkImage link,
                                         boolean reconnectSource) {

    IlvManager mgr = (IlvManager)link.getGraphicBag();
    // The layer is read before the link is removed, so it can be restored when the link is added
    // again.
    int layer = mgr.getLayer(link);

    // Remove the link from its grapher before changing its ends
    if (mgr instanceof IlvGrapher) {
      // false avoids a redraw while the link is detached.
      mgr.removeObject(link, false);
    }

    if (reconnectSource)
      link.setFrom(target);
    else
      link.setTo(target);

    // Grapher has to be changed
    IlvGrapher grapher =
      IlvGrapher.getLowestCommonGrapher(link.getFrom(), link.getTo());
    grapher.addLink(link, layer, false);
  }

  /**
   * Calculates a straight line between the nodes at both ends of a link.
   * <p> If the nodes at both ends share a horizontal or vertical range, a
   * straight rectilinear path through the middle of that range is returned.
   * The link itself is not modified.
   * We only consider the first and last link points.
   * @param link the link to process
   * @return the points of the new straight line path (orthogonal length) or
   * <tt>null</tt> if no straight line is possible.
   */
  public static IlvPoint[] calcStraightLine(IlvLinkImage link) {
    IlvPoint[] newPoints = null;

    IlvRect fromBox =
      LinkUtil.getFromBoundingBox(link, TransformerUtil.IDENTITY_TRANSFORMER);
    IlvRect toBox =
      LinkUtil.getToBoundingBox(link, TransformerUtil.IDENTITY_TRANSFORMER);
    // When the boxes are separated on both axes, no straight line exists and null is returned.
    if (existsStraightRectilinearPath(fromBox, toBox)) {
      IlvPoint[] linkPoints =
        getLinkPointsUnclipped(link, TransformerUtil.IDENTITY_TRANSFORMER);

      IlvTransformer fromTrans = new IlvTransformer();
      fromTrans.postCompose(link.getFromTransformer(TransformerUtil.IDENTITY_TRANSFORMER));
      IlvGraphic fromNode = getEndGraphic(link, true);
      PathIterator fromPathIte =
        (fromNode instanceof IlvShapePath) ? ((IlvShapePath)fromNode).getShapePath(fromTrans) :
        fromBox.getPathIterator(new AffineTransform());

      IlvTransformer toTrans = new IlvTransformer();
      toTrans.postCompose(link.getToTransformer(TransformerUtil.IDENTITY_TRANSFORMER));
      IlvGraphic toNode = getEndGraphic(link, false);
      PathIterator toPathIte =
        (toNode instanceof IlvShapePath) ? ((IlvShapePath)toNode).getShapePath(toTrans) :
        toBox.getPathIterator(new AffineTransform());

      GeneralPath fromPath = new GeneralPath();
      fromPath.append(fromPathIte, false);
      GeneralPath toPath = new GeneralPath();
      toPath.append(toPathIte, false);

      IlvPoint toCenterPoint =
        new IlvPoint((float)toBox.getCenterX(), (float)toBox.getCenterY());

      // Check if there are horizontal or vertical crossing space
      if (isHorizontalToRectangle(toCenterPoint, fromBox)) {
        // Nodes are horizontally separated => test for a crossing vertical space
        float[] yInterval =
          GeomUtil.getRangeIntersection(fromBox.y, fromBox.y + fromBox.height,
                                        toBox.y, toBox.y + toBox.height);
        if (yInterval != null) {
          // For example, from y 0..40 and to y 20..60 share 20..40, so newY is 30. The x values
          // come from the unclipped link ends.
          float newY = (yInterval[0] + yInterval[1]) / 2;
          newPoints = new IlvPoint[2];
          newPoints[0] = new IlvPoint(linkPoints[0].x, newY);
          newPoints[1] = new IlvPoint(linkPoints[linkPoints.length - 1].x, newY);
        }
      } else {
        // Nodes are vertically separated => test for a crossing horizontal space
        float[] xInterval =
          GeomUtil.getRangeIntersection(fromBox.x, fromBox.x + fromBox.width,
                                        toBox.x, toBox.x + toBox.width);
        if (xInterval != null) {
          float newX = (xInterval[0] + xInterval[1]) / 2;
          newPoints = new IlvPoint[2];
          newPoints[0] = new IlvPoint(newX, linkPoints[0].y);
          newPoints[1] = new IlvPoint(newX, linkPoints[linkPoints.length - 1].y);
        }
      }
    }
    return newPoints;
  }

  /**
   * Method that will try to return a straight line because it is always nicer to use a T or L line instead of a Z line.
   * @param link the link to process
   * @return an array of point that defines a T or an L line or null if not found.
   */
  public static IlvPoint[] fetchStraightLine(IlvLinkImage link) {
    // The returned points are the cPoints and aPoints entries themselves.
    IlvPoint[] line = new IlvPoint[2];
    IlvPoint[] linkPoints =
      getLinkPointsUnclipped(link, TransformerUtil.IDENTITY_TRANSFORMER);
    IlvPoint srcPoint = linkPoints[0];
    IlvPoint dstPoint = linkPoints[linkPoints.length - 1];

    IlvPoint[] cPoints = new IlvPoint[2];
    IlvPoint[] aPoints = new IlvPoint[2];

    IlvTransformer trans = new IlvTransformer();

    IlvRect toBox = getToBoundingBox(link, trans);

    IlvTransformer toTrans = new IlvTransformer();
    toTrans.postCompose(link.getToTransformer(trans));
    IlvGraphic toNode = getEndGraphic(link, false);
    PathIterator toPathIte =
      (toNode instanceof IlvShapePath) ? ((IlvShapePath)toNode).getShapePath(toTrans) :
      toBox.getPathIterator(new AffineTransform());

    /* try with a straight line starting at the source point */
    cPoints[0] = new IlvPoint(srcPoint.x, srcPoint.y);
    aPoints[0] = new IlvPoint(dstPoint.x, srcPoint.y);
    cPoints[1] = new IlvPoint(srcPoint.x, srcPoint.y);
    aPoints[1] = new IlvPoint(srcPoint.x, dstPoint.y);

    IlvPoint[] toInters = getClosestIntersectionPoint(cPoints, aPoints, toPathIte);
    // Check both solutions
    boolean found = false;
    for (int i = 0; i < toInters.length && found == false; i++) {
      IlvPoint p = toInters[i];
      if (p != null) {
        // found a T or L line
        line[0] = cPoints[i];
        line[1] = aPoints[i];
        found = true;
      }
    }

    if (found)
      return line;

    // use the fromNode to find a straight line
    IlvRect fromBox = getFromBoundingBox(link, trans);

    IlvTransformer fromTrans = new IlvTransformer();
    fromTrans.postCompose(link.getFromTransformer(trans));
    IlvGraphic fromNode = getEndGraphic(link, true);
    PathIterator fromPathIte =
      (fromNode instanceof IlvShapePath) ? ((IlvShapePath)fromNode).getShapePath(fromTrans) :
      fromBox.getPathIterator(new AffineTransform());

    // The second attempt uses horizontal and vertical lines ending at the destination point,
    // tested against the from node.
    cPoints[0] = new IlvPoint(srcPoint.x, dstPoint.y);
    aPoints[0] = new IlvPoint(dstPoint.x, dstPoint.y);
    cPoints[1] = new IlvPoint(dstPoint.x, srcPoint.y);
    aPoints[1] = new IlvPoint(dstPoint.x, dstPoint.y);

    IlvPoint[] fromInters =
      getClosestIntersectionPoint(cPoints, aPoints, fromPathIte);
    // Check both solutions
    for (int i = 0; i < fromInters.length && found == false; i++) {
      IlvPoint p = fromInters[i];
      if (p != null) {
        // found a T or L line
        line[0] = cPoints[i];
        line[1] = aPoints[i];
        found = true;
      }
    }

    if (found)
      return line;

    return null;
  }

  /**
   * Returns the connected node at either the from or to end.
   * @param link the link to process
   * @param origin if the graphic at the origin is requested
   * @return The connected node or <code>null</code> if it was detached graphic.
   */
  public static IlvGraphic getConnectedEnd(IlvLinkImage link,
                                           boolean origin) {
    if (link == null) {
      throw new IllegalArgumentException("Link is null");
    }
    IlvGraphic connectedEnd = null;

    // The end is resolved through the pin and its connector, so null is returned when either one
    // is missing.
    GraphicPin pin = GraphicPin.findPin(link, origin);
    if (pin != null) {
      GraphicConnector connector = pin.getConnector();
      if (connector != null) {
        connectedEnd = connector.getGraphic();
      }
    }

    return connectedEnd;
  }

  /**
   * Returns the visible from or to graphic if it differs from the from or
   * to node, otherwise the connected end.
   * @param link the link to process
   * @param origin if the graphic at the origin is requested
   * @return The requested graphic at origin or arrow. Can return a hidden
   * graphic.
   * @see #getConnectedEnd
   */
  public static IlvGraphic getEndGraphic(IlvLinkImage link, boolean origin) {
    if (link == null) {
      throw new IllegalArgumentException("Link is null");
    }
    IlvGraphic visibleEnd =
      origin ? link.getVisibleFrom() : link.getVisibleTo();
    IlvGraphic jviewsEnd = origin ? link.getFrom() : link.getTo();
    // A substituted visible end takes precedence over the connected end.
    if (visibleEnd != jviewsEnd) {
      return visibleEnd;
    }

    return getConnectedEnd(link, origin);
  }

  /**
   * Calculates the point halfway along the link.
   *
   * @param link link to process
   * @return the mid point of the link
   */
  public static IlvPoint calcLinkMidPoint(IlvLinkImage link) {
    final float TOLERANCE = 0.0001f;
    if (link == null) {
      throw new IllegalArgumentException("Link is null");
    }
    // The points are taken without a transformer, that is, in the link's own coordinates.
    IlvPoint[] points = link.getLinkPoints(null);
    IlvPoint mp = new IlvPoint();
    float halfLength = calcLength(points) / 2;
    for (int i = 1; i < points.length; i++) {
      IlvPoint p1 = points[i - 1];
      IlvPoint p2 = points[i];
      halfLength -= (float)Point2D.distance(p1.x, p1.y, p2.x, p2.y);
      // The remaining length is decreased segment by segment. When it reaches about zero, the mid
      // point is the end of the current segment.
      if (Math.abs(halfLength) <= TOLERANCE) {
        mp.setLocation(p2);
        break;
      } else if (halfLength < 0) {
        float[] p = new float[2];
        Vector2DUtil.unit(p2.x - p1.x, p2.y - p1.y, p);
        // An overshoot means the mid point lies inside this segment, and it is reached by stepping
        // back from p2 along the segment direction. For example, (0,0),(4,0),(4,8) gives half
        // length 6, a remainder of -6 on the second segment, and (4,2).
        mp.x = p2.x + halfLength * p[0];
        mp.y = p2.y + halfLength * p[1];
        break;
      }
    }
    // If no segment reaches half the length, for example with a zero-length link, mp keeps its
    // initial coordinates.
    return mp;
  }

  /**
   * Sums the Euclidean lengths of all segments. Zero or one point gives 0.
   */
  static float calcLength(IlvPoint[] linkPoints) {
    float length = 0;
    for (int i = 1; i < linkPoints.length; i++) {
      IlvPoint p1 = linkPoints[i - 1];
      IlvPoint p2 = linkPoints[i];
      length += (float)Point2D.distance(p1.x, p1.y, p2.x, p2.y);
    }
    return length;
  }

  /**
   * Check the visibility of the node at the other end and for the link
   *
   * @param link the link to check
   * @see CoreGraphicUtils#isReallyVisible
   * @return if the link is visible
   */
  public static boolean isOriginVisible(IlvLinkImage link) {
    if (link == null)
      throw new IllegalArgumentException("Argument link must not be null");

    // If a visible graphic for origin has been set then link is not visible
    if (link.getFrom() != link.getVisibleFrom()) {
      return false;
    }

    // Check the from node
    if (!CoreGraphicUtils.isReallyVisible(link.getFrom())) {
      return false;
    }

    return true;
  }

  /**
   * Check the visibility of the node at the other end and for the link
   *
   * @param link the link to check
   * @see CoreGraphicUtils#isReallyVisible
   * @return if the link is visible
   */
  public static boolean isDestinationVisible(IlvLinkImage link) {
    if (link == null)
      throw new IllegalArgumentException("Argument link must not be null");

    // If a visible graphic for arrow has been set then link is not visible
    if (link.getTo() != link.getVisibleTo()) {
      return false;
    }

    // Check the point node
    if (!CoreGraphicUtils.isReallyVisible(link.getTo())) {
      return false;
    }

    return true;
  }

  /**
   * Returns if this link connects graphics in two different graphics components.
   */
  public static boolean isIntergraphLink(IlvLinkImage link) {
    // Null links and links outside any bag are not intergraph.
    if ((link == null) || (link.getGraphicBag() == null))
      return false;

    return link.getFrom().getGraphicBag() != link.getTo().getGraphicBag();
  }

  /**
   * Returns a rectangle describing a bounding box around the link start point.
   * Takes care about virtual links.
   * @param link the link
   * @param t the transformer to apply
   * @return the bounding box
   */
  public static IlvRect getFromBoundingBox(IlvLinkImage link, IlvTransformer t) {
    IlvGraphic endGraphic = LinkUtil.getEndGraphic(link, true);
    IlvGraphic fromGraphic = link.getFrom();
    IlvGraphic visibleFromGraphic = link.getVisibleFrom();
    // A substituted visible end provides the box.
    if (fromGraphic != visibleFromGraphic) {
      return visibleFromGraphic.boundingBox(t);
    } else if (endGraphic != null && endGraphic != fromGraphic) {
      // The connected end differs from the from node, so its own box is used. The transformers act
      // on this copy.
      IlvRect bbox = new IlvRect(endGraphic.boundingBox(null));
      IlvGraphic managed =
        CoreGraphicUtils.getManagedParentNode(endGraphic);
      // Without a managed parent node there is no manager to convert from, so the link's own from
      // box is used.
      if (managed == null) {
        return link.getFromBoundingBox(t);
      }
      IlvManager endManager = ManagerUtil.getManager(managed);
      IlvManager linkManager = ManagerUtil.getManager(link);
      // The box is converted between the end's manager and the link's manager before t is applied.
      if (linkManager != endManager) {
        ManagerUtil.getConversionTransformer(linkManager, endManager).apply(bbox);
      }
      if (t != null) {
        t.apply(bbox);
      }
      return bbox;
    } else {
      return link.getFromBoundingBox(t);
    }
  }

  /**
   * Returns a rectangle describing a bounding box around the link end point.
   * Takes care about virtual links.
   * @param link the link
   * @param t the transformer to apply
   * @return the bounding box
   */
  public static IlvRect getToBoundingBox(IlvLinkImage link, IlvTransformer t) {
    IlvGraphic endGraphic = LinkUtil.getEndGraphic(link, false);
    IlvGraphic toGraphic = link.getTo();
    IlvGraphic visibleToGraphic = link.getVisibleTo();
    // This mirrors getFromBoundingBox for the to end.
    if (toGraphic != visibleToGraphic) {
      return visibleToGraphic.boundingBox(t);
    } else if (endGraphic != null && endGraphic != toGraphic) {
      IlvRect bbox = new IlvRect(endGraphic.boundingBox(null));
      IlvGraphic managed =
        CoreGraphicUtils.getManagedParentNode(endGraphic);
      if (managed == null) {
        return link.getToBoundingBox(t);
      }
      IlvManager endManager = ManagerUtil.getManager(managed);
      IlvManager linkManager = ManagerUtil.getManager(link);
      if (linkManager != endManager) {
        ManagerUtil.getConversionTransformer(linkManager, endManager).apply(bbox);
      }
      if (t != null) {
        t.apply(bbox);
      }
      return bbox;
    } else {
      return link.getToBoundingBox(t);
    }
  }

  /**
   * Enumeration to represent different areas of overlap between link and border of node.
   */
  public enum AreaOverlap { NO_OVERLAP,

    /** Represents an intersection at the top border. */
    OVERLAP_TOP,

    /** Represents an intersection at the right border. */
    OVERLAP_RIGHT,

    /** Represents an intersection at the bottom border. */
    OVERLAP_BOTTOM,

    /** Represents an intersection at the left border. */
    OVERLAP_LEFT };

  /**
   * Represents a point relative to a rectangle to be close to its left side.
   */
  public static final int CLOSE_TO_LEFT = 1; // 0001

  /**
   * Represents a point relative to a rectangle to be close to its right side.
   */
  public static final int CLOSE_TO_RIGHT = 2; // 0010

  /**
   * Represents a point relative to a rectangle to be close to its top side.
   */
  public static final int CLOSE_TO_TOP = 4; // 0100

  /**
   * Represents a point relative to a rectangle to be close to its bottom side.
   */
  public static final int CLOSE_TO_BOTTOM = 8; // 1000

  // hints for invalid link origin and link destination coordinates
  public static final String LINK_ORIGIN_INVALID_HINT =
    "Link origin coordinates are possibly invalid";
  public static final String LINK_DESTINATION_INVALID_HINT =
    "Link destination coordinates are possibly invalid";
}
