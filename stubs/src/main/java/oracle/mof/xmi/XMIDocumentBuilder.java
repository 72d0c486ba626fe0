/* Stand-in for the XMI library's XMIDocumentBuilder: builds the XMIDocument the reader fills (plain replacement, see README). */
package oracle.mof.xmi;

public class XMIDocumentBuilder
{
  private XMIDocument m_document;

  void startDocument(String xmiVersion, XMIErrorHandler errorHandler)
  {
    m_document = new XMIDocument(xmiVersion, errorHandler);
  }

  /** Creates an instance; a non-empty id is set on an XMIClass and registered for references. */
  Object createInstance(Class<?> c, String id) throws Exception
  {
    Object instance = c.getConstructor().newInstance();
    if (id.length() > 0)
    {
      if (!m_document.putInstance(id, instance))
      {
        throw new IllegalArgumentException("Duplicate xmi:id \"" + id + "\"");
      }
      if (instance instanceof XMIClass)
      {
        ((XMIClass)instance).setXMIId(id);
      }
    }
    return instance;
  }

  void addRoot(Object root)
  {
    m_document.addRoot(root);
  }

  void addReference(Object bean, XMIBeanInterchanger.Property property, String ids)
  {
    m_document.addReference(bean, property, ids.trim().split("\\s+"));
  }

  /** The document of the last read. */
  XMIDocument getDocument()
  {
    return m_document;
  }
}
