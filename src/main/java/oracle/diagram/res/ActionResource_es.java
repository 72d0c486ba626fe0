/*
 * Supplies Spanish display strings for diagram actions as a Java ListResourceBundle, which
 * ResourceBundle.getBundle selects for a Spanish locale because of the _es suffix on the class
 * name. The static contents table maps each key to its Spanish text, and getContents exposes that
 * table to the base class, which builds its lookup map from it the first time a string is
 * requested. The public String constants at the end duplicate every key as a compile-time
 * constant; the Java compiler inlines such constants into calling classes, so changing a key value
 * here means recompiling the callers as well as editing the matching table row.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

/**
 * Inherits from ListResourceBundle rather than ActionResource, so nothing is shared with the
 * English bundle through class inheritance. A key absent from this table resolves only through a
 * parent bundle that getBundle may attach for the base name; otherwise getString throws
 * MissingResourceException. Keys are matched exactly, including case, so "zoomIn.text" would not
 * find the "ZoomIn.text" row.
 */
public class ActionResource_es extends ListResourceBundle
{
  /**
   * ResourceBundle.getBundle instantiates this class by reflection through its public no-argument
   * constructor, so that constructor has to remain public and parameterless for the Spanish bundle
   * to load. It does nothing because the entries are held in the static contents table.
   */
  public ActionResource_es()
  {
  }
  /**
   * The ListResourceBundle base class calls this when it first needs a value, reading each row as
   * a String key followed by its value. A row whose key or value is null makes that step throw
   * NullPointerException, and a key that is not a String causes a ClassCastException. A duplicated
   * key is not rejected: the later row replaces the earlier one in the resulting map.
   */
  public Object[][] getContents()
  {
    // Hands back the one static array, not a copy; any change a caller makes to the returned rows
    // is seen by every instance that builds its lookup map afterwards.
    return contents;
  }
  /**
   * Action entries mostly come in pairs: a .text label and a single-letter .mnemonic value.
   * ZoomCustomPercentFormat.text is a MessageFormat pattern in which {0} is replaced by the first
   * argument, so formatting it with 75 yields "75%". For each preset zoom level, the plain .text
   * key holds only the percentage, such as "150%", while the .contextIndependent.text key prefixes
   * it with Zoom, giving "Zoom 150%" here with no space before the percent sign. The key list
   * matches the one in ActionResource_de row for row.
   */
  static final Object[][] contents =
  {
    {"diagramCategory.text", "Diagrama-8888"},

    {"ZoomIn.text", "Acercar"},
    {"ZoomIn.mnemonic", "A"},
    {"ZoomOut.text", "Alejar"},
    {"ZoomOut.mnemonic", "L"},
    {"ZoomCustomPercentFormat.text", "{0}%"},
    {"Zoom400Percent.text", "400%"},
    {"Zoom400Percent.contextIndependent.text", "Zoom 400%"},
    {"Zoom200Percent.text", "200%"},
    {"Zoom200Percent.contextIndependent.text", "Zoom 200%"},
    {"Zoom150Percent.text", "150%"},
    {"Zoom150Percent.contextIndependent.text", "Zoom 150%"},
    {"Zoom125Percent.text", "125%"},
    {"Zoom125Percent.contextIndependent.text", "Zoom 125%"},
    {"Zoom100Percent.text", "100%"},
    {"Zoom100Percent.contextIndependent.text", "Zoom 100%"},
    {"Zoom75Percent.text", "75%"},
    {"Zoom75Percent.contextIndependent.text", "Zoom 75%"},
    {"Zoom50Percent.text", "50%"},
    {"Zoom50Percent.contextIndependent.text", "Zoom 50%"},
    {"Zoom40Percent.text", "40%"},
    {"Zoom40Percent.contextIndependent.text", "Zoom 40%"},
    {"Zoom25Percent.text", "25%"},
    {"Zoom25Percent.contextIndependent.text", "Zoom 25%"},
    {"Zoom15Percent.text", "15%"},
    {"Zoom15Percent.contextIndependent.text", "Zoom 15%"},
    {"Zoom10Percent.text", "10%"},
    {"Zoom10Percent.contextIndependent.text", "Zoom 10%"},
    {"Zoom5Percent.text", "5%"},
    {"Zoom5Percent.contextIndependent.text", "Zoom 5%"},
    {"ZoomSel.text", "Ajustar a Selección"},
    {"ZoomSel.mnemonic", "S"},
    {"ZoomToFit.text", "Ajustar a la Ventana"},
    {"ZoomToFit.mnemonic", "J"},
    {"SetPrintArea.text", "Definir Área de Impresión"},
    {"SetPrintArea.mnemonic", "S"},
    {"ClearPrintArea.text", "Borrar Área de Impresión"},
    {"ClearPrintArea.mnemonic", "M"},
    {"PrintArea.text", "Área de Impresión"},
    {"PrintArea.mnemonic", "p"},
    {"EditProperties.text", "Propiedades..."},
    {"EditProperties.mnemonic", "o"},
    {"EditVisualProperties.text", "Propiedades Visuales..."},
    {"EditVisualProperties.mnemonic", "V"},
    {"Align.text", "Alinear..."},
    {"Align.mnemonic", "A"},
    {"StraightenLink.text", "Enderezar Líneas"},
    {"StraightenLink.mnemonic", "R"},
    {"Distribute.text", "Distribuir..."},
    {"Distribute.mnemonic", "B"},
    {"BringToFront.text", "Traer al Primer Plano"},
    {"BringToFront.mnemonic", "P"},
    {"SendToBack.text", "Enviar al Segundo Plano"},
    {"SendToBack.mnemonic", "S"},
    {"PublishDiagram.text", "Publicar Diagrama..."},
    {"PublishDiagram.mnemonic", "P"},
    {"EditInline.text", "Editar en el Lugar"},
    {"EditInline.mnemonic", "E"}
  };

  /** diagramCategory.text */
  public static final String DIAGRAMCATEGORY_TEXT = "diagramCategory.text";
  /** ZoomIn.text */
  public static final String ZOOMIN_TEXT = "ZoomIn.text";
  /** ZoomIn.mnemonic */
  public static final String ZOOMIN_MNEMONIC = "ZoomIn.mnemonic";
  /** ZoomOut.text */
  public static final String ZOOMOUT_TEXT = "ZoomOut.text";
  /** ZoomOut.mnemonic */
  public static final String ZOOMOUT_MNEMONIC = "ZoomOut.mnemonic";
  /** ZoomCustomPercentFormat.text */
  public static final String ZOOMCUSTOMPERCENTFORMAT_TEXT = "ZoomCustomPercentFormat.text";
  /** Zoom400Percent.text */
  public static final String ZOOM400PERCENT_TEXT = "Zoom400Percent.text";
  /** Zoom400Percent.contextIndependent.text */
  public static final String ZOOM400PERCENT_CONTEXTINDEPENDENT_TEXT = "Zoom400Percent.contextIndependent.text";
  /** Zoom200Percent.text */
  public static final String ZOOM200PERCENT_TEXT = "Zoom200Percent.text";
  /** Zoom200Percent.contextIndependent.text */
  public static final String ZOOM200PERCENT_CONTEXTINDEPENDENT_TEXT = "Zoom200Percent.contextIndependent.text";
  /** Zoom150Percent.text */
  public static final String ZOOM150PERCENT_TEXT = "Zoom150Percent.text";
  /** Zoom150Percent.contextIndependent.text */
  public static final String ZOOM150PERCENT_CONTEXTINDEPENDENT_TEXT = "Zoom150Percent.contextIndependent.text";
  /** Zoom125Percent.text */
  public static final String ZOOM125PERCENT_TEXT = "Zoom125Percent.text";
  /** Zoom125Percent.contextIndependent.text */
  public static final String ZOOM125PERCENT_CONTEXTINDEPENDENT_TEXT = "Zoom125Percent.contextIndependent.text";
  /** Zoom100Percent.text */
  public static final String ZOOM100PERCENT_TEXT = "Zoom100Percent.text";
  /** Zoom100Percent.contextIndependent.text */
  public static final String ZOOM100PERCENT_CONTEXTINDEPENDENT_TEXT = "Zoom100Percent.contextIndependent.text";
  /** Zoom75Percent.text */
  public static final String ZOOM75PERCENT_TEXT = "Zoom75Percent.text";
  /** Zoom75Percent.contextIndependent.text */
  public static final String ZOOM75PERCENT_CONTEXTINDEPENDENT_TEXT = "Zoom75Percent.contextIndependent.text";
  /** Zoom50Percent.text */
  public static final String ZOOM50PERCENT_TEXT = "Zoom50Percent.text";
  /** Zoom50Percent.contextIndependent.text */
  public static final String ZOOM50PERCENT_CONTEXTINDEPENDENT_TEXT = "Zoom50Percent.contextIndependent.text";
  /** Zoom40Percent.text */
  public static final String ZOOM40PERCENT_TEXT = "Zoom40Percent.text";
  /** Zoom40Percent.contextIndependent.text */
  public static final String ZOOM40PERCENT_CONTEXTINDEPENDENT_TEXT = "Zoom40Percent.contextIndependent.text";
  /** Zoom25Percent.text */
  public static final String ZOOM25PERCENT_TEXT = "Zoom25Percent.text";
  /** Zoom25Percent.contextIndependent.text */
  public static final String ZOOM25PERCENT_CONTEXTINDEPENDENT_TEXT = "Zoom25Percent.contextIndependent.text";
  /** Zoom15Percent.text */
  public static final String ZOOM15PERCENT_TEXT = "Zoom15Percent.text";
  /** Zoom15Percent.contextIndependent.text */
  public static final String ZOOM15PERCENT_CONTEXTINDEPENDENT_TEXT = "Zoom15Percent.contextIndependent.text";
  /** Zoom10Percent.text */
  public static final String ZOOM10PERCENT_TEXT = "Zoom10Percent.text";
  /** Zoom10Percent.contextIndependent.text */
  public static final String ZOOM10PERCENT_CONTEXTINDEPENDENT_TEXT = "Zoom10Percent.contextIndependent.text";
  /** Zoom5Percent.text */
  public static final String ZOOM5PERCENT_TEXT = "Zoom5Percent.text";
  /** Zoom5Percent.contextIndependent.text */
  public static final String ZOOM5PERCENT_CONTEXTINDEPENDENT_TEXT = "Zoom5Percent.contextIndependent.text";
  /** ZoomSel.text */
  public static final String ZOOMSEL_TEXT = "ZoomSel.text";
  /** ZoomSel.mnemonic */
  public static final String ZOOMSEL_MNEMONIC = "ZoomSel.mnemonic";
  /** ZoomToFit.text */
  public static final String ZOOMTOFIT_TEXT = "ZoomToFit.text";
  /** ZoomToFit.mnemonic */
  public static final String ZOOMTOFIT_MNEMONIC = "ZoomToFit.mnemonic";
  /** SetPrintArea.text */
  public static final String SETPRINTAREA_TEXT = "SetPrintArea.text";
  /** SetPrintArea.mnemonic */
  public static final String SETPRINTAREA_MNEMONIC = "SetPrintArea.mnemonic";
  /** ClearPrintArea.text */
  public static final String CLEARPRINTAREA_TEXT = "ClearPrintArea.text";
  /** ClearPrintArea.mnemonic */
  public static final String CLEARPRINTAREA_MNEMONIC = "ClearPrintArea.mnemonic";
  /** PrintArea.text */
  public static final String PRINTAREA_TEXT = "PrintArea.text";
  /** PrintArea.mnemonic */
  public static final String PRINTAREA_MNEMONIC = "PrintArea.mnemonic";
  /** EditProperties.text */
  public static final String EDITPROPERTIES_TEXT = "EditProperties.text";
  /** EditProperties.mnemonic */
  public static final String EDITPROPERTIES_MNEMONIC = "EditProperties.mnemonic";
  /** EditVisualProperties.text */
  public static final String EDITVISUALPROPERTIES_TEXT = "EditVisualProperties.text";
  /** EditVisualProperties.mnemonic */
  public static final String EDITVISUALPROPERTIES_MNEMONIC = "EditVisualProperties.mnemonic";
  /** Align.text */
  public static final String ALIGN_TEXT = "Align.text";
  /** Align.mnemonic */
  public static final String ALIGN_MNEMONIC = "Align.mnemonic";
  /** StraightenLink.text */
  public static final String STRAIGHTENLINK_TEXT = "StraightenLink.text";
  /** StraightenLink.mnemonic */
  public static final String STRAIGHTENLINK_MNEMONIC = "StraightenLink.mnemonic";
  /** Distribute.text */
  public static final String DISTRIBUTE_TEXT = "Distribute.text";
  /** Distribute.mnemonic */
  public static final String DISTRIBUTE_MNEMONIC = "Distribute.mnemonic";
  /** BringToFront.text */
  public static final String BRINGTOFRONT_TEXT = "BringToFront.text";
  /** BringToFront.mnemonic */
  public static final String BRINGTOFRONT_MNEMONIC = "BringToFront.mnemonic";
  /** SendToBack.text */
  public static final String SENDTOBACK_TEXT = "SendToBack.text";
  /** SendToBack.mnemonic */
  public static final String SENDTOBACK_MNEMONIC = "SendToBack.mnemonic";
  /** PublishDiagram.text */
  public static final String PUBLISHDIAGRAM_TEXT = "PublishDiagram.text";
  /** PublishDiagram.mnemonic */
  public static final String PUBLISHDIAGRAM_MNEMONIC = "PublishDiagram.mnemonic";
  /** EditInline.text */
  public static final String EDITINLINE_TEXT = "EditInline.text";
  /** EditInline.mnemonic */
  public static final String EDITINLINE_MNEMONIC = "EditInline.mnemonic";
}
