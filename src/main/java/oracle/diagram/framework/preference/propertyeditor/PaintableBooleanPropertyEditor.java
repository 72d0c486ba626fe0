/*
 * Passes true to the BooleanPropertyEditor constructor.
 */
package oracle.diagram.framework.preference.propertyeditor;

public class PaintableBooleanPropertyEditor extends BooleanPropertyEditor
{
  public PaintableBooleanPropertyEditor()
  {
    super(true);
  }
}
