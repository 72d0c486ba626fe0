/* Stand-in for the graphics library's IlvLine: a straight line (plain replacement, see README). */
package ilog.views.graphic;

import ilog.views.IlvGraphic;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.io.IlvInputStream;
import ilog.views.io.IlvOutputStream;
import ilog.views.io.IlvReadFileException;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.io.IOException;

public class IlvLine extends IlvGraphic
{
  private final IlvPoint from = new IlvPoint(), to = new IlvPoint();
  private float lineWidth;
  private Color foreground = Color.black;

  public IlvLine() { }

  public IlvLine(IlvLine source)
  {
    super(source);
    from.setLocation(source.from);
    to.setLocation(source.to);
    lineWidth = source.lineWidth;
    foreground = source.foreground;
  }

  public IlvLine(IlvInputStream stream) throws IlvReadFileException
  {
    super(stream);
    from.setLocation(stream.readPoint("from"));
    to.setLocation(stream.readPoint("to"));
    lineWidth = stream.readFloat("lineWidth");
    foreground = stream.readColor("foreground");
  }

  public void write(IlvOutputStream stream) throws IOException
  {
    super.write(stream);
    stream.write("from", from);
    stream.write("to", to);
    stream.write("lineWidth", lineWidth);
    stream.write("foreground", foreground);
  }

  public IlvGraphic copy() { return new IlvLine(this); }

  public void setFrom(IlvPoint p) { from.setLocation(p); }

  public void setTo(IlvPoint p) { to.setLocation(p); }

  public float getLineWidth() { return lineWidth; }

  public void setLineWidth(float w) { lineWidth = w; }

  public void setForeground(Color c) { foreground = c; }

  private IlvPoint[] ends(IlvTransformer t)
  {
    IlvPoint a = new IlvPoint(from), b = new IlvPoint(to);
    if (t != null)
    {
      t.apply(a);
      t.apply(b);
    }
    return new IlvPoint[] { a, b };
  }

  public IlvRect boundingBox(IlvTransformer t)
  {
    IlvPoint[] e = ends(t);
    IlvRect r = new IlvRect(e[0], e[1]);
    float w = lineWidth / 2;
    r.expand(w);
    return r;
  }

  public void applyTransform(IlvTransformer t)
  {
    t.apply(from);
    t.apply(to);
  }

  public boolean contains(IlvPoint p, IlvPoint tp, IlvTransformer t)
  {
    IlvPoint[] e = ends(t);
    return Line2D.ptSegDist(e[0].x, e[0].y, e[1].x, e[1].y, tp.x, tp.y) <= Math.max(3, lineWidth / 2);
  }

  public void draw(Graphics dst, IlvTransformer t)
  {
    IlvPoint[] e = ends(t);
    Graphics2D g = (Graphics2D)dst.create();
    g.setColor(foreground);
    g.setStroke(new BasicStroke(Math.max(1f, lineWidth)));
    g.draw(new Line2D.Float(e[0], e[1]));
    g.dispose();
  }
}
