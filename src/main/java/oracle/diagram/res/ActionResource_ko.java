/*
 * Supplies the Korean-language display strings for the same diagram actions as a
 * ListResourceBundle. ResourceBundle.getBundle chooses it by the _ko suffix for a Korean locale.
 * getContents exposes a static table of key/value rows, and the base class turns that table into a
 * key-indexed map on first lookup. The key constants at the end must match the first element of
 * each row exactly, including case, or lookups through them miss.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

/**
 * Lookups for keys that this table lacks fall through to any parent bundle that getBundle
 * attached. If none of them has the key, getString ends in MissingResourceException.
 */
public class ActionResource_ko extends ListResourceBundle
{
  /**
   * Hands back the shared static array directly, so every instance reads the same rows. Each row
   * must be a two-element pair with a String key first. A null key or null value makes the base
   * class throw NullPointerException while it builds its map.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Contains 58 rows, matching the 58 constants below one to one. Lookup is by key, so rows may be
   * reordered freely. A duplicated key would keep only the value of its last row.
   */
  static final Object[][] contents = 
    {
       { "diagramCategory.text", "다이어그램-8888" },
       { "ZoomIn.text", "확대" },
       { "ZoomIn.mnemonic", "Z" },
       { "ZoomOut.text", "축소" },
       { "ZoomOut.mnemonic", "O" },
       { "ZoomCustomPercentFormat.text", "{0}%" },
       { "Zoom400Percent.text", "400%" },
       { "Zoom400Percent.contextIndependent.text", "400% 표시" },
       { "Zoom200Percent.text", "200%" },
       { "Zoom200Percent.contextIndependent.text", "200% 표시" },
       { "Zoom150Percent.text", "150%" },
       { "Zoom150Percent.contextIndependent.text", "150% 표시" },
       { "Zoom125Percent.text", "125%" },
       { "Zoom125Percent.contextIndependent.text", "125% 표시" },
       { "Zoom100Percent.text", "100%" },
       { "Zoom100Percent.contextIndependent.text", "100% 표시" },
       { "Zoom75Percent.text", "75%" },
       { "Zoom75Percent.contextIndependent.text", "75% 표시" },
       { "Zoom50Percent.text", "50%" },
       { "Zoom50Percent.contextIndependent.text", "50% 표시" },
       { "Zoom40Percent.text", "40%" },
       { "Zoom40Percent.contextIndependent.text", "40% 표시" },
       { "Zoom25Percent.text", "25%" },
       { "Zoom25Percent.contextIndependent.text", "25% 표시" },
       { "Zoom15Percent.text", "15%" },
       { "Zoom15Percent.contextIndependent.text", "15% 표시" },
       { "Zoom10Percent.text", "10%" },
       { "Zoom10Percent.contextIndependent.text", "10% 표시" },
       { "Zoom5Percent.text", "5%" },
       { "Zoom5Percent.contextIndependent.text", "5% 표시" },
       { "ZoomSel.text", "선택한 영역에 맞게 확대/축소" },
       { "ZoomSel.mnemonic", "S" },
       { "ZoomToFit.text", "창에 맞춤" },
       { "ZoomToFit.mnemonic", "F" },
       { "SetPrintArea.text", "인쇄 영역 설정" },
       { "SetPrintArea.mnemonic", "S" },
       { "ClearPrintArea.text", "인쇄 영역 지우기" },
       { "ClearPrintArea.mnemonic", "C" },
       { "PrintArea.text", "인쇄 영역" },
       { "PrintArea.mnemonic", "t" },
       { "EditProperties.text", "속성..." },
       { "EditProperties.mnemonic", "o" },
       { "EditVisualProperties.text", "시각적 속성..." },
       { "EditVisualProperties.mnemonic", "V" },
       { "Align.text", "맞춤..." },
       { "Align.mnemonic", "A" },
       { "StraightenLink.text", "선 똑바르게 하기" },
       { "StraightenLink.mnemonic", "R" },
       { "Distribute.text", "분산..." },
       { "Distribute.mnemonic", "B" },
       { "BringToFront.text", "앞으로 가져오기" },
       { "BringToFront.mnemonic", "F" },
       { "SendToBack.text", "뒤로 보내기" },
       { "SendToBack.mnemonic", "S" },
       { "PublishDiagram.text", "다이어그램 게시..." },
       { "PublishDiagram.mnemonic", "P" },
       { "EditInline.text", "현재 위치에서 편집" },
       { "EditInline.mnemonic", "E" }
    };


  public static final String DIAGRAMCATEGORY_TEXT = "diagramCategory.text";
  public static final String ZOOMIN_TEXT = "ZoomIn.text";
  /**
   * A .mnemonic value is one Latin letter tied to the .text key with the same prefix. The label it
   * accompanies is Korean text.
   */
  public static final String ZOOMIN_MNEMONIC = "ZoomIn.mnemonic";
  public static final String ZOOMOUT_TEXT = "ZoomOut.text";
  public static final String ZOOMOUT_MNEMONIC = "ZoomOut.mnemonic";
  /**
   * Stores "{0}%", a java.text.MessageFormat-style pattern. Formatting it with 60 would give
   * "60%". No other value in this table has a placeholder.
   */
  public static final String ZOOMCUSTOMPERCENTFORMAT_TEXT = "ZoomCustomPercentFormat.text";
  public static final String ZOOM400PERCENT_TEXT = "Zoom400Percent.text";
  /**
   * Each of the twelve fixed zoom levels, 400 through 5 percent, has a bare .text value such as
   * "400%". Its .contextIndependent.text value follows the same number with a space and a Korean
   * word.
   */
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
   * The remaining actions each use a .text and a .mnemonic key. A new action needs both table rows
   * and both constants added together.
   */
  public static final String ZOOMSEL_TEXT = "ZoomSel.text";
  public static final String ZOOMSEL_MNEMONIC = "ZoomSel.mnemonic";
  public static final String ZOOMTOFIT_TEXT = "ZoomToFit.text";
  public static final String ZOOMTOFIT_MNEMONIC = "ZoomToFit.mnemonic";
  public static final String SETPRINTAREA_TEXT = "SetPrintArea.text";
  public static final String SETPRINTAREA_MNEMONIC = "SetPrintArea.mnemonic";
  public static final String CLEARPRINTAREA_TEXT = "ClearPrintArea.text";
  public static final String CLEARPRINTAREA_MNEMONIC = "ClearPrintArea.mnemonic";
  public static final String PRINTAREA_TEXT = "PrintArea.text";
  public static final String PRINTAREA_MNEMONIC = "PrintArea.mnemonic";
  /**
   * Because these constants are compile-time constants, classes that use them embed the literal
   * value. Editing a value here changes those callers only after they are recompiled.
   */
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
  /**
   * ActionResource_ja declares the same names with the same key values. Renaming a key in one file
   * only would leave the other locale without an entry for it.
   */
  public static final String EDITINLINE_MNEMONIC = "EditInline.mnemonic";
}
