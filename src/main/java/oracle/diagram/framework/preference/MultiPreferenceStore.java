package oracle.diagram.framework.preference;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.diagram.framework.preference.event.PreferenceStoreEvent;

/**
 * This class acts as a PreferenceStore, while holding multiple sub-stores. Attribute values can be read using
 * the getPreferenceValue(...) method, as long as at least one of the stores supports that preference. The value
 * returned is the value of the first store supporting it. <br/>
 * Setting a value on the attribute will result in all the supporting stores being updated.<br/><br/>
 * 
 * {@code MultiPreferenceStore} also supports the notion of conflcits - in case an attribute is supported by multiple stores,
 * but they hold different values. In such a case the {@code _conflictMap} holds
 * a reference to this PreferenceDefinition with the value of the first supporting store.<br/>
 */

public class MultiPreferenceStore implements PreferenceStore
{
  public MultiPreferenceStore()
  {
    super();
    _listeners = new ArrayList<>();
    // _stores and _defs are parallel lists: the defs at index i belong to the store at index i.
    _stores = new ArrayList<>( 32 );
    _defs  = new ArrayList<>( 32 );
    _rebuild = true;
    _storesByPref = new LinkedHashMap<>();
    _conflictMap = new HashMap<>();
    _supportedPrefs = null;
  }

  /**
   * Only marks the lookup tables stale; they are rebuilt on the next read or write.
   */
  public void addPreferenceStore( PreferenceStore store, PreferenceDefinition[] defs )
  {
    this._stores.add( store );
    this._defs.add( defs );
    this._rebuild = true;
  }

  public PreferenceDefinition[] getSupportedPreferences()
  {
    rebuildIfRequired();
    // Holds only the root definitions that at least one store has a value for, in the order first
    // listed.
    return _supportedPrefs;
  }

  @Override
  public void addPreferenceStoreListener( PreferenceStoreListener storeListener )
  {
    if ( !this._listeners.contains( storeListener ) ) this._listeners.add( storeListener );
  }

  @Override
  public void removePreferenceStoreListener( PreferenceStoreListener storeListener )
  {
    this._listeners.remove( storeListener );
  }

  @Override
  public boolean hasPreferenceValue( PreferenceDefinition def )
  {
    rebuildIfRequired();
    // The root must come from a definition passed to addPreferenceStore; other roots have no entry
    // in _storesByPref.
    return !_storesByPref.get( def.getRootDefinition() ).isEmpty();
  }

  public boolean hasConflictingValues( PreferenceDefinition def )
  {
    rebuildIfRequired();
    // Conflicts are found only during a rebuild; later writes to sub-stores do not add entries.
    return _conflictMap.containsKey( def.getRootDefinition() );
  }

  public boolean isCommon( PreferenceDefinition def )
  {
    rebuildIfRequired();
    List<PreferenceStore> stores = _storesByPref.get( def.getRootDefinition() );
    // the preference is not supported by any store - we also consider that as being common
    if (stores == null) return true;
    // A store added twice counts twice towards _stores.size().
    return ( ( stores.size() == _stores.size() ) );
  }

  @Override
  public Object getPreferenceValue( PreferenceDefinition def )
  {
    rebuildIfRequired();
    // A conflicting preference reports the first store's value as cached at rebuild time, not a
    // fresh read.
    if ( _conflictMap.containsKey( def.getRootDefinition() ) )
    {
      return _conflictMap.get( def.getRootDefinition() );
    }
    List<PreferenceStore> stores = _storesByPref.get( def.getRootDefinition() );

    if ( !stores.isEmpty() )
    {
      // Stores are listed in the order they were added, so the first supporting store supplies the
      // value.
      return stores.get( 0 ).getPreferenceValue( def.getRootDefinition() );
    }
    return null;
  }

  @Override
  public Object setPreferenceValue( PreferenceDefinition def, Object value )
  {
    // Read before the write, so the event carries the value shown before the change, including a
    // cached conflict value.
    Object oldValue = getPreferenceValue( def );
    Object result = setPreferenceValueImpl( def, value );
    firePreferenceChange( new PreferenceDefinition[] { def }, new Object[] { oldValue }, new Object[] { value } );
    // Like the other stores, this returns the previous value (the first supporting store's).
    return result;
  }

  protected Object setPreferenceValueImpl( PreferenceDefinition def, Object value )
  {
    rebuildIfRequired();
    Object result = null;
    List<PreferenceStore> stores = _storesByPref.get( def.getRootDefinition() );
    if ( !stores.isEmpty() )
    {
      boolean first = true;
      for ( PreferenceStore ps : stores )
      {
        // Every supporting store is written and fires its own events; only the first store's
        // return value is kept.
        Object tmp = ps.setPreferenceValue( def.getRootDefinition(), value );
        if ( first )
        {
          first = false;
          result = tmp;
        }
      }
    }
    // Writing one value to every supporting store removes the conflict, so its cache entry is
    // dropped.
    _conflictMap.remove( def.getRootDefinition() );
    return result;
  }

  @Override
  public void setPreferenceValues( PreferenceDefinition[] defs, Object[] values )
  {
    rebuildIfRequired();
    Object[] oldValues = new Object[values.length];
    for ( int i = 0; i < defs.length; i++ )
    {
      // Old values are the first supporting store's return values; a single event covers the
      // batch.
      oldValues[i] = setPreferenceValueImpl( defs[i], values[i] );
    }
    firePreferenceChange( defs, oldValues, values );
  }

  protected void rebuildIfRequired()
  {
    // Only addPreferenceStore sets the flag, so changes made directly on the sub-stores are not
    // seen by the lookup tables.
    if ( !_rebuild ) return;

    _storesByPref.clear();
    _conflictMap.clear();
    for ( PreferenceDefinition[] pds : _defs )
    {
      for ( PreferenceDefinition pd : pds )
      {
        PreferenceDefinition root = pd.getRootDefinition();
        // Every listed root gets a list, even one no store holds a value for, so a lookup finds an
        // empty list rather than null.
        if ( !_storesByPref.containsKey( root ) )
        {
          // The LinkedHashMap keeps first-seen order, so the supported preferences follow the
          // order of the defs arrays.
          _storesByPref.put( root, new ArrayList<PreferenceStore>( 32 ) );
        }
      }
    }
    int isize = _stores.size();
    for ( int i = 0; i < isize; i++ )
    {
      PreferenceStore store = _stores.get( i );
      PreferenceDefinition[] defs = _defs.get( i );
      for ( PreferenceDefinition pd : defs )
      {
        // Lists are keyed by root; several defs sharing a root can add the same store more than
        // once.
        if ( store.hasPreferenceValue( pd ) )
        {
          _storesByPref.get( pd.getRootDefinition() ).add( store );
        }
      }
    }
    Collection<PreferenceDefinition> keys = _storesByPref.keySet();
    List<PreferenceDefinition> usedKeys = new ArrayList<>( keys.size() );
    for ( PreferenceDefinition pd : keys )
    {
      if ( !_storesByPref.get( pd ).isEmpty() )
      {
        usedKeys.add( pd );
      }
    }
    _supportedPrefs = usedKeys.toArray( new PreferenceDefinition[usedKeys.size()] );
    Object baseValue = null;
    boolean hadValue = false;
    for ( PreferenceDefinition pd : _supportedPrefs )
    {
      List<PreferenceStore> stores = _storesByPref.get( pd );
      hadValue = false;
      // Example: stores holding 1, 1 and 2 give a conflict cached as 1; stores holding null and
      // null give none.
      for ( PreferenceStore ps : stores )
      {
        Object tmpValue = ps.getPreferenceValue( pd );
        if ( !hadValue )
        {
          baseValue = tmpValue;
          hadValue = true;
        } else
        {
          // a value differing from the first store's value is a conflict
          if ( ( tmpValue == null && baseValue != null ) ||
               ( tmpValue != null && baseValue == null ) ||
               ( baseValue != null && tmpValue != null && !baseValue.equals( tmpValue ) ) )
          {
            _conflictMap.put( pd, baseValue );
          }
        }
      }
    }
    _rebuild = false;
  }

  /**
   * Creates the preference change event and notifies the listeners.
   * @param prefs - the changed preferences
   * @param oldValues - previous values
   * @param newValues - new values
   */
  protected final void firePreferenceChange( PreferenceDefinition[] prefs, Object[] oldValues, Object[] newValues )
  {
    PreferenceStoreEvent event = new PreferenceStoreEvent( this, prefs, oldValues, newValues );
    // The snapshot lets listeners change the listener list during notification.
    @SuppressWarnings("unchecked")
    PreferenceStoreListener[] lnrsArray =
        this._listeners.toArray( new PreferenceStoreListener[this._listeners.size()] );
    for ( PreferenceStoreListener l : lnrsArray )
    {
      try
      {
        l.preferenceStoreChanged( event );
      }
      catch ( Exception ex )
      {
        ex.printStackTrace();
      }
    }
  }

  private final List<PreferenceStoreListener> _listeners;

  private List<PreferenceStore> _stores;
  private List<PreferenceDefinition[]> _defs;
  private boolean _rebuild;
  private final Map<PreferenceDefinition, List<PreferenceStore>> _storesByPref;
  private final Map<PreferenceDefinition, Object> _conflictMap;
  private PreferenceDefinition[] _supportedPrefs;
}
