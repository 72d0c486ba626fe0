/*
 * Simplified Chinese strings for the extension bundle, selected by ResourceBundle.getBundle for
 * the zh_CN locale. getContents hands ResourceBundle the rows, and the public constants give
 * callers the matching keys.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

public class ExtensionResources_zh_CN extends ListResourceBundle
{
  @Override
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * GALLERY_FOLDER_DIAGRAMS and diagramCategory.text have the same Chinese text but remain
   * separate keys, so callers must still use the right one. Menu labels append the ampersand
   * letter in parentheses.
   */
  static final Object[][] contents = 
  { 
    { "EXTENSION_NAME", "Diagram Framework"},
    { "EXTENSION_OWNER", "Oracle"},
    { "GALLERY_FOLDER_DIAGRAMS", "图表"},
    { "PRINT_AREA_MENU_LABEL", "打印区域(&T)" },
    { "SET_PRINT_AREA_MENU_LABEL", "设置打印区域(&S)" },
    { "CLEAR_PRINT_AREA_MENU_LABEL", "清除打印区域(&C)" },
    { "FILE_ACTION_CATEGORY", "文件(&F)"},
    { "diagramCategory.text", "图表" },
    { "Zoom100Percent.text", "100%" },
    { "Zoom100Percent.contextIndependent.text", "缩放 100%" },
  };

  /**
   * Because these are compile-time constant strings, their values are inlined into the classes
   * that use them.
   */
  public static final String EXTENSION_NAME = "EXTENSION_NAME";

  public static final String EXTENSION_OWNER = "EXTENSION_OWNER";

  public static final String GALLERY_FOLDER_DIAGRAMS = "GALLERY_FOLDER_DIAGRAMS";

  public static final String PRINT_AREA_MENU_LABEL = "PRINT_AREA_MENU_LABEL";

  public static final String SET_PRINT_AREA_MENU_LABEL = "SET_PRINT_AREA_MENU_LABEL";

  public static final String CLEAR_PRINT_AREA_MENU_LABEL = "CLEAR_PRINT_AREA_MENU_LABEL";

  public static final String FILE_ACTION_CATEGORY = "FILE_ACTION_CATEGORY";

  public static final String DIAGRAMCATEGORY_TEXT = "diagramCategory.text";

  public static final String ZOOM100PERCENT_TEXT = "Zoom100Percent.text";

  public static final String ZOOM100PERCENT_CONTEXTINDEPENDENT_TEXT = 
    "Zoom100Percent.contextIndependent.text";
}
