/* Stand-in for the XMI library's XMIBeanInterchanger: a metamodel of bean classes described by XMIBean annotations (plain replacement, see README). */
package oracle.mof.xmi;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The types of the metamodel are the classes named packagePrefix + type name; the XMI name of a
 * type is prefix:typeName in the metamodel's namespace.
 */
public class XMIBeanInterchanger
{
  private final ClassLoader m_loader;
  private final String m_prefix;
  private final String m_namespace;
  private final String m_packagePrefix;
  private final Map<Class<?>, List<Property>> m_properties = new HashMap<Class<?>, List<Property>>();

  /**
   * @param name the metamodel name, not used by this replacement
   * @param version the metamodel version, not used by this replacement
   * @param schemaLocation not used by this replacement
   * @param typeSuffix not used by this replacement
   */
  public XMIBeanInterchanger(ClassLoader loader, String name, String version, String prefix,
    String namespace, String schemaLocation, String packagePrefix, String typeSuffix)
  {
    m_loader = loader;
    m_prefix = prefix;
    m_namespace = namespace;
    m_packagePrefix = packagePrefix;
  }

  String getPrefix()
  {
    return m_prefix;
  }

  String getNamespace()
  {
    return m_namespace;
  }

  /** The class of a type name, or null when the metamodel has no such type. */
  Class<?> findClass(String typeName)
  {
    try
    {
      return Class.forName(m_packagePrefix + typeName, false, m_loader);
    }
    catch (ClassNotFoundException e)
    {
      return null;
    }
  }

  /** The type name of a class, or null when the class is not of this metamodel. */
  String getTypeName(Class<?> c)
  {
    String name = c.getName();
    return name.startsWith(m_packagePrefix) ? name.substring(m_packagePrefix.length()) : null;
  }

  /** The XMIBean properties of a class: superclass properties first, then by name. */
  synchronized List<Property> getProperties(Class<?> c)
  {
    List<Property> list = m_properties.get(c);
    if (list == null)
    {
      Map<String, Property> byName = new TreeMap<String, Property>();
      for (Method m : c.getMethods())
      {
        XMIBean bean = m.getAnnotation(XMIBean.class);
        if (bean == null || Modifier.isStatic(m.getModifiers()))
        {
          continue;
        }
        boolean writer = m.getParameterCount() == 1 && m.getReturnType() == void.class;
        if (!writer && (m.getParameterCount() != 0 || m.getReturnType() == void.class))
        {
          throw new IllegalArgumentException("Not a property method: " + m);
        }
        String name = bean.tag().length() > 0 ? bean.tag() : propertyName(m.getName(), writer);
        Property p = byName.get(name);
        if (p == null)
        {
          p = new Property(name);
          byName.put(name, p);
        }
        p.add(bean, m, writer);
      }
      list = new ArrayList<Property>(byName.values());
      Collections.sort(list, new Comparator<Property>()
      {
        public int compare(Property p1, Property p2)
        {
          return depth(p1.declaringClass()) - depth(p2.declaringClass());
        }
      });
      list = Collections.unmodifiableList(list);
      m_properties.put(c, list);
    }
    return list;
  }

  static Property findProperty(List<Property> properties, String name)
  {
    for (Property p : properties)
    {
      if (p.getName().equals(name))
      {
        return p;
      }
    }
    return null;
  }

  private static String propertyName(String method, boolean writer)
  {
    String[] prefixes = writer ? new String[] { "set", "add" } : new String[] { "get" };
    for (String prefix : prefixes)
    {
      if (method.length() > prefix.length() && method.startsWith(prefix)
        && Character.isUpperCase(method.charAt(prefix.length())))
      {
        String rest = method.substring(prefix.length());
        return Character.toLowerCase(rest.charAt(0)) + rest.substring(1);
      }
    }
    return method;
  }

  private static int depth(Class<?> c)
  {
    int depth = 0;
    for (Class<?> s = c.getSuperclass(); s != null; s = s.getSuperclass())
    {
      depth++;
    }
    return depth;
  }

  /** One XMIBean property: its reader and writer (setter or adder) and how it is written. */
  static final class Property
  {
    private final String m_name;
    private XMIPropertyType m_type = XMIPropertyType.DATA;
    private String m_defaultValue;
    private Method m_reader;
    private Method m_writer;

    Property(String name)
    {
      m_name = name;
    }

    private void add(XMIBean bean, Method m, boolean writer)
    {
      if (bean.type() != XMIPropertyType.DATA)
      {
        m_type = bean.type();
      }
      if (bean.defaultValue().length() > 0)
      {
        m_defaultValue = bean.defaultValue();
      }
      if (writer)
      {
        m_writer = m;
      }
      else
      {
        m_reader = m;
      }
    }

    String getName()
    {
      return m_name;
    }

    XMIPropertyType getType()
    {
      return m_type;
    }

    /** Null when there is none. */
    String getDefaultValue()
    {
      return m_defaultValue;
    }

    boolean canRead()
    {
      return m_reader != null;
    }

    boolean canWrite()
    {
      return m_writer != null;
    }

    private Class<?> declaringClass()
    {
      return (m_reader != null ? m_reader : m_writer).getDeclaringClass();
    }

    /** The declared type of a single value. */
    Class<?> getValueType()
    {
      if (m_writer != null)
      {
        return m_writer.getParameterTypes()[0];
      }
      Class<?> type = m_reader.getReturnType();
      return type.isArray() ? type.getComponentType() : Object.class;
    }

    /** The values of the bean, without nulls; arrays, iterators and iterables give each element. */
    List<Object> getValues(Object bean) throws Exception
    {
      Object value = invoke(m_reader, bean);
      List<Object> values = new ArrayList<Object>();
      if (value instanceof Iterable)
      {
        value = ((Iterable<?>)value).iterator();
      }
      if (value instanceof Iterator)
      {
        for (Iterator<?> i = (Iterator<?>)value; i.hasNext();)
        {
          Object o = i.next();
          if (o != null)
          {
            values.add(o);
          }
        }
      }
      else if (value != null && value.getClass().isArray())
      {
        for (int i = 0; i < Array.getLength(value); i++)
        {
          if (Array.get(value, i) != null)
          {
            values.add(Array.get(value, i));
          }
        }
      }
      else if (value != null)
      {
        values.add(value);
      }
      return values;
    }

    /** Sets the value, or adds it to a multivalued property. */
    void addValue(Object bean, Object value) throws Exception
    {
      invoke(m_writer, bean, value);
    }

    /** Converts attribute text to the value type of a DATA property. */
    Object parse(String text)
    {
      Class<?> t = getValueType();
      if (t == String.class)
      {
        return text;
      }
      if (t == boolean.class || t == Boolean.class)
      {
        if (!text.equals("true") && !text.equals("false"))
        {
          throw new IllegalArgumentException("Not a boolean: " + text);
        }
        return Boolean.valueOf(text);
      }
      if (t == double.class || t == Double.class)
      {
        return Double.valueOf(text);
      }
      if (t == float.class || t == Float.class)
      {
        return Float.valueOf(text);
      }
      if (t == int.class || t == Integer.class)
      {
        return Integer.valueOf(text);
      }
      throw new IllegalArgumentException("Unsupported data type " + t.getName());
    }

    private static Object invoke(Method m, Object bean, Object... args) throws Exception
    {
      try
      {
        return m.invoke(bean, args);
      }
      catch (InvocationTargetException e)
      {
        Throwable cause = e.getCause();
        if (cause instanceof Exception)
        {
          throw (Exception)cause;
        }
        throw (Error)cause;
      }
    }
  }
}
