package oracle.diagram.example;

import ilog.views.IlvGraphic;
import ilog.views.IlvRect;
import ilog.views.graphic.IlvRectangle;

import java.awt.Color;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.framework.accessibility.AccessibleGraphicPlugin;
import oracle.diagram.framework.accessibility.DefaultAccessibleGraphicPlugin;
import oracle.diagram.framework.accessibility.DefaultNavigableGraphicPlugin;
import oracle.diagram.framework.accessibility.NavigableGraphicPlugin;
import oracle.diagram.framework.copypaste.CopyPastePlugin;
import oracle.diagram.framework.copypaste.DefaultCopyPastePlugin;
import oracle.diagram.framework.dragdrop.DefaultDropPlugin;
import oracle.diagram.framework.dragdrop.DiagramDropPlugin;
import oracle.diagram.framework.editor.FrameworkDiagram;
import oracle.diagram.framework.interaction.SelectInteractor;
import oracle.diagram.framework.node.SimpleIVLNode;
import oracle.diagram.framework.palette.CreateLinkPaletteItemHandler;
import oracle.diagram.framework.palette.CreateNodePaletteItemHandler;
import oracle.diagram.framework.palette.PalettePlugin;
import oracle.diagram.framework.palette.interactor.AbstractLinkItemFactory;
import oracle.diagram.framework.palette.interactor.AbstractNodeItemFactory;
import oracle.diagram.framework.palette.modular.ModularPalettePlugin;
import oracle.diagram.framework.readonly.DefaultDiagramReadOnlyPlugin;
import oracle.diagram.framework.readonly.DiagramReadOnlyPlugin;
import oracle.diagram.framework.selection.DefaultDiagramIdeSelectionPlugin;
import oracle.diagram.framework.selection.DiagramIdeSelectionPlugin;
import oracle.diagram.framework.toolbar.DefaultDiagramToolbarPlugin;
import oracle.diagram.framework.toolbar.ToolbarPlugin;
import oracle.ide.Context;
import oracle.ide.palette2.PaletteItem;

/**
 * The smallest framework diagram type: it shows the manager of the context's SimpleIVLNode and
 * installs what a diagram type installs for its users. Keyboard navigation comes from
 * FrameworkDiagram, over the graphics that the framework's navigable-graphic plugin offers.
 */
public class ExampleIVLDiagram extends FrameworkDiagram
{
  /** The palette items of this diagram type. */
  public static final PaletteItem NODE_ITEM = item("Box", "node"); // NOI18N
  public static final PaletteItem LINK_ITEM = item("Line", "link"); // NOI18N

  public ExampleIVLDiagram()
  {
    DiagramContext dc = getDiagramContext();
    ModularPalettePlugin palette = new ModularPalettePlugin(dc);
    palette.registerPaletteItemTypeHandler("node", new CreateNodePaletteItemHandler(new BoxFactory())); // NOI18N
    palette.registerPaletteItemTypeHandler("link", // NOI18N
      new CreateLinkPaletteItemHandler(new AbstractLinkItemFactory.EnhancedPolylineLinkItemFactory()));
    dc.addPlugin(PalettePlugin.class, palette);
    dc.addPlugin(CopyPastePlugin.class, new DefaultCopyPastePlugin(dc));
    dc.addPlugin(DiagramDropPlugin.class, new DefaultDropPlugin());
    dc.addPlugin(DiagramReadOnlyPlugin.class, new DefaultDiagramReadOnlyPlugin(dc));
    dc.addPlugin(DiagramIdeSelectionPlugin.class, new DefaultDiagramIdeSelectionPlugin(dc));
    dc.addPlugin(NavigableGraphicPlugin.class, new DefaultNavigableGraphicPlugin());
    dc.addPlugin(AccessibleGraphicPlugin.class, new DefaultAccessibleGraphicPlugin());
  }

  /**
   * A palette item of the given type ("node" or "link"), the type the palette plugin picks its
   * handler by; its name is its "info".
   */
  static PaletteItem item(String name, String type)
  {
    PaletteItem item = new PaletteItem(name, type);
    item.setData("type", type); // NOI18N
    item.setData("info", name); // NOI18N
    return item;
  }

  /**
   * Sets the select interactor and installs the zoom toolbar, which the editor builds once the
   * diagram has its manager view.
   */
  public void open()
  {
    super.open();
    getDiagramContext().getManagerView().setInteractor(new SelectInteractor());
    getDiagramContext().addPlugin(ToolbarPlugin.class, new DefaultDiagramToolbarPlugin(getDiagramContext()));
  }

  protected Object findOrCreateGraphSystemFromContext(Context context)
    throws Exception
  {
    return ((SimpleIVLNode)context.getNode()).getManager();
  }

  protected String getHintText()
  {
    return "Empty diagram: pick Box or Line in the palette"; // NOI18N
  }

  /**
   * Makes the palette's boxes, as nodes of the grapher.
   */
  private static class BoxFactory extends AbstractNodeItemFactory
  {
    BoxFactory()
    {
      super(true);
    }

    public IlvGraphic createObject(IlvRect bbox)
    {
      IlvRectangle box = new IlvRectangle(bbox, true, true);
      box.setBackground(new Color(0xCCE0FF));
      return box;
    }
  }
}
