/*
 * Default pin edge length and divider gap used by pin graphics and pin bars.
 */
package oracle.diagram.framework.graphic.port;

public interface PinConstants
{
  public static final float DEFAULT_PIN_SIZE = 10;
  public static final float DEFAULT_DIVIDER_SIZE = 2f;
}
