/*
 * Gives the German strings used when a diagram cannot be opened: a dialog title, a generic
 * internal-error message, a message with a {0} slot for the specific error, and a notice that no
 * diagram data was found. getContents exposes the static table to ListResourceBundle, and the four
 * String constants mirror its keys.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

public class DiagramResources_de extends ListResourceBundle
{
  public DiagramResources_de()
  {
  }

  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents = {
                                      { "DiagramOpenDialog.title", "Diagramm kann nicht geöffnet werden" },
                                      { "DiagramOpenDialogNonSpecific.text", "Beim Öffnen des Diagramms ist ein interner Fehler aufgetreten." },
                                      { "DiagramOpenDialog.text", "Beim Öffnen des Diagramms ist der folgende Fehler aufgetreten: {0}" },
                                      { "NoDiagramData.text", "Keine Diagrammdaten gefunden" },
                                    };

  public static final String DIAGRAMOPENDIALOG_TITLE = "DiagramOpenDialog.title";
  public static final String DIAGRAMOPENDIALOGNONSPECIFIC_TEXT = "DiagramOpenDialogNonSpecific.text";
  public static final String DIAGRAMOPENDIALOG_TEXT = "DiagramOpenDialog.text";
  public static final String NODIAGRAMDATA_TEXT = "NoDiagramData.text";
}
