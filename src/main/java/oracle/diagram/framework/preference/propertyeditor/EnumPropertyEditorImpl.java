package oracle.diagram.framework.preference.propertyeditor;

import java.util.ResourceBundle;

/**
 * Property editor implementation which also treats the list entries
 * as enum class tags.
 */
class EnumPropertyEditorImpl extends ListPropertyEditorImpl
{
  /**
   * Tags are read as baseKey.0.text, baseKey.1.text, and so on, so entry N is the tag for the
   * constant with ordinal N.
   */
  public EnumPropertyEditorImpl(Class<? extends Enum> enumClazz,
                                ResourceBundle rb, String baseKey)
  {
    super(rb, baseKey, true);

    if (enumClazz == null)
      throw new IllegalArgumentException("Argument enumClazz must not be null"); //NOI18N

    _enumClazz = enumClazz;
  }

  /**
   * Needs at least as many entries as the enum has constants. Otherwise a high ordinal throws
   * ArrayIndexOutOfBoundsException.
   */
  String getTagValue(Enum value)
  {
    final String[] content = getContent();
    final int index = value.ordinal();

    return content[index];
  }

  public String getAsText()
  {
    final Object value = getValue();

    if (value == null)
    {
      return null;
    }

    return getTagValue((Enum)value);
  }

  public void setAsText(String text) throws IllegalArgumentException
  {
    if (text == null)
    {
      setValue(null);
      return;
    }

    // Uses the unfiltered tags so index i matches ordinal i even when a filter drops or reorders
    // tags.
    String[] tags = super.getTags();
    for (int i = 0; i < tags.length; i++)
    {
      if (tags[i].equals(text))
      {
        setValue(_enumClazz.getEnumConstants()[i]);
        return;
      }
    }

    throw new IllegalArgumentException("Input text does not contain a valid value: " + text); //NOI18N
  }

  public String[] getTags()
  {
    String[] tags = super.getTags();

    // Reads the volatile field once so that a filter set at the same time cannot swap in between
    // the null check and the call.
    EnumPropertyTagFilter tagFilter = _tagFilter;

    if (tagFilter != null)
    {
      // tag filter available, call it

      tags = tagFilter.filterTags(tags);
      // A filter must return an array, never null.
      assert tags != null;
    }

    return tags;
  }

  /**
   * Sets the specified enum property tag filter.  This can be used to subset
   * or reorder the tags offered by this property editor.
   * @param filter tag filter to use, or <code>null</code>
   */
  public final void setEnumPropertyTagFilter(EnumPropertyTagFilter filter)
  {
    _tagFilter = filter;
  }

  /**
   * Returns the current enum property tag filter.
   * @return the current tag filter, or <code>null</code>
   */
  public final EnumPropertyTagFilter getEnumPropertyTagFilter()
  {
    return _tagFilter;
  }

  private final Class<? extends Enum>  _enumClazz;
  private volatile EnumPropertyTagFilter                _tagFilter;
}
