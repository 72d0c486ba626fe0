/*
 * Wraps a HashMap so that it can be duplicated through the Copyable contract. copyTo fills either
 * a supplied CopyableMap or a new one by passing both backing maps to ModelUtil.deepCopy.
 */
package oracle.diagram.core.util;

import java.util.HashMap;
import java.util.Map;

import oracle.javatools.util.Copyable;
import oracle.javatools.util.ModelUtil;

public class CopyableMap<K, V> implements Copyable {
  private Map<K, V> _map = new HashMap<K, V>();

  /**
   * Returns the backing map itself, so changes made through it show up in this object.
   */
  public Map getMap() {
    return _map;
  }

  public void setMap(Map<K, V> map) {
    _map.clear();
    _map.putAll(map);
  }

  public Object put(K key, V value) {
    return _map.put(key, value);
  }

  public Object get(K key) {
    return _map.get(key);
  }

  public Object containsKey(K key) {
    return _map.containsKey(key);
  }

  public Object copyTo(Object target) {
    // A non-null target must be a CopyableMap, or the cast throws ClassCastException.
    CopyableMap copy = (target != null) ?
    (CopyableMap)target :
    new CopyableMap();
    copyToImpl(copy);
    return copy;
  }

  /**
   * Copy contents to the given map.
   * @param copy
   */
  protected final void copyToImpl(CopyableMap copy) {
    ModelUtil.deepCopy(copy._map,_map);
  }
}
