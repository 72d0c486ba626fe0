/* Part of the stand-in for the XML library: a fixed NodeList over a java.util.List (plain replacement, see README). */
package oracle.xml.parser.v2;

import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class XMLNodeList implements NodeList
{
  private final List<Node> _nodes;

  XMLNodeList(List<Node> nodes)
  {
    _nodes = nodes;
  }

  public Node item(int index)
  {
    return index >= 0 && index < _nodes.size() ? _nodes.get(index) : null;
  }

  public int getLength()
  {
    return _nodes.size();
  }
}
