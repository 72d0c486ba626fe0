/*
 * Gives the Italian strings for a diagram that fails to open: a dialog title, a generic
 * internal-error message, a message with a {0} slot for the specific error, and a no-data notice,
 * served through getContents.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

/**
 * Localizable resources for {@link oracle.diagram} classes.
 * 
 * 
 */
public class DiagramResources_it extends ListResourceBundle
{
  public DiagramResources_it()
  {
  }

  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * The {0} row writes its apostrophe as two ('l''apertura'), which MessageFormat turns back into
   * one; a single quote there would start a quoted section and keep {0} from being filled in.
   */
  static final Object[][] contents = {
                                      { "DiagramOpenDialog.title", "Impossibile aprire il diagramma" },
                                      { "DiagramOpenDialogNonSpecific.text", "Si è verificato un errore interno durante l'apertura del diagramma." },
                                      { "DiagramOpenDialog.text", "Si è verificato il seguente errore durante l''apertura del diagramma: {0}" },
                                      { "NoDiagramData.text", "Nessun dato del diagramma trovato" },
                                    };

  public static final String DIAGRAMOPENDIALOG_TITLE = "DiagramOpenDialog.title";
  public static final String DIAGRAMOPENDIALOGNONSPECIFIC_TEXT = "DiagramOpenDialogNonSpecific.text";
  public static final String DIAGRAMOPENDIALOG_TEXT = "DiagramOpenDialog.text";
  public static final String NODIAGRAMDATA_TEXT = "NoDiagramData.text";
}
