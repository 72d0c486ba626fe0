/*
 * Exposes a HashStructure as a PreferenceStore, storing each value as a string under the
 * definition's storage key and converting it with the definition's ValueMarshaller on both read
 * and write. Setters read the old value first, write, then fire one event to a snapshot of the
 * listeners; a listener's exception is printed and the next listener still runs.
 */
package oracle.diagram.framework.preference;

import java.util.ArrayList;
import java.util.List;

import oracle.diagram.framework.preference.event.PreferenceStoreEvent;
import oracle.javatools.data.HashStructure;
import oracle.javatools.data.HashStructureAdapter;
import oracle.javatools.util.Copyable;

public class PreferenceStoreHashStructureAdapter extends HashStructureAdapter implements PreferenceStore, Copyable
{
  public PreferenceStoreHashStructureAdapter(HashStructure hs)
  {
    super(hs);
    _hs = hs;
    _listeners = new ArrayList<>();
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
    return _hs.containsKey(def.getStorageKey());
  }

  @Override
  public Object getPreferenceValue(PreferenceDefinition def)
  {
    // An absent key yields null before the marshaller is reached.
    if( !this.hasPreferenceValue(def) )
      return null;

    return def.getValueMarshaller().decodeValue(def.getType(), _hs.getString(def.getStorageKey()));
  }

  @Override
  public Object setPreferenceValue(PreferenceDefinition def, Object value)
  {
    // The old value has to be read before putString overwrites the entry; it is null when the key
    // was absent.
    Object oldValue = this.getPreferenceValue(def);
    _hs.putString(def.getStorageKey(), def.getValueMarshaller().encodeValue(value));
    firePreferenceChange(new PreferenceDefinition[] {def}, new Object[] {oldValue}, new Object[] {value});
    return oldValue;
  }

  @Override
  public void setPreferenceValues(PreferenceDefinition[] defs, Object[] values)
  {
    Object[] oldValues = new Object[values.length];
    // Loops over defs but sizes oldValues by values, so values must be at least as long as defs;
    // one event covers the whole batch.
    for(int i=0; i<defs.length; i++)
    {
      oldValues[i] = this.getPreferenceValue(defs[i]);
      _hs.putString(defs[i].getStorageKey(), defs[i].getValueMarshaller().encodeValue(values[i]));
    }
    firePreferenceChange(defs, oldValues, values);
  }


  protected final void firePreferenceChange(PreferenceDefinition[] prefs, Object[] oldValues, Object[] newValues)
  {
    PreferenceStoreEvent event = new PreferenceStoreEvent(this, prefs, oldValues, newValues);
    // Copying to an array lets a listener add or remove listeners during notification without
    // disturbing the loop.
    @SuppressWarnings("unchecked")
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

  private final HashStructure  _hs;
  private final List<PreferenceStoreListener> _listeners;
}
