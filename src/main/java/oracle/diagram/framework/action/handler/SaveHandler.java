package oracle.diagram.framework.action.handler;

import java.io.IOException;

import oracle.diagram.core.context.IdeContextPlugin;
import oracle.ide.Context;
import oracle.ide.IdeConstants;
import oracle.ide.controller.IdeAction;
import oracle.ide.feedback.FeedbackManager;
import oracle.ide.model.Node;

/**
 * Saves the diagram's document node. The view's context names the diagram elements selected, not
 * the document, so the node is taken from the diagram's IdeContextPlugin.
 */
public class SaveHandler extends AbstractHandler
{
  public SaveHandler()
  {
    super();
  }

  public boolean handleEvent(IdeAction action, Context context)
  {
    if (action.getCommandId() == IdeConstants.SAVE_CMD_ID)
    {
      Node node = getDocumentNode(context);
      if (node != null)
      {
        try
        {
          node.save();
        }
        catch (IOException ex)
        {
          FeedbackManager.reportException(ex);
        }
      }
      return true;
    }
    return false;
  }

  public boolean update(IdeAction action, Context context)
  {
    if (action.getCommandId() == IdeConstants.SAVE_CMD_ID)
    {
      Node node = getDocumentNode(context);
      action.setEnabled(node != null && node.isDirty());
      return true;
    }
    return false;
  }

  /**
   * @return the node of the diagram's IDE context, or null
   */
  protected Node getDocumentNode(Context context)
  {
    IdeContextPlugin icp = getPlugin(context, IdeContextPlugin.class);
    Context diagramContext = (icp != null ? icp.getContext() : null);
    return (diagramContext != null ? diagramContext.getNode() : null);
  }
}
