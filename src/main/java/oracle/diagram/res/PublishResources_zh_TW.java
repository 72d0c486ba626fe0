/*
 * Supplies Traditional Chinese text for the diagram publish flow: a dialog title, warnings for a
 * diagram that is too large or runs out of memory, file-filter labels with their mnemonic letters,
 * an SVG comment line, and the overwrite and bad-extension prompts. ResourceBundle lookup picks
 * this class for a matching locale by its _zh_TW suffix, calls getContents, and then serves each
 * value by its key. The String constants repeat the key names so callers can refer to entries
 * without writing literal strings.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

public class PublishResources_zh_TW
  extends ListResourceBundle
{
  /**
   * Returns the shared static array itself rather than a copy; ListResourceBundle reads it the
   * first time a key is asked for and builds its key-to-value map from it.
   */
  @Override
  public Object[][] getContents()
  {
    return contents;
  }
  
  /**
   * Each row pairs a key with its text, and the keys must match the ones callers look up or the
   * lookup misses. Values containing {0} are MessageFormat patterns, for example the megabyte
   * figure in the too-big warning or the file name in the overwrite prompt. The mnemonic rows each
   * hold one letter for their filter label.
   */
  static final Object[][] contents = {
    {"ExportDiagramDialog.text", "發布圖表"},
    {"ExportDiagramTooBig.text", "您正嘗試發布具有大量頁面的圖表. 如果您選擇使用 PNG 或 JPEG, 此處理作業將需要至少 {0} MB 的記憶體. 如果改用 SVG 或 SVGZ 來發布, 可能會得到較小的檔案."},
    {"ExportDiagramNoMemory.text", "記憶體不足, 無法發布此圖表. 如果您是要發布為 PNG 或 JPEG, 請嘗試改為使用 SVG 或 SVGZ 發布. 如果持續發生問題, 請嘗試增加 JDeveloper 處理作業的堆集參數最大值."},
    //resources for export filters
    {"SVGFilter.text" , "SVG 檔案"},
    {"SVGFilter.mnemonic" , "S"},
    {"SVGZFilter.text" , "SVGZ 檔案"},
    {"SVGZFilter.mnemonic" , "Z"},
    {"JPGFilter.text" , "JPEG 檔案"},
    {"JPGFilter.mnemonic" , "J"},
    {"PNGFilter.text" , "PNG 檔案"},
    {"PNGFilter.mnemonic" , "P"},
    {"SVGComment.text", "從 Oracle JDeveloper 使用 SVG 發布圖表 {0}"},
    
    {"ExportDiagramFileExists.text", "檔案存在, 是否要覆寫檔案 {0}? "},
    {"ExportDiagramFileExtensionInvalid.text", "無效的副檔名 (僅能使用小寫: .svg, .svgz, .png 或 .jpg). 再試一次?"},
    {"GenericDocumentName.text", "圖表"},
   
  };

  /**
   * CAN'T TRANSLATE
   */
  public static final String EXPORTDIAGRAMDIALOG_TEXT = "ExportDiagramDialog.text";

  /**
   * CAN'T TRANSLATE
   */
  public static final String EXPORTDIAGRAMTOOBIG_TEXT = "ExportDiagramTooBig.text";

  /**
   * CAN'T TRANSLATE
   */
  public static final String EXPORTDIAGRAMNOMEMORY_TEXT = "ExportDiagramNoMemory.text";

  /**
   * CAN'T TRANSLATE
   */
  public static final String SVGFILTER_TEXT = "SVGFilter.text";

  /**
   * CAN'T TRANSLATE
   */
  public static final String SVGFILTER_MNEMONIC = "SVGFilter.mnemonic";

  /**
   * CAN'T TRANSLATE
   */
  public static final String SVGZFILTER_TEXT = "SVGZFilter.text";

  /**
   * CAN'T TRANSLATE
   */
  public static final String SVGZFILTER_MNEMONIC = "SVGZFilter.mnemonic";

  /**
   * CAN'T TRANSLATE
   */
  public static final String JPGFILTER_TEXT = "JPGFilter.text";

  /**
   * CAN'T TRANSLATE
   */
  public static final String JPGFILTER_MNEMONIC = "JPGFilter.mnemonic";

  /**
   * CAN'T TRANSLATE
   */
  public static final String PNGFILTER_TEXT = "PNGFilter.text";

  /**
   * CAN'T TRANSLATE
   */
  public static final String PNGFILTER_MNEMONIC = "PNGFilter.mnemonic";

  /**
   * CAN'T TRANSLATE
   */
  public static final String SVGCOMMENT_TEXT = "SVGComment.text";

  /**
   * CAN'T TRANSLATE
   */
  public static final String EXPORTDIAGRAMFILEEXISTS_TEXT = "ExportDiagramFileExists.text";

  /**
   * CAN'T TRANSLATE
   */
  public static final String EXPORTDIAGRAMFILEEXTENSIONINVALID_TEXT = "ExportDiagramFileExtensionInvalid.text";

  /**
   * CAN'T TRANSLATE
   */
  public static final String GENERICDOCUMENTNAME_TEXT = "GenericDocumentName.text";
}
