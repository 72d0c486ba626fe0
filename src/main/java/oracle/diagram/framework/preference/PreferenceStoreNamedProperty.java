package oracle.diagram.framework.preference;

import ilog.views.IlvNamedProperty;
import ilog.views.io.IlvInputStream;
import ilog.views.io.IlvOutputStream;
import ilog.views.io.IlvReadFileException;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.ide.util.ModelUtil;

/**
 * A named property that also acts as a preference store.
 * name-value pairs managed by this named property are persisted if  PreferenceStoreNamedProperty.isPersistent()
 * returns true.
 */
public class PreferenceStoreNamedProperty
  extends IlvNamedProperty
  implements PreferenceStore
{
  /**
   * Keys must not contain this separator, because read() splits each dictionary entry at its first
   * occurrence.
   */
  private static final String SEPARATOR = "::";
  private static final String INTEGER = "Integer";
  private static final String FLOAT = "Float";
  private static final String DOUBLE = "Double";
  private static final String STRING = "String";
  private static final String BOOLEAN = "Boolean";
  private static final String COLOR = "Color";
  private static final String FONT = "Font";
  private static final String GRADIENT_PAINT = "GradientPaint";

  /**
   * The store which holds all key-value pairs.
   */
  private final MapPreferenceStore _store = new MapPreferenceStore();

  /**
   * Construct a new instance of PreferenceStoreNamedProperty from
   * a stream.
   */
  public PreferenceStoreNamedProperty(final IlvInputStream istream)
                               throws IlvReadFileException
  {
    // The base class reads its own fields first. read() then consumes the dictionary and values in
    // the same order write() produced them.
    super(istream);

    read(istream);
  }

  /**
   * The copy constructor.
   */
  public PreferenceStoreNamedProperty(final IlvNamedProperty source)
  {
    super(source);

    // Deep copy into the MapPreferenceStore of this:
    final PreferenceStoreNamedProperty src = (PreferenceStoreNamedProperty)source;
    // The source must be a PreferenceStoreNamedProperty, or the cast above throws
    // ClassCastException. The storage map is deep-copied, so the copy and the source do not share
    // the map.
    ModelUtil.deepCopy(src._store.getStorage(), _store.getStorage());
  }

  /**
   * Constructs a new instance of PreferenceStoreNamedProperty with the specified
   * name and no corresponding name-value pairs.
   */
  public PreferenceStoreNamedProperty(final String name)
  {
    super(name);
  }

  // SUPERCLASS OVERRIDES
  /**
   * Creates a copy of this PreferenceStoreNamedProperty.
   * Deep-copies the name-value pairs.
   */
  public IlvNamedProperty copy()
  {
    return new PreferenceStoreNamedProperty(this);
  }

  // PREFERENCESTORE INTERFACE
  public final Object getPreferenceValue(final PreferenceDefinition preference)
  {
    return _store.getPreferenceValue(preference);
  }

  public final boolean hasPreferenceValue(final PreferenceDefinition preference)
  {
    return _store.hasPreferenceValue(preference);
  }

  public final void addPreferenceStoreListener(final PreferenceStoreListener listener)
  {
    _store.addPreferenceStoreListener(listener);
  }

  public final void removePreferenceStoreListener(final PreferenceStoreListener listener)
  {
    _store.removePreferenceStoreListener(listener);
  }

  public final Object setPreferenceValue(final PreferenceDefinition preference, final Object value)
  {
    return _store.setPreferenceValue(preference, value);
  }

  public final void setPreferenceValues(final PreferenceDefinition[] preferences,
                                        final Object[] values)
  {
    _store.setPreferenceValues(preferences, values);
  }

  /**
   * Returns true if the name-value pairs in this instance should be persistet.
   */
  public boolean isPersistent()
  {
    return true;
  }

  /**
   * Dumps the properties into the specified output stream.
   * @param ostream the stream.
   */
  public final void write(final IlvOutputStream ostream)
                   throws IOException
  {
    // The base fields go first so the stream constructor can read them back with super(istream)
    // before calling read().
    super.write(ostream);

    final Map<String, Object> storage = _store.getStorage();
    final List<String> dictionary = new ArrayList<String>();

    // Build the dictionary array before writing out the storage content:
    for (Iterator<String> keyIterator = storage.keySet().iterator(); keyIterator.hasNext();)
    {
      final String key = keyIterator.next();
      final Object value = storage.get(key);

      // A null value gets a bare key with no separator. read() recognizes the missing separator
      // and puts null back under that key.
      if (value == null)
      {
        // add all null values without any type information to the dictionary array:
        dictionary.add(key);
      }
      else
      {
        // add all other values with type information to the dictionary array:
        dictionary.add(key + SEPARATOR + valueClassToString(value.getClass()));
      }
    }
    // The dictionary comes before the values, so read() knows every key and its type before it
    // reads the value fields named after those keys.
    ostream.write("dict", dictionary.toArray(new String[dictionary.size()]));

    // Write out all non-null values:
    for (Iterator<String> valueIterator = storage.keySet().iterator(); valueIterator.hasNext();)
    {
      final String key = valueIterator.next();
      final Object value = storage.get(key);
      if (value != null)
      {
        writeValue(ostream, key, value);
      }
    }
  }

  /**
   * Returns the name under which a value class has to be written out to a stream.
   */
  protected String valueClassToString(final Class clazz)
  {
    // Classes are matched like instanceof, so a subclass of a supported type gets that type's name.
    // Other classes fall through to their fully qualified class name.
    if (Font.class.isAssignableFrom(clazz))
    {
      return FONT;
    }
    else if (Color.class.isAssignableFrom(clazz))
    {
      return COLOR;
    }
    else if (Integer.class.equals(clazz))
    {
      return INTEGER;
    }
    else if (Double.class.equals(clazz))
    {
      return DOUBLE;
    }
    else if (Float.class.equals(clazz))
    {
      return FLOAT;
    }
    else if (Boolean.class.equals(clazz))
    {
      return BOOLEAN;
    }
    else if (String.class.equals(clazz))
    {
      return STRING;
    }
    else if (GradientPaint.class.isAssignableFrom(clazz))
    {
      return GRADIENT_PAINT;
    }
    else
    {
      return clazz.getName();
    }
  }

  /**
   * Writes a value object to the stream.
   * This method has suport for writing out Float, Double, Integer, Boolean, String, Color,
   * Font and GradientPaint.
   * Values of other types are not written.
   * This method is being called as result of a write method call.
   * @param ostream the stream.
   * @param key the key for the value associated with a single name-value pair.
   * @param value the value associated with a single name-value pair.
   */
  protected void writeValue(final IlvOutputStream ostream,
                            final String key,
                            final Object value)
                     throws IOException
  {
    // Please visit readValue when you add new types here:
    if (value instanceof String)
    {
      // The key is the field name in the stream. readValue() must read it back with the same key.
      ostream.write(key, (String)value);
    }
    else if (value instanceof Float)
    {
      ostream.write(key, ((Float)value).floatValue());
    }
    else if (value instanceof Integer)
    {
      ostream.write(key, ((Integer)value).intValue());
    }
    else if (value instanceof Double)
    {
      ostream.write(key, ((Double)value).doubleValue());
    }
    else if (value instanceof Boolean)
    {
      ostream.write(key, ((Boolean)value).booleanValue());
    }
    else if (value instanceof Color)
    {
      ostream.write(key, (Color)value);
    }
    else if (value instanceof Font)
    {
      ostream.write(key, (Font)value);
    }
    else if (value instanceof GradientPaint)
    {
      ostream.write(key, (GradientPaint)value);
    }
  }

  /**
   * Reads in a list of name-value pairs to the map associated with this instance of
   * PreferenceStoreNamedProperty.
   * This can be considered as the read-part of PreferenceStoreNamedProperty: name-value
   * pairs are read out of the stream and are put into the map managed by this named
   * property.
   * @param istream the stream where the name-value pairs are read from.
   */
  protected final void read(final IlvInputStream istream)
                     throws IlvReadFileException
  {
    final Map<String, Object> storage = _store.getStorage();
    // The field name "dict" must match the name used in write().
    final String[] dict = istream.readStringArray("dict");

    for (String entry : dict)
    {
      final String key;
      final String type;
      // For example, "lineColor::Color" gives key "lineColor" and type "Color". An entry without
      // the separator means the stored value was null.
      int ind = entry.indexOf(SEPARATOR);
      if (ind == -1)
      {
        key = entry;
        type = null;
      }
      else
      {
        key = entry.substring(0, ind);
        type = entry.substring(ind + SEPARATOR.length());
      }
      if (type != null)
      {
        // The value field named by the key is read in dictionary order. An exception from
        // readValue() aborts the whole read.
        storage.put(key, readValue(istream, key, type));
      }
      else
      {
        storage.put(key, null);
      }
    }
  }

  /**
   * Reads in and returns a single value object of the specified type out of the stream.
   * This method has suport for reading in Float, Double, Integer, Boolean, String, Color,
   * Font and GradientPaint.
   * Any other type causes an IlvReadFileException.
   * This method is being called as result of a read method call.
   * @param istream the stream.
   * @param key the key for the value associated with a single name-value pair.
   * @param type the type name of the value as written by valueClassToString.
   */
  protected Object readValue(IlvInputStream istream, String key, String type)
                     throws IlvReadFileException
  {
    // Please visit writeValue when you add new types here:
    if (INTEGER.equals(type))
    {
      return istream.readInt(key);
    }
    else if (FLOAT.equals(type))
    {
      return istream.readFloat(key);
    }
    else if (DOUBLE.equals(type))
    {
      return istream.readDouble(key);
    }
    else if (BOOLEAN.equals(type))
    {
      // This returns the shared Boolean.TRUE and Boolean.FALSE instances rather than new objects.
      return istream.readBoolean(key) ? Boolean.TRUE : Boolean.FALSE;
    }
    else if (STRING.equals(type))
    {
      return istream.readString(key);
    }
    else if (COLOR.equals(type))
    {
      return istream.readColor(key);
    }
    else if (FONT.equals(type))
    {
      return istream.readFont(key);
    }
    else if (GRADIENT_PAINT.equals(type))
    {
      return istream.readGradient(key);
    }
    else
    {
      // Type names not listed above, such as a fully qualified class name from
      // valueClassToString(), end up here.
      throw new IlvReadFileException("Unrecognized type: " + type);
    }
  }
}
