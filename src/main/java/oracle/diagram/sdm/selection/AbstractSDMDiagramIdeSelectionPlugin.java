package oracle.diagram.sdm.selection;

import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.plugin.AbstractPlugin;
import oracle.diagram.core.plugin.Plugin;
import oracle.diagram.core.plugin.PluginManager;
import oracle.diagram.framework.selection.DiagramIdeSelectionPlugin;
import oracle.diagram.sdm.context.SDMDiagramContextUtil;
import oracle.ide.model.Element;

public abstract class AbstractSDMDiagramIdeSelectionPlugin
  extends AbstractPlugin
  implements DiagramIdeSelectionPlugin
{
  /**
   * Shared empty result, so the getters never return null while attached.
   */
  private static final Element[] EMPTY = new Element[0];

  private final DiagramContext _context;

  private Element[]            _cachedSelection = EMPTY;
  private Element[]            _cachedInspectorSelection = EMPTY;

  /**
   * Counts outstanding setEnabled(false) calls; the plugin is enabled only when it is back to
   * zero.
   */
  private int           _disabled = 0;

  public AbstractSDMDiagramIdeSelectionPlugin(DiagramContext context) 
  {
    super();
    _context = context;
  }

  public final Element[] getInspectorSelection() 
  {
    return _cachedInspectorSelection;
  }
  
  public final Element[] getSelection()
  {
    return _cachedSelection;
  }

  /**
   * Rebuilds both cached selections from the SDM engine. Each LinkedHashSet drops duplicates while
   * keeping the order in which objects were selected.
   */
  public final void fetchSelectionFromUI()
  {
    final Set<Element> selected = new LinkedHashSet<Element>();
    final Set<Element> inspectorSelected = new LinkedHashSet<Element>();


    // fetch selection from SDM engine:
    boolean hasSelection = false;
    Enumeration sel =
      SDMDiagramContextUtil.getSDMEngine(getDiagramContext()).getSelectedObjects();
    while (sel.hasMoreElements()) {
      hasSelection = true;
      
      // the logical selection
      final Object o = sel.nextElement();
      // Null or empty means the selected SDM object stands for no application element.
      final Element[] tmpSel = getSDMObjectSelection(o);
      if (tmpSel != null && tmpSel.length > 0) {
        for (Element el : tmpSel)
          selected.add(el);
      }
      
      // the selection for the object inspector
      final Element[] tmpInsp = getSDMObjectInspectorSelection(o);
      if (tmpInsp != null && tmpInsp.length > 0) {
        for (Element el : tmpInsp) {
          inspectorSelected.add(el);
          
          // if no logical selection element exists, we use the inspector
          // selection as the logical selection, too
          // (this way the apply mechanisms are still working)
          if (tmpSel == null || tmpSel.length == 0)
            selected.add(el);
        }
      }
    }
    
    // With nothing selected, the logical selection is always empty. The inspector shows the root
    // selection if getSDMObjectInspectorSelection(null) provides one, otherwise nothing.
    if (!hasSelection) {
      // use root object for selection
      final Element[] root = getSDMObjectInspectorSelection(null);
      if (root != null && root.length != 0) {
        _cachedSelection = EMPTY;
        _cachedInspectorSelection = root;
      }
      else {
        _cachedSelection = EMPTY;
        _cachedInspectorSelection = EMPTY;
      }
    }
    else {
      _cachedSelection = 
          selected != null ?
            selected.toArray(new Element[selected.size()]) :
            EMPTY;
      _cachedInspectorSelection = 
          inspectorSelected != null ?
            inspectorSelected.toArray(new Element[inspectorSelected.size()]) :
            EMPTY;
    }
  }

  protected final DiagramContext getDiagramContext() 
  {
    return _context;
  }
  
  /**
   * Calls nest: each setEnabled(false) must be matched by one setEnabled(true). An unmatched
   * enable throws IllegalStateException and leaves the counter unchanged.
   */
  public void setEnabled(boolean enabled) 
  {
    if (!enabled)
      _disabled++;
    else {
      if (_disabled <= 0)
        throw new IllegalStateException(
          "error: Mismatch between setEnabled(true)" +
          " and setEnabled(false) calls");
      _disabled--;
    }
  }

  public boolean isEnabled() 
  {
    return _disabled == 0;
  }
  
  /**
   * @param sdmObject
   * @return Element, which should be selected, if <code>sdmObject</code> is
   * selected. The method can return null or an empty array if no
   * application model object is represented by the <code>sdmObject</code>.
   */
  protected abstract Element[] getSDMObjectSelection(Object sdmObject);

  /**
   * Controls the selection displayed in the <b>Properties</b> pane.
   * By default, it returns null meaning that a logical selection is used (passed
   * by getSDMObjectSelection).
   * Subclasses can override this method to return a specific selection
   * for every logical selection.
   * Please note that apply* methods are implemented for the actual logical selection,
   * not for the object inspector selection. Thus, fetchSelectionFromUI()
   * also uses the inspector selection as logical selection where no
   * corresponding logical selection object exists.
   * A call with <code>null</code> asks for the selection to use when nothing
   * is selected.
   */
  protected Element[] getSDMObjectInspectorSelection(Object sdmObject)
  {
    return null;
  }

  /**
   * After detach both getSelection and getInspectorSelection return null instead of an empty
   * array.
   */
  public void detach(PluginManager pluginManager,
    Class<? extends Plugin> pluginType) 
  {
    super.detach(pluginManager, pluginType);
    _cachedSelection = null;
    _cachedInspectorSelection = null;
  }
}
