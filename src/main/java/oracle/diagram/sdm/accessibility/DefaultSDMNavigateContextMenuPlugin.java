/*
 * Adds a navigation submenu to a context menu when exactly one item is selected in the active
 * diagram view. That item is either a single SDM-selected model object or, if subselection is
 * enabled, a single subselected graphic. It is resolved to a graphic and passed to the builder
 * made by createBuilder().
 */
package oracle.diagram.sdm.accessibility;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.sdm.IlvSDMEngine;

import java.util.Enumeration;

import oracle.diagram.core.context.DiagramView;
import oracle.diagram.core.plugin.AbstractPlugin;
import oracle.diagram.framework.accessibility.NavigateContextMenuBuilder;
import oracle.diagram.framework.accessibility.NavigateContextMenuPlugin;
import oracle.diagram.framework.selection.SubSelectionManager;
import oracle.diagram.sdm.context.SDMDiagramContextUtil;
import oracle.ide.Context;
import oracle.ide.controller.ContextMenu;

public class DefaultSDMNavigateContextMenuPlugin
    extends AbstractPlugin
    implements NavigateContextMenuPlugin
{
    /**
     * Fixed at construction. When false, subselections are ignored and only engine selections
     * count.
     */
    private final boolean _subSel;
    /**
     * This initializer calls the overridable createBuilder() while the object is being
     * constructed, before any subclass fields are set. An override must therefore not depend on
     * subclass instance state.
     */
    private final NavigateContextMenuBuilder _builder = createBuilder();

    
    public DefaultSDMNavigateContextMenuPlugin(boolean useSubSelection)
    {
       _subSel = useSubSelection; 
    }
    
    public void addNavigateMenu(ContextMenu menu)
    {
        Context context = menu.getContext();
        // The menu is only built for a DiagramView context. With any other view, nothing is added.
        IlvManagerView view =
            context.getView() instanceof DiagramView ? ((DiagramView)context.getView()).getActiveManagerView() : null;
        
        if( view != null ) {
            
            IlvSDMEngine engine = SDMDiagramContextUtil.getSDMEngine(view);
            IlvManager mgr = view.getManager();
            
            Enumeration selectedObjects =engine.getSelectedObjects();
            Object selectedObject = selectedObjects != null && selectedObjects.hasMoreElements() ?
                                    selectedObjects.nextElement() : null;
            // A second selected object means multiple selection, so no menu is added.
            if( selectedObjects.hasMoreElements() )
                return; // don't add the menu for multiple selection
            
            IlvGraphic singleSelection = null;
            // With subselection on, there are three cases. A subselection together with a
            // selection adds no menu. Two or more subselected graphics and no selection add no
            // menu. Exactly one subselected graphic becomes the target.
            if (_subSel) {
                IlvGraphicEnumeration e =
                    SubSelectionManager.getInstance().getSelectedSubObjects(mgr);
                if (e.hasMoreElements() && selectedObject != null)
                    return; // both a selection and a subselection are present
                if( e.hasMoreElements() ) {
                    singleSelection = e.nextElement();
                    if( e.hasMoreElements() )
                        return; // multiple subselection and no selection
                }
            }
            
            // When there is no subselected target, the single engine selection is mapped to its
            // graphic.
            if( singleSelection == null && selectedObject != null)
                singleSelection = engine.getGraphic(selectedObject, false);
            
            if( singleSelection != null )
                getBuilder().buildAndAddNavigateMenu(menu, singleSelection);
        }
    }

    protected final NavigateContextMenuBuilder getBuilder()
    {
        return _builder;
    }
    
    protected NavigateContextMenuBuilder createBuilder()
    {
        return new NavigateContextMenuBuilder();
    }
}
