/*
 * Enables and runs link straightening for the active diagram. update enables the command when the
 * diagram has a StraightenLinkPlugin and hasSelectedLink finds a selected link whose two ends are
 * different graphics. handleEvent then calls straightenLink on the plugin.
 */
package oracle.diagram.framework.action.handler;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvLinkImage;
import ilog.views.IlvManagerView;

import oracle.diagram.framework.action.Actions;
import oracle.diagram.framework.link.features.StraightenLinkPlugin;
import oracle.ide.Context;
import oracle.ide.controller.IdeAction;

/**
 * Straightens the selected links through the diagram's StraightenLinkPlugin.
 */
public class StraightenLinkHandler extends AbstractHandler
{
  public StraightenLinkHandler()
  {
    super();
  }

  public boolean handleEvent(IdeAction action, Context context)
  {
    if (action.getCommandId() == Actions.CMD_STRAIGHTEN_LINK)
    {
      StraightenLinkPlugin plugin = getPlugin(context, StraightenLinkPlugin.class);
      // Unlike update, no selection check is made here; only the plugin's presence is required.
      if (plugin != null)
        plugin.straightenLink();
      return true;
    }
    return false;
  }

  public boolean update(IdeAction action, Context context)
  {
    if (action.getCommandId() == Actions.CMD_STRAIGHTEN_LINK)
    {
      StraightenLinkPlugin plugin = getPlugin(context, StraightenLinkPlugin.class);
      // For example, a selection of one box and one self link leaves the command disabled.
      action.setEnabled(plugin != null && hasSelectedLink(getManagerView(context)));
      return true;
    }
    return false;
  }

  /**
   * @return whether a link between two different graphics is selected; self links are not
   * straightened
   */
  private boolean hasSelectedLink(IlvManagerView view)
  {
    if (view != null)
    {
      IlvGraphicEnumeration e = view.getManager().getSelectedObjects(true);
      while (e.hasMoreElements())
      {
        IlvGraphic g = e.nextElement();
        // The ends are compared by identity: a link from a box to itself is skipped, while the
        // first link between two different graphics ends the search at once.
        if (g instanceof IlvLinkImage && ((IlvLinkImage)g).getFrom() != ((IlvLinkImage)g).getTo())
          return true;
      }
    }
    // Reached when there is no view, the selection is empty, or it holds only self links and
    // non-link graphics.
    return false;
  }
}
