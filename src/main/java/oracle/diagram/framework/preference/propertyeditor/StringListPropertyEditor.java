/*
 * Offers a fixed list of strings as tags, taken from an array or from resource keys numbered from
 * 0. It stores the chosen string itself rather than an index.
 */
package oracle.diagram.framework.preference.propertyeditor;

import java.util.ResourceBundle;

public class StringListPropertyEditor
    extends PropertyEditorFactoryDelegate
{
  // must specifiy content explicitly
  public StringListPropertyEditor(String[] content)
  {
    super(new ListPropertyEditorImpl(content, false), String.class);
  }

  public StringListPropertyEditor(ResourceBundle rb, String resBaseKey)
  {
    super(new ListPropertyEditorImpl(rb, resBaseKey, false), String.class);
  }
}
