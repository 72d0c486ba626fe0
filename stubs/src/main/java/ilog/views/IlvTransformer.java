/* Stand-in for the graphics library's IlvTransformer: an affine transform (plain replacement, see README). */
package ilog.views;

import java.awt.geom.AffineTransform;

/** x' = x11*x + x12*y + x0, y' = x21*x + x22*y + y0. */
public class IlvTransformer implements java.io.Serializable
{
  double x11 = 1, x12, x21, x22 = 1, x0, y0;

  public IlvTransformer() { }

  public IlvTransformer(IlvPoint translation) { x0 = translation.x; y0 = translation.y; }

  public IlvTransformer(double x11, double x12, double x21, double x22, double x0, double y0)
  {
    setValues(x11, x12, x21, x22, x0, y0);
  }

  public IlvTransformer(AffineTransform a)
  {
    setValues(a.getScaleX(), a.getShearX(), a.getShearY(), a.getScaleY(), a.getTranslateX(),
              a.getTranslateY());
  }

  public IlvTransformer(IlvTransformer t)
  {
    if (t != null)
      setValues(t.x11, t.x12, t.x21, t.x22, t.x0, t.y0);
  }

  public void setValues(double x11, double x12, double x21, double x22, double x0, double y0)
  {
    this.x11 = x11; this.x12 = x12; this.x21 = x21; this.x22 = x22; this.x0 = x0; this.y0 = y0;
  }

  public void setValues(IlvTransformer t) { setValues(t.x11, t.x12, t.x21, t.x22, t.x0, t.y0); }

  public double getx11() { return x11; }
  public double getx12() { return x12; }
  public double getx21() { return x21; }
  public double getx22() { return x22; }
  public double getx0() { return x0; }
  public double gety0() { return y0; }

  public boolean isIdentity()
  {
    return x11 == 1 && x12 == 0 && x21 == 0 && x22 == 1 && x0 == 0 && y0 == 0;
  }

  /** No rotation or shear: only scale and translation. */
  public boolean isScale() { return x12 == 0 && x21 == 0; }

  public boolean isTranslation() { return x11 == 1 && x12 == 0 && x21 == 0 && x22 == 1; }

  public double getDeterminant() { return x11 * x22 - x12 * x21; }

  public boolean isBad() { return Math.abs(getDeterminant()) < 1e-12; }

  public double zoomXFactor() { return Math.sqrt(x11 * x11 + x21 * x21); }

  public double zoomYFactor() { return Math.sqrt(x12 * x12 + x22 * x22); }

  public double zoomFactor() { return Math.sqrt(Math.abs(getDeterminant())); }

  /** This becomes: apply this, then t. */
  public void compose(IlvTransformer t)
  {
    if (t == null)
      return;
    setValues(t.x11 * x11 + t.x12 * x21, t.x11 * x12 + t.x12 * x22,
              t.x21 * x11 + t.x22 * x21, t.x21 * x12 + t.x22 * x22,
              t.x11 * x0 + t.x12 * y0 + t.x0, t.x21 * x0 + t.x22 * y0 + t.y0);
  }

  /** This becomes: apply t, then this. */
  public void postCompose(IlvTransformer t)
  {
    if (t == null)
      return;
    IlvTransformer r = new IlvTransformer(t);
    r.compose(this);
    setValues(r);
  }

  public boolean computeInverse(IlvTransformer out)
  {
    double d = getDeterminant();
    if (Math.abs(d) < 1e-12)
      return false;
    out.setValues(x22 / d, -x12 / d, -x21 / d, x11 / d, (x12 * y0 - x22 * x0) / d,
                  (x21 * x0 - x11 * y0) / d);
    return true;
  }

  public void translate(double dx, double dy) { x0 += dx; y0 += dy; }

  public void apply(IlvPoint p)
  {
    double px = p.x, py = p.y;
    p.x = (float)(x11 * px + x12 * py + x0);
    p.y = (float)(x21 * px + x22 * py + y0);
  }

  public void apply(IlvRect r)
  {
    transformRect(r, this);
  }

  public void inverse(IlvPoint p)
  {
    IlvTransformer inv = new IlvTransformer();
    if (computeInverse(inv))
      inv.apply(p);
  }

  public void inverse(IlvRect r)
  {
    IlvTransformer inv = new IlvTransformer();
    if (computeInverse(inv))
      transformRect(r, inv);
  }

  private static void transformRect(IlvRect r, IlvTransformer t)
  {
    float[] xs = { r.x, r.x + r.width, r.x, r.x + r.width };
    float[] ys = { r.y, r.y, r.y + r.height, r.y + r.height };
    float minX = java.lang.Float.MAX_VALUE, minY = minX, maxX = -minX, maxY = -minX;
    for (int i = 0; i < 4; i++)
    {
      IlvPoint p = new IlvPoint(xs[i], ys[i]);
      t.apply(p);
      minX = Math.min(minX, p.x); maxX = Math.max(maxX, p.x);
      minY = Math.min(minY, p.y); maxY = Math.max(maxY, p.y);
    }
    r.setRect(minX, minY, maxX - minX, maxY - minY);
  }

  public boolean equals(Object o)
  {
    if (!(o instanceof IlvTransformer))
      return false;
    IlvTransformer t = (IlvTransformer)o;
    return x11 == t.x11 && x12 == t.x12 && x21 == t.x21 && x22 == t.x22 && x0 == t.x0 && y0 == t.y0;
  }

  public int hashCode() { return java.util.Objects.hash(x11, x12, x21, x22, x0, y0); }

  public Object clone() { return new IlvTransformer(this); }

  public String toString()
  {
    return "IlvTransformer[" + x11 + "," + x12 + "," + x21 + "," + x22 + "," + x0 + "," + y0 + "]";
  }
}
