package oracle.diagram.framework.graphic;

import oracle.diagram.framework.geom.DimensionFloat;

/**
 * Interface for graphic object which can expose more
 * information about themselves.
 */
public interface ExtendedGraphic
{
  /**
   * Gets the minimum size.
   */
  public DimensionFloat getMinimumSize(DimensionFloat zeroSize);

  /**
   * Gets the prefered size.
   */
  public DimensionFloat getPreferedSize(DimensionFloat zeroSize);

  /**
   * Layouts the graphics.
   */
  public void doLayout();
}
