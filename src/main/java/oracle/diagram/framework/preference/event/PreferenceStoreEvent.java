/*
 * Carries one batch of preference changes from a PreferenceStore. Parallel arrays hold each
 * changed definition together with its old and new value at the same index. Every indexed getter
 * goes through checkBounds, so callers loop from 0 to getChangesCount(). getIndexOf finds a
 * definition's slot by comparing root definitions. An optional data object, set separately after
 * construction, travels with the event.
 */
package oracle.diagram.framework.preference.event;

import oracle.diagram.framework.preference.PreferenceDefinition;
import oracle.diagram.framework.preference.PreferenceStore;

public class PreferenceStoreEvent
{
  public PreferenceStoreEvent(
    PreferenceStore       source,
    PreferenceDefinition[] changed,
    Object[]              oldValues,
    Object[]              newValues)
  {
    _source    = source;
    _changed   = changed;
    _oldValues = oldValues;
    _newValues = newValues;
    
    // Only a non-null changed array is checked; the value arrays may be longer than it but not
    // shorter or null. A null changed array is allowed and counts as zero changes.
    if (  _changed != null &&
          (  _oldValues == null || _oldValues.length < _changed.length ||
             _newValues == null || _newValues.length < _changed.length))
      throw new IllegalArgumentException("The lengths of the changed, " +
      "oldValues, and newValues arrays must be equal");
  }

  final public PreferenceStore getSource()
  {
    return _source;
  }
  
  final public int getChangesCount()
  {
    return _changed != null ? _changed.length : 0;
  }
  
  public PreferenceDefinition getChangedPreference(int index)
  {
    checkBounds(index);
    return _changed[index];
  }
  
  public Object getOldValue(int index)
  {
    checkBounds(index);
    return _oldValues[index];
  }
    
  public Object getNewValue(int index)
  {
    checkBounds(index);
    return _newValues[index];
  }
  
  public int getIndexOf(PreferenceDefinition pref)
  {
    if (pref != null)
    {
      final int isize = getChangesCount();
      for (int i=0; i<isize; i++)
      {
        // Matching is by identity of root definitions, so two different definitions that share one
        // root definition find the same slot.
        if (pref.getRootDefinition() ==
            getChangedPreference(i).getRootDefinition())
          return i;
      }
    }
    return -1;
  }
  
  protected final void checkBounds(int index)
  {
    if (index < 0 || index >= getChangesCount())
      throw new IllegalArgumentException("invalid index: " + index);
  }
  
  final public void setEventData(Object data)
  {
    eventData = data;
  }
  
  final public Object getEventData()
  {
    return eventData;
  }

  private final PreferenceStore         _source;
  private final PreferenceDefinition[] _changed;
  private final Object[]                _oldValues;
  private final Object[]                _newValues;
  /**
   * Volatile, so data set on one thread is visible to listeners reading the event on another.
   */
  private volatile Object eventData;
}
