package oracle.diagram.framework.preference;

/**
 * PreferenceStore defines the API contract for managing preferences in diagram user interfaces.<br/>
 * A preference is a combination of a Key, Default, and a change event. Objects that are interested in a
 * preference, react when the preference changes. For example, UI elements interested in a preference
 * behave differently after the preference has changed.  Objects may modify
 * a preference, for example a configuration dialog allows users to change preferences,
 * causing preference change events.
 */
public interface PreferenceStore
{
  /**
   * The implementations here ignore a duplicate add, notify from a snapshot of the listener list,
   * and catch and print listener exceptions, so one failing listener does not block the others.
   */
  public void addPreferenceStoreListener(PreferenceStoreListener storeListener);

  /**
   * Removing a listener that was never added has no effect.
   */
  public void removePreferenceStoreListener(PreferenceStoreListener storeListener);

  /**
   * Answers whether this store holds a value for the given preference.
   * @param def - the PreferenceDefinition for which to check the existence of a stored value
   * @return true if this store tracks a value for the def passed in
   */
  public boolean hasPreferenceValue(PreferenceDefinition def);

 /**
  * Gets the preference value for the given definition.
  * @param def - preference definition
  * @return PreferenceValue for the definition specified
  */
  public Object getPreferenceValue(PreferenceDefinition def);

 /**
  * This method sets the given preference value.
  * @param def - preference definition
  * @param value - new value
  * @return the value returned by the implementation, usually the previous value
  */
  public Object setPreferenceValue(PreferenceDefinition def, Object value);

  /**
   * Batch variant of "Set" - use this API when more than one preference is set at the same time.
   * Although basically equivalent to setPreferenceValue(PreferenceDefinition, Object), only one
   * preference store event is sent for the changed preferences.
   * @param defs - the set of definitions that needs to be updated
   * @param values - the set of values that need to be set for each definition
   */
  public void setPreferenceValues(PreferenceDefinition[] defs, Object[] values);
}
