/*
 * Gives the Brazilian Portuguese strings for a diagram that fails to open: a dialog title, a
 * generic internal-error message, a message whose {0} slot takes the specific error, and a no-data
 * notice. getContents exposes the static table to ListResourceBundle, and the constants repeat
 * each key so lookups match the rows.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

/**
 * Localizable resources for {@link oracle.diagram} classes.
 * 
 * 
 */
public class DiagramResources_pt_BR extends ListResourceBundle
{
  public DiagramResources_pt_BR()
  {
  }

  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents = {
                                      { "DiagramOpenDialog.title", "Não é Possível Abrir o Diagrama" },
                                      { "DiagramOpenDialogNonSpecific.text", "Ocorreu um erro interno ao abrir o diagrama." },
                                      { "DiagramOpenDialog.text", "Ocorreu o seguinte erro ao abrir o diagrama: {0}" },
                                      { "NoDiagramData.text", "Não há dados do diagrama encontrado" },
                                    };

  public static final String DIAGRAMOPENDIALOG_TITLE = "DiagramOpenDialog.title";
  public static final String DIAGRAMOPENDIALOGNONSPECIFIC_TEXT = "DiagramOpenDialogNonSpecific.text";
  public static final String DIAGRAMOPENDIALOG_TEXT = "DiagramOpenDialog.text";
  public static final String NODIAGRAMDATA_TEXT = "NoDiagramData.text";
}
