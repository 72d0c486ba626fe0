/*
 * Japanese text for the undo labels, chosen by ResourceBundle for Japanese locales through the _ja
 * suffix. The class carries only the table; UndoResource's static methods find it through the
 * cached bundle and apply MessageFormat where a label has a placeholder.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

public class UndoResource_ja
  extends ListResourceBundle
{

  /**
   * Returns the static array unchanged for ListResourceBundle to index by key.
   */
  @Override
  public Object[][] getContents()
  {
    return contents;
  }
  
  /**
   * Keys must equal UndoResource's exactly. Word order differs from English, so {0} comes first in
   * several rows: format(REMOVEOBJECT_TEXT, "Node") gives Nodeの削除.
   */
  static final Object[][] contents = 
  {
    {"create.text"        , "作成" },
    {"move.text"          , "移動" },
    {"resize.text"        , "サイズ変更" },
    {"linkConnect.text"   , "リンク接続" },
    {"inplaceEdit.text"   , "編集" },
    {"addPoint.text"      , "ポイントの追加" },
    {"removePoint.text"   , "ポイントの削除" },
    {"movePoint.text"     , "ポイントの移動" },
    {"setId.text"         , "IDを\"{0}\"に設定"},
    {"setProperty.text"   , "プロパティ\"{0}\"の設定"},
    {"setFrom.text"       , "リンク元の設定"},
    {"setTo.text"         , "リンク先の設定"},
    {"addObject.text"     , "{0}の追加" },
    {"removeObject.text"  , "{0}の削除" },
    {"beginAdjustment.text" , "調整の開始" },
    {"endAdjustment.text"   , "調整の終了" },
    {"beginProcessing.text" , "処理の開始" },
    {"endProcessing.text"   , "処理の終了" },
    {"cut.text"           , "切取り" },
    {"paste.text"         , "貼付け" },
    {"delete.text"        , "削除" },
  };
  
  /**
   * The same key strings as UndoResource's constants.
   */
  public static final String CREATE_TEXT = "create.text";
  public static final String MOVE_TEXT = "move.text";
  public static final String RESIZE_TEXT = "resize.text";
  public static final String LINKCONNECT_TEXT = "linkConnect.text";
  public static final String INPLACEEDIT_TEXT = "inplaceEdit.text";
  public static final String ADDPOINT_TEXT = "addPoint.text";
  public static final String REMOVEPOINT_TEXT = "removePoint.text";
  public static final String MOVEPOINT_TEXT = "movePoint.text";
  public static final String SETID_TEXT = "setId.text";
  public static final String SETPROPERTY_TEXT = "setProperty.text";
  public static final String SETFROM_TEXT = "setFrom.text";
  public static final String SETTO_TEXT = "setTo.text";
  public static final String ADDOBJECT_TEXT = "addObject.text";
  public static final String REMOVEOBJECT_TEXT = "removeObject.text";
  public static final String BEGINADJUSTMENT_TEXT = "beginAdjustment.text";
  public static final String ENDADJUSTMENT_TEXT = "endAdjustment.text";
  public static final String BEGINPROCESSING_TEXT = "beginProcessing.text";
  public static final String ENDPROCESSING_TEXT = "endProcessing.text";
  public static final String CUT_TEXT = "cut.text";
  public static final String PASTE_TEXT = "paste.text";
  public static final String DELETE_TEXT = "delete.text";
}
