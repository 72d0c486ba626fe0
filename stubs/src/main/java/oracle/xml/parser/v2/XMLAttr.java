/* Stand-in for the XML library's XMLAttr: a DOM attribute (xerces' AttrNSImpl) (plain replacement, see README). */
package oracle.xml.parser.v2;

import org.apache.xerces.dom.AttrNSImpl;

public class XMLAttr extends AttrNSImpl
{
  XMLAttr(XMLDocument owner, String namespaceURI, String qualifiedName, String localName)
  {
    super(owner, namespaceURI, qualifiedName, localName);
  }
}
