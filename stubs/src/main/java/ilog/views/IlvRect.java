/* Stand-in for the graphics library's IlvRect: a float rectangle (plain replacement, see README). */
package ilog.views;

import java.awt.geom.Rectangle2D;

public class IlvRect extends Rectangle2D.Float
{
  public IlvRect() { }

  public IlvRect(float x, float y, float w, float h) { super(x, y, w, h); }

  public IlvRect(IlvRect r) { super(r.x, r.y, r.width, r.height); }

  public IlvRect(IlvPoint a, IlvPoint b)
  {
    super(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.abs(a.x - b.x), Math.abs(a.y - b.y));
  }

  public void reshape(float x, float y, float w, float h) { setRect(x, y, w, h); }

  public void move(float x, float y) { this.x = x; this.y = y; }

  public void translate(float dx, float dy) { x += dx; y += dy; }

  public void expand(float d) { x -= d; y -= d; width += 2 * d; height += 2 * d; }

  /** Grows this rectangle to contain r; an empty this takes r. */
  public void add(IlvRect r)
  {
    if (width <= 0 && height <= 0) { setRect(r); return; }
    float x1 = Math.min(x, r.x), y1 = Math.min(y, r.y);
    float x2 = Math.max(x + width, r.x + r.width), y2 = Math.max(y + height, r.y + r.height);
    setRect(x1, y1, x2 - x1, y2 - y1);
  }

  public void add(float px, float py)
  {
    float x1 = Math.min(x, px), y1 = Math.min(y, py);
    float x2 = Math.max(x + width, px), y2 = Math.max(y + height, py);
    setRect(x1, y1, x2 - x1, y2 - y1);
  }

  public static void union(IlvRect a, IlvRect b, IlvRect out)
  {
    float x1 = Math.min(a.x, b.x), y1 = Math.min(a.y, b.y);
    float x2 = Math.max(a.x + a.width, b.x + b.width), y2 = Math.max(a.y + a.height, b.y + b.height);
    out.setRect(x1, y1, x2 - x1, y2 - y1);
  }

  /** Makes this rectangle the intersection with r (empty when they do not meet). */
  public void intersection(IlvRect r)
  {
    float x1 = Math.max(x, r.x), y1 = Math.max(y, r.y);
    float x2 = Math.min(x + width, r.x + r.width), y2 = Math.min(y + height, r.y + r.height);
    setRect(x1, y1, Math.max(0, x2 - x1), Math.max(0, y2 - y1));
  }

  public boolean intersects(IlvRect r)
  {
    return r.x <= x + width && x <= r.x + r.width && r.y <= y + height && y <= r.y + r.height;
  }

  public boolean contains(IlvPoint p) { return inside(p.x, p.y); }

  public boolean contains(IlvRect r)
  {
    return r.x >= x && r.y >= y && r.x + r.width <= x + width && r.y + r.height <= y + height;
  }

  public boolean inside(float px, float py)
  {
    return px >= x && py >= y && px <= x + width && py <= y + height;
  }

  public boolean isEmpty() { return width <= 0 || height <= 0; }

  public int xFloor() { return (int)Math.floor(x); }

  public int yFloor() { return (int)Math.floor(y); }

  public int widthFloor() { return (int)Math.floor(x + width) - xFloor(); }

  public int heightFloor() { return (int)Math.floor(y + height) - yFloor(); }

  public String toString() { return "IlvRect[" + x + "," + y + "," + width + "," + height + "]"; }
}
