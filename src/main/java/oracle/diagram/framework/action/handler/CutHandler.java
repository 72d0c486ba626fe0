/*
 * Enables and runs the IDE's standard cut command for the active diagram through its
 * CopyPastePlugin. update and handleEvent both ask canCut, so cut acts only under the condition
 * that enables it.
 */
package oracle.diagram.framework.action.handler;

import oracle.diagram.framework.copypaste.CopyPastePlugin;
import oracle.ide.Context;
import oracle.ide.IdeConstants;
import oracle.ide.controller.IdeAction;

/**
 * Cuts the selection through the diagram's CopyPastePlugin.
 */
public class CutHandler extends AbstractHandler
{
  public CutHandler()
  {
    super();
  }

  public boolean handleEvent(IdeAction action, Context context)
  {
    // The id is the IDE's global cut id, so this handler answers the standard cut entry.
    if (action.getCommandId() == IdeConstants.CUT_CMD_ID)
    {
      CopyPastePlugin plugin = getPlugin(context, CopyPastePlugin.class);
      if (plugin != null && plugin.canCut())
        plugin.cut();
      // True marks cut as handled even without a plugin.
      return true;
    }
    return false;
  }

  public boolean update(IdeAction action, Context context)
  {
    if (action.getCommandId() == IdeConstants.CUT_CMD_ID)
    {
      CopyPastePlugin plugin = getPlugin(context, CopyPastePlugin.class);
      action.setEnabled(plugin != null && plugin.canCut());
      return true;
    }
    return false;
  }
}
