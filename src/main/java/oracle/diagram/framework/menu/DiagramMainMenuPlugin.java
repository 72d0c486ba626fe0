/*
 * Contract for a plugin that names the diagram's main menu and supplies its items for an IDE
 * context.
 */
package oracle.diagram.framework.menu;

import javax.swing.JComponent;

import oracle.diagram.core.plugin.Plugin;
import oracle.ide.Context;

public interface DiagramMainMenuPlugin extends Plugin
{
  public static final JComponent[] NO_DYNAMIC_ITEMS = new JComponent[0];

  public String getDiagramMenuName();
  public JComponent[] getDiagramMenuItems(Context context);
}
