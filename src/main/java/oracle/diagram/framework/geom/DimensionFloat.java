/*
 * A Dimension2D that stores width and height as public float fields. Double inputs are narrowed to
 * float when stored, and the getters widen them back to double. Equality and hashing compare exact
 * float bit patterns.
 */
package oracle.diagram.framework.geom;

import java.awt.geom.Dimension2D;

public class DimensionFloat extends Dimension2D implements Cloneable
{
  public float width, height;

  public DimensionFloat ()
  {
  }

  public DimensionFloat (float width, float height)
  {
    this.width = width;
    this.height = height;
  }

  /**
   * Narrows the source's double sizes to float, so precision beyond float is lost.
   */
  public DimensionFloat (Dimension2D d)
  {
    this.width = (float)d.getWidth();
    this.height = (float)d.getHeight();
  }

  public void copyInto(Dimension2D d)
  {
    d.setSize(width,height);
  }

  public boolean equals(Object o)
  {
    if (o instanceof DimensionFloat)
    {
      DimensionFloat d = (DimensionFloat)o;
      // Bit-pattern comparison makes NaN equal to NaN but 0.0 unequal to -0.0, which keeps it
      // consistent with hashCode.
      return Float.floatToIntBits(width) == Float.floatToIntBits(d.width)
        && Float.floatToIntBits(height) == Float.floatToIntBits(d.height);
    }
    else
    {
      // Any other Dimension2D, even one with the same sizes, falls back to the superclass
      // equality.
      return super.equals(o);
    }
  }

  public int hashCode()
  {
    return Float.floatToIntBits(width) ^ Float.floatToIntBits(height);
  }

  public String toString()
  {
    return "DimensionFloat(" + width + "," + height + ")";
  }

  public double getWidth() { return width; }
  public double getHeight() { return height; }

  public void setSize(float width, float height)
  {
    this.width = width;
    this.height = height;
  }

  public void setSize(double width, double height)
  {
    // Narrows to float before storing, so getWidth may not return the exact double that was set.
    setSize((float)width, (float)height);
  }

  public void setSize(Dimension2D d)
  {
    setSize(d.getWidth(), d.getHeight());
  }
}
