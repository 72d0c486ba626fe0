/* Stand-in for the XMI library's XMIExporter: writes beans and everything they own as XMI (plain replacement, see README). */
package oracle.mof.xmi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * Every XMIClass instance written gets an xmi:id: its own if it is unique in the export, else a
 * new one, which it keeps. REFERENCE values must be XMIClass instances written in the same export.
 */
public class XMIExporter
{
  private final XMIWriter m_writer;
  private final DefaultXMIMetaModelProvider m_provider;
  private final Object[] m_roots;
  private final Set<Object> m_exported = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());

  public XMIExporter(XMIWriter writer, DefaultXMIMetaModelProvider provider, Object[] roots)
  {
    m_writer = writer;
    m_provider = provider;
    m_roots = roots;
  }

  public void export() throws Exception
  {
    m_exported.clear();
    List<XMIClass> instances = new ArrayList<XMIClass>();
    for (Object root : m_roots)
    {
      collect(root, instances);
    }
    assignIds(instances);
    m_writer.startDocument();
    for (Object root : m_roots)
    {
      XMIBeanInterchanger metaModel = metaModel(root);
      write(root, metaModel.getPrefix() + ":" + metaModel.getTypeName(root.getClass()), null);
    }
    m_writer.endDocument();
  }

  private void collect(Object bean, List<XMIClass> instances) throws Exception
  {
    m_exported.add(bean);
    if (bean instanceof XMIClass)
    {
      instances.add((XMIClass)bean);
    }
    for (XMIBeanInterchanger.Property p : metaModel(bean).getProperties(bean.getClass()))
    {
      if (p.getType() == XMIPropertyType.COMPOSITE && p.canRead())
      {
        for (Object value : p.getValues(bean))
        {
          collect(value, instances);
        }
      }
    }
  }

  private static void assignIds(List<XMIClass> instances)
  {
    Set<String> used = new HashSet<String>();
    List<XMIClass> unnamed = new ArrayList<XMIClass>();
    for (XMIClass instance : instances)
    {
      if (instance.getXMIId() == null || !used.add(instance.getXMIId()))
      {
        unnamed.add(instance);
      }
    }
    int next = 0;
    for (XMIClass instance : unnamed)
    {
      String id;
      do
      {
        id = "id" + ++next;
      }
      while (used.contains(id));
      used.add(id);
      instance.setXMIId(id);
    }
  }

  /**
   * @param declared the type of the property the bean is written under, or null for a root
   */
  private void write(Object bean, String tag, Class<?> declared) throws Exception
  {
    XMIBeanInterchanger metaModel = metaModel(bean);
    String type = declared == null || declared == bean.getClass() ? null :
      metaModel.getPrefix() + ":" + metaModel.getTypeName(bean.getClass());
    m_writer.startInstance(tag, type, bean instanceof XMIClass ? ((XMIClass)bean).getXMIId() : null);
    List<XMIBeanInterchanger.Property> properties = metaModel.getProperties(bean.getClass());
    for (XMIBeanInterchanger.Property p : properties)
    {
      if (!p.canRead() || p.getType() == XMIPropertyType.COMPOSITE)
      {
        continue;
      }
      List<Object> values = p.getValues(bean);
      if (values.isEmpty())
      {
        continue;
      }
      if (p.getType() == XMIPropertyType.DATA)
      {
        String text = String.valueOf(values.get(0));
        if (!text.equals(p.getDefaultValue()))
        {
          m_writer.attribute(p.getName(), text);
        }
        continue;
      }
      StringBuilder ids = new StringBuilder();
      for (Object value : values)
      {
        if (!(value instanceof XMIClass) || !m_exported.contains(value))
        {
          throw new IllegalStateException("Reference " + p.getName() + " of " + tag
            + " to an instance that is not exported");
        }
        ids.append(ids.length() > 0 ? " " : "").append(((XMIClass)value).getXMIId());
      }
      m_writer.attribute(p.getName(), ids.toString());
    }
    for (XMIBeanInterchanger.Property p : properties)
    {
      if (p.canRead() && p.getType() == XMIPropertyType.COMPOSITE)
      {
        for (Object value : p.getValues(bean))
        {
          write(value, p.getName(), p.getValueType());
        }
      }
    }
    m_writer.endInstance();
  }

  private XMIBeanInterchanger metaModel(Object bean)
  {
    XMIBeanInterchanger metaModel = m_provider.findMetaModel(bean.getClass());
    if (metaModel == null)
    {
      throw new IllegalStateException("No metamodel for " + bean.getClass().getName());
    }
    return metaModel;
  }
}
