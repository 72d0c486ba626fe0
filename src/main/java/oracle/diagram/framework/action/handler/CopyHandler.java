/*
 * Enables and runs the IDE's standard copy command for the active diagram through its
 * CopyPastePlugin. update and handleEvent both ask canCopy, so copy acts only under the condition
 * that enables it.
 */
package oracle.diagram.framework.action.handler;

import oracle.diagram.framework.copypaste.CopyPastePlugin;
import oracle.ide.Context;
import oracle.ide.IdeConstants;
import oracle.ide.controller.IdeAction;

/**
 * Copies the selection through the diagram's CopyPastePlugin.
 */
public class CopyHandler extends AbstractHandler
{
  public CopyHandler()
  {
    super();
  }

  public boolean handleEvent(IdeAction action, Context context)
  {
    // The id is the IDE's global copy id, not a diagram action id, so this handler answers the
    // standard copy entry.
    if (action.getCommandId() == IdeConstants.COPY_CMD_ID)
    {
      CopyPastePlugin plugin = getPlugin(context, CopyPastePlugin.class);
      if (plugin != null && plugin.canCopy())
        plugin.copy();
      // True marks copy as handled even without a plugin.
      return true;
    }
    return false;
  }

  public boolean update(IdeAction action, Context context)
  {
    if (action.getCommandId() == IdeConstants.COPY_CMD_ID)
    {
      CopyPastePlugin plugin = getPlugin(context, CopyPastePlugin.class);
      action.setEnabled(plugin != null && plugin.canCopy());
      return true;
    }
    return false;
  }
}
