/*
 * Adds a font color property to the ILOG font interface.
 */
package oracle.diagram.framework.graphic;

import ilog.views.IlvFontInterface;

import java.awt.Color;

public interface FontInterface extends IlvFontInterface
{
  public void setFontColor(Color color);
  public Color getFontColor();
}
