/*
 * Supplies a one-row inspector property model with a fixed boolean property whose value reads as
 * false. getValueAt finds the requested column key in COLUMNS and returns a constant for it. The
 * one exception is the editor-factory column, which builds a JavaBeans editor adapter for Boolean
 * and keeps it in a one-slot array. Row and column indices outside the valid range return
 * DOES_NOT_EXIST.
 */
package oracle.diagram.framework.inspector;

import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;

import oracle.bali.inspector.JavaBeansPropertyEditorAdapter;
import oracle.bali.inspector.PropertyEditorFactory2;
import oracle.bali.inspector.PropertyModel;

public class DummyPropertyModel
  extends PropertyModel
{
  public DummyPropertyModel(
    String  name)
  {
    _name = name;
    // One slot per row, matching the single row getRowCount reports here.
    _factories2 = new PropertyEditorFactory2[1];
  }

  public Object[] getColumnMapping()
  {
    return COLUMNS;
  }

  public String getTargetDisplayName()
  {
    return _name;
  }

  public void invalidateValueData()
  {
  }

  public int getRowCount() 
  {
    return 1;
  }

  public Object getValueAt(
    int  rowIndex,
    int  columnIndex)
  {
    // Calls getRowCount() rather than using a constant, so a subclass that reports 0 rows rejects
    // every row index here.
    if ((rowIndex < 0) || (rowIndex >= getRowCount())) return DOES_NOT_EXIST;
    if ((columnIndex < 0) || (columnIndex >= COLUMNS.length)) return DOES_NOT_EXIST;
    // Column keys are compared by identity against the base class's column constants; a key
    // matching none of them falls through to DOES_NOT_EXIST.
    Object  type = COLUMNS[columnIndex];
    if (type == COLUMN_ID)
    {
      return PROPERTY;
    }
    else if (type == COLUMN_VALUE)
    {
      return Boolean.FALSE;
    }
    else if (type == COLUMN_VALUE_CLASS)
    {
      return Boolean.class;
    }
    else if (type == COLUMN_DISPLAY_VALUE)
    {
      return "<null>";
    }
    else if (type == COLUMN_GROUP)
    {
      return null;
    }
    else if (type == COLUMN_DISPLAY_NAME)
    {
      return PROPERTY;
    }
    else if (type == COLUMN_NAME)
    {
      return PROPERTY;
    }
    else if (type == COLUMN_DESCRIPTION)
    {
      return PROPERTY;
    }
    else if (type == COLUMN_EDITOR_FACTORY_2)
    {
      // A new adapter is created on each request and overwrites the previous one in the row's
      // slot.
      PropertyEditor  pe = PropertyEditorManager.findEditor(Boolean.class);
      _factories2[rowIndex] = new JavaBeansPropertyEditorAdapter(pe);
      return _factories2[rowIndex];
    }
    else if (type == COLUMN_IS_READABLE)
    {
      return Boolean.TRUE;
    }
    else if (type == COLUMN_IS_WRITABLE)
    {
      return Boolean.TRUE;
    }
    else if (type == COLUMN_IS_HIDDEN)
    {
      return Boolean.FALSE;
    }
    else
    {
      return DOES_NOT_EXIST;
    }
  }

  public void setValueAt(
    Object  data,
    int     row,
    int     column)
  {
    if ((row < 0) || (row >= getRowCount())) return;
    if ((column < 0) || (column >= COLUMNS.length)) return;
  }

  private final String  _name;
  private final PropertyEditorFactory2[]  _factories2;

  /**
   * The same string serves as id, name, display name and description, for example
   * "oracle.diagram.framework.inspector.DummyPropertyModel.property".
   */
  private static final String  PROPERTY = DummyPropertyModel.class.getName() + ".property";

  /**
   * Array position is the column index used by getValueAt, e.g. index 0 is COLUMN_ID and index 8
   * is COLUMN_EDITOR_FACTORY_2; with 13 entries, column 13 returns DOES_NOT_EXIST.
   */
  private static Object[] COLUMNS = new Object[] {
    COLUMN_ID,
    COLUMN_VALUE,
    COLUMN_VALUE_CLASS,
    COLUMN_GROUP,
    COLUMN_DISPLAY_NAME,
    COLUMN_NAME,
    COLUMN_DESCRIPTION,
    COLUMN_VALUE_CLASS,
    COLUMN_EDITOR_FACTORY_2,
    COLUMN_IS_READABLE,
    COLUMN_IS_WRITABLE,
    COLUMN_DISPLAY_VALUE,
    COLUMN_IS_HIDDEN,
  }; 
}
