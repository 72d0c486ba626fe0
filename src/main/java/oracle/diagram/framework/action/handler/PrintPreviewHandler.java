/*
 * Enables and shows the print preview for the active diagram. update enables the command whenever
 * a PrintPlugin is found, and handleEvent calls printPreview on that same plugin.
 */
package oracle.diagram.framework.action.handler;

import oracle.diagram.framework.action.Actions;
import oracle.diagram.framework.print.PrintPlugin;
import oracle.ide.Context;
import oracle.ide.controller.IdeAction;

/**
 * Shows the print preview of the diagram's PrintPlugin.
 */
public class PrintPreviewHandler extends AbstractHandler
{
  public PrintPreviewHandler()
  {
    super();
  }

  public boolean handleEvent(IdeAction action, Context context)
  {
    if (action.getCommandId() == Actions.CMD_PRINT_PREVIEW)
    {
      PrintPlugin plugin = getPlugin(context, PrintPlugin.class);
      // Without a PrintPlugin, the command is still claimed but nothing is shown.
      if (plugin != null)
        plugin.printPreview();
      return true;
    }
    return false;
  }

  public boolean update(IdeAction action, Context context)
  {
    if (action.getCommandId() == Actions.CMD_PRINT_PREVIEW)
    {
      PrintPlugin plugin = getPlugin(context, PrintPlugin.class);
      // Only the plugin's presence decides; the selection plays no part.
      action.setEnabled(plugin != null);
      return true;
    }
    return false;
  }
}
