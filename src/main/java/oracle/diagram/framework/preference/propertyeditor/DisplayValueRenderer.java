package oracle.diagram.framework.preference.propertyeditor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.beans.PropertyEditor;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

import oracle.bali.inspector.PropertyModel;

/**
 * DisplayValueRenderer
 * 
 * override this class to implement your own
 * getRenderableValue(). This method should also assert
 * that the specified value is an instance of that
 * value's display class.
 * 
 * This class also provides an instance
 * of a PropertyEditor to use, since the renderable
 * value of a property may be determined by
 * the property editor.
 *
 **/
class DisplayValueRenderer extends DefaultTableCellRenderer {
  public DisplayValueRenderer(PropertyEditor editor) {
    _editor = editor;
  }

  public Component getTableCellRendererComponent(JTable table, Object value,
                                                 boolean isSelected,
                                                 boolean hasFocus, int row,
                                                 int column) {
    // The table model must be a PropertyModel. The value passed in is ignored and the row's
    // property value is used instead.
    PropertyModel model = (PropertyModel)table.getModel();

    value = getRenderableValue(model.getPropertyValue(row));

    Component c =
      super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
                                          row, column);

    // Without focus the cell gets an empty border with the focus border's insets, so its text does
    // not shift when focus moves. A new border is made only when those insets differ from the
    // cached one.
    if (!hasFocus && c instanceof JComponent) {
      // Use an empty border with the same insets as the focus border.
      Border b =
        UIManager.getBorder("Table.focusCellHighlightBorder");
      JComponent component = (JComponent) c;
      Insets i = b.getBorderInsets(component);
      if (!_noFocusBorder.getBorderInsets(component).equals(i)) {
        _noFocusBorder = new EmptyBorder(i.top, i.left, i.bottom, i.right);
      }
      component.setBorder(_noFocusBorder);
    }
    // Opaque so the background fill is shown.
    setOpaque(true);
    return c;
  }
  
  public void paintComponent(Graphics g) {
    // Fill the background before painting the label
    Rectangle r = getBounds();

    Color c = g.getColor();
    g.setColor(getBackground());
    g.fillRect(r.x, r.y, r.width, r.height);
    g.setColor(c);
    super.paintComponent(g);
  }
  
  final protected PropertyEditor getPropertyEditor() {
    return _editor;
  }

  /**
   * Subclasses map the model value to what the label shows; by default it is shown unchanged.
   */
  protected Object getRenderableValue(Object value) {
    return value;
  }

  private final PropertyEditor _editor;
  /**
   * Starting border, replaced once the look-and-feel focus insets differ.
   */
  private Border _noFocusBorder = new EmptyBorder(1, 2, 1, 2);
}
