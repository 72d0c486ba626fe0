/*
 * Drives the inspector path for a diagram selection. inspectSelection adds and selects a rectangle
 * named "before", wires the IDE context and a plugin that wraps graphics in GraphicElement, and
 * lets DefaultDiagramIdeSelectionPlugin fetch the selection. The resulting context goes to
 * DefaultInspectorPlugin. Its property model comes from GraphicPropertyModel, which is registered
 * for GraphicElement, and from the NameModel rows that element supplies. The tests expect an edit
 * through that model to rename the rectangle, the edit to be undoable only when the context names
 * an inspected view, and the model to merge the IDE and inspector selections.
 */
package oracle.diagram.framework.inspector;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import ilog.views.IlvGraphic;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.IlvRect;
import ilog.views.graphic.IlvRectangle;

import java.util.Collection;
import java.util.Collections;

import oracle.bali.inspector.PropertyModel;
import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.context.IdeContextPlugin;
import oracle.diagram.core.plugin.AbstractPlugin;
import oracle.diagram.framework.ViewEvents;
import oracle.diagram.framework.selection.DefaultDiagramIdeSelectionPlugin;
import oracle.ide.Context;
import oracle.ide.controller.CommandProcessor;
import oracle.ide.inspector.InspectorContext;
import oracle.ide.inspector.InspectorFactory;
import oracle.ide.model.Element;
import oracle.ide.model.Node;

import org.junit.jupiter.api.Test;

/**
 * Inspecting the selected graphic: the diagram's inspector selection, the DefaultInspectorPlugin's
 * property model, and an edit that lands on the graphic as an undoable command.
 */
public class InspectSelectedGraphicTest
{
  /** The property model type a client registers for its inspector elements. */
  public static class GraphicPropertyModel extends AbstractDiagramContextPropertyModel
  {
    public GraphicPropertyModel()
    {
    }

    /**
     * Passes true to the base so the model combines the IDE selection with the inspector
     * selection. Only the merge test uses this constructor.
     */
    GraphicPropertyModel(boolean observeIdeSelection)
    {
      super(observeIdeSelection);
    }
  }

  /** A client's inspector element for a graphic: one property, the graphic's name. */
  static class GraphicElement extends InspectorElement
  {
    /**
     * The registration runs when GraphicElement is first initialised. So the factory knows the
     * element's property model type before any GraphicElement is inspected.
     */
    static
    {
      InspectorFactory.getInstance().registerPropertyModel(GraphicElement.class, GraphicPropertyModel.class);
    }

    private final IlvGraphic _graphic;

    GraphicElement(DiagramContext dc, IlvGraphic graphic)
    {
      super(dc);
      _graphic = graphic;
    }

    public String getShortLabel()
    {
      return "graphic";
    }

    protected Collection<PropertyModel> createComponentPropertyModels(Context context)
    {
      // A single model, so the inspected element has exactly one row.
      return Collections.<PropertyModel>singletonList(new NameModel(_graphic));
    }
  }

  static class NameModel extends PropertyModel
  {
    private final IlvGraphic _graphic;

    NameModel(IlvGraphic graphic)
    {
      _graphic = graphic;
    }

    public Object[] getColumnMapping()
    {
      // This order sets the column indexes that getValueAt and setValueAt test: 0 is the id, 1 the
      // value and 2 the display name.
      return new Object[] { COLUMN_ID, COLUMN_VALUE, COLUMN_DISPLAY_NAME };
    }

    public String getTargetDisplayName()
    {
      return _graphic.getName();
    }

    public void invalidateValueData()
    {
    }

    public int getRowCount()
    {
      return 1;
    }

    public Object getValueAt(int row, int column)
    {
      // Column 1 reads the graphic's name at call time, so a rename shows up without any
      // invalidation.
      return column == 0 ? "name" : column == 1 ? _graphic.getName() : "Name";
    }

    public void setValueAt(Object value, int row, int column)
    {
      // Only the value column can be written; a write to any other column is ignored.
      if (column == 1)
        _graphic.setName((String)value);
    }
  }

  private final IlvManager _manager = new IlvManager();
  private final IlvRectangle _rect = new IlvRectangle(new IlvRect(10, 10, 80, 40));
  private final IlvManagerView _view = new IlvManagerView(_manager);
  /**
   * The IDE context that the undo and canUndo checks pass to the CommandProcessor.
   */
  private final Context _ideContext = new Context(new Node());
  /** Kept as a Diagram keeps its context: the view leads to it only weakly. */
  private final DiagramContext _dc = new DiagramContext(this);

  /** The IDE context the inspector gets for the diagram's selection, as the diagram editor makes it. */
  private Context inspectSelection(boolean diagramInspected)
  {
    _rect.setName("before");
    _manager.addObject(_rect, false);
    // The rectangle is selected before fetchSelectionFromUI runs, so the fetched inspector
    // selection holds it.
    _manager.setSelected(_rect, true, false);
    _dc.setManagerView(_view);
    _dc.addPlugin(IdeContextPlugin.class, ViewEvents.ideContext(_ideContext));
    _dc.addPlugin(InspectableGraphicPlugin.class, new GraphicElements());
    DefaultDiagramIdeSelectionPlugin selection = new DefaultDiagramIdeSelectionPlugin(_dc);
    selection.fetchSelectionFromUI();

    Context context = new Context(_ideContext);
    if (diagramInspected)
      context.setProperty("oracle.diagram.inspector.ActiveInspectedView", _view);
    // The inspector selection fetched from the diagram, which the inspector reads the elements to
    // inspect from.
    context.setProperty("oracle.diagram.inspector.InspectorSelectionProperty", selection.getInspectorSelection());
    return context;
  }

  @Test
  public void editOfTheSelectedGraphicIsAnUndoableCommand() throws Exception
  {
    PropertyModel model = new DefaultInspectorPlugin().getInspectable(inspectSelection(true)).getPropertyModel();
    // The value column is looked up by its id through the column mapping instead of being assumed.
    int value = model.getColumnIndex(PropertyModel.COLUMN_VALUE);
    assertEquals("before", model.getValueAt(0, value));

    model.setValueAt("after", 0, value);
    assertEquals("after", _rect.getName());

    // Undo on the same IDE context is expected to restore the earlier name.
    CommandProcessor.getInstance().undo(_ideContext);
    assertEquals("before", _rect.getName());
  }

  @Test
  public void withoutAnInspectedDiagramTheEditIsNotRecorded() throws Exception
  {
    PropertyModel model = new DefaultInspectorPlugin().getInspectable(inspectSelection(false)).getPropertyModel();
    model.setValueAt("after", 0, model.getColumnIndex(PropertyModel.COLUMN_VALUE));

    assertEquals("after", _rect.getName());
    assertFalse(CommandProcessor.getInstance().canUndo(_ideContext));
  }

  @Test
  public void ideSelectionAndInspectorSelectionAreMergedWithoutDuplicates()
  {
    Element a = new Node();
    Element b = new Node();
    Element c = new Node();
    Context context = new Context(_ideContext);
    context.setSelection(new Element[] { a, b });
    // Offset 0 marks a as the inspectable element of the IDE selection.
    InspectorContext.setInspectableOffsets(context, new Integer[] { 0 });
    context.setProperty("oracle.diagram.inspector.InspectorSelectionProperty", new Element[] { c, a });

    GraphicPropertyModel model = new GraphicPropertyModel(true);
    model.setContext(context);

    // A worked merge: IDE selection [a, b] plus inspector selection [c, a] gives [a, b, c], with a
    // kept once. The offsets become 0 for a and 2 for the appended c. b was not marked
    // inspectable, so it gets no offset.
    assertArrayEquals(new Element[] { a, b, c }, model.getContext().getSelection());
    assertArrayEquals(new Integer[] { 0, 2 }, InspectorContext.getInspectableOffsets(model.getContext()));
  }

  private static class GraphicElements extends AbstractPlugin implements InspectableGraphicPlugin
  {
    public Element getInspectableElement(DiagramContext ctx, IlvGraphic graphic)
    {
      // Each call wraps the graphic in a new element bound to the given diagram context.
      return new GraphicElement(ctx, graphic);
    }
  }
}
