/*
 * Gives the Japanese strings for a diagram that fails to open: a dialog title, a generic
 * internal-error message, a message whose {0} slot takes the specific error, and a no-data notice.
 * The table reaches ListResourceBundle through getContents, and the constants mirror its four
 * keys.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

/**
 * Localizable resources for {@link oracle.diagram} classes.
 * 
 * 
 */
public class DiagramResources_ja extends ListResourceBundle
{
  /**
   * Public and argument-free so that ResourceBundle.getBundle can create the bundle by reflection.
   */
  public DiagramResources_ja()
  {
  }

  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents = {
                                      { "DiagramOpenDialog.title", "ダイアグラムを開けません" },
                                      { "DiagramOpenDialogNonSpecific.text", "ダイアグラムを開く際に内部エラーが発生しました。" },
                                      { "DiagramOpenDialog.text", "ダイアグラムを開く際に次のエラーが発生しました: {0}" },
                                      { "NoDiagramData.text", "ダイアグラム・データが見つかりません" },
                                    };

  public static final String DIAGRAMOPENDIALOG_TITLE = "DiagramOpenDialog.title";
  public static final String DIAGRAMOPENDIALOGNONSPECIFIC_TEXT = "DiagramOpenDialogNonSpecific.text";
  public static final String DIAGRAMOPENDIALOG_TEXT = "DiagramOpenDialog.text";
  public static final String NODIAGRAMDATA_TEXT = "NoDiagramData.text";
}
