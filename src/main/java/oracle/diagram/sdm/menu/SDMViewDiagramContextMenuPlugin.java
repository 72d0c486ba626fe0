/*
 * Adds a Delete item to the edit section of the diagram view's context menu when the SDM engine
 * has at least one selected object and the menu does not already contain the delete command.
 */
package oracle.diagram.sdm.menu;

import ilog.views.sdm.IlvSDMEngine;

import java.awt.Component;
import java.util.Enumeration;

import javax.swing.JMenuItem;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.framework.menu.ViewDiagramContextMenuPlugin;
import oracle.diagram.sdm.context.SDMDiagramContextUtil;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.IdeAction;
import oracle.ide.controller.IdeActions;
import oracle.ide.controller.MenuConstants;
import oracle.ide.view.View;

public class SDMViewDiagramContextMenuPlugin extends ViewDiagramContextMenuPlugin
{
  public SDMViewDiagramContextMenuPlugin(DiagramContext diagramContext, 
                                         View view)
  {
    super(diagramContext, view);
  }
  
  
  /**
   * Overrides {@link ViewDiagramContextMenuPlugin#menuWillShow(ContextMenu)}
   */
  @Override
  protected void menuWillShow(ContextMenu contextMenu)
  {
    super.menuWillShow(contextMenu);

    if (isDeleteAvailable(contextMenu))
    {
      IdeAction delete = IdeActions.getEditDeleteAction();
      // Looks up an existing item by the delete command id so the item is not added twice.
      Component c = 
        contextMenu.getChildById(contextMenu.getGUI(true), 
                                 delete.getCommandId());
      if (c == null)
      {
          JMenuItem m = 
            contextMenu.createMenuItem(delete, MenuConstants.WEIGHT_EDIT_DELETE);
          contextMenu.add(m, MenuConstants.SECTION_EDIT_CTXT_MENU);
      }
    }
  }
  
  /**
   * True only when the diagram context yields an SDM engine with a non-empty selection; false when
   * there is no engine.
   */
  protected boolean isDeleteAvailable(ContextMenu contextMenu)
  {
    IlvSDMEngine engine =
      SDMDiagramContextUtil.getSDMEngine(getDiagramContext());
    if (engine != null)
    {
      // XXX Shouldn't we better ask for the selectedObjects of the contextMenu?
      Enumeration e = engine.getSelectedObjects();
      return e.hasMoreElements();
    }
    return false;
  }
}
