package oracle.diagram.framework.accessibility;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;

import oracle.diagram.core.context.DiagramView;
import oracle.diagram.core.plugin.AbstractPlugin;
import oracle.diagram.framework.selection.SubSelectionManager;
import oracle.ide.Context;
import oracle.ide.controller.ContextMenu;

public class DefaultNavigateContextMenuPlugin
  extends AbstractPlugin
  implements NavigateContextMenuPlugin
{
  private final boolean _subSel;
  /**
   * This initializer calls createBuilder while the superclass part is being built, before any
   * subclass fields are set. An override must not depend on those fields.
   */
  private final NavigateContextMenuBuilder _builder = createBuilder();
  
  public DefaultNavigateContextMenuPlugin(boolean useSubSelection)
  {
    super();
    _subSel = useSubSelection;
  }

  /**
   * A menu is added only when exactly one graphic is selected. That graphic is either a single
   * sub-object, which takes precedence, or a single top-level object.
   */
  public void addNavigateMenu(ContextMenu menu)
  {
    Context context = menu.getContext();
    DiagramView dv = 
      (context.getView() instanceof DiagramView)? 
           (DiagramView) context.getView() : null;
    if (dv != null)
    {
      IlvManagerView view = dv.getActiveManagerView();        
      IlvManager mgr = view.getManager();
      
      int selCount = mgr.getSelectedObjectsCount(true);
      
      // if two or more top level objects are selected, no menu is provided
      if (selCount > 1)
        return;

      IlvGraphic singleSelection = null;
      
      if (_subSel)
      {               
        IlvGraphicEnumeration e =         
          SubSelectionManager.getInstance().getSelectedSubObjects(mgr);
        // if sub-objects are selected together with more than one top level
        // object, no navigate menu is provided.
        if (e.hasMoreElements() && selCount > 1)
          return;
        
        if (e.hasMoreElements())
        {
          // Sub-selection only counts when the plugin was built with useSubSelection.
          singleSelection = e.nextElement();
          // if more than one sub object is selected no menu is provided either
          if (e.hasMoreElements())
            return;
        }               
      }
      
      // This falls back to the one top-level selection when no sub-object is selected or
      // sub-selection is off.
      if (singleSelection == null && selCount > 0)            
        singleSelection = mgr.getSelectedObjects(true).nextElement();    

      if (singleSelection != null)
        getBuilder().buildAndAddNavigateMenu(menu, singleSelection);
    }
  }
  
  /**
   * @return the builder for the navigation menu
   */
  protected final NavigateContextMenuBuilder getBuilder()
  {
    return _builder;
  }
  
  /**
   * Creates a navigate menu builder. Subclasses can override this method
   * to create their own builder with a specialization of the standard one.
   * @return a new NavigateContextMenuBuilder
   */
  protected NavigateContextMenuBuilder createBuilder()
  {
    return new NavigateContextMenuBuilder();
  }
}
