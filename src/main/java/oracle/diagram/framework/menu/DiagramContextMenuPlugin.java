/*
 * Contract for a plugin that shows the diagram's context menu for an event.
 */
package oracle.diagram.framework.menu;

import java.util.EventObject;

import oracle.diagram.core.plugin.Plugin;

public interface DiagramContextMenuPlugin extends Plugin
{
  public void showContextMenu(EventObject event);
}
