/*
 * Gives the Korean strings for a diagram that fails to open: a dialog title, a generic
 * internal-error message, a message whose {0} slot takes the specific error, and a no-data notice.
 * getContents hands the static table to ListResourceBundle, and the constants name its four keys.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

/**
 * Localizable resources for {@link oracle.diagram} classes.
 * 
 * 
 */
public class DiagramResources_ko extends ListResourceBundle
{
  /**
   * Public and argument-free so that ResourceBundle.getBundle can create the bundle by reflection.
   */
  public DiagramResources_ko()
  {
  }

  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents = {
                                      { "DiagramOpenDialog.title", "다이어그램을 열 수 없음" },
                                      { "DiagramOpenDialogNonSpecific.text", "다이어그램을 여는 중 내부 오류가 발생했습니다." },
                                      { "DiagramOpenDialog.text", "다이어그램을 여는 중 다음 오류 발생: {0}." },
                                      { "NoDiagramData.text", "다이어그램 데이터를 찾을 수 없습니다." },
                                    };

  public static final String DIAGRAMOPENDIALOG_TITLE = "DiagramOpenDialog.title";
  public static final String DIAGRAMOPENDIALOGNONSPECIFIC_TEXT = "DiagramOpenDialogNonSpecific.text";
  public static final String DIAGRAMOPENDIALOG_TEXT = "DiagramOpenDialog.text";
  public static final String NODIAGRAMDATA_TEXT = "NoDiagramData.text";
}
