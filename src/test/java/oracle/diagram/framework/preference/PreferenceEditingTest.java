/*
 * Edits preferences in two ways. A PreferenceStorePropertyModel over a MultiPreferenceStore spans
 * two stores. A GenericPreferencePanel's inspector edits four definitions through their property
 * editors. The nested enum, editor classes and RB supply the editors and texts the definitions
 * name. The definitions name each editor only by its class, and each editor has a public
 * no-argument constructor.
 */
package oracle.diagram.framework.preference;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import oracle.bali.ewt.chooser.color.ColorChoice;
import oracle.bali.inspector.PropertyInspector;
import oracle.bali.inspector.PropertyModel;
import oracle.diagram.framework.Dialogs;
import oracle.diagram.framework.preference.propertyeditor.ColorPropertyEditor;
import oracle.diagram.framework.preference.propertyeditor.EnumPropertyEditor;
import oracle.diagram.framework.preference.propertyeditor.FontPropertyEditor;
import oracle.diagram.framework.preference.propertyeditor.IntegerRangePropertyEditor;
import oracle.diagram.framework.preference.ui.generic.GenericPreferencePanel;
import oracle.diagram.framework.preference.ui.generic.PageData;
import oracle.ide.panels.TraversableContext;

import org.junit.jupiter.api.Test;

/**
 * Preference editing: conflicts across stores of a MultiPreferenceStore, and the generic preference
 * panel editing a page's values in the inspector through their property editors.
 */
public class PreferenceEditingTest
{
  public enum Shape { BOX, ROUND }

  public static class ShapeEditor extends EnumPropertyEditor
  {
    public ShapeEditor()
    {
      // The test picks the tag "Round" and gets Shape.ROUND back, matching RB's "shape.1.text"
      // entry.
      super(Shape.class, RB, "shape");
    }
  }

  public static class WidthEditor extends IntegerRangePropertyEditor
  {
    public WidthEditor()
    {
      // Accepts 1 to 10; the panel test shows 42 rejected and 7 accepted.
      super(1, 10);
    }
  }

  /**
   * "<key>.name.text" entries give display names; for example, row 3 of the inspector shows "Line
   * Width".
   */
  static final ResourceBundle RB = new ListResourceBundle()
  {
    protected Object[][] getContents()
    {
      return new Object[][] {
        { "fill.name.text", "Fill Color" }, { "font.name.text", "Font" },
        { "shape.name.text", "Shape" }, { "width.name.text", "Line Width" },
        { "shape.0.text", "Box" }, { "shape.1.text", "Round" } };
    }
  };

  /**
   * Factory defaults: WHITE fill, SansSerif plain 11 font, BOX shape and width 2.
   */
  static final PreferenceDefinition FILL = PreferenceUtil.createPreferenceDefinition(
    "fill", RB, "fill", null, ColorPropertyEditor.class, Color.WHITE, Color.class);
  static final PreferenceDefinition FONT = PreferenceUtil.createPreferenceDefinition(
    "font", RB, "font", null, FontPropertyEditor.class, new Font("SansSerif", Font.PLAIN, 11), Font.class);
  static final PreferenceDefinition SHAPE = PreferenceUtil.createPreferenceDefinition(
    "shape", RB, "shape", null, ShapeEditor.class, Shape.BOX, Shape.class);
  static final PreferenceDefinition WIDTH = PreferenceUtil.createPreferenceDefinition(
    "width", RB, "width", null, WidthEditor.class, 2, Integer.class);

  @Test
  public void multiStoreReportsConflictUntilAValueIsWrittenToAll()
  {
    MapPreferenceStore first = new MapPreferenceStore();
    MapPreferenceStore second = new MapPreferenceStore();
    first.setPreferenceValue(FILL, Color.RED);
    second.setPreferenceValue(FILL, Color.BLUE);
    first.setPreferenceValue(WIDTH, 3);
    second.setPreferenceValue(WIDTH, 3);
    MultiPreferenceStore multi = new MultiPreferenceStore();
    // Both stores are registered for both definitions, so the model sees both values of each.
    multi.addPreferenceStore(first, new PreferenceDefinition[] { FILL, WIDTH });
    multi.addPreferenceStore(second, new PreferenceDefinition[] { FILL, WIDTH });

    PreferenceStorePropertyModel model =
      new PreferenceStorePropertyModel("Shapes", new PreferenceDefinition[] { FILL, WIDTH }, multi);
    // The value column's index is looked up, not assumed.
    int value = model.getColumnIndex(PropertyModel.COLUMN_VALUE);
    // Row 0 (fill) is RED in one store and BLUE in the other, so it conflicts; row 1 (width) is 3
    // in both, so it does not. The shown value is the first store's RED.
    assertTrue(model.isDataConflicting(value, 0));
    assertFalse(model.isDataConflicting(value, 1));
    assertEquals(Color.RED, model.getValueAt(0, value));

    // Writing through the model reaches both stores, so the conflict clears and the second store
    // holds GREEN.
    model.setValueAt(Color.GREEN, 0, value);
    assertFalse(model.isDataConflicting(value, 0));
    assertEquals(Color.GREEN, second.getPreferenceValue(FILL));
  }

  @Test
  public void genericPanelEditsACopyAndWritesItBackOnExit() throws Exception
  {
    final MapPreferenceStore client = new MapPreferenceStore();
    // Seeds the client store with every factory default before the panel reads it.
    PreferenceUtil.initializePreferenceStoreFromDefaults(new PreferenceDefinition[] { FILL, FONT, SHAPE, WIDTH },
                                                         client);
    // The page returns the same client store whatever context is passed.
    PageData page = new PageData("Shapes", new PreferenceDefinition[] { FILL, FONT, SHAPE, WIDTH })
    {
      public PreferenceStore getPreferenceStore(TraversableContext dataContext)
      {
        return client;
      }
    };
    final GenericPreferencePanel panel = new GenericPreferencePanel("hint", new PageData[] { page });
    final TraversableContext ctx = new TraversableContext();

    SwingUtilities.invokeAndWait(() -> {
      // onEntry must run before the inspector is looked up in the panel.
      panel.onEntry(ctx);
      PropertyInspector inspector = Dialogs.find(panel, PropertyInspector.class);
      assertEquals("Line Width", inspector.getValueAt(3, 0));

      // colour: the editor's component is the colour choice; picking a colour commits it
      inspector.editCellAt(0, 1);
      ColorChoice choice = assertInstanceOf(ColorChoice.class, inspector.getEditorComponent());
      choice.setSelectedColor(Color.ORANGE);
      assertFalse(inspector.isEditing());

      // font: typed as text
      inspector.editCellAt(1, 1);
      ((JTextField)inspector.getEditorComponent()).setText("Serif-bold-14");
      inspector.getCellEditor().stopCellEditing();

      // enum: choosing one of the tags commits it
      inspector.editCellAt(2, 1);
      ((JComboBox)inspector.getEditorComponent()).setSelectedItem("Round");
      assertFalse(inspector.isEditing());

      // integer range: a value out of range keeps the editor open and the old value
      inspector.editCellAt(3, 1);
      ((JTextField)inspector.getEditorComponent()).setText("42");
      assertFalse(inspector.getCellEditor().stopCellEditing());
      ((JTextField)inspector.getEditorComponent()).setText("7");
      assertTrue(inspector.getCellEditor().stopCellEditing());
    });

    // Editing has not touched the client store yet; the panel works on a copy until onExit writes
    // it back.
    assertEquals(Color.WHITE, client.getPreferenceValue(FILL));
    panel.onExit(ctx);
    assertEquals(Color.ORANGE, client.getPreferenceValue(FILL));
    assertEquals(new Font("Serif", Font.BOLD, 14), client.getPreferenceValue(FONT));
    assertEquals(Shape.ROUND, client.getPreferenceValue(SHAPE));
    assertEquals(7, client.getPreferenceValue(WIDTH));
  }
}
