/*
 * Enables and clears the print area for the active diagram. update enables the command only when
 * the diagram's PrintPlugin has a print area set, and handleEvent resets that area to null under
 * the same test.
 */
package oracle.diagram.framework.action.handler;

import oracle.diagram.framework.action.Actions;
import oracle.diagram.framework.print.PrintPlugin;
import oracle.ide.Context;
import oracle.ide.controller.IdeAction;

/**
 * Clears the print area of the diagram's PrintPlugin.
 */
public class ClearPrintAreaHandler extends AbstractHandler
{
  public ClearPrintAreaHandler()
  {
    super();
  }

  public boolean handleEvent(IdeAction action, Context context)
  {
    if (action.getCommandId() == Actions.CMD_PRINT_CLEAR_PRINT_AREA)
    {
      PrintPlugin plugin = getPlugin(context, PrintPlugin.class);
      // With no print area set, setPrintArea is not called and nothing changes.
      if (plugin != null && plugin.getPrintArea() != null)
        plugin.setPrintArea(null);
      return true;
    }
    return false;
  }

  public boolean update(IdeAction action, Context context)
  {
    if (action.getCommandId() == Actions.CMD_PRINT_CLEAR_PRINT_AREA)
    {
      PrintPlugin plugin = getPlugin(context, PrintPlugin.class);
      // A missing plugin or a null print area both disable the command.
      action.setEnabled(plugin != null && plugin.getPrintArea() != null);
      return true;
    }
    return false;
  }
}
