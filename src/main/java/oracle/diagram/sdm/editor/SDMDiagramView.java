/*
 * View for an SDMDiagram that, after installing the inherited view plugins, registers an SDM
 * context menu plugin built from the diagram context and this view.
 */
package oracle.diagram.sdm.editor;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.editor.Diagram;
import oracle.diagram.framework.editor.IdeDiagramView;
import oracle.diagram.framework.menu.DiagramContextMenuPlugin;
import oracle.diagram.sdm.menu.SDMViewDiagramContextMenuPlugin;

public class SDMDiagramView extends IdeDiagramView {
    public SDMDiagramView(SDMDiagram diagram) {
        super(diagram);
    }

    protected void installViewPlugins(Diagram diagram) {
        super.installViewPlugins(diagram);

        // install the SDM context menu plugin
        DiagramContext dc = diagram.getDiagramContext();
        // Registered under DiagramContextMenuPlugin only after the superclass has installed its
        // own plugins.
        dc.addPlugin(DiagramContextMenuPlugin.class,
                     new SDMViewDiagramContextMenuPlugin(dc, this));
    }
}
