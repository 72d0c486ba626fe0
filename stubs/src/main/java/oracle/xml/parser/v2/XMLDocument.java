/* Stand-in for the XML library's XMLDocument: a namespace-aware DOM document built on xerces' DocumentImpl whose elements and attributes are XMLElement and XMLAttr (plain replacement, see README). */
package oracle.xml.parser.v2;

import java.io.IOException;

import org.apache.xerces.dom.DocumentImpl;
import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Element;

public class XMLDocument extends DocumentImpl
{
  public XMLDocument()
  {
  }

  /** Writes the whole document through the driver. */
  public void print(XMLPrintDriver driver) throws IOException
  {
    driver.printDocument(this);
  }

  /** A non-namespace element still gets a local name: the part of the name after any prefix. */
  @Override
  public Element createElement(String tagName) throws DOMException
  {
    checkName(tagName);
    return new XMLElement(this, null, tagName, localPart(tagName));
  }

  @Override
  public Element createElementNS(String namespaceURI, String qualifiedName) throws DOMException
  {
    checkName(qualifiedName);
    return new XMLElement(this, namespaceURI, qualifiedName, localPart(qualifiedName));
  }

  @Override
  public Element createElementNS(String namespaceURI, String qualifiedName, String localName)
    throws DOMException
  {
    return new XMLElement(this, namespaceURI, qualifiedName, localName);
  }

  @Override
  public Attr createAttribute(String name) throws DOMException
  {
    checkName(name);
    return new XMLAttr(this, null, name, localPart(name));
  }

  @Override
  public Attr createAttributeNS(String namespaceURI, String qualifiedName) throws DOMException
  {
    checkName(qualifiedName);
    return new XMLAttr(this, namespaceURI, qualifiedName, localPart(qualifiedName));
  }

  @Override
  public Attr createAttributeNS(String namespaceURI, String qualifiedName, String localName)
    throws DOMException
  {
    return new XMLAttr(this, namespaceURI, qualifiedName, localName);
  }

  private void checkName(String name)
  {
    if (errorChecking && !isXMLName(name, "1.1".equals(getXmlVersion())))
      throw new DOMException(DOMException.INVALID_CHARACTER_ERR, "invalid XML name: " + name);
  }

  private static String localPart(String qualifiedName)
  {
    return qualifiedName.substring(qualifiedName.indexOf(':') + 1);
  }
}
