/*
 * Japanese strings for the extension bundle, handed to ResourceBundle through getContents, with
 * the key names repeated as public constants for callers.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

public class ExtensionResources_ja extends ListResourceBundle
{
  @Override
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * In the menu labels the ampersand is placed before a Latin letter in parentheses, appended
   * after the Japanese text, because the text itself has no Latin letters. Keep that form when
   * editing.
   */
  static final Object[][] contents = 
  { 
    { "EXTENSION_NAME", "ダイアグラム・フレームワーク"},
    { "EXTENSION_OWNER", "Oracle"},
    { "GALLERY_FOLDER_DIAGRAMS", "ダイアグラム"},
    { "PRINT_AREA_MENU_LABEL", "印刷領域(&T)" },
    { "SET_PRINT_AREA_MENU_LABEL", "印刷領域の設定(&S)" },
    { "CLEAR_PRINT_AREA_MENU_LABEL", "印刷領域のクリア(&C)" },
    { "FILE_ACTION_CATEGORY", "ファイル(&F)"},
    { "diagramCategory.text", "ダイアグラム" },
    { "Zoom100Percent.text", "100%" },
    { "Zoom100Percent.contextIndependent.text", "ズーム100%" },
  };

  public static final String EXTENSION_NAME = "EXTENSION_NAME";

  public static final String EXTENSION_OWNER = "EXTENSION_OWNER";

  public static final String GALLERY_FOLDER_DIAGRAMS = "GALLERY_FOLDER_DIAGRAMS";

  public static final String PRINT_AREA_MENU_LABEL = "PRINT_AREA_MENU_LABEL";

  public static final String SET_PRINT_AREA_MENU_LABEL = "SET_PRINT_AREA_MENU_LABEL";

  public static final String CLEAR_PRINT_AREA_MENU_LABEL = "CLEAR_PRINT_AREA_MENU_LABEL";

  public static final String FILE_ACTION_CATEGORY = "FILE_ACTION_CATEGORY";

  /**
   * Keys are case sensitive: this constant's value is the mixed-case string diagramCategory.text,
   * not its upper-case field name.
   */
  public static final String DIAGRAMCATEGORY_TEXT = "diagramCategory.text";

  public static final String ZOOM100PERCENT_TEXT = "Zoom100Percent.text";

  public static final String ZOOM100PERCENT_CONTEXTINDEPENDENT_TEXT = 
    "Zoom100Percent.contextIndependent.text";
}
