/*
 * Enables and runs bring-to-front for the active diagram. update and handleEvent both look up the
 * ZOrderPlugin and ask canBringToFront, so the command acts under the same condition that enables
 * it.
 */
package oracle.diagram.framework.action.handler;

import oracle.diagram.framework.action.Actions;
import oracle.diagram.framework.graphic.features.ZOrderPlugin;
import oracle.ide.Context;
import oracle.ide.controller.IdeAction;

/**
 * Brings the selection to the front through the diagram's ZOrderPlugin.
 */
public class BringToFrontHandler extends AbstractHandler
{
  public BringToFrontHandler()
  {
    super();
  }

  public boolean handleEvent(IdeAction action, Context context)
  {
    if (action.getCommandId() == Actions.CMD_BRING_TO_FRONT)
    {
      ZOrderPlugin plugin = getPlugin(context, ZOrderPlugin.class);
      // The check is repeated here, so a call that comes without a prior update still does nothing
      // when the plugin refuses.
      if (plugin != null && plugin.canBringToFront())
        plugin.bringToFront();
      // True claims the command even when the diagram has no ZOrderPlugin.
      return true;
    }
    return false;
  }

  public boolean update(IdeAction action, Context context)
  {
    if (action.getCommandId() == Actions.CMD_BRING_TO_FRONT)
    {
      ZOrderPlugin plugin = getPlugin(context, ZOrderPlugin.class);
      action.setEnabled(plugin != null && plugin.canBringToFront());
      return true;
    }
    return false;
  }
}
