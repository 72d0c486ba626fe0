/* Stand-in for the XML library's DOMParser: a namespace-aware xerces parse into an XMLDocument, optionally dropping whitespace-only text (plain replacement, see README). */
package oracle.xml.parser.v2;

import java.io.IOException;
import java.net.URL;

import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class DOMParser
{
  private boolean _preserveWhitespace = true;
  private XMLDocument _document;

  public DOMParser()
  {
  }

  /** With false, text nodes holding only whitespace are left out of the document. */
  public void setPreserveWhitespace(boolean preserve)
  {
    _preserveWhitespace = preserve;
  }

  public void parse(URL url) throws IOException, SAXException
  {
    org.apache.xerces.parsers.DOMParser parser = new org.apache.xerces.parsers.DOMParser();
    parser.setFeature("http://xml.org/sax/features/namespaces", true);
    parser.setFeature("http://apache.org/xml/features/dom/defer-node-expansion", false);
    parser.setProperty("http://apache.org/xml/properties/dom/document-class-name",
                       XMLDocument.class.getName());
    parser.parse(url.toExternalForm());
    _document = (XMLDocument)parser.getDocument();
    if (!_preserveWhitespace)
      dropWhitespace(_document);
  }

  /** The document of the last successful parse. */
  public XMLDocument getDocument()
  {
    return _document;
  }

  private static void dropWhitespace(Node parent)
  {
    Node n = parent.getFirstChild();
    while (n != null)
    {
      Node next = n.getNextSibling();
      if (n.getNodeType() == Node.TEXT_NODE && n.getNodeValue().trim().isEmpty())
        parent.removeChild(n);
      else if (n.getNodeType() == Node.ELEMENT_NODE)
        dropWhitespace(n);
      n = next;
    }
  }
}
