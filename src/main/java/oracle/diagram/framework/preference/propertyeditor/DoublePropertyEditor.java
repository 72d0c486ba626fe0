package oracle.diagram.framework.preference.propertyeditor;

import java.beans.PropertyEditorManager;

/**
 * A property editor for Double values that delegates to the editor
 * registered for the primitive double type.
 */
public class DoublePropertyEditor extends PropertyEditorFactoryDelegate
{
  public DoublePropertyEditor()
  {
    // findEditor returns null when no editor is registered for double.
    super(PropertyEditorManager.findEditor(double.class), Double.class);
  }
}
