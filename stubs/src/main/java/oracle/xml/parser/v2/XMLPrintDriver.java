/* Stand-in for the XML library's XMLPrintDriver: writes a DOM document as XML text, optionally indented (plain replacement, see README). */
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class XMLPrintDriver
{
  protected XMLPrintOutput out;

  public XMLPrintDriver(PrintWriter pw)
  {
    out = new XMLPrintOutput(pw);
  }

  /** Writes UTF-8 to the stream. */
  public XMLPrintDriver(OutputStream os)
  {
    this(new PrintWriter(new OutputStreamWriter(os, StandardCharsets.UTF_8)));
  }

  /** With true, each element starts on its own line, indented by its depth. */
  public void setFormatPrettyPrint(boolean pretty)
  {
    out.setPretty(pretty);
  }

  /** Writes the attribute as a space, its name and its quoted, escaped value. */
  public void printAttribute(XMLAttr attr) throws IOException
  {
    out.writeChars(" " + attr.getName() + "=\"" + escape(attr.getValue(), true) + "\"");
  }

  public void flush() throws IOException
  {
    out.getWriter().flush();
    if (out.getWriter().checkError())
      throw new IOException("error writing XML");
  }

  public void close()
  {
    out.getWriter().close();
  }

  void printDocument(XMLDocument doc) throws IOException
  {
    String encoding = doc.getXmlEncoding();
    out.writeChars("<?xml version=\"" + (doc.getXmlVersion() != null ? doc.getXmlVersion() : "1.0") + "\""
                   + (encoding != null ? " encoding=\"" + encoding + "\"" : "") + "?>");
    out.writeNewLine();
    for (Node n = doc.getFirstChild(); n != null; n = n.getNextSibling())
      if (n.getNodeType() != Node.DOCUMENT_TYPE_NODE)
        printNode(n);
  }

  private void printNode(Node node) throws IOException
  {
    switch (node.getNodeType())
    {
      case Node.ELEMENT_NODE:
        printElement(node);
        return;
      case Node.TEXT_NODE:
        if (out.isPretty() && node.getNodeValue().trim().isEmpty())
          return;
        out.writeChars(escape(node.getNodeValue(), false));
        break;
      case Node.CDATA_SECTION_NODE:
        out.writeChars("<![CDATA[" + node.getNodeValue() + "]]>");
        break;
      case Node.COMMENT_NODE:
        out.writeIndent();
        out.writeChars("<!--" + node.getNodeValue() + "-->");
        break;
      case Node.PROCESSING_INSTRUCTION_NODE:
        out.writeIndent();
        out.writeChars("<?" + node.getNodeName() + " " + node.getNodeValue() + "?>");
        break;
      case Node.ENTITY_REFERENCE_NODE:
        out.writeChars("&" + node.getNodeName() + ";");
        break;
      default:
        return;
    }
    out.writeNewLine();
  }

  /**
   * An element holding only elements (and whitespace) is written as an indented block; one with
   * other content is written on one line, so its text is kept exactly.
   */
  private void printElement(Node el) throws IOException
  {
    out.writeIndent();
    out.writeChars("<" + el.getNodeName());
    NamedNodeMap attrs = el.getAttributes();
    for (int i = 0; i < attrs.getLength(); i++)
      printAttribute((XMLAttr)attrs.item(i));
    if (el.getFirstChild() == null)
    {
      out.writeChars("/>");
      out.writeNewLine();
      return;
    }
    out.writeChars(">");
    boolean block = true;
    for (Node n = el.getFirstChild(); n != null; n = n.getNextSibling())
      if (n.getNodeType() != Node.ELEMENT_NODE && n.getNodeType() != Node.COMMENT_NODE
          && !(n.getNodeType() == Node.TEXT_NODE && n.getNodeValue().trim().isEmpty()))
        block = false;
    boolean pretty = out.isPretty();
    if (block)
    {
      out.writeNewLine();
      out.indent(1);
    }
    else
      out.setPretty(false);
    for (Node n = el.getFirstChild(); n != null; n = n.getNextSibling())
      printNode(n);
    out.setPretty(pretty);
    if (block)
    {
      out.indent(-1);
      out.writeIndent();
    }
    out.writeChars("</" + el.getNodeName() + ">");
    out.writeNewLine();
  }

  private static String escape(String s, boolean attribute)
  {
    StringBuilder b = new StringBuilder(s.length());
    for (char c : s.toCharArray())
    {
      switch (c)
      {
        case '&': b.append("&amp;"); break;
        case '<': b.append("&lt;"); break;
        case '>': b.append("&gt;"); break;
        case '"': b.append(attribute ? "&quot;" : "\""); break;
        case '\n': b.append(attribute ? "&#10;" : "\n"); break;
        case '\t': b.append(attribute ? "&#9;" : "\t"); break;
        case '\r': b.append("&#13;"); break;
        default: b.append(c);
      }
    }
    return b.toString();
  }
}
