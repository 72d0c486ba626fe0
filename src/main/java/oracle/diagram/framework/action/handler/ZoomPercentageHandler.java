/*
 * Handles all twelve fixed-percentage zoom commands in one handler. getPercentage turns a command
 * id into its percentage, and a positive result is what makes handleEvent and update claim the
 * command. handleEvent sets the view's scale to that percentage about the view's centre. update
 * enables every preset while a view exists and checks only the one equal to the current zoom.
 */
package oracle.diagram.framework.action.handler;

import ilog.views.IlvManagerView;

import oracle.diagram.framework.action.Actions;
import oracle.diagram.framework.view.ViewUtil;
import oracle.ide.Context;
import oracle.ide.controller.IdeAction;

/**
 * Sets the zoom of the active view to one of the presets (400% down to 5%).
 */
public class ZoomPercentageHandler extends AbstractHandler
{
  public ZoomPercentageHandler()
  {
    super();
  }

  /**
   * @return the percentage of the command, or -1 for any other command
   */
  protected int getPercentage(int commandId)
  {
    if (commandId == Actions.CMD_ZOOM_400_PERCENT)
      return 400;
    if (commandId == Actions.CMD_ZOOM_200_PERCENT)
      return 200;
    if (commandId == Actions.CMD_ZOOM_150_PERCENT)
      return 150;
    if (commandId == Actions.CMD_ZOOM_125_PERCENT)
      return 125;
    if (commandId == Actions.CMD_ZOOM_100_PERCENT)
      return 100;
    if (commandId == Actions.CMD_ZOOM_75_PERCENT)
      return 75;
    if (commandId == Actions.CMD_ZOOM_50_PERCENT)
      return 50;
    if (commandId == Actions.CMD_ZOOM_40_PERCENT)
      return 40;
    if (commandId == Actions.CMD_ZOOM_25_PERCENT)
      return 25;
    if (commandId == Actions.CMD_ZOOM_15_PERCENT)
      return 15;
    if (commandId == Actions.CMD_ZOOM_10_PERCENT)
      return 10;
    if (commandId == Actions.CMD_ZOOM_5_PERCENT)
      return 5;
    return -1;
  }

  public boolean handleEvent(IdeAction action, Context context)
  {
    int percent = getPercentage(action.getCommandId());
    if (percent > 0)
    {
      IlvManagerView view = getManagerView(context);
      // A value of 50 becomes a scale of 0.5, and the manager point under the view's centre stays
      // in place.
      if (view != null)
        ViewUtil.zoomTo(view, percent);
      return true;
    }
    return false;
  }

  public boolean update(IdeAction action, Context context)
  {
    int percent = getPercentage(action.getCommandId());
    if (percent > 0)
    {
      IlvManagerView view = getManagerView(context);
      // The check compares against the truncated zoom, so after a fit to 99.7% the zoom reads 99
      // and no preset is checked.
      action.setEnabled(view != null);
      // The presets are radio items: the one matching the current zoom is checked.
      action.setState(view != null && ViewUtil.getCurrentPercentageZoom(view) == percent);
      return true;
    }
    return false;
  }
}
