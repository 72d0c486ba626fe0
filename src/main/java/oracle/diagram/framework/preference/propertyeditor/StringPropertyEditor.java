/*
 * Edits plain strings with StringPropertyEditorImpl. Every call to getInPlaceEditor creates a new
 * StringTableCellEditor instead of asking the factory or the superclass.
 */
package oracle.diagram.framework.preference.propertyeditor;

import java.util.Locale;

import javax.swing.table.TableCellEditor;

public class StringPropertyEditor
    extends PropertyEditorFactoryDelegate
{
  public StringPropertyEditor()
  {
    super(new StringPropertyEditorImpl(), String.class);
  }

  @Override
  public TableCellEditor getInPlaceEditor(Locale editorLocale)
  {
    return new StringTableCellEditor();
  }
}
