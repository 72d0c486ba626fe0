package oracle.diagram.dif;

import oracle.mof.xmi.XMIBean;

/**
 * A dimension represents a size by a pair of geometric measures
 * specifying width and height.
 * 
 */
public class Dimension
{
  /**
   * Both stay 0.0 until set.
   */
  private double m_width;
  private double m_height;

  /**
   * Returns the width.
   * 
   * @return the width.
   */
  @XMIBean()
  public double getWidth()
  {
    return m_width;
  }

  /**
   * Sets the width.
   * 
   * @param width the width.
   */
  @XMIBean()
  public void setWidth(
    double width)
  {
    // NaN or infinity throws and leaves the old width in place. Negative widths are accepted.
    DIFUtils.checkValidDouble(width);
    m_width = width;
  }

  /**
   * Returns the height.
   * 
   * @return the height.
   */
  @XMIBean()
  public double getHeight()
  {
    return m_height;
  }

  /**
   * Sets the height.
   * 
   * @param height height.
   */
  @XMIBean()
  public void setHeight(
    double height)
  {
    // NaN or infinity throws and leaves the old height in place. Negative heights are accepted.
    DIFUtils.checkValidDouble(height);
    m_height = height;
  }
}
