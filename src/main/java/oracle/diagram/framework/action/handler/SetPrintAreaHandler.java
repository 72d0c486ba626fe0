package oracle.diagram.framework.action.handler;

import ilog.views.IlvManagerView;

import oracle.diagram.framework.action.Actions;
import oracle.diagram.framework.print.PrintAreaInteractor;
import oracle.diagram.framework.print.PrintPlugin;
import oracle.ide.Context;
import oracle.ide.controller.IdeAction;

/**
 * Lets the user drag the print area of the diagram: the PrintAreaInteractor pushed on the view
 * sets it on the PrintPlugin and pops itself.
 */
public class SetPrintAreaHandler extends AbstractHandler
{
  public SetPrintAreaHandler()
  {
    super();
  }

  public boolean handleEvent(IdeAction action, Context context)
  {
    if (action.getCommandId() == Actions.CMD_PRINT_SET_PRINT_AREA)
    {
      IlvManagerView view = getManagerView(context);
      if (view != null && getPlugin(context, PrintPlugin.class) != null)
        view.pushInteractor(new PrintAreaInteractor());
      return true;
    }
    return false;
  }

  public boolean update(IdeAction action, Context context)
  {
    if (action.getCommandId() == Actions.CMD_PRINT_SET_PRINT_AREA)
    {
      action.setEnabled(getPlugin(context, PrintPlugin.class) != null);
      return true;
    }
    return false;
  }
}
