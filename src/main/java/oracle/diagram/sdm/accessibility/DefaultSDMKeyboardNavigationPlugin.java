/*
 * Keyboard navigation for SDM diagrams, where the selection is held by the SDM engine as model
 * objects rather than graphics. The engine is looked up from the diagram context, and the single
 * selected model object is mapped back to its graphic.
 */
package oracle.diagram.sdm.accessibility;

import ilog.views.IlvGraphic;
import ilog.views.sdm.IlvSDMEngine;

import java.util.Enumeration;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.framework.accessibility.DefaultKeyboardNavigationPlugin;
import oracle.diagram.sdm.context.SDMDiagramContextUtil;

public class DefaultSDMKeyboardNavigationPlugin
    extends DefaultKeyboardNavigationPlugin
{
    
    public DefaultSDMKeyboardNavigationPlugin(DiagramContext context)
    {
        super(context);
    }

    /**
     * Returns the graphic of the single selected item, if present. 
     * Returns null if the selection is not a single item.
     */
    protected IlvGraphic getSingleSelection()
    {
        // Reads the first selected object and then checks for a second one. An empty selection and
        // a selection of two or more objects both fall through to null.
        Enumeration sel = getSDMEngine().getSelectedObjects();
        if( sel.hasMoreElements() ) {
            Object model = sel.nextElement();
            if( !sel.hasMoreElements() ) 
            {
                return getSDMEngine().getGraphic(model, true);
            }
        }
        return null;
 
    }
    
    /**
     * Looks the engine up from the diagram context on every call, so no engine reference is cached
     * here.
     */
    protected final IlvSDMEngine getSDMEngine()
    {
        return SDMDiagramContextUtil.getSDMEngine(getDiagramContext());
    }
}
