/*
 * Gives the Simplified Chinese strings for a diagram that fails to open: a dialog title, a generic
 * internal-error message, a message whose {0} slot takes the specific error, and a no-data notice,
 * handed to ListResourceBundle through getContents.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

/**
 * Localizable resources for {@link oracle.diagram} classes.
 * 
 * 
 */
public class DiagramResources_zh_CN extends ListResourceBundle
{
  public DiagramResources_zh_CN()
  {
  }

  public Object[][] getContents()
  {
    // Returns the shared array itself; every row must be a {String key, non-null value} pair.
    return contents;
  }

  static final Object[][] contents = {
                                      { "DiagramOpenDialog.title", "无法打开图表" },
                                      { "DiagramOpenDialogNonSpecific.text", "打开图表时出现内部错误。" },
                                      { "DiagramOpenDialog.text", "打开图表时出现以下错误: {0}" },
                                      { "NoDiagramData.text", "找不到图表数据" },
                                    };

  public static final String DIAGRAMOPENDIALOG_TITLE = "DiagramOpenDialog.title";
  public static final String DIAGRAMOPENDIALOGNONSPECIFIC_TEXT = "DiagramOpenDialogNonSpecific.text";
  public static final String DIAGRAMOPENDIALOG_TEXT = "DiagramOpenDialog.text";
  public static final String NODIAGRAMDATA_TEXT = "NoDiagramData.text";
}
