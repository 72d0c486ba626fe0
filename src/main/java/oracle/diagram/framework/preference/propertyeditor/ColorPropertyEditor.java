/*
 * Edits Color values for an inspector table through a ColorChoice created on first use. That
 * chooser serves as the inline editor and, wrapped in a ColorTableCellEditor, as the in-place
 * table editor. Values flow both ways: setValue pushes a color into the chooser, and Listener
 * copies the chooser's selectedColor back through _setValue, which skips the push so the update
 * does not loop, then ends any table edit. The table renderer paints a small swatch instead of
 * text, and text conversion returns nothing.
 */
package oracle.diagram.framework.preference.propertyeditor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.TextComponent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditorSupport;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.JTextComponent;

import oracle.bali.ewt.chooser.color.ColorChoice;
import oracle.bali.ewt.help.HelpUtils;
import oracle.bali.ewt.model.TwoDModel;
import oracle.bali.inspector.PropertyEditorFactory;
import oracle.bali.inspector.PropertyEditorFactory2;
import oracle.bali.inspector.editor.EditorComponentInfo;
import oracle.bali.inspector.editor.PropertyValueApplier;
import oracle.bali.inspector.editor.ToStringConverter;
import oracle.ide.controls.CustomColorChoice;

/**
 * A property editor that can edit colors via a color chooser.
 **/
public class ColorPropertyEditor extends PropertyEditorSupport
                                 implements PropertyEditorFactory,
                                            PropertyEditorFactory2 {
  public ColorPropertyEditor() {
    super();
  }

  /**
   * Copies the text of the first matching Swing or AWT text or label type into setValue; any other
   * component is ignored.
   */
  public void applyValueFrom(Component ic) {
    if (ic instanceof JTextComponent) {
      JTextComponent jtc = (JTextComponent) ic;
      setValue(jtc.getText());
    } else if (ic instanceof TextComponent) {
      TextComponent tc = (TextComponent) ic;
      setValue(tc.getText());
    } else if (ic instanceof JLabel) {
      JLabel jl = (JLabel) ic;
      setValue(jl.getText());
    } else if (ic instanceof Label) {
      Label l = (Label) ic;
      setValue(l.getText());
    }
  }

  public void setSelectedItemToStringConverter(ToStringConverter cellValueConverter) {
  }

  public void setValue(Object value) {
    if (_colorChoice != null) {
      Color c = (Color) value;

      try {
        // The listener is detached while the chooser is updated, so its selectedColor event is not
        // echoed back as a new value; the finally block reattaches it even if setting fails.
        _colorChoice.removePropertyChangeListener(_listener);

        try {
          _colorChoice.setSelectedColor(c);
        } catch (IllegalArgumentException iaex) {
          _colorChoice.setSelectedColor(null);
        }
      } finally {
        _colorChoice.addPropertyChangeListener(_listener);
      }
    }
    
    // The editor's own value is stored and its listeners notified whether or not a chooser exists
    // yet.
    super.setValue(value);
  }

  public boolean isPaintable() {
    return false;
  }

  public final void paintValue(Graphics g, Rectangle paintBounds) {
    paintValue(getValue(), g, paintBounds.x, paintBounds.y, paintBounds.width,
               paintBounds.height);
  }

  public String getJavaInitializationString() {
    Color c = (Color) getValue();
    if (c == null)
      return "null";
    return "new java.awt.Color(" + c.getRed() + "," + c.getGreen() + "," +
           c.getBlue() + "," + c.getAlpha() + ")";
  }

  public final String getAsText() {
    return null;
  }

  public final void setAsText(String value) throws IllegalArgumentException {
  }

  public Component getCustomEditor() {
    return null;
  }

  public boolean supportsCustomEditor() {
    return false;
  }

  public Object getEditorValue() {
    return getValue();
  }

  public void setEditorValue(Object value) {
    setValue(value);
  }

  public boolean hasValueRenderer() {
    return true;
  }

  public TableCellRenderer getValueRenderer() {
    if (_renderer == null)
      _renderer = new ValueRenderer();
    return _renderer;
  }

  public boolean hasInPlaceEditor() {
    return true;
  }

  public TableCellEditor getInPlaceEditor(Locale editorLocale) {
    if (_cellEditor == null)
      _cellEditor = new ColorTableCellEditor(getColorChoice());
    return _cellEditor;
  }

  public boolean hasTearOffEditor() {
    return false;
  }

  public Component getTearOffEditor() {
    return null;
  }

  public boolean hasAdvancedEditor() {
    return false;
  }

  public Component getAdvancedEditor() {
    return null;
  }

  public boolean hasInlineEditor() {
    return true;
  }

  public Component getInlineEditor() {
    return getColorChoice();
  }

  protected void paintValue(Object value, Graphics g,
                            int x, int y, int width, int height) {
    Color savedColor = g.getColor();
    Color currColor = (Color) value;
    g.setColor(Color.black);

    // The swatch is at most 20 pixels wide before insets: a 100 by 18 cell at 0,0 gets an outline
    // at 3,3 sized 14 by 12 and a fill at 4,4 sized 13 by 11.
    if (width > 20)
      width = 20;

    x += PAINT_INSETS;
    y += PAINT_INSETS;
    width -= PAINT_INSETS * 2;
    height -= PAINT_INSETS * 2;

    g.drawRect(x, y, width, height);
    g.setColor(currColor);
    g.fillRect(x + 1, y + 1, width - 1, height - 1);
    // Restores the caller's color so later painting on the same Graphics is unaffected.
    g.setColor(savedColor);
  }

  protected ColorChoice getColorChoice() {
    if (_colorChoice == null) {
      _colorChoice = new ColorChoice();
      // Editing is allowed but transparency is not; the palette uses the default swatches plus the
      // custom palette reached through MyCustomColorChoice.
      _colorChoice.setEditAllowed(true);
      _colorChoice.setTransparentAllowed(false);
      _colorChoice.setColorPalette(CustomColorChoice.DEFAULT_SWATCH_MODEL);
      _colorChoice.setCustomColorPalette(MyCustomColorChoice.getCustomizedPalette());

      try {
        // Seeds the new chooser with the current value before the listener is attached, so this
        // first selection does not feed back into the editor.
        _colorChoice.setSelectedColor((Color) getValue());
      } catch (IllegalArgumentException iaex) {
        _colorChoice.setSelectedColor(null);
      }

      HelpUtils.setHelpID(_colorChoice.getCustomColorPane(),
                          "f1_dgmdselectcustomcolor_html");
      _colorChoice.addPropertyChangeListener(_listener);
    }

    return _colorChoice;
  }

  // Sets the value without pushing it back into the color choice
  private void _setValue(Object value) {
    super.setValue(value);
  }

  /**
   * Makes the inherited CustomColorChoice.getCustomPalette reachable from this class through a
   * private static method.
   */
  private static final class MyCustomColorChoice extends CustomColorChoice {
    private static TwoDModel getCustomizedPalette() {
      return getCustomPalette();
    }
  }

  private class Listener implements PropertyChangeListener {
    public void propertyChange(PropertyChangeEvent e) {
      // Reacts only to selectedColor changes that come from this editor's own chooser.
      if (e.getSource() == _colorChoice &&
          "selectedColor".equals(e.getPropertyName())) {
        _setValue(_colorChoice.getSelectedColor());

        // Ends table editing as soon as a color is picked so the table commits it; the cell editor
        // exists only after getInPlaceEditor has been called.
        if (_cellEditor != null)
          _cellEditor.stopCellEditing();
      }
    }
  }
  
  private class ValueRenderer extends DefaultTableCellRenderer {
    public void paintComponent(Graphics g) {
      // Clears the label text so only the swatch is painted, and makes the bounds relative to the
      // component before its background is filled.
      setValue(null);
      Rectangle r = getBounds();
      r.x = r.y = 0;

      Color c = g.getColor();
      g.setColor(getBackground());
      g.fillRect(r.x, r.y, r.width, r.height);
      g.setColor(c);
      super.paintComponent(g);
      paintValue(g, r);
    }
  }
  
  /**
   * Pixels left on every side between the cell edge and the swatch outline.
   */
  private static final int PAINT_INSETS = 3;
  
  private PropertyChangeListener _listener = new Listener();
  private TableCellRenderer      _renderer;
  private ColorTableCellEditor   _cellEditor;
  private ColorChoice            _colorChoice;
  
  public EditorComponentInfo getEditorComponentInfo() {
    return null;
  }
  
  public void setEditorComponentInfo(EditorComponentInfo editorComponentInfo) {
  }
    
  private PropertyValueApplier propertyValueApplier;

  public PropertyValueApplier getPropertyValueApplier() {
    return propertyValueApplier;
  }
  
  public void setPropertyValueApplier(PropertyValueApplier propertyValueApplier) {
    this.propertyValueApplier = propertyValueApplier;
  }
}
