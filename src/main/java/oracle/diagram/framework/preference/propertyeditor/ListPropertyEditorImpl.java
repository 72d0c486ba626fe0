package oracle.diagram.framework.preference.propertyeditor;

import java.beans.PropertyEditorSupport;
import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Property editor implementation which takes a list of text entries to be
 * used as property tags.
 * <p>
 * If isEnum() is <code>true</code>, the data will be managed as enum values,
 * i.e. the associated value will be a Integer, and it will start with the
 * base index.
 * Otherwise, the value is managed directly by its associated Object.
 * 
 */
class ListPropertyEditorImpl extends PropertyEditorSupport
{
  public ListPropertyEditorImpl(String[] content, boolean asEnum)
  {
    this(content, asEnum, 0);
  }

  /**
   * Copies the array so later changes to the caller's array do not change the tags.
   */
  public ListPropertyEditorImpl(String[] content, boolean asEnum,
                                int baseIndex)
  {
    _isEnum = asEnum;
    _baseIndex = baseIndex;
    _content = new String[content.length];
    System.arraycopy(content, 0, _content, 0, content.length);
  }

  public ListPropertyEditorImpl(ResourceBundle rb, String baseKey,
                                boolean asEnum)
  {
    this(rb, baseKey, asEnum, 0);
  }

  /**
   * Reads baseKey.N.text, starting at N = baseIndex in enum mode and at 0 otherwise, until the
   * first missing key. With baseKey "shape" and baseIndex 1 it reads shape.1.text, shape.2.text,
   * and so on. A gap in the numbers ends the list, and no keys at all gives an empty list.
   */
  public ListPropertyEditorImpl(ResourceBundle rb, String baseKey,
                                boolean asEnum, int baseIndex)
  {
    _isEnum = asEnum;
    _baseIndex = baseIndex;
    List strings = new ArrayList(32);
    StringBuffer key = new StringBuffer(baseKey.length() + 10);

    int i = asEnum ? baseIndex : 0;

    try
    {
      while (true)
      {
        key.replace(0, key.length(), baseKey);
        key.append('.');
        key.append(i);
        key.append(".text");

        // A missing key throws MissingResourceException, which ends the loop.
        String value = rb.getString(key.toString());
        if (value == null)
          break;

        strings.add(value);
        i++;
      }
    }
    catch (MissingResourceException mrex)
    {
      // nothing to do
    }
    _content = (String[])strings.toArray(new String[strings.size()]);
  }

  public String getAsText()
  {
    if (isEnum())
    {
      if (getValue() == null)
        return null;
      final int value = ((Integer)getValue()).intValue();

      // The value is shifted by the base index. With baseIndex 1, value 3 gives tags[2].
      return getTags()[value - _baseIndex];
    }
    else
    {
      return (String)getValue();
    }
  }

  public void setAsText(String text) throws IllegalArgumentException
  {
    if (isEnum())
    {
      // Matches against getTags(), so subclasses that override it decide which tags are valid.
      String[] tags = getTags();
      for (int i = 0; i < tags.length; i++)
      {
        if (tags[i].equals(text))
        {
          setValue(Integer.valueOf(i + _baseIndex));
          return;
        }
      }
      // In enum mode, unknown text clears the value instead of throwing.
      setValue(null);
    }
    else
    {
      setValue(text);
    }
  }

  public boolean isPaintable()
  {
    return false;
  }

  // No custom editor, so the property inspector offers the tag list
  // instead of a dialog.

  public boolean supportsCustomEditor()
  {
    return false;
  }

  protected boolean isEnum()
  {
    return _isEnum;
  }

  public String[] getTags()
  {
    return _content;
  }

  protected String[] getContent()
  {
    return _content;
  }

  private final String[] _content;
  private final boolean  _isEnum;
  private final int      _baseIndex;
}
