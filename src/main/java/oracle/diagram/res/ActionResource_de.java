/*
 * Supplies German display strings for diagram actions as a Java ListResourceBundle, which
 * ResourceBundle.getBundle picks when the requested locale is German, because the class name ends
 * in _de. Each row of the static contents table pairs a key with its text. getContents hands that
 * table to the base class, which turns it into a lookup map on the first getString or getObject
 * call. The public String constants after the table repeat each key, so callers can name a key
 * without typing the literal, and each constant must match its table key character for character.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle directly, not ActionResource, so no entries come in through Java
 * subclassing; a key missing here is found only if getBundle has linked a parent bundle for the
 * same base name. Lookups are exact and case-sensitive: asking for "DiagramCategory.text" instead
 * of "diagramCategory.text" finds nothing here, and if no parent holds that key either, getString
 * throws MissingResourceException.
 */
public class ActionResource_de extends ListResourceBundle
{
  /**
   * Must stay public and take no arguments, because ResourceBundle.getBundle creates the bundle by
   * reflection through a public no-argument constructor; without one, getBundle cannot create this
   * class for the German locale. The body is empty since all the bundle's data lives in the static
   * contents table.
   */
  public ActionResource_de()
  {
  }
  /**
   * Called by the ListResourceBundle lookup code rather than by application code. Each row must be
   * a two-element array with a String key first and its value second, and neither may be null: the
   * base class casts the key to String and throws NullPointerException on a null key or value
   * while building its map. If a key appears twice, the later row overwrites the earlier one in
   * that map.
   */
  public Object[][] getContents()
  {
    // Returns the shared static array itself rather than a copy, so every instance and every
    // caller of getContents sees the same rows; writing into the returned array changes what
    // instances that have not yet loaded their map will pick up.
    return contents;
  }
  /**
   * Most actions have a .text label paired with a one-letter .mnemonic value.
   * ZoomCustomPercentFormat.text is a MessageFormat pattern, so formatting "{0}%" with the
   * argument 150 gives "150%". Each ZoomNPercent key has a short .text holding only the
   * percentage, such as "400%", and a .contextIndependent.text variant that puts the word Zoom in
   * front, here "Zoom 400 %" with a space before the percent sign. The Spanish table in
   * ActionResource_es uses the same keys in the same order, which keeps both locales able to
   * resolve the same lookups.
   */
  static final Object[][] contents =
  {
    {"diagramCategory.text", "Diagramm-8888"},

    {"ZoomIn.text", "Vergrößern"},
    {"ZoomIn.mnemonic", "g"},
    {"ZoomOut.text", "Verkleinern"},
    {"ZoomOut.mnemonic", "k"},
    {"ZoomCustomPercentFormat.text", "{0}%"},
    {"Zoom400Percent.text", "400%"},
    {"Zoom400Percent.contextIndependent.text", "Zoom 400 %"},
    {"Zoom200Percent.text", "200%"},
    {"Zoom200Percent.contextIndependent.text", "Zoom 200 %"},
    {"Zoom150Percent.text", "150%"},
    {"Zoom150Percent.contextIndependent.text", "Zoom 150 %"},
    {"Zoom125Percent.text", "125%"},
    {"Zoom125Percent.contextIndependent.text", "Zoom 125 %"},
    {"Zoom100Percent.text", "100%"},
    {"Zoom100Percent.contextIndependent.text", "Zoom 100 %"},
    {"Zoom75Percent.text", "75%"},
    {"Zoom75Percent.contextIndependent.text", "Zoom 75 %"},
    {"Zoom50Percent.text", "50%"},
    {"Zoom50Percent.contextIndependent.text", "Zoom 50 %"},
    {"Zoom40Percent.text", "40%"},
    {"Zoom40Percent.contextIndependent.text", "Zoom 40 %"},
    {"Zoom25Percent.text", "25%"},
    {"Zoom25Percent.contextIndependent.text", "Zoom 25 %"},
    {"Zoom15Percent.text", "15%"},
    {"Zoom15Percent.contextIndependent.text", "Zoom 15 %"},
    {"Zoom10Percent.text", "10%"},
    {"Zoom10Percent.contextIndependent.text", "Zoom 10 %"},
    {"Zoom5Percent.text", "5%"},
    {"Zoom5Percent.contextIndependent.text", "Zoom 5 %"},
    {"ZoomSel.text", "Auf ausgewählten Wert zoomen"},
    {"ZoomSel.mnemonic", "g"},
    {"ZoomToFit.text", "An Fenster anpassen"},
    {"ZoomToFit.mnemonic", "F"},
    {"SetPrintArea.text", "Druckbereich festlegen"},
    {"SetPrintArea.mnemonic", "f"},
    {"ClearPrintArea.text", "Druckbereich löschen"},
    {"ClearPrintArea.mnemonic", "l"},
    {"PrintArea.text", "Druckbereich"},
    {"PrintArea.mnemonic", "b"},
    {"EditProperties.text", "Eigenschaften..."},
    {"EditProperties.mnemonic", "i"},
    {"EditVisualProperties.text", "Visuelle Eigenschaften..."},
    {"EditVisualProperties.mnemonic", "V"},
    {"Align.text", "Ausrichten..."},
    {"Align.mnemonic", "A"},
    {"StraightenLink.text", "Linien strecken"},
    {"StraightenLink.mnemonic", "L"},
    {"Distribute.text", "Verteilen..."},
    {"Distribute.mnemonic", "t"},
    {"BringToFront.text", "In den Vordergrund"},
    {"BringToFront.mnemonic", "I"},
    {"SendToBack.text", "In den Hintergrund"},
    {"SendToBack.mnemonic", "H"},
    {"PublishDiagram.text", "Diagramm veröffentlichen..."},
    {"PublishDiagram.mnemonic", "v"},
    {"EditInline.text", "Interne Bearbeitung"},
    {"EditInline.mnemonic", "B"}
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
