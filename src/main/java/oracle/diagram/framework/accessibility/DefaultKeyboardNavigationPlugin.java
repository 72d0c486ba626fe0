/*
 * Keyboard navigation that moves from the diagram's single selected object in a given direction,
 * using navigateNext from the base class. The view and plugin lookups both go through the
 * DiagramContext given at construction. The start is the one selected object in the manager, or
 * failing that the one sub-selected object. When the chosen set holds more than one object, null
 * is passed instead.
 */
package oracle.diagram.framework.accessibility;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.plugin.Plugin;
import oracle.diagram.core.plugin.PluginUtil;
import oracle.diagram.framework.selection.SubSelectionManager;

//------------------------------------------------------------------------------
public class DefaultKeyboardNavigationPlugin extends AbstractKeyboardNavigationPlugin
{
  //----------------------------------------------------------------------------
  public DefaultKeyboardNavigationPlugin(DiagramContext context)
  {
    _context = context;
  }

  //----------------------------------------------------------------------------
  /**
   * @see oracle.diagram.core.plugin.Plugin#getPlugin(ilog.views.IlvGraphic, java.lang.Class)
   */
  public <T extends Plugin> T getPlugin(IlvGraphic graphic, Class<T> key)
  {
    // Plugins are resolved against the diagram context rather than a view.
    return PluginUtil.getPlugin(this.getDiagramContext(), graphic, key);
  }

  //----------------------------------------------------------------------------
  /**
   * @see oracle.diagram.framework.accessibility.KeyboardNavigationPlugin#navigate(oracle.diagram.framework.accessibility.KeyboardNavigationPlugin.Direction)
   */
  public IlvGraphic navigate(KeyboardNavigationPlugin.Direction direction)
  {
    IlvManagerView view = this.getManagerView();
    // A null start, meaning no selection or more than one selected object, is passed to
    // navigateNext unchanged.
    return navigateNext(view, getSingleSelection(), direction);
  }

  //----------------------------------------------------------------------------
  protected final DiagramContext getDiagramContext()
  {
    return _context;
  }

  //----------------------------------------------------------------------------
  protected final IlvManagerView getManagerView()
  {
    return this.getDiagramContext().getManagerView();
  }

  //----------------------------------------------------------------------------
  protected IlvGraphic getSingleSelection()
  {
    // Returns null when nothing is selected or more than one object is. Subselections are
    // consulted only when the main selection is empty; e.g. one main selection plus several
    // subselections returns the main one.
    IlvManagerView view = this.getManagerView();
    IlvManager mgr = view.getManager();
    IlvGraphic sel = null;

    // check main selection
    IlvGraphicEnumeration e = mgr.getSelectedObjects(true);
    if (e.hasMoreElements())
    {
      sel = e.nextElement();
      if (e.hasMoreElements())
      {
        return null;
      }
    }

    if (sel == null)
    {  
      // look for subselection
      IlvGraphicEnumeration subs = 
        SubSelectionManager.getInstance().getSelectedSubObjects(mgr);
      
      if (subs.hasMoreElements())
      {
        sel = subs.nextElement();
        if (subs.hasMoreElements())
        {
          return null;
        }
      }
    }
    
    return sel;
  }

  //----------------------------------------------------------------------------
  private final DiagramContext _context;
}
