/*
 * Wraps the editor registered for primitive int and passes Integer.class as the type.
 */
package oracle.diagram.framework.preference.propertyeditor;

import java.beans.PropertyEditorManager;

public class IntegerPropertyEditor extends PropertyEditorFactoryDelegate
{

  public IntegerPropertyEditor()
  {
    super(PropertyEditorManager.findEditor(int.class), Integer.class);
  }

}
