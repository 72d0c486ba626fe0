/*
 * Builds a display descriptor for a diagram graphic in SDM diagrams, used for accessible
 * presentation. The name is chosen from a fallback chain that starts from the SDM model object
 * behind the graphic. The descriptor's icon and type are always null.
 */
package oracle.diagram.sdm.accessibility;

import ilog.views.IlvGraphic;
import ilog.views.IlvLabelInterface;
import ilog.views.IlvManagerView;
import ilog.views.sdm.IlvSDMEngine;

import javax.swing.Icon;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.context.IdeContextPlugin;
import oracle.diagram.core.plugin.AbstractPlugin;
import oracle.diagram.framework.accessibility.PresentableGraphicPlugin;
import oracle.diagram.framework.graphic.GraphicDescriptor;
import oracle.diagram.sdm.context.SDMDiagramContextUtil;
import oracle.ide.Context;
import oracle.ide.model.Node;

public class DefaultSDMPresentableGraphicPlugin
    extends AbstractPlugin
    implements PresentableGraphicPlugin
{
    private DiagramContext _context;
    
    public DefaultSDMPresentableGraphicPlugin(DiagramContext context)
    {
        _context = context;
    }

    public GraphicDescriptor getGraphicDescriptor(IlvGraphic graphic)
    {
        IlvManagerView view = getManagerView();
        IlvSDMEngine engine = SDMDiagramContextUtil.getSDMEngine(getDiagramContext());
        Object obj = engine.getObject(graphic);
        String name = null;
        if( obj != null )
            name = (String)engine.getModel().getObjectProperty(obj, getNamePropertyName());
        else if(obj == null &&  graphic == view.getManager() ) {
            // A graphic with no model object that is the view's top manager is named after the IDE
            // context node's short label, when a node exists.
            Context ctxt = getDiagramContext().getPlugin(IdeContextPlugin.class).getContext();
            Node node = ctxt != null ? ctxt.getNode() : null;
            if( node != null )
                name = node.getShortLabel();
        }
        
        // Next fallback: a graphic's own label, used when it implements IlvLabelInterface. For
        // example, a model object with no name property on a labelled graphic takes the label.
        if( name == null && graphic instanceof IlvLabelInterface)
            name = ((IlvLabelInterface)graphic).getLabel();
        
        // Last fallback is the model object's toString(). A graphic with neither a model object
        // nor a label gets a null name.
        if( name == null && obj != null)
            name = obj.toString();
        
        return new DefaultGraphicDescriptor(name, null, null);
    }
    
    protected final DiagramContext getDiagramContext()
    {
        return _context;
    }

    protected final IlvManagerView getManagerView()
    {
        return _context.getManagerView();
    }
    
    /**
     * Subclasses can override this to read the name from a different model property.
     */
    protected String getNamePropertyName()
    {
        return _NAME_PROPERTY;
    }
    
    /**
     * Holds the three values fixed at construction and returns them unchanged.
     */
    private static class DefaultGraphicDescriptor implements GraphicDescriptor
    {
        private String _name;
        private Icon   _icon;
        private String _type;
        
        public DefaultGraphicDescriptor(String name, Icon icon, String type)
        {
            _name = name;
            _icon = icon;
            _type = type;
        }
        
        public String getName()
        {
            return _name;
        }
        
        public Icon getIcon()
        {
            return _icon;
        }
        
        public String getType()
        {
            return _type;
        }
    }
    
    private static final String _NAME_PROPERTY = "name";
}
