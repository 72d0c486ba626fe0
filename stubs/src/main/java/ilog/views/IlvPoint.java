/* Stand-in for the graphics library's IlvPoint: a float point (plain replacement, see README). */
package ilog.views;

import java.awt.geom.Point2D;

public class IlvPoint extends Point2D.Float
{
  public IlvPoint() { }

  public IlvPoint(float x, float y) { super(x, y); }

  public IlvPoint(double x, double y) { super((float)x, (float)y); }

  public IlvPoint(Point2D p) { super((float)p.getX(), (float)p.getY()); }

  public IlvPoint(IlvPoint p) { super(p.x, p.y); }

  public void move(float x, float y) { this.x = x; this.y = y; }

  public void translate(float dx, float dy) { x += dx; y += dy; }

  public boolean equals(Object o)
  {
    return o instanceof Point2D && ((Point2D)o).getX() == x && ((Point2D)o).getY() == y;
  }

  public int hashCode() { return super.hashCode(); }

  public String toString() { return "IlvPoint[" + x + "," + y + "]"; }
}
