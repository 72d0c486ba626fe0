/*
 * Maps a fixed list of domain values to display tags by position, as a PropertyEditorSupport whose
 * text form is the tag of the current value. Both constructors copy the domain array. The bundle
 * constructor builds the tags from consecutive keys and requires exactly one tag per value.
 */
package oracle.diagram.framework.preference.propertyeditor;

import java.beans.PropertyEditorSupport;
import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

class DomainPropertyEditorImpl extends PropertyEditorSupport
{
  public DomainPropertyEditorImpl(
    String[] content,
    Object[] domainValues)
  {
    _content = new String[content.length];
    System.arraycopy(content, 0, _content, 0, content.length);

    _domainValues = new Object[domainValues.length];
    System.arraycopy(domainValues, 0, _domainValues, 0, domainValues.length);
  }

  public DomainPropertyEditorImpl(
    ResourceBundle rb,
    String baseKey,
    Object[] domainValues)
  {
    List strings = new ArrayList(32);
    StringBuffer key = new StringBuffer(baseKey.length() + 10);
    int i = 0;
    String value;
    // Read "<baseKey>.<n>.text" entries until one is missing
    try
    {
      // Keys run baseKey.0.text, baseKey.1.text and so on. The first missing key ends the loop
      // through MissingResourceException, so a gap stops the reading and any later entries are
      // ignored.
      for (; ; i++)
      {
        key.replace(0, key.length(), baseKey);
        key.append('.');
        key.append(i);
        key.append(".text");
        value = rb.getString(key.toString());
        if (value == null)
          break;

        strings.add(value);
      }
    }
    catch (MissingResourceException mrex)
    {
    }

    _content = (String[]) strings.toArray(new String[strings.size()]);

    _domainValues = new Object[domainValues.length];
    System.arraycopy(domainValues, 0, _domainValues, 0, domainValues.length);

    // With three domain values and only keys .0 and .1 present, there are two tags and
    // construction fails here.
    if (_content.length != _domainValues.length)
      throw new IllegalArgumentException(
        "Number of domain values and NLS values must match");
  }

  // Override from PropertyEditorSupport
  public String getAsText()
  {
    Object domainValue = getValue();
    for (int i = 0; i < _domainValues.length; i++)
    {
      // Returns null when the value is not in the domain, which includes a null value.
      if (_domainValues[i].equals(domainValue))
         return getTags()[i];
    }

    return null;
  }

  //Override from PropertyEditorSupport
  public void setAsText(String text) throws IllegalArgumentException
  {
    String[] tags = getTags();
    for (int i = 0; i < tags.length; i++)
    {
      if (tags[i].equals(text))
      {
        setValue(_domainValues[i]);
        return;
      }
    }

    // Text that matches no tag exactly, case included, sets the value to null instead of failing.
    setValue(null);
  }

  //Override from PropertyEditorSupport
  public boolean isPaintable()
  {
    return false;
  }

  //Override from PropertyEditorSupport
  public boolean supportsCustomEditor()
  {
    return false;
  }

  //Override from PropertyEditorSupport
  public String[] getTags()
  {
    return _content;
  }

  public Object[] getDomainValues()
  {
    return _domainValues;
  }

  private final String[] _content;
  private final Object[] _domainValues;
}
