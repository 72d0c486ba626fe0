/* Stand-in for the XML library's XMLElement: a DOM element (xerces' ElementNSImpl) with child lookup by tag and text access (plain replacement, see README). */
package oracle.xml.parser.v2;

import java.util.ArrayList;
import java.util.List;

import org.apache.xerces.dom.ElementNSImpl;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLElement extends ElementNSImpl
{
  XMLElement(XMLDocument owner, String namespaceURI, String qualifiedName, String localName)
  {
    super(owner, namespaceURI, qualifiedName, localName);
  }

  /** The immediate child elements whose tag name equals name. */
  public NodeList getChildrenByTagName(String name)
  {
    List<Node> found = new ArrayList<Node>();
    for (Node n = getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (n.getNodeType() == Node.ELEMENT_NODE && name.equals(n.getNodeName()))
        found.add(n);
    }
    return new XMLNodeList(found);
  }

  /** The immediate child elements with this local name in this namespace (null for none). */
  public NodeList getChildrenByTagName(String localName, String namespaceURI)
  {
    List<Node> found = new ArrayList<Node>();
    for (Node n = getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (n.getNodeType() == Node.ELEMENT_NODE && localName.equals(n.getLocalName())
          && (namespaceURI == null ? n.getNamespaceURI() == null
                                   : namespaceURI.equals(n.getNamespaceURI())))
        found.add(n);
    }
    return new XMLNodeList(found);
  }

  /** The text content of this element and its descendants. */
  public String getText()
  {
    return getTextContent();
  }
}
