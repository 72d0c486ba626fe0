package oracle.diagram.framework.preference.propertyeditor;

import java.beans.PropertyEditorSupport;

/**
 * Property editor implementation for plain text values. The text is the
 * value itself, and null stands for an empty entry.
 */
class StringPropertyEditorImpl extends PropertyEditorSupport
{
  public StringPropertyEditorImpl()
  {
  }

  public String getAsText()
  {
    return (String)getValue();
  }

  /**
   * Takes any text as the new value, including null, which the string cell
   * editor sends for an empty field.
   */
  public void setAsText(String text)
  {
    setValue(text);
  }

  public String getJavaInitializationString()
  {
    final String text = getAsText();
    return (text == null) ? "null" : "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
  }

  public boolean isPaintable()
  {
    return false;
  }

  public boolean supportsCustomEditor()
  {
    return false;
  }
}
