/*
 * Gives the Spanish strings for a diagram that fails to open: the dialog title, a generic
 * internal-error message, a message whose {0} slot takes the specific error, and a no-data notice.
 * The static table reaches ListResourceBundle through getContents, and the constants repeat its
 * keys so lookups cannot drift from the rows.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

/**
 * Localizable resources for {@link oracle.diagram} classes.
 * 
 * 
 */
public class DiagramResources_es extends ListResourceBundle
{
  public DiagramResources_es()
  {
  }

  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents = {
                                      { "DiagramOpenDialog.title", "No se ha podido abrir el diagrama" },
                                      { "DiagramOpenDialogNonSpecific.text", "Se ha producido un error interno al abrir el diagrama." },
                                      { "DiagramOpenDialog.text", "Se ha producido el siguiente error al abrir el diagrama: {0}" },
                                      { "NoDiagramData.text", "No se ha encontrado ningún dato de diagrama" },
                                    };

  public static final String DIAGRAMOPENDIALOG_TITLE = "DiagramOpenDialog.title";
  public static final String DIAGRAMOPENDIALOGNONSPECIFIC_TEXT = "DiagramOpenDialogNonSpecific.text";
  public static final String DIAGRAMOPENDIALOG_TEXT = "DiagramOpenDialog.text";
  public static final String NODIAGRAMDATA_TEXT = "NoDiagramData.text";
}
