/*
 * Enables and runs the IDE's standard paste command for the active diagram through its
 * CopyPastePlugin. update and handleEvent both ask canPaste, so paste acts only under the
 * condition that enables it.
 */
package oracle.diagram.framework.action.handler;

import oracle.diagram.framework.copypaste.CopyPastePlugin;
import oracle.ide.Context;
import oracle.ide.IdeConstants;
import oracle.ide.controller.IdeAction;

/**
 * Pastes the clipboard through the diagram's CopyPastePlugin.
 */
public class PasteHandler extends AbstractHandler
{
  public PasteHandler()
  {
    super();
  }

  public boolean handleEvent(IdeAction action, Context context)
  {
    // The id is the IDE's global paste id, so this handler answers the standard paste entry.
    if (action.getCommandId() == IdeConstants.PASTE_CMD_ID)
    {
      CopyPastePlugin plugin = getPlugin(context, CopyPastePlugin.class);
      if (plugin != null && plugin.canPaste())
        plugin.paste();
      // True marks paste as handled even without a plugin.
      return true;
    }
    return false;
  }

  public boolean update(IdeAction action, Context context)
  {
    if (action.getCommandId() == IdeConstants.PASTE_CMD_ID)
    {
      CopyPastePlugin plugin = getPlugin(context, CopyPastePlugin.class);
      action.setEnabled(plugin != null && plugin.canPaste());
      return true;
    }
    return false;
  }
}
