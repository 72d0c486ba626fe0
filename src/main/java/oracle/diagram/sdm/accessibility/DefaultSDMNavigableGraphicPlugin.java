package oracle.diagram.sdm.accessibility;

import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvManager;
import ilog.views.sdm.IlvSDMEngine;
import ilog.views.sdm.IlvSDMModel;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import oracle.diagram.framework.accessibility.DefaultNavigableGraphicPlugin;

public class DefaultSDMNavigableGraphicPlugin
  extends DefaultNavigableGraphicPlugin
{    
    public DefaultSDMNavigableGraphicPlugin() 
    {
    }
   
    /**
     * Acquires the list of children of a given IlvManager. 
     * Null is not allowed, and if no children are present 
     * the method has to return an empty list instead.
     *
     * @param manager  The parent manager. This parameter is not allowed to 
     * be null. If no children are present, the method must 
     * return an empty list.
     *
     * @return A list of graphics objects.
     */
    public List<IlvGraphic> getNavigableChildren(IlvManager manager)
    {
        // LinkedHashSet keeps the model's child order and drops a graphic that is reached twice.
        Set<IlvGraphic> childrenSet = new LinkedHashSet<IlvGraphic>();
        IlvSDMEngine engine = getSDMEngine(manager);
        IlvSDMModel model = engine.getModel();
        // The cast requires the manager to be a graphic itself. A manager with no model object
        // falls back to the model's full object list.
        Object parent = engine.getObject((IlvGraphic)manager);
        Enumeration children = parent != null ? model.getChildren(parent) : model.getObjects();
        while (children.hasMoreElements())
        {
            Object child = children.nextElement();
            IlvGraphic g = engine.getGraphic(child, true);
            // Skips model objects with no graphic, graphics owned by another manager, and hidden
            // graphics.
            if ((g != null) && manager.isManaged(g) && manager.isVisible(g))
            {
                childrenSet.add(g);
            }
        }       
        // The returned list is fixed-size. It is empty, never null, when no child qualifies.
        return Arrays.asList(childrenSet.toArray(new IlvGraphic[childrenSet.size()]));
    }

    /**
     * A grapher is looked up through the grapher overload, any other graphic through the graphic
     * overload.
     */
    protected final IlvSDMEngine getSDMEngine(IlvGraphic graphic)
    {
        if (graphic instanceof IlvGrapher)
            return IlvSDMEngine.getSDMEngine((IlvGrapher)graphic);
        return IlvSDMEngine.getSDMEngine(graphic);
    }
}
