/* Stand-in for the XMI library's DefaultXMIMetaModelProvider: the registry of metamodels used to read and write (plain replacement, see README). */
package oracle.mof.xmi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DefaultXMIMetaModelProvider
{
  private final List<XMIBeanInterchanger> m_metaModels = new ArrayList<XMIBeanInterchanger>();

  public void addMetaModel(XMIBeanInterchanger metaModel)
  {
    m_metaModels.add(metaModel);
  }

  public List<XMIBeanInterchanger> getMetaModels()
  {
    return Collections.unmodifiableList(m_metaModels);
  }

  /** The metamodel of an XML namespace, or null. */
  XMIBeanInterchanger findMetaModel(String namespace)
  {
    for (XMIBeanInterchanger metaModel : m_metaModels)
    {
      if (metaModel.getNamespace().equals(namespace))
      {
        return metaModel;
      }
    }
    return null;
  }

  /** The metamodel a class belongs to, or null. */
  XMIBeanInterchanger findMetaModel(Class<?> c)
  {
    for (XMIBeanInterchanger metaModel : m_metaModels)
    {
      if (metaModel.getTypeName(c) != null)
      {
        return metaModel;
      }
    }
    return null;
  }
}
