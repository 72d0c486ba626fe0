/*
 * Shared XML tag names and name values for the parse classes, which implement this interface to
 * use them unqualified. TAG_ constants are element tag names, as passed to getChildrenByTagName;
 * the _NAME constants are the names passed with a tag to OPPParseUtil.getNamedChild to pick one
 * child.
 */
package oracle.diagram.oppparse;

/**
 * Constants readily available for parse and data manipulation
 * of XML data.
 */
public interface OPPParseConstants {
  String XMLNS_ARTIFACT = "http://xmlns.oracle.com/jdeveloper/modeler/artifact";
  
  String TAG_ARTIFACT = "artifact";
  String TAG_ARTIFACT_NAME = "name";
  String TAG_ARTIFACT_NAME_PROPERTY = "NAME";
  String TAG_ARTIFACT_CHILDREN = "children";
  String TAG_GRAPHICAL_PROPERTIES = "graphicalProperties";
  
  String TAG_ELEMENT_REFERENCE = "elemRef";
  String TAG_ARRAY = "array";

  String TAG_INFO_LIST = "infoList";
  String TAG_SHAPE_MAP = "shapeMap";
  String TAG_INFO_TUPLE = "infoTuple";
  String TAG_INFO_MAP = "infoMap";
  String TAG_DIAGRAM_PROPERTY = "diagramProperty";
  String TAG_LAYER = "layer";
  String TAG_LONG = "long";
  /**
   * Same string as TAG_LONG, so a drawer UID is told apart from other long values only by its
   * name, such as DRUID_NAME.
   */
  String TAG_DRUID = "long";
  String TAG_POINT = "point";
  String TAG_COLOR = "color";
  String TAG_FONT = "font";
  String TAG_FLOAT = "float";
  String TAG_INTEGER = "integer";
  String TAG_STRING = "string";
  String TAG_DIMENSION = "dimension";
  String TAG_INSETS = "insets";
  String TAG_RECT = "rect";

  // Constants related to the XML data
  String GRAPHICAL_PROPERTIES_NAME = "graphicalProperties";
  String CONNECTION_POINTS_NAME = "connectionPoints";
  String DRUID_NAME = "DrUID";
  String CONTAINED_SHAPES_NAME = "containedShapes";
  String DISPLAY_PREFS_NAME = "displayPreference";
  String DISPLAY_DATA_NAME = "displayData";
  String ICONIC_NAME = "iconic";
  String SYMBOLIC_NAME = "symbolic";
  String EXPANDED_NAME = "expanded";
  String PRIMARY_ELEMENT_REFERENCE_NAME = "elementReference";
  String OWNING_ELEMENT_REFERENCE_NAME = "owningElementReference";
  /**
   * Used by non-surrogate edge routes; surrogate entries use surrogateSrcRef and surrogateDstRef
   * instead.
   */
  String SOURCE_ELEMENT_REFERENCE_NAME = "sourceShapeRef";
  String SOURCE_DRUID_NAME = "sourceShapeDrUID";
  String DESTINATION_ELEMENT_REFERENCE_NAME = "destinationShapeRef";
  String DESTINATION_DRUID_NAME = "destinationShapeDrUID";
  String GRAPHICAL_DATA_NAME = "graphicalData";
  String BASE_LAYER_NAME = "base";
  /**
   * Looked up inside the graphicalData info map; its point children give the route's points in
   * document order.
   */
  String POINTS_NAME = "elementPoints";
}
