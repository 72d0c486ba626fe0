/* Stand-in for the XMI library's XMIWriter: the XMI markup of one version, written through an XMLWriter (plain replacement, see README). */
package oracle.mof.xmi;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class XMIWriter
{
  private final String m_version;
  private final String m_namespace;
  private XMLWriter m_xmlWriter;
  private List<XMIBeanInterchanger> m_metaModels = Collections.emptyList();

  XMIWriter(String version, String namespace)
  {
    m_version = version;
    m_namespace = namespace;
  }

  public void setXMLWriter(XMLWriter xmlWriter)
  {
    m_xmlWriter = xmlWriter;
  }

  /** The metamodels whose namespaces the document declares. */
  public void setMetaModels(List<XMIBeanInterchanger> metaModels)
  {
    m_metaModels = metaModels;
  }

  void startDocument()
  {
    m_xmlWriter.startElement("xmi:XMI");
    m_xmlWriter.addAttribute("xmi:version", m_version);
    m_xmlWriter.addAttribute("xmlns:xmi", m_namespace);
    for (XMIBeanInterchanger metaModel : m_metaModels)
    {
      m_xmlWriter.addAttribute("xmlns:" + metaModel.getPrefix(), metaModel.getNamespace());
    }
  }

  /**
   * @param type the prefix:Type of the instance, or null when the tag's property type is meant
   * @param id the xmi:id, or null
   */
  void startInstance(String tag, String type, String id)
  {
    m_xmlWriter.startElement(tag);
    if (type != null)
    {
      m_xmlWriter.addAttribute("xmi:type", type);
    }
    if (id != null)
    {
      m_xmlWriter.addAttribute("xmi:id", id);
    }
  }

  void attribute(String name, String value)
  {
    m_xmlWriter.addAttribute(name, value);
  }

  void endInstance()
  {
    m_xmlWriter.endElement();
  }

  void endDocument() throws IOException
  {
    m_xmlWriter.endElement();
    m_xmlWriter.close();
  }
}
