package oracle.diagram.framework.action.handler;

import oracle.diagram.framework.action.Actions;
import oracle.diagram.framework.graphic.features.DistributePlugin;
import oracle.ide.Context;
import oracle.ide.controller.IdeAction;

/**
 * Asks for a distribution and distributes the selected graphics through the diagram's
 * DistributePlugin.
 */
public class DistributeHandler extends AbstractHandler
{
  public DistributeHandler()
  {
    super();
  }

  public boolean handleEvent(IdeAction action, Context context)
  {
    if (action.getCommandId() == Actions.CMD_DISTRIBUTE)
    {
      DistributePlugin plugin = getPlugin(context, DistributePlugin.class);
      if (plugin != null && plugin.configureDistribute())
        plugin.distribute();
      return true;
    }
    return false;
  }

  public boolean update(IdeAction action, Context context)
  {
    if (action.getCommandId() == Actions.CMD_DISTRIBUTE)
    {
      DistributePlugin plugin = getPlugin(context, DistributePlugin.class);
      // The outer two graphics stay where they are, so three are needed for a change.
      action.setEnabled(plugin != null &&
                        AlignHandler.countSelectedShapes(getManagerView(context)) >= 3);
      return true;
    }
    return false;
  }
}
