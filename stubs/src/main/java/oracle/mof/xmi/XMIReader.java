/* Stand-in for the XMI library's XMIReader: reads XMI into beans through the registered metamodels (plain replacement, see README). */
package oracle.mof.xmi;

import java.io.IOException;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Reads an xmi:XMI element whose children are the root instances, or a single root instance
 * element. A root element is named prefix:Type of a registered metamodel; the elements inside it
 * are named by COMPOSITE properties and typed by xmi:type or else by the property's type.
 * Attributes hold DATA values and the space-separated ids of REFERENCE properties. Problems are
 * reported to the error handler and the rest of the document is still read.
 */
public class XMIReader
{
  private boolean m_logUnsupported;
  private DefaultXMIMetaModelProvider m_provider = new DefaultXMIMetaModelProvider();
  private XMIErrorHandler m_errorHandler = new XMIErrorHandler(null, true);
  private XMIDocumentBuilder m_builder;
  private String m_xmiNamespace;

  /** Whether unsupported elements and attributes are reported as warnings; else they are skipped. */
  public void setLogUnsupported(boolean logUnsupported)
  {
    m_logUnsupported = logUnsupported;
  }

  public void setMetaModelProvider(DefaultXMIMetaModelProvider provider)
  {
    m_provider = provider;
  }

  public void setErrorHandler(XMIErrorHandler errorHandler)
  {
    m_errorHandler = errorHandler;
  }

  /**
   * Reads the source; returns the builder's XMIDocument, whose references are not yet resolved.
   */
  public Object read(XMIDocumentBuilder builder, InputSource source)
    throws IOException, SAXException, ParserConfigurationException
  {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    Element top = factory.newDocumentBuilder().parse(source).getDocumentElement();
    boolean wrapped = "XMI".equals(top.getLocalName());
    m_xmiNamespace = wrapped ? top.getNamespaceURI() : top.lookupNamespaceURI("xmi");
    String version = attribute(top, "version");
    builder.startDocument(version.length() > 0 ? version : null, m_errorHandler);
    m_builder = builder;
    if (!wrapped)
    {
      readRoot(top);
    }
    else
    {
      for (Node n = top.getFirstChild(); n != null; n = n.getNextSibling())
      {
        if (n instanceof Element)
        {
          readRoot((Element)n);
        }
      }
    }
    m_builder = null;
    return builder.getDocument();
  }

  private void readRoot(Element e)
  {
    if (equal(e.getNamespaceURI(), m_xmiNamespace))
    {
      unsupported("element xmi:" + e.getLocalName());
      return;
    }
    Object root = readInstance(e, null);
    if (root != null)
    {
      m_builder.addRoot(root);
    }
  }

  /** Reads the instance of an element; declared is null for a root. Returns null after an error. */
  private Object readInstance(Element e, Class<?> declared)
  {
    String type = attribute(e, "type");
    Class<?> c;
    if (type.length() > 0)
    {
      int colon = type.indexOf(':');
      c = findClass(e.lookupNamespaceURI(colon < 0 ? null : type.substring(0, colon)),
        type.substring(colon + 1));
    }
    else
    {
      type = e.getTagName();
      c = declared != null ? declared : findClass(e.getNamespaceURI(), e.getLocalName());
    }
    XMIBeanInterchanger metaModel = c == null ? null : m_provider.findMetaModel(c);
    if (metaModel == null || (declared != null && !declared.isAssignableFrom(c)))
    {
      m_errorHandler.error("Unknown type " + type + " for element " + e.getTagName());
      return null;
    }
    Object bean;
    try
    {
      bean = m_builder.createInstance(c, attribute(e, "id"));
    }
    catch (Exception ex)
    {
      m_errorHandler.error("Cannot create " + type + ": " + ex);
      return null;
    }
    List<XMIBeanInterchanger.Property> properties = metaModel.getProperties(c);
    NamedNodeMap attributes = e.getAttributes();
    for (int i = 0; i < attributes.getLength(); i++)
    {
      Attr a = (Attr)attributes.item(i);
      String ns = a.getNamespaceURI();
      if (XMLConstants.XMLNS_ATTRIBUTE_NS_URI.equals(ns) || equal(ns, m_xmiNamespace))
      {
        continue;
      }
      XMIBeanInterchanger.Property p = ns != null ? null :
        XMIBeanInterchanger.findProperty(properties, a.getLocalName());
      if (p == null || !p.canWrite() || p.getType() == XMIPropertyType.COMPOSITE)
      {
        unsupported("attribute " + a.getName() + " of " + e.getTagName());
      }
      else if (p.getType() == XMIPropertyType.REFERENCE)
      {
        if (a.getValue().trim().length() > 0)
        {
          m_builder.addReference(bean, p, a.getValue());
        }
      }
      else
      {
        setValue(bean, p, a.getValue(), e);
      }
    }
    for (XMIBeanInterchanger.Property p : properties)
    {
      if (p.getDefaultValue() != null && p.canWrite() && !e.hasAttribute(p.getName()))
      {
        setValue(bean, p, p.getDefaultValue(), e);
      }
    }
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (!(n instanceof Element))
      {
        continue;
      }
      Element child = (Element)n;
      XMIBeanInterchanger.Property p = child.getNamespaceURI() != null ? null :
        XMIBeanInterchanger.findProperty(properties, child.getLocalName());
      if (p == null || !p.canWrite() || p.getType() != XMIPropertyType.COMPOSITE)
      {
        unsupported("element " + child.getTagName() + " in " + e.getTagName());
        continue;
      }
      Object value = readInstance(child, p.getValueType());
      if (value != null)
      {
        try
        {
          p.addValue(bean, value);
        }
        catch (Exception ex)
        {
          m_errorHandler.error("Cannot set " + p.getName() + " of " + e.getTagName() + ": " + ex);
        }
      }
    }
    return bean;
  }

  private void setValue(Object bean, XMIBeanInterchanger.Property p, String text, Element e)
  {
    try
    {
      p.addValue(bean, p.parse(text));
    }
    catch (Exception ex)
    {
      m_errorHandler.error("Bad value " + p.getName() + "=\"" + text + "\" of " + e.getTagName() + ": " + ex);
    }
  }

  private Class<?> findClass(String namespace, String typeName)
  {
    XMIBeanInterchanger metaModel = namespace == null ? null : m_provider.findMetaModel(namespace);
    return metaModel == null ? null : metaModel.findClass(typeName);
  }

  private String attribute(Element e, String xmiName)
  {
    return m_xmiNamespace == null ? "" : e.getAttributeNS(m_xmiNamespace, xmiName);
  }

  private void unsupported(String what)
  {
    if (m_logUnsupported)
    {
      m_errorHandler.warning("Unsupported " + what);
    }
  }

  private static boolean equal(String a, String b)
  {
    return a == null ? b == null : a.equals(b);
  }
}
