package oracle.diagram.example;

import ilog.views.sdm.IlvSDMEngine;
import ilog.views.sdm.IlvSDMModel;

import java.util.Collection;
import java.util.Collections;
import java.util.ListResourceBundle;

import oracle.bali.inspector.PropertyModel;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.framework.copypaste.CopyPastePlugin;
import oracle.diagram.framework.dragdrop.DefaultDropPlugin;
import oracle.diagram.framework.dragdrop.DiagramDropPlugin;
import oracle.diagram.framework.inspector.DefaultInspectorPlugin;
import oracle.diagram.framework.inspector.InspectorPlugin;
import oracle.diagram.framework.palette.PalettePlugin;
import oracle.diagram.framework.palette.modular.ModularPalettePlugin;
import oracle.diagram.framework.preference.AbstractPreferenceStore;
import oracle.diagram.framework.preference.PreferenceDefinition;
import oracle.diagram.framework.preference.PreferenceStorePropertyModel;
import oracle.diagram.framework.preference.PreferenceUtil;
import oracle.diagram.framework.preference.propertyeditor.StringPropertyEditor;
import oracle.diagram.framework.readonly.DefaultDiagramReadOnlyPlugin;
import oracle.diagram.framework.readonly.DiagramReadOnlyPlugin;
import oracle.diagram.framework.selection.DiagramIdeSelectionPlugin;
import oracle.diagram.framework.toolbar.DefaultDiagramToolbarPlugin;
import oracle.diagram.framework.toolbar.ToolbarPlugin;
import oracle.diagram.sdm.copypaste.NativeSDMCopyPastePlugin;
import oracle.diagram.sdm.dragdrop.SDMDropHandler;
import oracle.diagram.sdm.context.SDMDiagramContextUtil;
import oracle.diagram.sdm.editor.SDMDiagram;
import oracle.diagram.sdm.inspector.AbstractSDMModelObjectInspectorElement;
import oracle.diagram.sdm.interaction.SDMSelectInteractor;
import oracle.diagram.sdm.node.SDMEngineNode;
import oracle.diagram.sdm.palette.simple.CreateSDMLinkPaletteItemHandler;
import oracle.diagram.sdm.palette.simple.CreateSDMNodePaletteItemHandler;
import oracle.diagram.sdm.selection.AbstractSDMDiagramIdeSelectionPlugin;
import oracle.ide.Context;
import oracle.ide.model.Element;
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

  /** The node's label as the inspector offers it: the model property "label". */
  static final PreferenceDefinition LABEL = PreferenceUtil.createPreferenceDefinition(
    "label", new ListResourceBundle() // NOI18N
      {
        protected Object[][] getContents()
        {
          return new Object[][] { { "label.name.text", "Label" },
                                  { "label.description.text", "The text the node shows" } };
        }
      }, "label", null, StringPropertyEditor.class, "", String.class); // NOI18N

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
    dc.addPlugin(DiagramIdeSelectionPlugin.class, new IdeSelectionPlugin(dc));
    dc.addPlugin(InspectorPlugin.class, new DefaultInspectorPlugin());
  }

  /**
   * Sets the select interactor and installs the zoom toolbar, which the editor builds once the
   * diagram has its manager view.
   */
  public void open()
  {
    super.open();
    getDiagramContext().getManagerView().setInteractor(new SDMSelectInteractor());
    getDiagramContext().addPlugin(ToolbarPlugin.class, new DefaultDiagramToolbarPlugin(getDiagramContext()));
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

  /**
   * Hands the selected model objects to the host and the inspector, each as an element named by
   * its model id.
   */
  private static class IdeSelectionPlugin extends AbstractSDMDiagramIdeSelectionPlugin
  {
    IdeSelectionPlugin(DiagramContext dc)
    {
      super(dc);
    }

    /** None: the inspector's element stands for the object in the host's selection too. */
    protected Element[] getSDMObjectSelection(Object object)
    {
      return null;
    }

    protected Element[] getSDMObjectInspectorSelection(Object object)
    {
      if (object == null)
        return null;
      IlvSDMModel model = SDMDiagramContextUtil.getSDMEngine(getDiagramContext()).getModel();
      return new Element[] { new ModelObjectElement(getDiagramContext(), model, object) };
    }
  }

  /** A selected model object as the host sees it; it offers the inspector its label. */
  private static class ModelObjectElement extends AbstractSDMModelObjectInspectorElement
  {
    ModelObjectElement(DiagramContext dc, IlvSDMModel model, Object object)
    {
      super(dc, model, object);
    }

    public String getShortLabel()
    {
      return getModel().getID(getObject());
    }

    protected Collection<PropertyModel> createComponentPropertyModels(Context context)
    {
      return Collections.<PropertyModel>singletonList(
        new PreferenceStorePropertyModel(getShortLabel(), new PreferenceDefinition[] { LABEL },
                                         new ModelObjectStore(getModel(), getObject())));
    }
  }

  /** Keeps each preference in the model object's property named by its storage key. */
  private static class ModelObjectStore extends AbstractPreferenceStore
  {
    private final IlvSDMModel _model;
    private final Object _object;

    ModelObjectStore(IlvSDMModel model, Object object)
    {
      _model = model;
      _object = object;
    }

    public boolean hasPreferenceValue(PreferenceDefinition preference)
    {
      return getPreferenceValueImpl(preference) != null;
    }

    protected Object getPreferenceValueImpl(PreferenceDefinition preference)
    {
      return _model.getObjectProperty(_object, preference.getStorageKey());
    }

    protected Object setPreferenceValueImpl(PreferenceDefinition preference, Object value)
    {
      Object old = getPreferenceValueImpl(preference);
      _model.setObjectProperty(_object, preference.getStorageKey(), value);
      return old;
    }
  }
}
