package oracle.diagram.framework.preference;

import java.util.HashMap;
import java.util.Map;

import oracle.ide.util.ModelUtil;
import oracle.javatools.util.Copyable;

/**
 * This class is a PreferenceStore implementation which works against an object that implements java.util.Map.<br/>
 * In addition, this class also supports the Copyable interface by deep-copying the underlying map.
 */
public class MapPreferenceStore extends AbstractPreferenceStore implements Copyable
{

  public MapPreferenceStore()
  {
    this(new HashMap<String, Object>());
  }

  /**
   * Creates a new instance of {@code MapPreferenceStore}.
   * @param map - the map to use to store preference values into
   */
  public MapPreferenceStore(Map<String, Object> map)
  {
    super();
    // The given map is used as is, not copied, so outside changes to it show through this store.
    _storage = map;
  }
  
  

  @Override
  public boolean hasPreferenceValue(PreferenceDefinition def)
  {
    // containsKey makes a key mapped to null count as a stored value.
    return this._storage.containsKey( def.getStorageKey() );
  }

  @Override
  protected Object getPreferenceValueImpl(PreferenceDefinition def)
  {
    return this._storage.get(def.getStorageKey());
  }

  @Override
  protected Object setPreferenceValueImpl(PreferenceDefinition def, Object value)
  {
    // Map.put returns the previous value, or null when the key was absent.
    return this._storage.put( def.getStorageKey(), value );
  }

  /**
   * Answers the Map which this PreferenceStore uses as backing store.
   * @return a Map instance
   */
  public Map<String, Object> getStorage()
  {
    return _storage;
  }


  /**
   * Set the Map to be used by this PreferenceStore instance.
   * @param map
   */
  public void setStorage(Map<String, Object> map)
  {
    // Swapping the storage fires no event, and listeners are not told of the changed values.
    this._storage = map;
  }


  @Override
  public Object copyTo(Object target)
  {
    // A non-null target must be a MapPreferenceStore, or the cast throws ClassCastException.
    MapPreferenceStore copyInto = (MapPreferenceStore)((target == null) ? new MapPreferenceStore() : target);
    copyToImpl(copyInto);
    return copyInto;
  }

  protected void copyToImpl(MapPreferenceStore copyInto)
  {
    // Copies into the target's existing map; listeners are not copied.
    ModelUtil.deepCopy(this._storage, copyInto._storage);
  }

  private Map<String, Object>  _storage;
}
