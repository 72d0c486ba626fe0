/* Stand-in for the graphics library's IlvLinkImage: a link between two graphics, drawn as a polyline through
   its intermediate points; the ends come from the link connectors or the node centres (plain replacement,
   see README). */
package ilog.views;

import ilog.views.io.IlvInputStream;
import ilog.views.io.IlvOutputStream;
import ilog.views.io.IlvReadFileException;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class IlvLinkImage extends IlvGraphic implements IlvPolyPointsInterface
{
  private IlvGraphic from, to;
  private boolean oriented;
  /** Intermediate points, in the coordinates of the link's manager. */
  List<IlvPoint> points = new ArrayList<>();
  private float lineWidth;
  private float[] lineStyle;
  private Color foreground = Color.black;
  private Color background = Color.white;

  public IlvLinkImage(IlvGraphic from, IlvGraphic to, boolean oriented)
  {
    this.from = from;
    this.to = to;
    this.oriented = oriented;
  }

  public IlvLinkImage(IlvLinkImage source)
  {
    super(source);
    from = source.from;
    to = source.to;
    oriented = source.oriented;
    for (IlvPoint p : source.points)
      points.add(new IlvPoint(p));
    lineWidth = source.lineWidth;
    lineStyle = source.lineStyle;
    foreground = source.foreground;
    background = source.background;
  }

  public IlvLinkImage(IlvInputStream stream) throws IlvReadFileException
  {
    super(stream);
    from = (IlvGraphic)stream.readReference("from");
    to = (IlvGraphic)stream.readReference("to");
    oriented = stream.readBoolean("oriented");
    IlvPoint[] pts = stream.readPointArray("points");
    for (IlvPoint p : pts)
      points.add(p);
    lineWidth = stream.readFloat("lineWidth");
    lineStyle = stream.readFloatArray("lineStyle");
    foreground = stream.readColor("foreground");
    background = stream.readColor("background");
  }

  public void write(IlvOutputStream stream) throws IOException
  {
    super.write(stream);
    stream.writeReference("from", from);
    stream.writeReference("to", to);
    stream.write("oriented", oriented);
    stream.write("points", points.toArray(new IlvPoint[0]));
    stream.write("lineWidth", lineWidth);
    stream.write("lineStyle", lineStyle);
    stream.write("foreground", foreground);
    stream.write("background", background);
  }

  public IlvGraphic copy() { return new IlvLinkImage(this); }

  // ends

  public IlvGraphic getFrom() { return from; }

  public IlvGraphic getTo() { return to; }

  public void setFrom(IlvGraphic from) { this.from = from; }

  public void setTo(IlvGraphic to) { this.to = to; }

  /**
   * Returns the stored end as it is, whereas the library returns the graphic shown in place of an
   * end that lies inside a collapsed manager.
   */
  public IlvGraphic getVisibleFrom() { return from; }

  public IlvGraphic getVisibleTo() { return to; }

  public IlvGraphic getOpposite(IlvGraphic node) { return node == from ? to : node == to ? from : null; }

  public boolean isOriented() { return oriented; }

  public void setOriented(boolean oriented) { this.oriented = oriented; }

  /** From the coordinates of the end's manager to the ones t maps this link's manager to. */
  public IlvTransformer getFromTransformer(IlvTransformer t) { return endTransformer(from, t); }

  public IlvTransformer getToTransformer(IlvTransformer t) { return endTransformer(to, t); }

  private IlvTransformer endTransformer(IlvGraphic end, IlvTransformer t)
  {
    IlvManager lm = manager(this), em = end == null ? null : manager(end);
    if (lm == null || em == null || lm == em)
      return t;
    IlvTransformer r = em.getTopLevelTransformer();
    IlvTransformer inv = new IlvTransformer();
    lm.getTopLevelTransformer().computeInverse(inv);
    r.compose(inv);
    r.compose(t);
    return r;
  }

  private static IlvManager manager(IlvGraphic g)
  {
    IlvGraphicBag bag = g.getGraphicBag();
    while (bag != null && !(bag instanceof IlvManager))
      bag = bag.getGraphicBag();
    return (IlvManager)bag;
  }

  public IlvRect getFromBoundingBox(IlvTransformer t)
  {
    return from == null ? new IlvRect() : from.boundingBox(getFromTransformer(t));
  }

  public IlvRect getToBoundingBox(IlvTransformer t)
  {
    return to == null ? new IlvRect() : to.boundingBox(getToTransformer(t));
  }

  // points

  /** The end points: from the connectors of the ends, else the centres of the end boxes. */
  public void getConnectionPoints(IlvPoint src, IlvPoint dst, IlvTransformer t)
  {
    src.setLocation(connectionPoint(true, t));
    dst.setLocation(connectionPoint(false, t));
  }

  private IlvPoint connectionPoint(boolean origin, IlvTransformer t)
  {
    IlvLinkConnector c = IlvLinkConnector.Get(this, origin);
    if (c != null)
    {
      IlvPoint p = c.getConnectionPoint(this, origin, t);
      if (p != null)
        return p;
    }
    return getConnectionReferencePoint(origin, t);
  }

  /** The centre of the end's box. */
  public IlvPoint getConnectionReferencePoint(boolean origin, IlvTransformer t)
  {
    IlvRect r = origin ? getFromBoundingBox(t) : getToBoundingBox(t);
    return new IlvPoint(r.x + r.width / 2, r.y + r.height / 2);
  }

  public int getPointsCardinal() { return points.size() + 2; }

  public IlvPoint[] getLinkPoints(IlvTransformer t)
  {
    IlvPoint[] pts = new IlvPoint[points.size() + 2];
    pts[0] = new IlvPoint();
    pts[pts.length - 1] = new IlvPoint();
    getConnectionPoints(pts[0], pts[pts.length - 1], t);
    for (int i = 0; i < points.size(); i++)
    {
      pts[i + 1] = new IlvPoint(points.get(i));
      if (t != null)
        t.apply(pts[i + 1]);
    }
    return pts;
  }

  public IlvPoint getPointAt(int index, IlvTransformer t)
  {
    if (index > 0 && index <= points.size())
    {
      IlvPoint p = new IlvPoint(points.get(index - 1));
      if (t != null)
        t.apply(p);
      return p;
    }
    IlvPoint[] pts = getLinkPoints(t);
    return pts[Math.max(0, Math.min(index, pts.length - 1))];
  }

  public IlvPoint[] getIntermediateLinkPoints()
  {
    IlvPoint[] pts = new IlvPoint[points.size()];
    for (int i = 0; i < pts.length; i++)
      pts[i] = new IlvPoint(points.get(i));
    return pts;
  }

  /** Replaces the intermediate points by count points of pts from start (manager coordinates). */
  public void setIntermediateLinkPoints(IlvPoint[] pts, int start, int count)
  {
    points.clear();
    if (pts != null)
      for (int i = start; i < start + count; i++)
        points.add(new IlvPoint(pts[i]));
  }

  public boolean allowsPointMove(int index) { return index > 0 && index <= points.size(); }

  public boolean allowsPointInsertion() { return true; }

  public boolean allowsPointRemoval() { return points.size() > 0; }

  /**
   * Moves intermediate point index to (x, y) given through t. The ends are where the connectors
   * or the node centres put them, so moving them does nothing.
   */
  public void movePoint(int index, float x, float y, IlvTransformer t)
  {
    if (index > 0 && index <= points.size())
    {
      IlvPoint p = new IlvPoint(x, y);
      if (t != null)
        t.inverse(p);
      points.set(index - 1, p);
    }
  }

  /** Inserts an intermediate point before point index. */
  public void insertPoint(int index, float x, float y, IlvTransformer t)
  {
    IlvPoint p = new IlvPoint(x, y);
    if (t != null)
      t.inverse(p);
    points.add(Math.max(0, Math.min(index - 1, points.size())), p);
  }

  public void removePoint(int index, IlvTransformer t)
  {
    if (index > 0 && index <= points.size())
      points.remove(index - 1);
  }

  // appearance

  public float getLineWidth() { return lineWidth; }

  public void setLineWidth(float w) { lineWidth = w; }

  /**
   * The end cap is fixed in this stub, while the library's link keeps a settable end cap.
   */
  public int getEndCap() { return BasicStroke.CAP_BUTT; }

  public int getLineJoin() { return BasicStroke.JOIN_MITER; }

  public float[] getLineStyle() { return lineStyle; }

  public void setLineStyle(float[] style) { lineStyle = style; }

  public Color getForeground() { return foreground; }

  public void setForeground(Color c) { foreground = c; }

  public void setBackground(Color c) { background = c; }

  // graphic

  public IlvRect boundingBox(IlvTransformer t)
  {
    IlvPoint[] pts = getLinkPoints(t);
    IlvRect r = new IlvRect(pts[0].x, pts[0].y, 0, 0);
    for (IlvPoint p : pts)
      r.add(p.x, p.y);
    float w = Math.max(1f, lineWidth * (t == null || !zoomable() ? 1f : (float)t.zoomFactor()));
    r.expand(w / 2 + (oriented ? 4 : 0));
    return r;
  }

  public void draw(Graphics dst, IlvTransformer t)
  {
    IlvPoint[] pts = getLinkPoints(t);
    Graphics2D g = (Graphics2D)dst.create();
    g.setColor(foreground);
    float w = Math.max(1f, lineWidth * (t == null ? 1f : (float)t.zoomFactor()));
    g.setStroke(lineStyle == null || lineStyle.length == 0 ? new BasicStroke(w)
                : new BasicStroke(w, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, lineStyle, 0f));
    GeneralPath path = new GeneralPath();
    path.moveTo(pts[0].x, pts[0].y);
    for (int i = 1; i < pts.length; i++)
      path.lineTo(pts[i].x, pts[i].y);
    g.draw(path);
    if (oriented && pts.length > 1)
      drawArrow(g, pts[pts.length - 2], pts[pts.length - 1]);
    g.dispose();
  }

  private static void drawArrow(Graphics2D g, IlvPoint a, IlvPoint b)
  {
    double ang = Math.atan2(b.y - a.y, b.x - a.x), s = 8;
    GeneralPath head = new GeneralPath();
    head.moveTo(b.x, b.y);
    head.lineTo((float)(b.x - s * Math.cos(ang - 0.4)), (float)(b.y - s * Math.sin(ang - 0.4)));
    head.lineTo((float)(b.x - s * Math.cos(ang + 0.4)), (float)(b.y - s * Math.sin(ang + 0.4)));
    head.closePath();
    g.fill(head);
  }

  /** Within half the line width (at least 3) of a segment. */
  public boolean contains(IlvPoint p, IlvPoint tp, IlvTransformer t)
  {
    IlvPoint[] pts = getLinkPoints(t);
    double d = Math.max(3, lineWidth / 2);
    for (int i = 0; i + 1 < pts.length; i++)
      if (Line2D.ptSegDist(pts[i].x, pts[i].y, pts[i + 1].x, pts[i + 1].y, tp.x, tp.y) <= d)
        return true;
    return false;
  }

  /** Moves the intermediate points; the ends follow the nodes. */
  public void applyTransform(IlvTransformer t)
  {
    for (IlvPoint p : points)
      t.apply(p);
  }

  public IlvSelection makeSelection() { return new IlvPolyPointsSelection(this); }
}
