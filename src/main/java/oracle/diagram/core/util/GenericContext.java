package oracle.diagram.core.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Generic representation of a property list. This is used to easily support a
 * new type of context that supports a HashMap.
 * <p>
 * Consumers must define their own context that extends this class, that way
 * context type checking is guaranteed. For example,
 *
 * public MyContext
 *   extends GenericContext {
 * public static final String MY_KEY = "MyContext#MyKey";
 * }
 *
 * <p>
 * All Context implementations must support the following invariant
 * forall {key, val}: evaluate(context, key) == val.
 *
 */
public class GenericContext
{
  /**
   * Null values can be stored. getProperty then returns null for both an absent key and a null
   * value, so use hasProperty to tell them apart.
   */
  private final Map<String, Object> _map = new HashMap<String, Object>();

  /**
   * Default constructor
   */
  public GenericContext()
  {
  }

  /**
   * Gets the value associated with key.
   * @param key the key
   * @return the value associated with key
   */
  public Object getProperty(
    String key
    )
  {
    return _map.get(key);
  }
 
  /**
   * Returns true iff the map has a property with the given key.
   * @param key the key
   * @return true iff the map has a property with the given key
   */
  public boolean hasProperty(
    String key
    )
  {
    return _map.containsKey(key);
  }
  
  /**
   * Sets the value for this context, and returns the old value or
   * null if none exists.
   * @param key the key
   * @param value the value
   * @return the old value or null if none exists
   */
  public Object setProperty(
    String key, 
    Object value
    )
  {
    // The result is null both when the key was absent and when it held null.
    Object oldValue = getProperty(key);
    _map.put(key, value);
    return oldValue;
  }
 
  /**
   * Gets a Boolean property or a default value if not present.
   * @param key the name of the property
   * @param defaultValue the default values
   * @return the property value
   */
  public boolean getBooleanProperty(
    String key,
    boolean defaultValue
    )
  {
    // A value of another type under this key throws ClassCastException rather than falling back to
    // the default. Only a missing or null value yields the default.
    Boolean value = (Boolean) getProperty(key);
    return (value != null) ? value.booleanValue() : defaultValue;
  }

  /**
   * Gets a Integer property or a default value if not present.
   * @param key the name of the property
   * @param defaultValue the default values
   * @return the property value
   */
  public int getIntegerProperty(
    String key, 
    int defaultValue
    )
  {
    // Only an exact Integer is accepted. A Long or Short stored here throws ClassCastException.
    Integer value = (Integer) getProperty(key);
    return (value != null) ? value.intValue() : defaultValue;
  }

  /**
   * Gets a Float property or a default value if not present.
   * @param key the name of the property
   * @param defaultValue the default values
   * @return the property value
   */
  public float getFloatProperty(
    String key, 
    float defaultValue
    )
  {
    Float value = (Float) getProperty(key);
    return (value != null) ? value.floatValue() : defaultValue;
  }

  /**
   * Gets a Double property or a default value if not present.
   * @param key the name of the property
   * @param defaultValue the default values
   * @return the property value
   */
  public double getDoubleProperty(
    String key, 
    double defaultValue
    )
  {
    Double value = (Double) getProperty(key);
    return (value != null) ? value.doubleValue() : defaultValue;
  }
  
  /**
   * Gets a Long property or a default value if not present.
   * @param key the name of the property
   * @param defaultValue the default values
   * @return the property value
   */
  public long getLongProperty(
    String key, 
    long defaultValue
    )
  {
    Long value = (Long) getProperty(key);
    return (value != null) ? value.longValue() : defaultValue;
  }  
}
