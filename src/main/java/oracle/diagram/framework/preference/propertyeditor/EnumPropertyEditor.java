/*
 * Edits enum values through EnumPropertyEditorImpl wrapped in PropertyEditorFactoryDelegate, with
 * tags taken from a resource bundle under the given base key. Its renderer shows each enum
 * constant as the tag the inner editor gives it, and the tag filter is passed straight through to
 * that editor.
 */
package oracle.diagram.framework.preference.propertyeditor;

import java.util.ResourceBundle;

import javax.swing.table.TableCellRenderer;

public class EnumPropertyEditor extends PropertyEditorFactoryDelegate
{
  public EnumPropertyEditor(Class<? extends Enum> enumClass,
                            ResourceBundle rb, String resBaseKey)
  {
    super(new EnumPropertyEditorImpl(enumClass, rb, resBaseKey),
          enumClass);
  }

  @Override
  final public TableCellRenderer getValueRenderer()
  {
    if (_renderer == null)
      _renderer = new DisplayValueRenderer(getPropertyEditor()) {
        @Override
        protected Object getRenderableValue(Object value)
        {
          // Only enum values are translated; null and other values are shown unchanged.
          if (value instanceof Enum)
          {
            EnumPropertyEditorImpl editor =
              (EnumPropertyEditorImpl)getPropertyEditor();
            value = editor.getTagValue((Enum)value);
          }
          return value;
        }
      };
    return _renderer;
  }

  public void setEnumPropertyTagFilter(EnumPropertyTagFilter filter)
  {
    EnumPropertyEditorImpl pe = (EnumPropertyEditorImpl)getPropertyEditor();
    pe.setEnumPropertyTagFilter(filter);
  }

  final public EnumPropertyTagFilter getEnumPropertyTagFilter()
  {
    EnumPropertyEditorImpl pe = (EnumPropertyEditorImpl)getPropertyEditor();
    return pe.getEnumPropertyTagFilter();
  }

  private TableCellRenderer _renderer = null;
}
