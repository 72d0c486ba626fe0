/* Stand-in for the host's MultivaluedMap: a map from a key to the collection of values put under it (plain replacement, see README). */
package oracle.bm.javatools.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class MultivaluedMap<K, V>
{
  private final Map<K, Collection<V>> _map = new HashMap<K, Collection<V>>();

  public MultivaluedMap()
  {
  }

  /** Adds the value to the collection for the key, creating it on first use. */
  public void put(K key, V value)
  {
    Collection<V> values = _map.get(key);
    if (values == null)
    {
      values = newCollection();
      _map.put(key, values);
    }
    values.add(value);
  }

  /** The live collection for the key, or null when nothing was put under it. */
  public Collection<V> get(Object key)
  {
    return _map.get(key);
  }

  protected Collection<V> newCollection()
  {
    return new ArrayList<V>();
  }
}
