package oracle.diagram.framework.preference;

import java.util.ArrayList;
import java.util.List;

import oracle.bm.util.DebugUtils;
import oracle.diagram.framework.preference.event.PreferenceStoreEvent;

/**
 * Base class for most PreferenceStore implementations.<br/>
 * This class uses the {@code getPreferenceValueImpl(PreferenceDefinition)}, {@code setPreferenceValueImpl(PreferenceDefinition, Object)}
 * methods to implement the {@code PreferenceStore.getPreferenceValue(PreferenceDefinition)} and {@code PreferenceStore.setPreferenceValue(PreferenceDefinition, Object)}
 * methods. In doing so, in addition to forwarding the call to the implementation methods, it also manages the firing of
 * {@code PreferenceStoreEvent}s to registered {@code PreferenceStoreListener}s.<br/>
 * Use 'beforeFirePreferenceChange(PreferenceStoreEvent)' to do custom handling before listeners are notified.
 */
public abstract class AbstractPreferenceStore implements PreferenceStore
{
  protected AbstractPreferenceStore()
  {
    _listeners = new ArrayList<>();
  }


  @Override
  public void addPreferenceStoreListener(PreferenceStoreListener storeListener)
  {
    // Duplicates are ignored, so a listener hears each change once; contains() compares with
    // equals.
    if ( !this._listeners.contains(storeListener) )
      this._listeners.add(storeListener);
  }

  @Override
  public void removePreferenceStoreListener(PreferenceStoreListener storeListener)
  {
    this._listeners.remove(storeListener);
  }

  @Override
  public final Object getPreferenceValue(PreferenceDefinition def)
  {
    return getPreferenceValueImpl(def);
  }

  @Override
  public final Object setPreferenceValue(PreferenceDefinition def, Object value)
  {
    // A single set goes through the batch path, so it gets the same validation and event;
    // result[0] is the previous value.
    Object[] result = setPreferenceValuesImpl(new PreferenceDefinition[] {def}, new Object[] {value});
    return result[0];
  }

  @Override
  public final void setPreferenceValues(PreferenceDefinition[] preferences, Object[] values)
  {
    setPreferenceValuesImpl(preferences, values);
  }

  private Object[] setPreferenceValuesImpl(PreferenceDefinition[] preferences, Object[] values)
  {
    // preferences and values are indexed together, so both arrays must have the same length.
    Object[] oldValues = new Object[values.length];
    for (int i=0; i<preferences.length; i++)
    {
      // An invalid value is never stored; the current value is kept instead.
      if( isValid(preferences[i], values[i]) )
      {
        oldValues[i] = setPreferenceValueImpl(preferences[i], values[i]);
      } else
      {
        assert DebugUtils.warning("Value for preference " + preferences[i].getNLSName() +
                  " is not valid: " + values[i]);
        oldValues[i] = getPreferenceValueImpl(preferences[i]);
        // The caller's values array is changed in place, so the event reports old equal to new for
        // a rejected entry.
        values[i] = oldValues[i];
      }
    }
    // One event covers the whole batch and fires even when every value was rejected.
    firePreferenceChange(preferences, oldValues, values);
    return oldValues;
  }

  /**
   * Default implementation checks that the value is an instance of the preference type.
   * @param def - a PreferenceDefinition instance
   * @return true if the 'value' argument is valid
   */
  protected boolean isValid(PreferenceDefinition def, Object value)
  {
    // isInstance is false for null, so null values are rejected unless a subclass overrides this.
    return def.getType().isInstance(value);
  }

  /**
   * Subclasses will override this method to implement the storing of a
   * preference value.
   * @param def - the PreferenceDefinition instance
   * @param value - the new value
   * @return previous value for the given preference
   */
  protected abstract Object setPreferenceValueImpl(PreferenceDefinition def, Object value);

  /**
   * Subclasses will override this method to implement the retrieval of a
   * preference value.
   * @param def - the PreferenceDefinition instance
   * @return value for the given preference
   */
  protected abstract Object getPreferenceValueImpl(PreferenceDefinition def);

  /**
   * Creates the preference change event and notifies the listeners.
   * @param prefs - the changed preferences
   * @param oldValues - previous values
   * @param newValues - new values
   */
  protected final void firePreferenceChange(PreferenceDefinition[] prefs, Object[] oldValues, Object[] newValues)
  {
    PreferenceStoreEvent evt = new PreferenceStoreEvent(this, prefs, oldValues, newValues);
    // The hook sees the same event object before any listener does.
    beforeFirePreferenceChange(evt);
    firePreferenceChange(evt);
  }

  /**
   * Subclasses can override this to do custom handling based on the preference change.<br/>
   * Default implementation is a no-op.
   * @param evt
   */
  protected void beforeFirePreferenceChange(PreferenceStoreEvent evt)
  {
    //no-op
  }

  /**
   * {@code firePreferenceChange} calls this method to actually notify listeners about the change.
   * Subclasses may override this method to customize how change notification is performed.
   * @param event - the PreferenceStoreEvent
   */
  protected void firePreferenceChange(PreferenceStoreEvent event)
  {
    int sz = this._listeners.size();
    if ( sz > 0 )
    {
      // A snapshot lets listeners add or remove listeners during notification without a
      // ConcurrentModificationException.
      PreferenceStoreListener[] lnrsArray = this._listeners.toArray(new PreferenceStoreListener[this._listeners.size()]);

      for (PreferenceStoreListener l : lnrsArray)
      {
        // A listener that throws does not stop the remaining listeners from being notified.
        try
        {
          l.preferenceStoreChanged(event);
        }
        catch (Exception ex)
        {
          ex.printStackTrace();
        }
      }
    }
  }

  private final List<PreferenceStoreListener> _listeners;
}
