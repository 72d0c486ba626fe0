/*
 * Supplies accessible objects for diagram graphics by keeping one AccessibleDiagramManager per
 * view. getAccessible returns that entry when asked for the view's manager itself, and otherwise
 * asks the entry for the given graphic.
 */
package oracle.diagram.framework.accessibility;

import ilog.views.IlvGraphic;

import java.util.HashMap;
import java.util.Map;

import javax.accessibility.Accessible;

import oracle.diagram.core.plugin.AbstractPlugin;

//-----------------------------------------------------------------------------
/**
 * The default accessibility plugin used to provide accessibility for a
 * diagram.
 *
 */
public class DefaultAccessibleGraphicPlugin
  extends AbstractPlugin
  implements AccessibleGraphicPlugin
{
  //---------------------------------------------------------------------------
  public Accessible getAccessible(IlvGraphic graphic, AccessibleManagerView view)
  {
    AccessibleDiagramManager mgr = this._view2mgrMap.get(view);
    // A view that has switched to another manager gets a new entry, which replaces the stale one.
    if (mgr == null || view.getManager() != mgr.getGraphic())
    {
      mgr = new AccessibleDiagramManager(view, view.getManager());
      this._view2mgrMap.put(view, mgr);
    }
    return graphic == mgr.getGraphic() ? mgr : mgr.getAccessibleGraphic(graphic);
  }
  
  //---------------------------------------------------------------------------
  private Map<AccessibleManagerView, AccessibleDiagramManager> _view2mgrMap =
    new HashMap<AccessibleManagerView, AccessibleDiagramManager>();
}
