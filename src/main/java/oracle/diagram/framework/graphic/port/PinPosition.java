package oracle.diagram.framework.graphic.port;

/**
 * The border of a shape where a bar of pins is placed.
 */
public enum PinPosition
{
  NORTH(0, "North"),
  SOUTH(1, "South"),
  EAST(2, "East"),
  WEST(3, "West");

  private final int _arrayPosition;
  private final String _borderPosition;

  private PinPosition(int arrayPosition, String borderPosition)
  {
    _arrayPosition = arrayPosition;
    _borderPosition = borderPosition;
  }

  /**
   * @return the index of this border in an array of the four borders.
   */
  public int arrayPosition()
  {
    return _arrayPosition;
  }

  /**
   * @return the GraphicBorderLayout constraint of this border, also the name of its pin bar.
   */
  public String borderPosition()
  {
    return _borderPosition;
  }
}
