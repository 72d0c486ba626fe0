package oracle.diagram.oppparse;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.NodeList;

/**
 * The edge glyph object represents the information available
 * for what should be drawn at a particular position along an edge.
 *
 * Like all other object in the parse module, it should not be referenced
 * directly. Rather, the generic interfaces should be accessed and used
 * to obtain information about the element that was being exported in
 * the XML document.
 */
public final class OPPGlyph
  extends OPPXMLElementAdapter implements OPPParseConstants {
  private final OPPDiagramEdge _parent;

  private final Type _typeCode;
  private final Set<FillType> _fillType;
  private final int _customFillMask;
  private final OPPDimension _size;
  private final float _pcAlongLine;

  /**
   * Glyph type constants.
   */
  public enum Type {
    /** Aggregation glyph */
    AGGREGATION,
    /** Arrow head */
    ARROWHEAD,
    /** Bar across an edge */
    BAR,
    /** Diamond shaped, for containment */
    CONTAINS,
    /** Aggregation represented by an arrowhead */
    AGGREGATION_ARROW,
    /** A custom thing */
    CUSTOM
  }

  /**
   * Fill type constants.
   */
  public enum FillType {
    /** Fill at the head */
    HEAD,
    /** Filled in */
    FILLED,
    /** Use shape fill */
    CLOSED,
    /** Use line weight for this */
    STRAIGHT_CLOSED
  }

  /**
   * Integer children are read in order as: type code, fill mask, then the bit patterns of width,
   * height and position along the edge as floats.
   */
  OPPGlyph(final OPPDiagramEdge parent, final XMLElement xmlSource) {
    super(xmlSource);
    _parent = parent;

    final NodeList ints = xmlSource.getChildrenByTagName(TAG_INTEGER);
    final Integer[] data = new Integer[5];
    for (int i = 0, isize = ints.getLength(); i < isize; i++) {
      data[i] = (Integer)OPPParseUtil.parseTypedProperty((XMLElement)ints.item(i));
    }
    // Codes 1 to 5 map to the named types; any other code gives CUSTOM.
    final int typeCode = data[0];
    switch (typeCode) {
    case 1:
      _typeCode = Type.AGGREGATION;
      break;
    case 2:
      _typeCode = Type.ARROWHEAD;
      break;
    case 3:
      _typeCode = Type.BAR;
      break;
    case 4:
      _typeCode = Type.CONTAINS;
      break;
    case 5:
      _typeCode = Type.AGGREGATION_ARROW;
      break;
    default:
      _typeCode = Type.CUSTOM;
      break;
    }

    _customFillMask = data[1];

    final Set<FillType> fillType = new HashSet<FillType>(32);
    // The three high bits add fill types independently and may combine. Example: mask 0x30000000
    // gives FILLED and CLOSED.
    if ((_customFillMask & 0x10000000) == 0x10000000) {
      fillType.add(FillType.FILLED);
    }
    if ((_customFillMask & 0x20000000) == 0x20000000) {
      fillType.add(FillType.CLOSED);
    }
    if ((_customFillMask & 0x40000000) == 0x40000000) {
      fillType.add(FillType.STRAIGHT_CLOSED);
    }
    // HEAD comes from bit 0 and only for arrowhead and aggregation types; for the others that bit
    // is ignored.
    if ((_typeCode.equals(Type.ARROWHEAD)) ||
        (_typeCode.equals(Type.AGGREGATION)) ||
        (_typeCode.equals(Type.AGGREGATION_ARROW))
        ) {
      if ((_customFillMask & 0x1) == 0x1) {
        fillType.add(FillType.HEAD);
      }
    }
    _fillType = Collections.unmodifiableSet(fillType);
    // Each value is a raw float bit pattern. Example: 0x41200000 decodes to 10.0f.
    _size =
        new OPPDimension(Float.intBitsToFloat(data[2]), Float.intBitsToFloat(data[3]));
    _pcAlongLine = Float.intBitsToFloat(data[4]);
  }

  /**
   * Returns the glyph style for this edge.
   * @return the glyph style
   */
  public final Type getGlyphStyle() {
    return _typeCode;
  }

  /**
   * Returns the fill type for this edge. For aggregations and arrowheads
   * this method is only useful for detecting a filled arrow head.
   * @return the fill types
   */
  public final Set<FillType> getFillTypes() {
    return _fillType;
  }

  /**
   * Returns the custom fill type mask.
   * @return the custom fill type mask
   */
  public final int getCustomFillTypeMask() {
    return _customFillMask;
  }

  /**
   * Gets the size of the glyph, the width and the height.
   * @return the dimensions of the glyph
   */
  public final OPPDimension getSize() {
    return _size;
  }

  /**
   * Returns the percentage along the edge for the glyph to be
   * placed, as a value from 0...1.
   * @return the percentage along the edge
   */
  public final float getPercentageAlongEdge() {
    return _pcAlongLine;
  }
}
