/* Stand-in for the host's MultivaluedMap: a map from a key to the collection of values put under it (plain replacement, see README). */
package oracle.bm.javatools.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MultivaluedMap<K, V>
{
  private final Map<K, Collection<V>> _map;
  private final Class<?> _collectionClass;

  public MultivaluedMap()
  {
    _map = new HashMap<K, Collection<V>>();
    _collectionClass = null;
  }

  /** A map of the given map class whose values are kept in collections of the given class. */
  @SuppressWarnings("unchecked")
  public MultivaluedMap(Class<? extends Map> mapClass, Class<? extends Collection> collectionClass)
  {
    _map = (Map<K, Collection<V>>)newInstance(mapClass);
    _collectionClass = collectionClass;
  }

  public Set<K> keySet()
  {
    return _map.keySet();
  }

  private static Object newInstance(Class<?> c)
  {
    try
    {
      return c.getDeclaredConstructor().newInstance();
    }
    catch (ReflectiveOperationException e)
    {
      throw new IllegalArgumentException("cannot make a " + c.getName(), e);
    }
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

  @SuppressWarnings("unchecked")
  protected Collection<V> newCollection()
  {
    if (_collectionClass != null)
      return (Collection<V>)newInstance(_collectionClass);
    return new ArrayList<V>();
  }

  /** Removes the value from the key's collection, and the key once its collection is empty. */
  public boolean remove(K key, V value)
  {
    Collection<V> values = _map.get(key);
    if (values == null || !values.remove(value))
      return false;
    if (values.isEmpty())
      _map.remove(key);
    return true;
  }

  /** Removes the key with its whole collection, which is returned (null if there was none). */
  public Collection<V> remove(Object key)
  {
    return _map.remove(key);
  }

  public void clear()
  {
    _map.clear();
  }
}
