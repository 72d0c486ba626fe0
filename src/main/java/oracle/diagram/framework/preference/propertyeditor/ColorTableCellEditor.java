/*
 * Lets a table cell be edited with a shared ColorChoice supplied by the owner and never replaced.
 * Each edit loads the cell's color into the chooser, and the chooser's current selection is the
 * value that gets committed.
 */
package oracle.diagram.framework.preference.propertyeditor;

import java.awt.Color;
import java.awt.Component;
import java.util.EventObject;

import javax.swing.JTable;

import oracle.bali.ewt.chooser.color.ColorChoice;
import oracle.bali.inspector.swing.AbstractTableCellEditor;

class ColorTableCellEditor extends AbstractTableCellEditor
{
  public ColorTableCellEditor(ColorChoice colorChoice)
  {
    _colorChoice = colorChoice;
  }

  final public ColorChoice getColorChoice()
  {
    return _colorChoice;
  }

  // Override from AbstractTableCellEditor
  public Component getTableCellEditorComponent(JTable table,
                                               Object value,
                                               boolean isSelected,
                                               int row,
                                               int column)
  {
    ColorChoice c = getColorChoice();
    
    // A value that is not a Color and a color the chooser rejects both clear the selection, so a
    // color from an earlier cell never carries over.
    if (value instanceof Color)
    {
      try
      {
        c.setSelectedColor((Color) value);
      }
      catch (IllegalArgumentException iae)
      {
        c.setSelectedColor(null);
      }
    }
    else
    {
      c.setSelectedColor(null);
    }
    
    return c;
  }

  // Override from AbstractTableCellEditor
  public Object getCellEditorValue()
  {
    return getColorChoice().getSelectedColor();
  }

  // Override from AbstractTableCellEditor
  public boolean isCellEditable(EventObject anEvent)
  {
    // Editing is refused only when the event comes from a disabled component; a null event or a
    // source that is not a component allows it.
    Object source = anEvent == null ? null : anEvent.getSource();
    
    if (source != null && source instanceof Component)
    {
      return ((Component) source).isEnabled();
    }
    
    return true;
  }
    
  private final ColorChoice _colorChoice;
}
