/*
 * Supplies the Korean display strings for diagram actions as a ListResourceBundle. getContents
 * hands a static key/value table to the base class, which builds its lookup map from it the first
 * time a key is requested. ResourceBundle.getBundle picks this class by its _ja suffix when the
 * requested locale's language is Japanese. The public String constants repeat every key in the
 * table, so callers can name a key without typing the literal, and the two lists must stay
 * identical for a lookup through a constant to succeed.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

/**
 * A key not found in contents is passed on to any parent bundle that the bundle lookup attached.
 * getString throws MissingResourceException when no bundle in that chain has the key.
 */
public class ActionResource_ja extends ListResourceBundle
{
  /**
   * Returns the static array itself, not a copy, so all instances share one table. The base class
   * reads each row as a pair: the first element must be a String key and the second is its value.
   * A null key or value makes the lookup map fail with NullPointerException when it is built.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Holds 58 pairs, one for each constant below. Row order does not affect lookup, because the
   * base class indexes rows by key. If a key appeared twice, the later row would replace the
   * earlier one.
   */
  static final Object[][] contents = 
    {
       { "diagramCategory.text", "ダイアグラム-8888" },
       { "ZoomIn.text", "ズーム・イン" },
       { "ZoomIn.mnemonic", "Z" },
       { "ZoomOut.text", "ズーム・アウト" },
       { "ZoomOut.mnemonic", "O" },
       { "ZoomCustomPercentFormat.text", "{0}%" },
       { "Zoom400Percent.text", "400%" },
       { "Zoom400Percent.contextIndependent.text", "ズーム400%" },
       { "Zoom200Percent.text", "200%" },
       { "Zoom200Percent.contextIndependent.text", "ズーム200%" },
       { "Zoom150Percent.text", "150%" },
       { "Zoom150Percent.contextIndependent.text", "ズーム150%" },
       { "Zoom125Percent.text", "125%" },
       { "Zoom125Percent.contextIndependent.text", "ズーム125%" },
       { "Zoom100Percent.text", "100%" },
       { "Zoom100Percent.contextIndependent.text", "ズーム100%" },
       { "Zoom75Percent.text", "75%" },
       { "Zoom75Percent.contextIndependent.text", "ズーム75%" },
       { "Zoom50Percent.text", "50%" },
       { "Zoom50Percent.contextIndependent.text", "ズーム50%" },
       { "Zoom40Percent.text", "40%" },
       { "Zoom40Percent.contextIndependent.text", "ズーム40%" },
       { "Zoom25Percent.text", "25%" },
       { "Zoom25Percent.contextIndependent.text", "ズーム25%" },
       { "Zoom15Percent.text", "15%" },
       { "Zoom15Percent.contextIndependent.text", "ズーム15%" },
       { "Zoom10Percent.text", "10%" },
       { "Zoom10Percent.contextIndependent.text", "ズーム10%" },
       { "Zoom5Percent.text", "5%" },
       { "Zoom5Percent.contextIndependent.text", "ズーム5%" },
       { "ZoomSel.text", "選択領域のズーム" },
       { "ZoomSel.mnemonic", "S" },
       { "ZoomToFit.text", "ウィンドウに合せる" },
       { "ZoomToFit.mnemonic", "F" },
       { "SetPrintArea.text", "印刷領域の設定" },
       { "SetPrintArea.mnemonic", "S" },
       { "ClearPrintArea.text", "印刷領域のクリア" },
       { "ClearPrintArea.mnemonic", "C" },
       { "PrintArea.text", "印刷領域" },
       { "PrintArea.mnemonic", "t" },
       { "EditProperties.text", "プロパティ..." },
       { "EditProperties.mnemonic", "o" },
       { "EditVisualProperties.text", "ビジュアル・プロパティ..." },
       { "EditVisualProperties.mnemonic", "V" },
       { "Align.text", "位置合せ..." },
       { "Align.mnemonic", "A" },
       { "StraightenLink.text", "直線にする" },
       { "StraightenLink.mnemonic", "R" },
       { "Distribute.text", "配置..." },
       { "Distribute.mnemonic", "B" },
       { "BringToFront.text", "最前面へ移動" },
       { "BringToFront.mnemonic", "F" },
       { "SendToBack.text", "最背面へ移動" },
       { "SendToBack.mnemonic", "S" },
       { "PublishDiagram.text", "ダイアグラムの公開..." },
       { "PublishDiagram.mnemonic", "P" },
       { "EditInline.text", "インプレース編集" },
       { "EditInline.mnemonic", "E" }
    };


  public static final String DIAGRAMCATEGORY_TEXT = "diagramCategory.text";
  public static final String ZOOMIN_TEXT = "ZoomIn.text";
  /**
   * Each .mnemonic key belongs to the .text key with the same action prefix. Here its value is a
   * single Latin letter, while the matching label is Japanese text.
   */
  public static final String ZOOMIN_MNEMONIC = "ZoomIn.mnemonic";
  public static final String ZOOMOUT_TEXT = "ZoomOut.text";
  public static final String ZOOMOUT_MNEMONIC = "ZoomOut.mnemonic";
  /**
   * The value for this key is "{0}%". In java.text.MessageFormat style, formatting it with 175
   * gives "175%". It is the only value in the table with a placeholder; every fixed zoom level
   * below stores its finished text.
   */
  public static final String ZOOMCUSTOMPERCENTFORMAT_TEXT = "ZoomCustomPercentFormat.text";
  public static final String ZOOM400PERCENT_TEXT = "Zoom400Percent.text";
  /**
   * Twelve zoom levels, from 400 down to 5 percent, each have two keys. The .text value is just
   * the number and a percent sign. The .contextIndependent.text value puts Japanese words in front
   * of the same number.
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
   * From here on, keys come in .text/.mnemonic pairs, one pair per action. Adding an action means
   * adding a table row and a constant for each of its keys.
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
   * These are compile-time constant Strings, so the compiler copies their values into every class
   * that uses them. A changed value here does not reach callers that are already compiled until
   * they are recompiled.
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
   * ActionResource_ko in the same package repeats these names and key values. A key renamed in
   * only one of the two files would be missing from the other locale's table.
   */
  public static final String EDITINLINE_MNEMONIC = "EditInline.mnemonic";
}
