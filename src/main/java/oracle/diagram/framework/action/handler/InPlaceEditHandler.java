package oracle.diagram.framework.action.handler;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicBag;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvLabelInterface;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.framework.action.Actions;
import oracle.diagram.framework.interaction.InPlaceEditPlugin;
import oracle.diagram.framework.selection.SubSelectionManager;
import oracle.ide.Context;
import oracle.ide.controller.IdeAction;

/**
 * Starts an in-place edit (Edit Inline) of the single selected label, or of the single
 * sub-selected label, through the diagram's InPlaceEditPlugin.
 */
public class InPlaceEditHandler extends AbstractHandler
{
  public InPlaceEditHandler()
  {
    super();
  }

  public boolean handleEvent(IdeAction action, Context context)
  {
    if (action.getCommandId() == Actions.CMD_EDIT_INLINE)
    {
      InPlaceEditPlugin plugin = getInPlaceEditPlugin(context);
      if (plugin != null)
        performInPlaceEdit(plugin, getDiagramContext(context));
      return true;
    }
    return false;
  }

  public boolean update(IdeAction action, Context context)
  {
    if (action.getCommandId() == Actions.CMD_EDIT_INLINE)
    {
      InPlaceEditPlugin plugin = getInPlaceEditPlugin(context);
      IlvGraphic[] edited = (plugin != null ? getEditedObjects(getDiagramContext(context)) : null);
      IlvGraphic toEdit = null;
      if (edited != null)
        toEdit = (edited[1] != null ? edited[1] : edited[0]);
      action.setEnabled(toEdit instanceof IlvLabelInterface && toEdit.isVisible());
      return true;
    }
    return false;
  }

  protected InPlaceEditPlugin getInPlaceEditPlugin(Context context)
  {
    return getPlugin(context, InPlaceEditPlugin.class);
  }

  /**
   * Edits the single selected graphic, or the single sub-selected graphic within its main object.
   *
   * @return the plugin's answer; false when not exactly one graphic is selected
   */
  protected boolean performInPlaceEdit(InPlaceEditPlugin plugin, DiagramContext context)
  {
    IlvGraphic[] edited = getEditedObjects(context);
    if (edited == null)
      return false;
    IlvGraphic mainObj = edited[0];
    return plugin.performInPlaceEdit((IlvManager)mainObj.getGraphicBag(), mainObj, edited[1]);
  }

  /**
   * @return { main object, sub-object or null } for a single sub-selection, else for a single
   * selection; null when there is none or more than one
   */
  private IlvGraphic[] getEditedObjects(DiagramContext context)
  {
    IlvManagerView view = (context != null ? context.getManagerView() : null);
    if (view == null)
      return null;
    IlvManager mgr = view.getManager();

    IlvGraphic subObj = getSingle(SubSelectionManager.getInstance().getSelectedSubObjects(mgr));
    if (subObj != null)
    {
      // The main object is the ancestor of the sub-object that sits directly in a manager.
      IlvGraphic mainObj = subObj;
      IlvGraphicBag bag = mainObj.getGraphicBag();
      while (bag instanceof IlvGraphic && !(bag instanceof IlvManager))
      {
        mainObj = (IlvGraphic)bag;
        bag = mainObj.getGraphicBag();
      }
      if (mainObj != subObj && bag instanceof IlvManager)
        return new IlvGraphic[] { mainObj, subObj };
    }

    IlvGraphic mainObj = getSingle(mgr.getSelectedObjects(true));
    if (mainObj != null && mainObj.getGraphicBag() instanceof IlvManager)
      return new IlvGraphic[] { mainObj, null };
    return null;
  }

  private IlvGraphic getSingle(IlvGraphicEnumeration e)
  {
    if (!e.hasMoreElements())
      return null;
    IlvGraphic g = e.nextElement();
    return e.hasMoreElements() ? null : g;
  }
}
