/*
 * Wraps the editor registered for primitive float and passes Float.class as the type.
 */
package oracle.diagram.framework.preference.propertyeditor;

import java.beans.PropertyEditorManager;

public class FloatPropertyEditor extends PropertyEditorFactoryDelegate
{
  public FloatPropertyEditor()
  {
    super(PropertyEditorManager.findEditor(float.class), Float.class);
  }
}
