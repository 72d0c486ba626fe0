/*
 * Registers short renderer alias names with the ILOG renderer utility, each bound to one of this
 * framework's renderer classes, so that diagram style definitions can refer to the renderers by
 * alias. initialize() makes all the registrations and then adds this addin as an IDE listener.
 */
package oracle.diagram.sdm;

import ilog.views.sdm.renderer.IlvRendererUtil;

import oracle.diagram.sdm.graphic.PolyPointsPersistedRenderer;
import oracle.diagram.sdm.graphic.SizePersistedRenderer;
import oracle.diagram.sdm.renderer.CompositeRenderer;
import oracle.diagram.sdm.renderer.HelpTagRenderer;
import oracle.diagram.sdm.renderer.StandardLinkConnectorRenderer;
import oracle.diagram.sdm.renderer.SubGraphRenderer;
import oracle.ide.Addin;
import oracle.ide.Ide;
import oracle.ide.IdeEvent;
import oracle.ide.IdeListener;

public class SDMDiagramFrameworkAddin implements Addin, IdeListener
{    
    public void initialize() 
    {
        // Each alias maps to a fully qualified class name taken from the class literal, so
        // renaming or moving a renderer class keeps its alias correct.
        IlvRendererUtil.addRendererAlias("SizePersisted",
                                         SizePersistedRenderer.class.getName());

        IlvRendererUtil.addRendererAlias("PolyPointsPersisted",
                                         PolyPointsPersistedRenderer.class.getName());

        IlvRendererUtil.addRendererAlias("StandardLinkConnectors",
                                         StandardLinkConnectorRenderer.class.getName());

        IlvRendererUtil.addRendererAlias("HelpTopic",
                                         HelpTagRenderer.class.getName());

        IlvRendererUtil.addRendererAlias("SubGraph",
                                         SubGraphRenderer.class.getName());

        //Use the same renderer for the expand collapse case
        IlvRendererUtil.addRendererAlias("ExpandCollapse",
                                         SubGraphRenderer.class.getName());

        IlvRendererUtil.addRendererAlias("Composite",
                                         CompositeRenderer.class.getName());
        
        // Registers for the IDE callbacks declared below, whose bodies are all empty.
        Ide.addIdeListener(this);

    }
    
    public void addinsLoaded(IdeEvent ideEvent) { }
    public void mainWindowOpened(IdeEvent ideEvent) {   }
    public void mainWindowClosing(IdeEvent ideEvent) { }
}
