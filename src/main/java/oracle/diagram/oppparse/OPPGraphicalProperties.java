package oracle.diagram.oppparse;

import java.awt.Color;
import java.awt.Font;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.NodeList;

/**
 * The graphical properties for an object.
 * This class is used internally. You shouldn't reference it directly but
 * use one of the parse general interfaces to obtain the object that
 * you require.
 */
public final class OPPGraphicalProperties
       extends OPPXMLElementAdapter
       implements OPPParseConstants {
  /**
   * Only properties found in the XML are present; every getter has to cope with a missing value.
   */
  private final OPPContainer _parent;
  private final Set<OPPGraphicalProperties.Property> _mask;

  /**
   * Enumeration detailing what properties may be available.
   */
  public enum Property {
    FILL_COLOR, LINE_COLOR, FONT_COLOR, SECONDARY_COLOR,
    FONT, LINE_WIDTH, LINE_STYLE
  };

  // The value type depends on the property
  private final Map<Property, Object> _values = new HashMap<Property, Object>();


  /**
   * Only the listed names are stored and any other name is ignored. If a name repeats, the last
   * one read wins.
   */
  OPPGraphicalProperties(final OPPContainer parent,
                         final XMLElement xmlSource) {
    super(xmlSource);
    _parent = parent;

    final NodeList floats = xmlSource.getChildrenByTagName(TAG_FLOAT);
    if (floats != null) {
      for (int i = 0, isize = floats.getLength(); i < isize; i++) {
        final XMLElement f = (XMLElement)floats.item(i);
        final String name = OPPParseUtil.getNameAttribute(f);
        final Float fv = (Float)OPPParseUtil.parseTypedProperty(f);
        // Other float names, if any, are dropped.
        if ("lineWidth".equals(name)) {
          _values.put(Property.LINE_WIDTH, fv);
        }
      }
    }

    final NodeList ints = xmlSource.getChildrenByTagName(TAG_INTEGER);
    if (ints != null) {
      for (int i = 0, isize = ints.getLength(); i < isize; i++) {
        final XMLElement el = (XMLElement)ints.item(i);
        final String name = OPPParseUtil.getNameAttribute(el);
        final Integer iv = (Integer)OPPParseUtil.parseTypedProperty(el);

        if ("lineStyle".equals(name)) {
          _values.put(Property.LINE_STYLE, iv);
        }
      }
    }

    final NodeList fonts = xmlSource.getChildrenByTagName(TAG_FONT);
    if (fonts != null) {
      for (int i = 0, isize = fonts.getLength(); i < isize; i++) {
        final XMLElement font = (XMLElement)fonts.item(i);
        final String name = OPPParseUtil.getNameAttribute(font);
        if ("fontType".equals(name)) {
          _values.put(Property.FONT,
                     OPPParseUtil.parseTypedProperty(font));
        }
      }
    }

    final NodeList colors = xmlSource.getChildrenByTagName(TAG_COLOR);
    if (colors != null) {
      for (int i = 0, isize = colors.getLength(); i < isize; i++) {
        final XMLElement color = (XMLElement)colors.item(i);
        final String name = OPPParseUtil.getNameAttribute(color);
        // The cast assumes every color child parses to a Color.
        final Color c = (Color)OPPParseUtil.parseTypedProperty(color);

        if ("fillColor".equals(name)) {
          _values.put(Property.FILL_COLOR, c);
        } else if ("lineColor".equals(name)) {
          _values.put(Property.LINE_COLOR, c);
        } else if ("fontColor".equals(name)) {
          _values.put(Property.FONT_COLOR, c);
        } else if ("secondaryColor".equals(name)) {
          _values.put(Property.SECONDARY_COLOR, c);
        }
      }
    }

    // The mask is a view of the map's keys. The map is only filled in this constructor, so the
    // mask lists exactly the properties found.
    _mask = Collections.unmodifiableSet(_values.keySet());
  }

  /**
   * Returns the properties that are supported by this graphical properties
   * object. Use is to set a property mask that is supported by the
   * graphical properties object, and use only respective values.
   * @return a set of properties that is supported by this object
   */
  public final Set<Property> getSupportedProperties() {
    return _mask;
  }

  /**
   * Returns true or false if the property of type p is supported
   * by this object.
   * @param property the property to query for
   * @return true if the property is supported by this object
   */
  public final boolean isSupported(final Property property) {
    return getSupportedProperties().contains(property);
  }

  /**
   * Returns true if a fill color was explicitly specified for
   * this container.
   * @return <CODE>true</CODE> if the fill color is used
   */
  public final boolean supportsFillColor() {
    return isSupported(Property.FILL_COLOR);
  }

  /**
   * Gets the fill color specific to this container. The fill
   * color specifies the solid color inside the container.
   * @return fill color
   */
  public final Color getFillColor() {
    // Null when no fill color was given.
    return (Color)_values.get(Property.FILL_COLOR);
  }

  /**
   * Returns true if a line color was explicitly specified for
   * this container.
   * @return <CODE>true</CODE> if line color is used
   */
  public final boolean supportsLineColor() {
    return isSupported(Property.LINE_COLOR);
  }

  /**
   * Gets the line color specific to this container.
   * @return line color
   */
  public final Color getLineColor() {
    // Null when no line color was given.
    return (Color)_values.get(Property.LINE_COLOR);
  }

  /**
   * Returns true if a font color was explicitly specified for
   * this container.
   * @return <CODE>true</CODE> if font color is used
   */
  public final boolean supportsFontColor() {
    return isSupported(Property.FONT_COLOR);
  }

  /**
   * Gets the font color specific to this container.
   * @return font color
   */
  public final Color getFontColor() {
    // Null when no font color was given.
    return (Color)_values.get(Property.FONT_COLOR);
  }

  /**
   * Returns true if a secondary color was explicitly specified for
   * this container.
   * @return <CODE>true</CODE> if secondary color is used
   */
  public final boolean supportsSecondaryColor() {
    return isSupported(Property.SECONDARY_COLOR);
  }

  /**
   * Gets the secondary color specific to this container.
   * @return secondary color
   */
  public final Color getSecondaryColor() {
    // Null when no secondary color was given.
    return (Color)_values.get(Property.SECONDARY_COLOR);
  }

  /**
   * Returns true if a font was explicitly specified for
   * this container.
   * @return <CODE>true</CODE> if font is used
   */
  public final boolean supportsFont() {
    return isSupported(Property.FONT);
  }

  /**
   * Gets the font specific to this container.
   * @return font
   */
  public final Font getFont() {
    // Null when no font was given.
    return (Font)_values.get(Property.FONT);
  }

  /**
   * Returns true if a line width was explicitly specified for
   * this container.
   * @return <CODE>true</CODE> if line width is used
   */
  public final boolean supportsLineWidth() {
    return isSupported(Property.LINE_WIDTH);
  }

  /**
   * Gets the line width specific to this container.
   * @return line width
   */
  public final float getLineWidth() {
    // Returns 0 when no width was given; use supportsLineWidth to tell that apart from an explicit
    // zero.
    return getFloatProperty(Property.LINE_WIDTH);
  }

  /**
   * Returns true if a line style was explicitly specified for
   * this container.
   * @return <CODE>true</CODE> if line style is used
   */
  public final boolean supportsLineStyle() {
    return isSupported(Property.LINE_STYLE);
  }

  /**
   * Gets the line style specific to this container.
   * @return line style
   */
  public final int getLineStyle() {
    // Returns 0 when no style was given; use supportsLineStyle to tell that apart from an explicit
    // zero.
    return getIntegerProperty(Property.LINE_STYLE);
  }

  /**
   * Returns the passed property. The type of the returned object is
   * dependant on the property.
   * @return the passed property
   */
  public final Object getProperty(final Property p) {
    // The result is a Float for LINE_WIDTH, an Integer for LINE_STYLE, a Font for FONT and a Color
    // for the colors, or null if absent.
    return _values.get(p);
  }

  public final OPPContainer getParent() {
    return _parent;
  }

  private final float getFloatProperty(final Property p) {
    final Float value = (Float)_values.get(p);
    if (value != null) {
      return value.floatValue();
    } else {
      return 0.0f;
    }
  }

  private int getIntegerProperty(final Property p) {
    final Integer value = (Integer)_values.get(p);
    if (value != null) {
      return value.intValue();
    } else {
      return 0;
    }
  }
}
