/*
 * Adapts the validating font editor for the inspector. It offers only an advanced editor, with no
 * tear-off or inline editor.
 */
package oracle.diagram.framework.preference.propertyeditor;

import oracle.bali.inspector.PropertyEditorAdapter;

/**
 * A property editor for font values.
 * <p>
 */
public class FontPropertyEditor
    extends PropertyEditorAdapter
{
  public FontPropertyEditor()
  {
    super(new FontPropertyEditorImpl());
  }

  public boolean hasAdvancedEditor()
  {
    return true;
  }

  public boolean hasTearOffEditor()
  {
    return false;
  }

  public boolean hasInlineEditor()
  {
    return false;
  }
}
