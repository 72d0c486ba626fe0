/*
 * Offers a list of strings as tags but stores the user's choice as an Integer: the tag's position
 * plus a start index. A renderer maps such Integers back to their tag text for display. The start
 * index given to a constructor must match the one used by the list editor, or the rendered tags
 * shift.
 */
package oracle.diagram.framework.preference.propertyeditor;

import java.util.ResourceBundle;

import javax.swing.table.TableCellRenderer;

public class EnumeratedStringListPropertyEditor
    extends PropertyEditorFactoryDelegate
{
  // must specifiy content explicitely
  public EnumeratedStringListPropertyEditor(String[] content)
  {
    super(new ListPropertyEditorImpl(content, true), String.class);
  }

  public EnumeratedStringListPropertyEditor(String[] content, int startIndex)
  {
    super(new ListPropertyEditorImpl(content, true, startIndex), String.class);
    // The start index is kept here only for the renderer; the constructors without one leave it at
    // 0.
    _startIndex = startIndex;
  }

  public EnumeratedStringListPropertyEditor(ResourceBundle rb,
                                            String resBaseKey)
  {
    super(new ListPropertyEditorImpl(rb, resBaseKey, true), String.class);
  }

  public EnumeratedStringListPropertyEditor(ResourceBundle rb,
                                            String resBaseKey,
                                            int startIndex)
  {
    super(new ListPropertyEditorImpl(
      rb, resBaseKey, true, startIndex), String.class);
    _startIndex = startIndex;
  }

  public final TableCellRenderer getValueRenderer()
  {
    if (_renderer == null)
    {
      // Created on the first call and reused after that.
      _renderer = new DisplayValueRenderer(getPropertyEditor())
      {
        protected Object getRenderableValue(Object value)
        {
          if (value instanceof Integer)
          {
            // Reverses the offset the list editor adds. For example, with a start index of 1 and
            // tags {"A","B","C"}, the value 3 renders as tags[2], "C".
            String[] tags = getPropertyEditor().getTags();
            // The Integer, less the start index, is used as an index into the tags. Values of
            // any other type render as they are.
            value = tags[((Integer)value).intValue() - _startIndex];
          }

          return value;
        }
      };
    }

    return _renderer;
  }

  private TableCellRenderer _renderer = null;
  private int _startIndex = 0;
}
