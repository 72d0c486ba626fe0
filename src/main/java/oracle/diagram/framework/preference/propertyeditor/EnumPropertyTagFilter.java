package oracle.diagram.framework.preference.propertyeditor;

/**
 * A property tag filter interface.  Property tag filtering allows subsetting
 * or reordering of property tags that get presented to the user.
 */
public interface EnumPropertyTagFilter
{
  /**
   * Filters (subsets or reorders) the passed property tags.
   * @param tags the tags to filter
   * @return the filtered tags
   */
  public String[] filterTags(String[] tags);
}
