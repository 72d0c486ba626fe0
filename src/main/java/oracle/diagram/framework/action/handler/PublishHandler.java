/*
 * Enables and runs publishing for the active diagram. update enables the command whenever the
 * diagram has a PublishPlugin, and handleEvent calls publish on that plugin.
 */
package oracle.diagram.framework.action.handler;

import oracle.diagram.framework.action.Actions;
import oracle.diagram.framework.publish.PublishPlugin;
import oracle.ide.Context;
import oracle.ide.controller.IdeAction;

/**
 * Publishes the diagram as an image file through its PublishPlugin.
 */
public class PublishHandler extends AbstractHandler
{
  public PublishHandler()
  {
    super();
  }

  public boolean handleEvent(IdeAction action, Context context)
  {
    if (action.getCommandId() == Actions.CMD_PUBLISH_DIAGRAM)
    {
      PublishPlugin plugin = getPlugin(context, PublishPlugin.class);
      // Without a PublishPlugin, the command is still claimed but nothing is published.
      if (plugin != null)
        plugin.publish();
      return true;
    }
    return false;
  }

  public boolean update(IdeAction action, Context context)
  {
    if (action.getCommandId() == Actions.CMD_PUBLISH_DIAGRAM)
    {
      PublishPlugin plugin = getPlugin(context, PublishPlugin.class);
      // Only the plugin's presence decides; neither the selection nor the document state is
      // checked.
      action.setEnabled(plugin != null);
      return true;
    }
    return false;
  }
}
