/*
 * Editor for an SDMDiagram that, after installing the inherited editor plugins, registers an SDM
 * context menu plugin built from the diagram context and this editor.
 */
package oracle.diagram.sdm.editor;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.editor.Diagram;
import oracle.diagram.framework.editor.IdeDiagramEditor;
import oracle.diagram.framework.menu.DiagramContextMenuPlugin;
import oracle.diagram.sdm.menu.SDMViewDiagramContextMenuPlugin;

public class SDMDiagramEditor extends IdeDiagramEditor {
    public SDMDiagramEditor(SDMDiagram diagram) {
        super(diagram);
    }

    protected void installEditorPlugins(Diagram diagram) {
        super.installEditorPlugins(diagram);

        // install the SDM context menu plugin
        DiagramContext dc = diagram.getDiagramContext();
        // Registered under DiagramContextMenuPlugin only after the superclass has installed its
        // own plugins.
        dc.addPlugin(DiagramContextMenuPlugin.class,
                     new SDMViewDiagramContextMenuPlugin(dc, this));
    }
}
