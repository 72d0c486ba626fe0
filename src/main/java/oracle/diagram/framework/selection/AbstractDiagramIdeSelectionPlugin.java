/*
 * Collects the diagram's current selection into two cached arrays: elements for the IDE selection
 * and elements for the property inspector. fetchSelectionFromUI walks the manager's selected
 * graphics and then the sub-selected graphics, asking the subclass hooks for each graphic's
 * elements. getSelection and getInspectorSelection only return what the last fetch stored. A
 * nesting counter kept by setEnabled turns the fetch into a no-op while disabled, so callers must
 * pair each disable with an enable.
 */
package oracle.diagram.framework.selection;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvManager;

import java.util.LinkedHashSet;
import java.util.Set;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.plugin.AbstractPlugin;
import oracle.diagram.core.plugin.Plugin;
import oracle.diagram.core.plugin.PluginManager;
import oracle.ide.model.Element;

public abstract class AbstractDiagramIdeSelectionPlugin
  extends AbstractPlugin
  implements DiagramIdeSelectionPlugin
{
  public AbstractDiagramIdeSelectionPlugin(DiagramContext context)
  {
    super();
    _context = context;
  }

  @SuppressWarnings("oracle.jdevimpl.codecoach.advisors.GeneralAdvisor.avoidPublicOrProtectedDataFields")
  @Override
  public final void fetchSelectionFromUI()
  {
    // While disabled, the arrays from the previous fetch stay cached and are returned unchanged.
    if (!isEnabled()) return;
    IlvManager mgr = getDiagramContext().getManagerView().getManager();
    // LinkedHashSet drops elements reported by several graphics but keeps the order in which
    // graphics were visited.
    final Set<Element> selection = new LinkedHashSet<Element>();
    final Set<Element> inspectorSelection = new LinkedHashSet<Element>();
    boolean hasSelection = false;

    // Pass 0 reads the manager's selected objects, and pass 1 reads the sub-objects held by
    // SubSelectionManager; both feed the same two sets.
    for (int pass = 0; pass < 2; pass++)
    {
      IlvGraphicEnumeration e =
        (pass == 0) ? mgr.getSelectedObjects(true) :
        SubSelectionManager.getInstance().getSelectedSubObjects(mgr);
      while (e.hasMoreElements())
      {
        // Any visited graphic counts as a selection even if both hooks return nothing, which skips
        // the root fallback below.
        hasSelection = true;
        IlvGraphic g = e.nextElement();
        Element[] tmpSelection = getGraphicSelection(g);
        if (tmpSelection != null && tmpSelection.length > 0)
        {
          for (Element el : tmpSelection)
          {
            selection.add(el);
          }
        }
        Element[] tmpInspectorSelection = getGraphicInspectorSelection(g);
        if (tmpInspectorSelection != null &&
            tmpInspectorSelection.length > 0)
        {
          for (Element el : tmpInspectorSelection)
          {
            inspectorSelection.add(el);
            // A graphic with no IDE elements of its own lends its inspector elements to the IDE
            // selection; for example, if the IDE hook returns null and the inspector hook returns
            // {a}, both sets receive a.
            if (tmpSelection == null || tmpSelection.length == 0)
              selection.add(el);
          }
        }
      }
    }

    if (!hasSelection)
    {
      // try root graphic
      Element[] root = getGraphicInspectorSelection(mgr);
      if (root == null || root.length == 0)
      {
        _cachedSelection = EMPTY;
        _cachedInspectorSelection = EMPTY;
      }
      else
      {
        _cachedSelection = EMPTY;
        _cachedInspectorSelection = root;
      }
      return;
    }

    _cachedSelection =
        (selection!=null) ? selection.toArray(new Element[selection.size()]): EMPTY;
    _cachedInspectorSelection =
        (inspectorSelection!=null) ?
            inspectorSelection.toArray(new Element[inspectorSelection.size()])
            : EMPTY;
  }

  @Override
  public final Element[] getInspectorSelection()
  {
    return _cachedInspectorSelection;
  }
  
  @Override
  public final Element[] getSelection()
  {
    return _cachedSelection;
  }
  
  /**
   * Return null or an empty array when the graphic maps to no element.
   */
  protected abstract Element[] getGraphicSelection(IlvGraphic graphic);
  
  /**
   * The default adds nothing to the inspector selection, so only the IDE elements are collected.
   */
  protected Element[] getGraphicInspectorSelection(IlvGraphic graphic)
  {
    return null;
  }
  
  protected final DiagramContext getDiagramContext()
  {
    return _context;
  }
  
  @Override
  public void detach(PluginManager pluginManager,
                     Class<? extends Plugin> pluginType)
  {
    super.detach(pluginManager, pluginType);
    // After detach, both getters return null rather than an empty array.
    this._cachedSelection = null;
    this._cachedInspectorSelection = null;
  }
  
  @SuppressWarnings("oracle.jdevimpl.codecoach.advisors.GeneralAdvisor.avoidPublicOrProtectedDataFields")
  @Override
  public void setEnabled(boolean enabled)
  {
    // For example, two setEnabled(false) calls need two setEnabled(true) calls before isEnabled is
    // true again; enabling at count zero throws.
    if (!enabled)
      _disabled++;
    else if (_disabled <= 0)
      throw new IllegalStateException("error: Mismatch between setEnabled(true) and setEnabled(false) calls");
    else
      _disabled--;    
  }
  
  @Override
  public boolean isEnabled()
  {
    return _disabled == 0;
  }
  
  private Element[] _cachedSelection = EMPTY;
  private Element[] _cachedInspectorSelection = EMPTY;
  private final DiagramContext _context;
  private static final Element[] EMPTY = new Element[0];
  private int _disabled = 0;
}
