package oracle.diagram.example;

import ilog.views.sdm.IlvSDMEngine;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.framework.copypaste.CopyPastePlugin;
import oracle.diagram.framework.dragdrop.DefaultDropPlugin;
import oracle.diagram.framework.dragdrop.DiagramDropPlugin;
import oracle.diagram.framework.palette.PalettePlugin;
import oracle.diagram.framework.palette.modular.ModularPalettePlugin;
import oracle.diagram.framework.readonly.DefaultDiagramReadOnlyPlugin;
import oracle.diagram.framework.readonly.DiagramReadOnlyPlugin;
import oracle.diagram.sdm.copypaste.NativeSDMCopyPastePlugin;
import oracle.diagram.sdm.dragdrop.SDMDropHandler;
import oracle.diagram.sdm.editor.SDMDiagram;
import oracle.diagram.sdm.interaction.SDMSelectInteractor;
import oracle.diagram.sdm.node.SDMEngineNode;
import oracle.diagram.sdm.palette.simple.CreateSDMLinkPaletteItemHandler;
import oracle.diagram.sdm.palette.simple.CreateSDMNodePaletteItemHandler;
import oracle.ide.Context;
import oracle.ide.palette2.PaletteItem;

/**
 * The smallest SDM diagram type: its graph system is the engine of the context's SDMEngineNode,
 * styled by example.css, and it installs what a diagram type installs for its users. Keyboard
 * navigation comes from SDMDiagram.
 */
public class ExampleSDMDiagram extends SDMDiagram
{
  /** The palette items of this diagram type; the name is the model tag. */
  public static final PaletteItem NODE_ITEM = ExampleIVLDiagram.item("Class", "node"); // NOI18N
  public static final PaletteItem LINK_ITEM = ExampleIVLDiagram.item("Association", "link"); // NOI18N

  public ExampleSDMDiagram()
  {
    DiagramContext dc = getDiagramContext();
    ModularPalettePlugin palette = new ModularPalettePlugin(dc);
    palette.registerPaletteItemTypeHandler("node", new CreateSDMNodePaletteItemHandler()); // NOI18N
    palette.registerPaletteItemTypeHandler("link", new CreateSDMLinkPaletteItemHandler()); // NOI18N
    dc.addPlugin(PalettePlugin.class, palette);
    dc.addPlugin(CopyPastePlugin.class, new NativeSDMCopyPastePlugin(dc));
    DefaultDropPlugin drop = new DefaultDropPlugin();
    drop.registerDropHandler(new SDMDropHandler(), 1.0f);
    dc.addPlugin(DiagramDropPlugin.class, drop);
    dc.addPlugin(DiagramReadOnlyPlugin.class, new DefaultDiagramReadOnlyPlugin(dc));
  }

  public void open()
  {
    super.open();
    getDiagramContext().getManagerView().setInteractor(new SDMSelectInteractor());
  }

  protected Object findOrCreateGraphSystemFromContext(Context context)
    throws Exception
  {
    IlvSDMEngine engine = ((SDMEngineNode)context.getNode()).getEngine();
    String css = ExampleSDMDiagram.class.getResource("example.css").toString(); // NOI18N
    engine.setStyleSheets(new String[] { css }, true, true);
    return engine;
  }

  protected String getHintText()
  {
    return "Empty diagram: pick Class or Association in the palette"; // NOI18N
  }
}
