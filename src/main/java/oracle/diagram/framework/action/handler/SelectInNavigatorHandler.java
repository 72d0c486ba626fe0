package oracle.diagram.framework.action.handler;

import oracle.diagram.core.context.IdeContextPlugin;
import oracle.ide.Context;
import oracle.ide.IdeConstants;
import oracle.ide.controller.IdeAction;
import oracle.ide.model.Element;
import oracle.ide.model.Node;

/**
 * Selects the diagram's document node in the navigator. The view's context names the diagram
 * elements selected, so the command is handed on to the host's controllers with a context of the
 * document node instead.
 */
public class SelectInNavigatorHandler extends AbstractHandler
{
  public SelectInNavigatorHandler()
  {
    super();
  }

  public boolean handleEvent(IdeAction action, Context context)
  {
    if (action.getCommandId() == IdeConstants.SELECT_IN_NAVIGATOR_CMD_ID)
    {
      Context documentContext = getDocumentContext(context);
      if (documentContext != null)
        action.performAction(documentContext);
      return true;
    }
    return false;
  }

  public boolean update(IdeAction action, Context context)
  {
    if (action.getCommandId() == IdeConstants.SELECT_IN_NAVIGATOR_CMD_ID)
    {
      action.setEnabled(getDocumentContext(context) != null);
      return true;
    }
    return false;
  }

  /**
   * @return a copy of the diagram's IDE context without a view, its node selected; null when the
   * diagram has no node
   */
  private Context getDocumentContext(Context context)
  {
    IdeContextPlugin icp = getPlugin(context, IdeContextPlugin.class);
    Context diagramContext = (icp != null ? icp.getContext() : null);
    Node node = (diagramContext != null ? diagramContext.getNode() : null);
    if (node == null)
      return null;
    Context documentContext = new Context(diagramContext);
    // Without a view, the action goes to the host's controllers only, not back to the diagram.
    documentContext.setView(null);
    documentContext.setEvent(context.getEvent());
    documentContext.setSelection(new Element[] { node });
    return documentContext;
  }
}
