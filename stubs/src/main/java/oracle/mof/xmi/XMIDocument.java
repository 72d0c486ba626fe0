/* Stand-in for the XMI library's XMIDocument: the instances read from one XMI document (plain replacement, see README). */
package oracle.mof.xmi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * References are kept as ids while reading, since they may point forward; resolveReferences sets
 * them once the whole document is read.
 */
public class XMIDocument
{
  private final String m_xmiVersion;
  private final XMIErrorHandler m_errorHandler;
  private final List<Object> m_roots = new ArrayList<Object>();
  private final Map<String, Object> m_instances = new HashMap<String, Object>();
  private final List<Reference> m_references = new ArrayList<Reference>();

  XMIDocument(String xmiVersion, XMIErrorHandler errorHandler)
  {
    m_xmiVersion = xmiVersion;
    m_errorHandler = errorHandler;
  }

  /** The xmi:version of the document, or null when it has none. */
  public String getXMIVersion()
  {
    return m_xmiVersion;
  }

  public Object[] getRootInstances()
  {
    return m_roots.toArray();
  }

  /** Sets every reference read so far; ids that name no instance are reported as errors. */
  public void resolveReferences()
  {
    for (Reference ref : m_references)
    {
      for (String id : ref.m_ids)
      {
        Object target = m_instances.get(id);
        if (target == null)
        {
          m_errorHandler.error("Unresolved reference " + ref.m_property.getName() + "=\"" + id + "\"");
          continue;
        }
        if (!ref.m_property.getValueType().isInstance(target))
        {
          m_errorHandler.error("Reference " + ref.m_property.getName() + "=\"" + id + "\" names a "
            + target.getClass().getSimpleName());
          continue;
        }
        try
        {
          ref.m_property.addValue(ref.m_bean, target);
        }
        catch (Exception e)
        {
          m_errorHandler.error("Cannot set " + ref.m_property.getName() + "=\"" + id + "\": " + e);
        }
      }
    }
    m_references.clear();
  }

  void addRoot(Object root)
  {
    m_roots.add(root);
  }

  /** Returns false when the id is already taken. */
  boolean putInstance(String id, Object instance)
  {
    if (m_instances.containsKey(id))
    {
      return false;
    }
    m_instances.put(id, instance);
    return true;
  }

  void addReference(Object bean, XMIBeanInterchanger.Property property, String[] ids)
  {
    m_references.add(new Reference(bean, property, ids));
  }

  private static final class Reference
  {
    private final Object m_bean;
    private final XMIBeanInterchanger.Property m_property;
    private final String[] m_ids;

    Reference(Object bean, XMIBeanInterchanger.Property property, String[] ids)
    {
      m_bean = bean;
      m_property = property;
      m_ids = ids;
    }
  }
}
