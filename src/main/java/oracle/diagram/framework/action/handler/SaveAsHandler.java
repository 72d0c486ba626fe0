/*
 * Saves the diagram's document node under a URL picked in a chooser. It extends SaveHandler to
 * reuse getDocumentNode, which takes the node from the diagram's IdeContextPlugin. handleEvent
 * presets the chooser to the node's current URL, points the node at the chosen URL, saves it, and
 * puts the old URL back if the save throws.
 */
package oracle.diagram.framework.action.handler;

import java.io.IOException;
import java.net.URL;


import oracle.ide.Context;
import oracle.ide.IdeConstants;
import oracle.ide.controller.IdeAction;
import oracle.ide.dialogs.DialogUtil;
import oracle.ide.feedback.FeedbackManager;
import oracle.ide.model.Node;
import oracle.ide.net.URLChooser;

/**
 * Saves the diagram's document node under a URL the user picks.
 */
public class SaveAsHandler extends SaveHandler
{
  public SaveAsHandler()
  {
    super();
  }

  public boolean handleEvent(IdeAction action, Context context)
  {
    if (action.getCommandId() == IdeConstants.SAVE_AS_CMD_ID)
    {
      Node node = getDocumentNode(context);
      if (node != null)
      {
        URLChooser chooser = DialogUtil.newURLChooser(context);
        chooser.setSelectionMode(0);
        // A node without a URL leaves the chooser at its own default selection.
        if (node.getURL() != null)
          chooser.setSelectedURL(node.getURL());
        // The dialog is titled like the action.
        if (chooser.showSaveDialog(getManagerView(context), (String)action.getValue("Name")) == 0)
        {
          // The previous URL is kept first because setURL changes the node before save is tried.
          URL oldURL = node.getURL();
          node.setURL(chooser.getSelectedURL());
          try
          {
            node.save();
          }
          catch (IOException ex)
          {
            // A failed save keeps the document where it was.
            node.setURL(oldURL);
            FeedbackManager.reportException(ex);
          }
        }
      }
      // True is returned even when there is no node or the dialog gives anything but 0.
      return true;
    }
    return false;
  }

  public boolean update(IdeAction action, Context context)
  {
    if (action.getCommandId() == IdeConstants.SAVE_AS_CMD_ID)
    {
      // Unlike SaveHandler.update, a clean node is enough, because a saved document can still be
      // written under another URL.
      action.setEnabled(getDocumentNode(context) != null);
      return true;
    }
    return false;
  }
}
