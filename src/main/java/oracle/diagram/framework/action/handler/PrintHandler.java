/*
 * Enables and runs the IDE print command for the active diagram. update enables it whenever the
 * diagram has a PrintPlugin. handleEvent calls print on that plugin and reports a PrinterException
 * through FeedbackManager instead of letting it leave the command.
 */
package oracle.diagram.framework.action.handler;

import java.awt.print.PrinterException;

import oracle.diagram.framework.print.PrintPlugin;
import oracle.ide.Context;
import oracle.ide.IdeConstants;
import oracle.ide.controller.IdeAction;
import oracle.ide.feedback.FeedbackManager;

/**
 * Prints the diagram through its PrintPlugin, with the page format and print area set before
 * (Page Setup, Set Print Area).
 */
public class PrintHandler extends AbstractHandler
{
  public PrintHandler()
  {
    super();
  }

  public boolean handleEvent(IdeAction action, Context context)
  {
    if (action.getCommandId() == IdeConstants.PRINT_CMD_ID)
    {
      PrintPlugin plugin = getPlugin(context, PrintPlugin.class);
      if (plugin != null)
      {
        try
        {
          plugin.print(false);
        }
        catch (PrinterException ex)
        {
          // The failure is shown to the user, and the command still returns true below.
          FeedbackManager.reportException(ex);
        }
      }
      return true;
    }
    return false;
  }

  public boolean update(IdeAction action, Context context)
  {
    if (action.getCommandId() == IdeConstants.PRINT_CMD_ID)
    {
      // Apart from the plugin being present, no condition is checked here.
      action.setEnabled(getPlugin(context, PrintPlugin.class) != null);
      return true;
    }
    return false;
  }
}
