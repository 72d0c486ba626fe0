/*
 * Enables and runs the align command for the active diagram. update enables it only when the
 * diagram has an AlignPlugin and at least two non-link graphics are selected, counted by
 * countSelectedShapes, which DistributeHandler also calls. handleEvent first lets the plugin ask
 * for an alignment through configureAlign and aligns only when that returns true.
 */
package oracle.diagram.framework.action.handler;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvLinkImage;
import ilog.views.IlvManagerView;

import oracle.diagram.framework.action.Actions;
import oracle.diagram.framework.graphic.features.AlignPlugin;
import oracle.ide.Context;
import oracle.ide.controller.IdeAction;

/**
 * Asks for an alignment and aligns the selected graphics through the diagram's AlignPlugin.
 */
public class AlignHandler extends AbstractHandler
{
  public AlignHandler()
  {
    super();
  }

  public boolean handleEvent(IdeAction action, Context context)
  {
    if (action.getCommandId() == Actions.CMD_ALIGN)
    {
      AlignPlugin plugin = getPlugin(context, AlignPlugin.class);
      // When configureAlign returns false, the graphics are left where they are.
      if (plugin != null && plugin.configureAlign())
        plugin.align();
      // True is returned for the align command even when nothing was aligned, so the command
      // counts as handled.
      return true;
    }
    return false;
  }

  public boolean update(IdeAction action, Context context)
  {
    if (action.getCommandId() == Actions.CMD_ALIGN)
    {
      AlignPlugin plugin = getPlugin(context, AlignPlugin.class);
      // Two shapes are the fewest that can be aligned to each other; for example, two boxes and
      // one link selected count 2 and enable the command.
      action.setEnabled(plugin != null && countSelectedShapes(getManagerView(context)) >= 2);
      return true;
    }
    return false;
  }

  /**
   * @return the number of selected graphics that are not links; links are neither aligned nor
   * distributed
   */
  static int countSelectedShapes(IlvManagerView view)
  {
    int count = 0;
    if (view != null)
    {
      IlvGraphicEnumeration e = view.getManager().getSelectedObjects(true);
      while (e.hasMoreElements())
      {
        IlvGraphic g = e.nextElement();
        // Only link images are skipped; every other selected graphic adds one to the count.
        if (!(g instanceof IlvLinkImage))
          count++;
      }
    }
    return count;
  }
}
