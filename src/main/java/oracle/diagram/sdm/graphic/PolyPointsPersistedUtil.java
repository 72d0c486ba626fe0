package oracle.diagram.sdm.graphic;

import ilog.views.IlvApplyObject;
import ilog.views.IlvGraphic;
import ilog.views.IlvLinkImage;
import ilog.views.IlvManager;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.sdm.IlvSDMEngine;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

import oracle.diagram.framework.geom.GeomUtil;
import oracle.diagram.framework.graphic.GraphicConnector;
import oracle.diagram.framework.graphic.GraphicPin;
import oracle.diagram.framework.manager.ManagerUtil;

/**
 * A utility class that implements persistence of points in a link. The points
 * are encoded as Strings for storage, and decoded back onto a link.
 * <p>
 * The connection points of a link are read with, for example,
 * <p>
 * <pre>
 *  IlvPoint from = new IlvPoint();
 *  IlvPoint to = new IlvPoint();
 *  link.getConnectionPoints(from, to, null);
 * </pre>
 * <p>
 * In general, all geometry computations should be performed on the initialized
 * link.
 */
public final class PolyPointsPersistedUtil
{
  /**
   * Holds only static helpers. The private constructor prevents instances.
   */
  private PolyPointsPersistedUtil()
  {
    super();
  }
      

  /**
   * Encodes the connection locations and points for storage in SDF.
   * <p>
   * The first part of the encoded string is the location on the bounding
   * rectangle from the first or source connection. This is followed by
   * the encoded points. This is followed by the encoded location on the
   * bounding rectangle to the second or destination connection. Each encoded
   * piece of data is separated by a comma. Note that points are stored
   * in successive pairs of data, for example,
   * <p>
   * "L50,150.5,190.2,200.8,266.3,B75"
   * <ul>
   * <li>"L50" is an encoded location on the Left of the "from" connection
   * rectangle at a relative location of 50% from the top of the bounds.
   * <li>"150.5,190.2,200.8,266.3" is two 2D points
   * <li>"B75" is an encoded location on the Bottom of the "to" connection
   * rectangle at a relative location of 75% from the left of the bounds.
   * </ul>
   * <p>
   * @param rFrom the bounding rectangle of the link "from" graphic object
   * @param points the intermediate and connection points of the link
   * This parameter must contain at least 2 points, the first and last being
   * the connection points.
   * @param rTo the bounding rectangle of the link "to" graphic object
   * @return String encoded data representing the points geometry of a link
   */
  public static String encodeLinkData(final IlvRect rFrom, 
                                      final IlvPoint points[], 
                                      final IlvRect rTo)
  {
    // Precondition: points has at least one entry, or this throws ArrayIndexOutOfBoundsException.
    // With a single entry, src and dst are the same point.
    final IlvPoint src = points[0];
    IlvPoint dst = points[points.length - 1];
    
    String encodeFrom;
    String encodeTo;
    
    int pointCount = points.length;
    
    IlvPoint otherPoint = null;
    // Each end's side is judged from the segment to its nearest neighbour: the first or last way
    // point, or the opposite end when there are none.
    otherPoint = (pointCount > 2) ? points[1] : dst;
    encodeFrom = encodeConnectionPoint(src, otherPoint, rFrom, true);
    
    otherPoint = (pointCount > 2) ? points[pointCount - 2] : src;
    // The "to" end is passed as p2, so a null rTo makes encodeConnectionPoint write dst itself as
    // an "S" spec.
    encodeTo = encodeConnectionPoint(otherPoint, dst, rTo, false);
    
    // prep the encoded point data if any
    if (pointCount > 2)
    {
      final IlvPoint[] wayPoints = new IlvPoint[pointCount - 2];
      System.arraycopy(points, 1, wayPoints, 0, wayPoints.length);
      
      final String pointData = encodePointData(wayPoints);
      // Example: "L50" + ",150.5,190.2" + ",B75" gives "L50,150.5,190.2,B75". Empty point data
      // adds no second separator.
      return encodeFrom + SEPARATOR + 
             ((pointData.length() != 0) ? (pointData + SEPARATOR) : "") + 
             encodeTo;          
    }
    // Without way points there is exactly one comma, which updatePoints reads as no point data.
    return encodeFrom + SEPARATOR + encodeTo;          
  }
    
    
  /**
   * @param link the link to encode
   * @return the encoded link data
   */
  public static String encodeLinkData(final IlvLinkImage link)
  {
    final IlvPoint src = new IlvPoint();
    final IlvPoint dst = new IlvPoint();
    link.getConnectionPoints(src, dst, null);
      
    final IlvSDMEngine engine = IlvSDMEngine.getSDMEngine(link);
    IlvRect rFrom = engine.getRenderer().getLinkConnectionRectangle(engine, link.getFrom(), null);
    IlvRect rTo = engine.getRenderer().getLinkConnectionRectangle(engine, link.getTo(), null);
    
    // When the model's target is itself drawn as a link, the destination comes from a pin on that
    // link and is stored as an absolute point rather than relative to a rectangle.
    final IlvGraphic realToGraphic = engine.getGraphic(engine.getModel().getTo(engine.getObject(link)), false);
    if (realToGraphic instanceof IlvLinkImage)
    {
      IlvPoint pinPoint = null;
      
      final GraphicConnector gc = GraphicConnector.findOrCreateConnector(realToGraphic);
      
      GraphicPin pin = GraphicPin.findPin(link, false);
      if (pin != null)
      {
        pinPoint = pin.getConnectionPoint();
      }
      else if ((pin == null) || (pin.getConnector() != gc))
      {
        // Reached only when this link has no pin. It looks for a pin on the target connector whose
        // link has the same origin and maps to the same model object.
        for (Iterator iterator = gc.getPins().iterator(); iterator.hasNext(); )
        {
          final GraphicPin gcPin = (GraphicPin)iterator.next();
          final IlvLinkImage gcPinLink = gcPin.getLink();
          if ((gcPinLink.getFrom() == link.getFrom()) && 
              (engine.getObject(gcPinLink) == engine.getObject(link)))
          {
            pin = GraphicPin.findPin(gcPinLink, false);
            pinPoint = pin.getConnectionPoint();
            break;
          }
        }
      }
      if (pinPoint != null)
      {
        dst.setLocation(pinPoint.x, pinPoint.y);
        // A null rectangle makes the "to" end encode as "S<x>:<y>".
        rTo = null;
      }
    }    
        
    // Links that do not keep intermediate points encode only their two ends.
    if (link instanceof PolyPointsPersisted)
    {
      final IlvPoint[] wayPoints = ((PolyPointsPersisted)link).getIntermediateLinkPoints();
      // The current connection points frame the stored way points: src, way points..., dst.
      final IlvPoint[] allPoints = new IlvPoint[wayPoints.length + 2];
      allPoints[0] = src;
      allPoints[allPoints.length - 1] = dst;
      System.arraycopy(wayPoints, 0, allPoints, 1, wayPoints.length);
      return encodeLinkData(rFrom, allPoints, rTo); 
    }
    return encodeLinkData(rFrom, new IlvPoint[]{src, dst}, rTo);
  }
    
  
  /**
   * Resolves the connections to its intended endpoint. 
   * Note that this relies on the appropriate mapping between the SDF id
   * mappings for connection objects.
   * @param engine link engine, which has appropriate model object mappings
   * @param linkObject link object
   * @param link graphic representation of the link
   * @param data Encoded link data
   */
  public static void resolveConnections(final IlvSDMEngine engine,
                                        final Object linkObject,
                                        final IlvLinkImage link, 
                                        final String data)
  {
    // Null or empty data means no persisted points, so there is nothing to connect.
    if ((data == null) || (data.length() == 0))
    {
      return; // no persisted points
    }
    
    final Object toObject = engine.getModel().getTo(linkObject);
    if (toObject == null)
    {
      return; // no endpoint resolution needed
    }
    // determine the "real" endpoint, which might be a sub-link
    final IlvGraphic toGraphic = engine.getGraphic(toObject, true);
    // Only a target drawn as a link needs this. Its end was stored as the last field in "S" form.
    if ((toGraphic != null) && (toGraphic instanceof IlvLinkImage))
    {
      // The destination spec is everything after the last comma. With a null rectangle, a non-"S"
      // spec decodes to (0,0).
      final int last = data.lastIndexOf(SEPARATOR);
      final String encTo = data.substring(last + 1);
      final IlvPoint dst = decodeConnectionPoint(null, encTo);
      
      final GraphicConnector gc = GraphicConnector.findOrCreateConnector(toGraphic);
      gc.connectLink(link, dst, false, null);
    }
  }
      
  
  /**
   * Updates the absolute points of a link with the specified data.
   * The method updates the persisted point data as well.
   * @param link the graphic link to update
   * @param data the persisted point data
   */
  public static void updatePoints(final IlvLinkImage link, 
                                  final String data)
  {  
    // Null or empty data clears the stored way points. The cast in apply requires link to be a
    // PolyPointsPersisted.
    if ((data == null) || (data.length() == 0))
    {
      // erase previous persisted points
      final IlvManager mgr = ManagerUtil.getManager(link);
      // The change runs through the manager's applyToObject instead of being made on the graphic
      // directly.
      mgr.applyToObject(link, new IlvApplyObject()
        {
          public void apply(IlvGraphic object, Object arg)
          {
            ((PolyPointsPersisted)object).setIntermediateLinkPoints(EMPTY);
          }
        }, null, false);      
      return;
    }
    
    // Layout is from-spec, optional x,y pairs, to-spec. Example: "L50,150.5,190.2,B75" splits into
    // "L50", "150.5,190.2" and "B75". Data without a comma throws here, because first is -1.
    final int first = data.indexOf(SEPARATOR);
    final String encFrom = data.substring(0, first);
    final int last = data.lastIndexOf(SEPARATOR);
    final String encTo = data.substring(last + 1);
    // One comma means first == last, so there are no way points.
    final String pointData = (last != first) ? data.substring(first + 1, last) : "";
        
    // Decoded before the manager call, so malformed data throws before the link is touched.
    final IlvPoint[] points = decodePointData(pointData);  
    
    final IlvSDMEngine engine = IlvSDMEngine.getSDMEngine(link);
    IlvRect rFrom = engine.getRenderer().getLinkConnectionRectangle(engine, link.getFrom(), null);
    IlvRect rTo = engine.getRenderer().getLinkConnectionRectangle(engine, link.getTo(), null);
        
    // Relative specs are resolved against the current connection rectangles, so the ends follow
    // nodes that moved or resized.
    final IlvPoint src = decodeConnectionPoint(rFrom, encFrom);
    final IlvPoint dst = decodeConnectionPoint(rTo, encTo);    
    
    final IlvManager mgr = ManagerUtil.getManager(link);
    mgr.applyToObject(link, new IlvApplyObject()
      {
        public void apply( IlvGraphic object, Object arg)
        {
          final IlvLinkImage linkImage = (IlvLinkImage)object;
          // replace the intermediate points
          ((PolyPointsPersisted)object).setIntermediateLinkPoints(points);
          // use the specific from and to connection point
          linkImage.movePoint(0, src.x, src.y, null);
          linkImage.movePoint(linkImage.getPointsCardinal() - 1, dst.x, dst.y, null);
        }
      }, null, false);      
  }
    
  // Helper encoding/decoding methods ------------------------------------------
  
  /**
   * Encodes an array of points into a String
   */
  private static String encodePointData(final IlvPoint[] points)
  {
    // A null array encodes as the empty string.
    if (points == null)
    {
      return "";
    }
    return encodePointData(points, 0, points.length);
  }
    
  
  /**
   * Encodes an array of points into a String, starting at index, for length
   * points.
   */
  private static String encodePointData(final IlvPoint[] points, 
                                        final int index, final int length)
  {
    if ((points == null) || (points.length == 0))
    {
      return "";
    }
    // BUFFER is a shared static. The lock keeps concurrent callers from interleaving, and the
    // string is built inside it. Example: (1,2),(3,4) gives "1.0,2.0,3.0,4.0". index + length must
    // not exceed points.length.
    synchronized (BUFFER)
    {
      BUFFER.setLength(0);
      final int end = index + length;
      for (int i = index; i < end; ++i)
      {
        final IlvPoint p = points[i];
        if (i > index)
        {
          BUFFER.append(SEPARATOR);
        }
        BUFFER.append(Float.toString(p.x));
        BUFFER.append(SEPARATOR);
        BUFFER.append(Float.toString(p.y));
      }
      return BUFFER.toString();
    }
  }
    
  
  /**
   * @param data encoded point data, a String that alternates between x, y
   * floating point values, for example,
   * <ul>
   * <li> "", an empty string
   * <li> "x,y" single encoded point
   * <li> "x,y,x,y" two encoded points
   * <li> etc.
   * </ul>
   * @throws IllegalArgumentException if is not an even number of floating
   * point tokens in the String
   * @return an array of POINTS, which is empty if the data arg is null or empty
   */
  private static IlvPoint[] decodePointData(final String data)
  {
    if ((data == null) || (data.length() == 0))
    {
      return EMPTY;
    }
    // POINTS is a shared static list. It is locked and cleared before and after use, so no points
    // leak between calls.
    synchronized (POINTS)
    {
      POINTS.clear();
      // StringTokenizer skips empty fields, so "1,,2" reads as the single point (1,2).
      final StringTokenizer st = new StringTokenizer(data, SEPARATOR_TOKENS);
      int count = 0;
      float x = 0, y = 0;
      while (st.hasMoreTokens())
      {
        final String tok = st.nextToken();
        ++count;
        // Odd-numbered tokens are x and even-numbered tokens are y. A non-numeric token throws
        // NumberFormatException.
        if (count % 2 == 1)
        {
          x = Float.valueOf(tok);
        }
        else
        {
          y = Float.valueOf(tok);
          POINTS.add(new IlvPoint(x, y));
        }
      }
      // An odd count leaves a trailing x with no y.
      if (count % 2 != 0)
      {
        POINTS.clear();
        throw new IllegalArgumentException("data must contain an even number "+
                                           "of float values to map to " +
                                           "IlvPoint");
      }
      final IlvPoint[] result = POINTS.toArray(new IlvPoint[POINTS.size()]);
      // clear the shared list for the next use
      POINTS.clear();
      return result;
    }
  }
  
      
  /**
   * Decodes a String representation of a location a bounding rectangle
   * @param r the bounding rectangle of a link object end point
   * @param spec encoded connection point
   * @return the decoded point
   */
  private static IlvPoint decodeConnectionPoint(final IlvRect r, 
                                                final String spec)
  {
    // The first letter selects the side or the "S" form, and the rest is the payload. An empty
    // spec throws StringIndexOutOfBoundsException.
    final String id = spec.substring(0, 1);
    final String pc = spec.substring(1);  
    
    // check special case for sub-link connections
    if ("S".equals(id))
    {
      // expected format "S<x>:<y>"
      final StringTokenizer st = new StringTokenizer(pc, SEGMENT_SEPARATOR_TOKEN);
      // A payload missing the ":<y>" part throws NoSuchElementException.
      final float x = Float.valueOf(st.nextToken()).floatValue();
      final float y = Float.valueOf(st.nextToken()).floatValue();
      return new IlvPoint(x, y);
    }
    // Without a rectangle, a relative spec cannot be placed and falls back to (0,0).
    if (r == null)
    {
      return new IlvPoint(0.0f, 0f);
    }
    // Example: "L50" on x=10, y=20, w=40, h=100 gives percent 0.5 and the point (10, 70).
    final float percent = Float.parseFloat(pc) / 100.0f;
    if ("L".equals(id))
    {
      return new IlvPoint(r.x, r.y + percent*r.height);
    }
    if ("R".equals(id))
    {
      return new IlvPoint(r.x + r.width, r.y + percent*r.height);
    }
    if ("T".equals(id))
    {
      return new IlvPoint(r.x + percent*r.width, r.y);
    }
    if ("B".equals(id))
    {
      return new IlvPoint(r.x + percent*r.width, r.y + r.height);
    }
    // Any prefix other than S, L, R, T or B is rejected.
    throw new IllegalStateException("Invalid spec: " + spec);
  }
    
  
  /**
   * Encodes the bounding rect location relative to a line segment between
   * p1 and p2.
   * @param p1 location of the object to which a connection occurs
   * @param p2 the other location of the link to which an encoding must occur
   * @param r the bounding rectangle, or null for a sub-link connection
   * @param origin whether the encoded point is the link origin
   * @return the encoded connection point
   */
  private static String encodeConnectionPoint(IlvPoint p1, 
                                       IlvPoint p2, final IlvRect r,
                                       final boolean origin)
  {
    // when no bounding rect is available, then we encode as a sub-link
    // connection, and prefix the encoding with an "S"
    if (r == null)
    {
      // A sub-link end stores p2 as absolute coordinates. The ':' keeps x and y inside one comma
      // field, e.g. (12.5, 40.0) becomes "S12.5:40.0".
      synchronized (BUFFER)
      {
        BUFFER.setLength(0);
        BUFFER.append("S");
        BUFFER.append(Float.toString(p2.x));
        BUFFER.append(SEGMENT_SEPARATOR_TOKEN);
        BUFFER.append(Float.toString(p2.y));
        return BUFFER.toString();        
      }
    }
    final IlvPoint result = new IlvPoint();
    // Finds which side of r the line from p1 to p2 crosses, and where.
    GeomUtil.Intersection side = GeomUtil.getRectangularIntersection(r, p1, p2, result);
    if (side == GeomUtil.Intersection.NONE)
    {
      // We can't find out the side of the rectangle which intersects the 
      // p1#p2 line. To avoid an exception, we create an artificial line
      // which is connected to the center of the rectangle.
      if (origin) {
        p1 = new IlvPoint((float)r.getCenterX(), (float)r.getCenterY());
      }
      else {
        p2 = new IlvPoint((float)r.getCenterX(), (float)r.getCenterY());
      }
      side = GeomUtil.getRectangularIntersection(r, p1, p2, result);
    }
    // The returned intersection.y or x is transformed in a relative percent
    // value from the top/left most point of the rect, and cast with a +0.5
    // addition to obtain a round type.
    switch (side)
    {
    case LEFT:
      // Example: a left-side hit at y=70 on y=20, h=100 gives 50.0 + 0.5, which casts to 50, so
      // "L50". Adding 0.5 before the int cast rounds non-negative values to the nearest integer.
      return "L" + (int)(((result.y - r.y)/(r.height)*100.0) + 0.5);
    case RIGHT:
      return "R" + (int)(((result.y - r.y)/(r.height)*100.0) + 0.5);
    case TOP:
      return "T" + (int)(((result.x - r.x)/(r.width)*100.0) + 0.5);
    case BOTTOM:
      return "B" + (int)(((result.x - r.x)/(r.width)*100.0) + 0.5);
    default:
      // Reached when even the centre-based retry finds no side.
      throw new IllegalArgumentException("unable to determine side");
    }
  }

  // Constants -----------------------------------------------------------------
  
  private static final char SEPARATOR = ',';
  /**
   * The same comma as SEPARATOR, in the String form StringTokenizer needs.
   */
  private static final String SEPARATOR_TOKENS = ",";
  /**
   * Must differ from the comma so an "S" spec stays a single field.
   */
  private static final String SEGMENT_SEPARATOR_TOKEN = ":";
  /**
   * Shared between the encoders and guarded by synchronizing on it.
   */
  private static final StringBuffer BUFFER = new StringBuffer(1024);
  private static final ArrayList<IlvPoint> POINTS = new ArrayList(64);
  /**
   * A shared zero-length result for the "no points" case.
   */
  private static final IlvPoint[] EMPTY = new IlvPoint[0];
    
}
