/*
 * Edits a property-inspector row as text through that row's PropertyEditor. When the table model
 * is a PropertyModel, getTableCellEditorComponent fetches the row's editor and seeds a borderless
 * text field with its text form. stopCellEditing pushes the typed text back through setAsText; if
 * that throws, it shows an error and keeps editing open. getCellEditorValue returns the editor's
 * converted value. The _editor, _table and _row fields carry state from the start of an edit to
 * its end, and dispose clears the first two.
 */
package oracle.diagram.framework.preference.propertyeditor;

import java.awt.Component;
import java.beans.PropertyEditor;

import javax.swing.DefaultCellEditor;
import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import oracle.bali.inspector.InspectorGroup;
import oracle.bali.inspector.PropertyEditorAdapter;
import oracle.bali.inspector.PropertyEditorFactory;
import oracle.bali.inspector.PropertyModel;

class StringTableCellEditor
  extends DefaultCellEditor
{
  public StringTableCellEditor()
  {
    super(new BorderlessTextField());
    JTextField textField = (JTextField)editorComponent;
    // DefaultCellEditor has already registered its own delegate as the field's action listener, so
    // that delegate is removed before Delegate is added, leaving one delegate to handle Enter.
    textField.removeActionListener(delegate);
    // DefaultCellEditor routes setValue and getCellEditorValue through the protected delegate
    // field, so replacing it makes empty text read back as null.
    delegate = new Delegate();
    textField.addActionListener(delegate);
    textField.setInputVerifier(new InputVerifier()
    {
      public boolean shouldYieldFocus(JComponent input)
      {
        // Focus can leave the field only when stopCellEditing accepts the text; verify always
        // returns true, so this method alone decides.
        return stopCellEditing();
      }
      public boolean verify(JComponent input)
      {
        return true;
      }
    });
  }
  
  public void dispose()
  {
    _editor = null;
    _table = null;
  }

  @Override
  public Component getTableCellEditorComponent(JTable table, 
                                        Object value, 
                                        boolean isSelected, 
                                        int row, int column)
  {    
    PropertyEditorAdapter ef = _getEditorFactory(table, row);
    if (ef != null)
    {
      _editor = ef.getPropertyEditor();
      _table = table;
      _row = row;
      // The field shows the property editor's text form of the row, not the raw model value.
      value = _editor.getAsText();
    }

    return super.getTableCellEditorComponent(table, value, isSelected, row, column);
  }
  
  @Override
  public boolean stopCellEditing()
  {
    if (_editor != null)
    {
      String value = null;

      try
      {
        // The delegate returns null for an empty field, so clearing the cell passes null to
        // setAsText.
        value = (String) super.getCellEditorValue();
        _editor.setAsText(value);
      }
      catch (Exception e)
      {
        PropertyModel m = (PropertyModel)_table.getModel();
        Object id = m.getPropertyID(_row);
        PropertyEditorFactory pef = m.getPropertyEditorFactory(_row);

        // The error is reported against the row's property id and factory, and returning false
        // keeps the editor open and, through the input verifier, keeps the focus.
        InspectorGroup.showErrorMessage(id, pef, _table, e, value);
        return false;
      }
    }
    
    // Reached only after the text was accepted, or when no property editor is bound; the
    // superclass then ends the edit and notifies the table.
    return super.stopCellEditing(); 
  }
  
  @Override
  public Object getCellEditorValue()
  {  
    if ( _editor != null )
    {     
      // The text is applied again so the returned object always matches what is currently in the
      // field, even if the text changed since stopCellEditing.
      _editor.setAsText((String)super.getCellEditorValue());
      return _editor.getValue();
    }
    else
    {
      return super.getCellEditorValue();
    }
  }  
   
  private static PropertyEditorAdapter _getEditorFactory(JTable table, int row)
  {
    if (table.getModel() instanceof PropertyModel)
    {
      PropertyModel m = (PropertyModel)table.getModel();
      // The row's factory is cast to PropertyEditorAdapter, which is what supplies the
      // PropertyEditor used above.
      return (PropertyEditorAdapter)m.getPropertyEditorFactory(row);
    }

    return null;
  }

  private class Delegate
    extends DefaultCellEditor.EditorDelegate
  {
    @Override
    public void setValue(Object value)
    {
        JTextField textField = (JTextField)editorComponent;
        textField.setText((value != null) ? value.toString() : null);
    }
    
    @Override
    public Object getCellEditorValue()
    {
        JTextField textField = (JTextField)editorComponent;
        String result = textField.getText();
    
        // An empty string becomes null; for example, a field cleared to "" reads back as null,
        // while " " stays a one-space string.
        if((result != null)
        && (result.length() == 0))
        {
          result = null;
        }
        return result;
    }
  }

  private static class BorderlessTextField
    extends JTextField
  {
    public BorderlessTextField()
    {
      // A 2-pixel left inset keeps the text off the cell edge without drawing a border.
      setBorder(new EmptyBorder(0, 2, 0, 0));
    }
  }

  private PropertyEditor _editor;
  private JTable         _table;
  private int            _row;
}
