/* Stand-in for the graphics library's IlvRectangle: a filled and/or stroked rectangle (plain replacement,
   see README). */
package ilog.views.graphic;

import ilog.views.IlvGraphic;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.io.IlvInputStream;
import ilog.views.io.IlvOutputStream;
import ilog.views.io.IlvReadFileException;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.io.IOException;

public class IlvRectangle extends IlvGraphic
{
  protected final IlvRect drawrect = new IlvRect();
  private Color foreground = Color.black, background = Color.white;
  private boolean fillOn, strokeOn = true;
  private float lineWidth;
  /**
   * The corner radius has no setter here, so it stays zero unless it is read from a stream or
   * copied, whereas the library's IlvRectangle offers setRadius.
   */
  private float radius;

  public IlvRectangle() { }

  public IlvRectangle(IlvRect rect) { drawrect.setRect(rect); }

  public IlvRectangle(IlvRect rect, boolean fillOn, boolean strokeOn)
  {
    drawrect.setRect(rect);
    this.fillOn = fillOn;
    this.strokeOn = strokeOn;
  }

  public IlvRectangle(IlvRectangle source)
  {
    super(source);
    drawrect.setRect(source.drawrect);
    foreground = source.foreground;
    background = source.background;
    fillOn = source.fillOn;
    strokeOn = source.strokeOn;
    lineWidth = source.lineWidth;
    radius = source.radius;
  }

  public IlvRectangle(IlvInputStream stream) throws IlvReadFileException
  {
    super(stream);
    drawrect.setRect(stream.readRect("rect"));
    foreground = stream.readColor("foreground");
    background = stream.readColor("background");
    fillOn = stream.readBoolean("fillOn");
    strokeOn = stream.readBoolean("strokeOn");
    lineWidth = stream.readFloat("lineWidth");
    radius = stream.readFloat("radius");
  }

  public void write(IlvOutputStream stream) throws IOException
  {
    super.write(stream);
    stream.write("rect", drawrect);
    stream.write("foreground", foreground);
    stream.write("background", background);
    stream.write("fillOn", fillOn);
    stream.write("strokeOn", strokeOn);
    stream.write("lineWidth", lineWidth);
    stream.write("radius", radius);
  }

  public IlvGraphic copy() { return new IlvRectangle(this); }

  public IlvRect boundingBox(IlvTransformer t)
  {
    IlvRect r = new IlvRect(drawrect);
    if (t != null)
      t.apply(r);
    return r;
  }

  public void applyTransform(IlvTransformer t) { t.apply(drawrect); }

  public void moveResize(IlvRect r) { drawrect.setRect(r); }

  public void move(float x, float y) { drawrect.x = x; drawrect.y = y; }

  public void translate(float dx, float dy) { drawrect.translate(dx, dy); }

  public void resize(float w, float h) { drawrect.width = w; drawrect.height = h; }

  protected Shape shape(IlvRect r)
  {
    return radius > 0 ? new java.awt.geom.RoundRectangle2D.Float(r.x, r.y, r.width, r.height, 2 * radius, 2 * radius) : r;
  }

  public void draw(Graphics dst, IlvTransformer t)
  {
    IlvRect r = boundingBox(t);
    Graphics2D g = (Graphics2D)dst.create();
    Shape s = shape(r);
    if (fillOn)
    {
      g.setColor(background);
      g.fill(s);
    }
    if (strokeOn)
    {
      g.setColor(foreground);
      g.setStroke(new BasicStroke(Math.max(1f, lineWidth)));
      g.draw(s);
    }
    g.dispose();
  }

  public Color getForeground() { return foreground; }

  public void setForeground(Color c) { foreground = c; }

  public Color getBackground() { return background; }

  public void setBackground(Color c) { background = c; }

  public void setFillOn(boolean b) { fillOn = b; }

  public void setStrokeOn(boolean b) { strokeOn = b; }
}
