/*
 * Converts child elements of the diagram XML into Java values and shape objects.
 * parseTypedProperty picks a conversion from an element's local name and reads either a
 * comma-separated value attribute or separate per-field attributes. getSingleChild and
 * getNamedChild find children by tag and name= attribute, and getShapesUsed turns shapeMap and
 * infoMap children into nodes or edges through OPPTopLevelShape.newInstance. The class keeps no
 * state, so its methods can be called in any order.
 */
package oracle.diagram.oppparse;

import java.awt.Color;
import java.awt.Font;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Utility methods used for dealing with XML values.
 * 
 */
public final class OPPParseUtil implements OPPParseConstants
{
  /**
   * Private so the class can't be instantiated; every member is static.
   */
  private OPPParseUtil()
  {

  }

  /**
   * Get name= attribute from xmlSource
   */
  public static final String getNameAttribute(XMLElement xmlSource)
  {
    return xmlSource.getAttribute("name");
  }

  /**
   * Get value= attribute from xmlSource
   */
  public static String getValueAttribute(XMLElement xmlSource)
  {
    return xmlSource.getAttribute("value");
  }

  /**
   * Get a single XMLElement child by tag name
   * @param xml 
   * @param tag tag name (not localName) to search for 
   * @return xmlsource for the first nodeName(tag) specified, null if not
   * found
   */
  public static final XMLElement getSingleChild(XMLElement xml, String tag)
  {
    // Only the first match is returned, so any later children with the same tag are ignored.
    NodeList children = xml.getChildrenByTagName(tag);
    if (children != null && children.getLength() > 0)
      return (XMLElement)children.item(0);
    return null;
  } // getSingleChild

  /**
   * A null tag scans all child nodes, so the node-type check is needed to skip text and comment
   * nodes. The first element whose name= attribute matches is returned, and name must not be null
   * because equals is called on it.
   */
  public static XMLElement getNamedChild(XMLElement element, String tag, String name)
  {
    NodeList found = (tag != null ? element.getChildrenByTagName(tag) :
                      element.getChildNodes());
    int isize = found.getLength();
    for (int i = 0; i < isize; i++)
    {
      Node node = found.item(i);
      if (node.getNodeType() == Node.ELEMENT_NODE)
      {
        XMLElement el = (XMLElement)node;
        if (name.equals(getNameAttribute(el)))
          return el;
      }
    }
    return null;
  }

  /**
   * Dispatches on the local name, so a namespace prefix on the tag doesn't matter. An unknown type
   * throws IllegalArgumentException, and malformed numbers propagate NumberFormatException.
   */
  public static Object parseTypedProperty(XMLElement xmlSource)
  {
    if (xmlSource == null)
      return null;
    final String type = xmlSource.getLocalName();
    String value = getValueAttribute(xmlSource);

    // Returns the same null as a missing element, so callers can't tell the two apart.
    if ("null".equals(type))
    {
      return null;
    }
    else if ("integer".equals(type))
    {
      return Integer.valueOf(value);
    }
    else if ("float".equals(type))
    {
      return Float.valueOf(value);
    }
    else if ("boolean".equals(type))
    {
      return Boolean.valueOf(value);
    }
    else if ("long".equals(type))
    {
      return Long.valueOf(value);
    }
    else if ("string".equals(type))
    {
      // Reads the element's text content, not its value attribute.
      return xmlSource.getText();
    }
    else if ("dimension".equals(type))
    {
      // A non-empty value attribute wins: value="10,20" gives OPPDimension(10, 20). Otherwise the
      // width and height attributes are used. A value with fewer than two numbers throws
      // ArrayIndexOutOfBoundsException.
      if (value != null && value.length() > 0)
      {
        float[] arr = convertStringToFloats(value);
        return new OPPDimension(arr[0], arr[1]);
      }
      else
      {
        return new OPPDimension(Float.parseFloat(xmlSource.getAttribute("width")),
                                Float.parseFloat(xmlSource.getAttribute("height")));
      }
    }
    else if ("insets".equals(type))
    {
      if (value != null && value.length() > 0)
      {
        float[] arr = convertStringToFloats(value);
        // The comma list uses the same order as the attribute fallback: top, left, bottom, right.
        return new OPPInsets(arr[0], arr[1], arr[2], arr[3]);
      }
      else
      {
        return new OPPInsets(Float.parseFloat(xmlSource.getAttribute("top")),
                             Float.parseFloat(xmlSource.getAttribute("left")),
                             Float.parseFloat(xmlSource.getAttribute("bottom")),
                             Float.parseFloat(xmlSource.getAttribute("right")));
      }
    }
    else if ("rect".equals(type))
    {
      if (value != null && value.length() > 0)
      {
        float[] arr = convertStringToFloats(value);
        // The comma list is read as x, y, width, height.
        return new Rectangle2D.Float(arr[0], arr[1], arr[2], arr[3]);
      }
      else
      {
        return new Rectangle2D.Float(Float.parseFloat(xmlSource.getAttribute("x")),
                                     Float.parseFloat(xmlSource.getAttribute("y")),
                                     Float.parseFloat(xmlSource.getAttribute("width")),
                                     Float.parseFloat(xmlSource.getAttribute("height")));
      }
    }
    else if ("point".equals(type))
    {
      if (value != null && value.length() > 0)
      {
        float[] arr = convertStringToFloats(value);
        return new Point2D.Float(arr[0], arr[1]);
      }
      else
      {
        return new Point2D.Float(Float.parseFloat(xmlSource.getAttribute("x")),
                                 Float.parseFloat(xmlSource.getAttribute("y")));
      }
    }
    else if ("elemRef".equals(type))
    {
      String clazz = xmlSource.getAttribute("class");
      String erType = xmlSource.getAttribute("type");
      String sValue = xmlSource.getAttribute("sValue");
      String sType = xmlSource.getAttribute("sType");
      // The value attribute read above is passed along with the reference's other attributes.
      return new OPPElementReference(clazz, value, erType, sValue, sType);
    }
    else if ("color".equals(type))
    {
      String rgb = xmlSource.getAttribute("rgb");
      String legacyValue = xmlSource.getAttribute("value");
      //build RGB from legacy 
      if (legacyValue != null && legacyValue.length() > 0)
      {
        // The legacy value overrides rgb. For example, "255,128,0" packs to (255<<16)|(128<<8)|0 =
        // 0xFF8000, which becomes "0xff8000" for Color.decode.
        int[] values = convertStringToInts(legacyValue);
        rgb = "0x" + Integer.toHexString((values[0] << 16) | (values[1] << 8) |
                                         values[2]);
      }
      return Color.decode(rgb);
    }
    else if ("font".equals(type))
    {
      final String family = xmlSource.getAttribute("fontFamily");
      // The size is parsed as a float and then truncated, so "10.5" gives a 10-point font.
      final int size = (int)Float.parseFloat(xmlSource.getAttribute("fontSize"));
      final String weight = xmlSource.getAttribute("fontWeight");
      final String style = xmlSource.getAttribute("fontStyle");
      // Italic and bold are OR-ed into the mask, so both can apply together.
      int styleMask = Font.PLAIN;
      if ("italic".equals(style))
        styleMask |= Font.ITALIC;
      if ("bold".equals(weight))
        styleMask |= Font.BOLD;
      return new Font(family, styleMask, size);
    }
    else
      throw new IllegalArgumentException("unrecognized node type: " + type);
  } // parseTypedProperty

  /**
   * Adds every shapeMap child before any infoMap child, so their relative order in the document is
   * not kept. newInstance makes each child an edge if it has a sourceShapeRef, otherwise a node.
   */
  static List<OPPTopLevelShape> getShapesUsed(OPPContainer parent, XMLElement source)
  {
    NodeList s1 = source.getChildrenByTagName("shapeMap");
    NodeList s2 = source.getChildrenByTagName("infoMap");
    // Pre-sizes the list to the total child count so that adding shapes never resizes it.
    int size = (s1 != null ? s1.getLength() : 0) + (s2 != null ? s2.getLength() : 0);
    List<OPPTopLevelShape> shapes = new ArrayList<OPPTopLevelShape>(size);
    if (s1 != null)
    {
      final int isize = s1.getLength();
      for (int i = 0; i < isize; i++)
      {
        final XMLElement child = (XMLElement)s1.item(i);
        shapes.add(OPPTopLevelShape.newInstance(parent, child));
      }
    }
    if (s2 != null)
    {
      final int isize = s2.getLength();
      for (int i = 0; i < isize; i++)
      {
        final XMLElement child = (XMLElement)s2.item(i);
        shapes.add(OPPTopLevelShape.newInstance(parent, child));
      }
    }
    return shapes;
  }

  /**
   * Converts a comma separated string to an array of integers
   * @param toConvert
   * @return int[]
   */
  private static int[] convertStringToInts(String toConvert)
  {
    // StringTokenizer skips empty tokens, so "1,,2" gives [1, 2]. Integer.parseInt doesn't trim,
    // so "1, 2" throws NumberFormatException.
    StringTokenizer st = new StringTokenizer(toConvert, ",", false);
    int[] arr = new int[st.countTokens()];
    for (int counter = 0; counter < arr.length; counter++)
    {
      arr[counter] = Integer.parseInt(st.nextToken());
    }
    return arr;
  }

  /**
   * Converts a comma separated string to an array of floats
   * @param toConvert
   * @return float[]
   */
  private static float[] convertStringToFloats(String toConvert)
  {
    // Unlike the int version, Float.parseFloat trims whitespace, so "1.5, 2" parses to [1.5, 2.0].
    StringTokenizer st = new StringTokenizer(toConvert, ",", false);
    float[] arr = new float[st.countTokens()];
    for (int counter = 0; counter < arr.length; counter++)
    {
      arr[counter] = Float.parseFloat(st.nextToken());
    }
    return arr;
  }

}
