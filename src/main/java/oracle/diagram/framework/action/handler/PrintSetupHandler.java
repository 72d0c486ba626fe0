/*
 * Enables and shows page setup for the active diagram under the IDE's print-setup command id.
 * update enables the command whenever a PrintPlugin is found, and handleEvent calls pageSetup on
 * it.
 */
package oracle.diagram.framework.action.handler;

import oracle.diagram.framework.print.PrintPlugin;
import oracle.ide.Context;
import oracle.ide.IdeConstants;
import oracle.ide.controller.IdeAction;

/**
 * Shows the page setup of the diagram's PrintPlugin.
 */
public class PrintSetupHandler extends AbstractHandler
{
  public PrintSetupHandler()
  {
    super();
  }

  public boolean handleEvent(IdeAction action, Context context)
  {
    if (action.getCommandId() == IdeConstants.PRINT_SETUP_CMD_ID)
    {
      PrintPlugin plugin = getPlugin(context, PrintPlugin.class);
      // Without a PrintPlugin, the command is still claimed but no dialog opens.
      if (plugin != null)
        plugin.pageSetup();
      return true;
    }
    return false;
  }

  public boolean update(IdeAction action, Context context)
  {
    if (action.getCommandId() == IdeConstants.PRINT_SETUP_CMD_ID)
    {
      PrintPlugin plugin = getPlugin(context, PrintPlugin.class);
      // Only the plugin's presence decides; the selection plays no part.
      action.setEnabled(plugin != null);
      return true;
    }
    return false;
  }
}
