/*
 * Describes a graphic by a name, an icon and a type.
 */
package oracle.diagram.framework.graphic;

import javax.swing.Icon;

public interface GraphicDescriptor
{

  public String getName();
  public Icon getIcon();
  public String getType();
}
