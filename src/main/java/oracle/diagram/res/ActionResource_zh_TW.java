/*
 * Supplies the Traditional Chinese (zh_TW) labels for diagram actions: menu text, the access
 * letter for each entry, and a ladder of fixed zoom levels from 400% down to 5%. As a
 * ListResourceBundle it hands its static key/value table to the ResourceBundle machinery through
 * getContents, and getString lookups are answered from that table. The String constants repeat
 * every key so callers can name an entry without spelling the key out. Keys come in families
 * sharing a prefix: '.text' holds the label, '.mnemonic' the access letter, and each zoom level
 * also has a '.contextIndependent.text' variant.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

/**
 * With its zh_TW suffix, this class is the bundle that ResourceBundle.getBundle picks for that
 * locale under the base name oracle.diagram.res.ActionResource; keys not defined here are resolved
 * through whatever parent bundle the loader chains on.
 */
public class ActionResource_zh_TW extends ListResourceBundle
{
  /**
   * Kept public and argument-free because ResourceBundle.getBundle creates class-based bundles by
   * reflection through the no-argument constructor; hiding it or adding parameters would make
   * loading fail.
   */
  public ActionResource_zh_TW()
  {
  }

  /**
   * Returns the shared static table itself rather than a copy. ListResourceBundle reads it when
   * the bundle is first queried to build its lookup, so every row must be a {String key, non-null
   * value} pair or that step throws.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Rows are {key, translated value}. The value '{0}%' is a MessageFormat pattern, so formatting
   * it with 150 yields '150%'; the fixed zoom rows are literal text with no placeholder. Each
   * mnemonic value is a single Latin letter, and none of these letters occurs in its Chinese
   * label.
   */
  static final Object[][] contents = {
                                      { "diagramCategory.text", "圖表-8888" },
                                      { "ZoomIn.text", "放大" },
                                      { "ZoomIn.mnemonic", "Z" },
                                      { "ZoomOut.text", "縮小" },
                                      { "ZoomOut.mnemonic", "O" },
                                      { "ZoomCustomPercentFormat.text", "{0}%" },
                                      { "Zoom400Percent.text", "400%" },
                                      { "Zoom400Percent.contextIndependent.text", "縮放 400%" },
                                      { "Zoom200Percent.text", "200%" },
                                      { "Zoom200Percent.contextIndependent.text", "縮放 200%" },
                                      { "Zoom150Percent.text", "150%" },
                                      { "Zoom150Percent.contextIndependent.text", "縮放 150%" },
                                      { "Zoom125Percent.text", "125%" },
                                      { "Zoom125Percent.contextIndependent.text", "縮放 125%" },
                                      { "Zoom100Percent.text", "100%" },
                                      { "Zoom100Percent.contextIndependent.text", "縮放 100%" },
                                      { "Zoom75Percent.text", "75%" },
                                      { "Zoom75Percent.contextIndependent.text", "縮放 75%" },
                                      { "Zoom50Percent.text", "50%" },
                                      { "Zoom50Percent.contextIndependent.text", "縮放 50%" },
                                      { "Zoom40Percent.text", "40%" },
                                      { "Zoom40Percent.contextIndependent.text", "縮放 40%" },
                                      { "Zoom25Percent.text", "25%" },
                                      { "Zoom25Percent.contextIndependent.text", "縮放 25%" },
                                      { "Zoom15Percent.text", "15%" },
                                      { "Zoom15Percent.contextIndependent.text", "縮放 15%" },
                                      { "Zoom10Percent.text", "10%" },
                                      { "Zoom10Percent.contextIndependent.text", "縮放 10%" },
                                      { "Zoom5Percent.text", "5%" },
                                      { "Zoom5Percent.contextIndependent.text", "縮放 5%" },
                                      { "ZoomSel.text", "縮放至選取範圍" },
                                      { "ZoomSel.mnemonic", "S" },
                                      { "ZoomToFit.text", "調整成視窗大小" },
                                      { "ZoomToFit.mnemonic", "F" },
                                      { "SetPrintArea.text", "設定列印區域" },
                                      { "SetPrintArea.mnemonic", "S" },
                                      { "ClearPrintArea.text", "清除列印區域" },
                                      { "ClearPrintArea.mnemonic", "C" },
                                      { "PrintArea.text", "列印區域" },
                                      { "PrintArea.mnemonic", "t" },
                                      { "EditProperties.text", "特性..." },
                                      { "EditProperties.mnemonic", "o" },
                                      { "EditVisualProperties.text", "視覺特性..." },
                                      { "EditVisualProperties.mnemonic", "V" },
                                      { "Align.text", "對齊..." },
                                      { "Align.mnemonic", "A" },
                                      { "StraightenLink.text", "直線" },
                                      { "StraightenLink.mnemonic", "R" },
                                      { "Distribute.text", "分散..." },
                                      { "Distribute.mnemonic", "B" },
                                      { "BringToFront.text", "移到最前面" },
                                      { "BringToFront.mnemonic", "F" },
                                      { "SendToBack.text", "移到最後面" },
                                      { "SendToBack.mnemonic", "S" },
                                      { "PublishDiagram.text", "發布圖表..." },
                                      { "PublishDiagram.mnemonic", "P" },
                                      { "EditInline.text", "就地編輯" },
                                      { "EditInline.mnemonic", "E" },
                                    };

  /**
   * Each constant equals one key in contents character for character. getString with a key found
   * neither here nor in a parent bundle throws MissingResourceException, so renaming a key means
   * changing both the row and its constant.
   */
  public static final String DIAGRAMCATEGORY_TEXT = "diagramCategory.text";
  public static final String ZOOMIN_TEXT = "ZoomIn.text";
  public static final String ZOOMIN_MNEMONIC = "ZoomIn.mnemonic";
  public static final String ZOOMOUT_TEXT = "ZoomOut.text";
  public static final String ZOOMOUT_MNEMONIC = "ZoomOut.mnemonic";
  /**
   * Key of the '{0}%' pattern; its value is not a finished label until a number is put in place of
   * {0}.
   */
  public static final String ZOOMCUSTOMPERCENTFORMAT_TEXT = "ZoomCustomPercentFormat.text";
  /**
   * Zoom keys come in pairs for each level from 400 down to 5: the plain key holds only the
   * percentage, while the contextIndependent key puts the zoom word before it, e.g. '400%' versus
   * '縮放 400%'.
   */
  public static final String ZOOM400PERCENT_TEXT = "Zoom400Percent.text";
  public static final String ZOOM400PERCENT_CONTEXTINDEPENDENT_TEXT = "Zoom400Percent.contextIndependent.text";
  public static final String ZOOM200PERCENT_TEXT = "Zoom200Percent.text";
  public static final String ZOOM200PERCENT_CONTEXTINDEPENDENT_TEXT = "Zoom200Percent.contextIndependent.text";
  public static final String ZOOM150PERCENT_TEXT = "Zoom150Percent.text";
  public static final String ZOOM150PERCENT_CONTEXTINDEPENDENT_TEXT = "Zoom150Percent.contextIndependent.text";
  public static final String ZOOM125PERCENT_TEXT = "Zoom125Percent.text";
  public static final String ZOOM125PERCENT_CONTEXTINDEPENDENT_TEXT = "Zoom125Percent.contextIndependent.text";
  public static final String ZOOM100PERCENT_TEXT = "Zoom100Percent.text";
  public static final String ZOOM100PERCENT_CONTEXTINDEPENDENT_TEXT = "Zoom100Percent.contextIndependent.text";
  public static final String ZOOM75PERCENT_TEXT = "Zoom75Percent.text";
  public static final String ZOOM75PERCENT_CONTEXTINDEPENDENT_TEXT = "Zoom75Percent.contextIndependent.text";
  public static final String ZOOM50PERCENT_TEXT = "Zoom50Percent.text";
  public static final String ZOOM50PERCENT_CONTEXTINDEPENDENT_TEXT = "Zoom50Percent.contextIndependent.text";
  public static final String ZOOM40PERCENT_TEXT = "Zoom40Percent.text";
  public static final String ZOOM40PERCENT_CONTEXTINDEPENDENT_TEXT = "Zoom40Percent.contextIndependent.text";
  public static final String ZOOM25PERCENT_TEXT = "Zoom25Percent.text";
  public static final String ZOOM25PERCENT_CONTEXTINDEPENDENT_TEXT = "Zoom25Percent.contextIndependent.text";
  public static final String ZOOM15PERCENT_TEXT = "Zoom15Percent.text";
  public static final String ZOOM15PERCENT_CONTEXTINDEPENDENT_TEXT = "Zoom15Percent.contextIndependent.text";
  public static final String ZOOM10PERCENT_TEXT = "Zoom10Percent.text";
  public static final String ZOOM10PERCENT_CONTEXTINDEPENDENT_TEXT = "Zoom10Percent.contextIndependent.text";
  public static final String ZOOM5PERCENT_TEXT = "Zoom5Percent.text";
  public static final String ZOOM5PERCENT_CONTEXTINDEPENDENT_TEXT = "Zoom5Percent.contextIndependent.text";
  /**
   * Zoom-to-selection and fit-to-window, like zoom in and out, carry a mnemonic instead of the
   * contextIndependent variant used by the fixed levels.
   */
  public static final String ZOOMSEL_TEXT = "ZoomSel.text";
  public static final String ZOOMSEL_MNEMONIC = "ZoomSel.mnemonic";
  public static final String ZOOMTOFIT_TEXT = "ZoomToFit.text";
  public static final String ZOOMTOFIT_MNEMONIC = "ZoomToFit.mnemonic";
  /**
   * The three print-area entries each have a label and a mnemonic, and each needs both rows in
   * contents for its constants to resolve.
   */
  public static final String SETPRINTAREA_TEXT = "SetPrintArea.text";
  public static final String SETPRINTAREA_MNEMONIC = "SetPrintArea.mnemonic";
  public static final String CLEARPRINTAREA_TEXT = "ClearPrintArea.text";
  public static final String CLEARPRINTAREA_MNEMONIC = "ClearPrintArea.mnemonic";
  public static final String PRINTAREA_TEXT = "PrintArea.text";
  public static final String PRINTAREA_MNEMONIC = "PrintArea.mnemonic";
  public static final String EDITPROPERTIES_TEXT = "EditProperties.text";
  public static final String EDITPROPERTIES_MNEMONIC = "EditProperties.mnemonic";
  public static final String EDITVISUALPROPERTIES_TEXT = "EditVisualProperties.text";
  public static final String EDITVISUALPROPERTIES_MNEMONIC = "EditVisualProperties.mnemonic";
  public static final String ALIGN_TEXT = "Align.text";
  public static final String ALIGN_MNEMONIC = "Align.mnemonic";
  public static final String STRAIGHTENLINK_TEXT = "StraightenLink.text";
  public static final String STRAIGHTENLINK_MNEMONIC = "StraightenLink.mnemonic";
  public static final String DISTRIBUTE_TEXT = "Distribute.text";
  public static final String DISTRIBUTE_MNEMONIC = "Distribute.mnemonic";
  public static final String BRINGTOFRONT_TEXT = "BringToFront.text";
  public static final String BRINGTOFRONT_MNEMONIC = "BringToFront.mnemonic";
  public static final String SENDTOBACK_TEXT = "SendToBack.text";
  public static final String SENDTOBACK_MNEMONIC = "SendToBack.mnemonic";
  public static final String PUBLISHDIAGRAM_TEXT = "PublishDiagram.text";
  public static final String PUBLISHDIAGRAM_MNEMONIC = "PublishDiagram.mnemonic";
  public static final String EDITINLINE_TEXT = "EditInline.text";
  public static final String EDITINLINE_MNEMONIC = "EditInline.mnemonic";
}
