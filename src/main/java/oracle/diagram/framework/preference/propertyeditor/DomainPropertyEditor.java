/*
 * Edits a value chosen from a fixed list of domain values, each shown by the display string at the
 * same index. The two constructors differ only in where the strings come from: an explicit array,
 * or numbered resource keys read by DomainPropertyEditorImpl. The table renderer replaces the
 * model's raw value with its matching tag before the default label rendering, and it fills its own
 * background so the cell is opaque.
 */
package oracle.diagram.framework.preference.propertyeditor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import oracle.bali.inspector.PropertyModel;

public class DomainPropertyEditor extends PropertyEditorFactoryDelegate
{
  public DomainPropertyEditor(
    String[] content,
    Object[] domainValues,
    Class domainClass)
  {
    super(new DomainPropertyEditorImpl(content, domainValues),
          domainClass);
  }

  public DomainPropertyEditor(
    ResourceBundle rb,
    String baseKey,
    Object[] domainValues,
    Class domainClass)

  {
    super(new DomainPropertyEditorImpl(rb, baseKey, domainValues),
          domainClass);

  }

  /**
   * The renderer is created on first use and then reused for every cell.
   */
  final public TableCellRenderer getValueRenderer()
  {
    if (_renderer == null)
      _renderer = new DisplayValueRenderer();
    return _renderer;
  }

  private TableCellRenderer _renderer = null;

  // Renders the tag of a domain value instead of the raw value.
  private final class DisplayValueRenderer extends DefaultTableCellRenderer
  {
    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row,
                                                   int column)
    {
      PropertyModel model = (PropertyModel) table.getModel();
      // The value passed in by the table is ignored and the row's value is read from the
      // PropertyModel, so the table's model must be a PropertyModel.
      value = model.getPropertyValue(row);

      Object[] domainValues = ((DomainPropertyEditorImpl)
                               getPropertyEditor()).getDomainValues();
      for (int i = 0; i < domainValues.length; i++)
      {
        // The first equal domain value picks the tag, and a value outside the domain is shown as
        // it is. With domain {0, 1} and tags {"Off", "On"}, the value 1 shows as On.
        if (domainValues[i].equals(value))
        {
          value = getPropertyEditor().getTags()[i];
          break;
        }
      }

      Component c =
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
                                            row, column);

      if (!hasFocus && c instanceof JComponent)
      {
        Border b = UIManager.getBorder("Table.focusCellHighlightBorder");
        JComponent component = (JComponent) c;
        Insets i = b.getBorderInsets(component);

        // Only create a new border when the insets changed
        if (!(_noFocusBorder.getBorderInsets(component).equals(i)))
          _noFocusBorder = new EmptyBorder(i.top, i.left, i.bottom, i.right);

        component.setBorder(_noFocusBorder);
      }

      // Make sure this is not transparent.
      setOpaque(true);

      return c;
    }

    public void paintComponent(Graphics g)
    {
      // Fill the background before painting the label
      Rectangle r = getBounds();

      Color c = g.getColor();
      g.setColor(getBackground());
      g.fillRect(r.x, r.y, r.width, r.height);
      g.setColor(c);
      super.paintComponent(g);
    }

    private Border _noFocusBorder = new EmptyBorder(1, 2, 1, 2);
  }
}
