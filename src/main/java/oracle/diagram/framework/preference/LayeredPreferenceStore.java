package oracle.diagram.framework.preference;

import java.util.ArrayList;
import java.util.List;

import oracle.diagram.framework.preference.event.PreferenceStoreEvent;

/**
 * This stores listens to changes from the main store while delegating the retrieval of values to either the main store
 * or the alternative store depending on whether the main store has a value for the requested definition.
 * <br/>This results in a layered preference store, where the store passed as second argument value is used as defaults
 * store, while the store passed as first argument is the main/primary store. Changes of the main store are
 * forwarded to the listeners of this store.
 */
public class LayeredPreferenceStore implements PreferenceStore
{
  public LayeredPreferenceStore(PreferenceStore store, PreferenceStore other)
  {
    super();
    _store = store;
    _other = other;
    _listeners = new ArrayList<>();
    // Only changes from the main store are forwarded; changes in the other store fire no event
    // here.
    _listener = new PreferenceStoreListener()
    {
      @Override
      public void preferenceStoreChanged(PreferenceStoreEvent evt)
      {
        firePreferenceStoreEvent(evt);
      }
    };
    
    // The main store keeps a reference to this listener, and through it to this store, while the
    // listener stays registered.
    this._store.addPreferenceStoreListener(_listener);
  }

  @Override
  public void addPreferenceStoreListener(PreferenceStoreListener storeListener)
  {
    if ( !this._listeners.contains(storeListener) )
      this._listeners.add(storeListener);
  }

  @Override
  public void removePreferenceStoreListener(PreferenceStoreListener storeListener)
  {
    this._listeners.remove(storeListener);
  }

  @Override
  public boolean hasPreferenceValue(PreferenceDefinition def)
  {
    // The other store is asked only when the main store has no value.
    if( this._store.hasPreferenceValue(def) )
    {
      return true;
    } else
    {
      return this._other.hasPreferenceValue(def);
    }
  }

  @Override
  public final Object getPreferenceValue(PreferenceDefinition def)
  {
    // The main store wins whenever it reports a value, even when that value is null.
    if( this._store.hasPreferenceValue(def) )
    {
      return this._store.getPreferenceValue(def);
    } else
    {
      return this._other.getPreferenceValue(def);
    }
  }

  @Override
  public final Object setPreferenceValue(PreferenceDefinition def, Object value)
  {
    // Writes go only to the main store; its change event comes back through _listener and is
    // re-fired from this store.
    return this._store.setPreferenceValue(def, value);
  }

  @Override
  public final void setPreferenceValues(PreferenceDefinition[] defs, Object[] values)
  {
    this._store.setPreferenceValues(defs, values);
  
  }


  /**
   * The event is rebuilt so that listeners see this store, not the main store, as the source.
   */
  private void firePreferenceStoreEvent(PreferenceStoreEvent ev)
  {
    // re-issue the main store's event with this store as source
    PreferenceDefinition[] prefs = null;
    Object[] oldValues = null, newValues = null;
    int count = ev.getChangesCount();
    prefs = new PreferenceDefinition[count];
    oldValues = new Object[count];
    newValues = new Object[count];
    for( int i=0; i<count; i++)
    {
      prefs[i] = ev.getChangedPreference(i);
      oldValues[i] = ev.getOldValue(i);
      newValues[i] = ev.getNewValue(i);
    }
    PreferenceStoreEvent event = new PreferenceStoreEvent(this, prefs, oldValues, newValues);
    // The snapshot lets listeners change the listener list while being notified.
    PreferenceStoreListener[] lnrsArray = this._listeners.toArray(new PreferenceStoreListener[this._listeners.size()]);

    for (PreferenceStoreListener l : lnrsArray)
    {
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


  private final PreferenceStore _store, _other;
  private final List<PreferenceStoreListener> _listeners;
  private final PreferenceStoreListener _listener;
}
