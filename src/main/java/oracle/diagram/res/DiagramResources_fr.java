/*
 * Gives the French strings for a diagram that fails to open: a dialog title, a generic
 * internal-error message, a message with a {0} slot for the specific error, and a no-data notice,
 * all served through getContents.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

/**
 * Localizable resources for {@link oracle.diagram} classes.
 * 
 * 
 */
public class DiagramResources_fr extends ListResourceBundle
{
  public DiagramResources_fr()
  {
  }

  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * In the row containing {0}, each apostrophe is written twice ('L''erreur'); MessageFormat
   * prints a doubled quote as one, while a lone quote would open a quoted section and leave {0}
   * unreplaced.
   */
  static final Object[][] contents = {
                                      { "DiagramOpenDialog.title", "Impossible d'ouvrir le diagramme" },
                                      { "DiagramOpenDialogNonSpecific.text", "Une erreur interne est survenue lors de l'ouverture du diagramme." },
                                      { "DiagramOpenDialog.text", "L''erreur suivante est survenue lors de l''ouverture du diagramme : {0}" },
                                      { "NoDiagramData.text", "Données de diagramme introuvables" },
                                    };

  public static final String DIAGRAMOPENDIALOG_TITLE = "DiagramOpenDialog.title";
  public static final String DIAGRAMOPENDIALOGNONSPECIFIC_TEXT = "DiagramOpenDialogNonSpecific.text";
  public static final String DIAGRAMOPENDIALOG_TEXT = "DiagramOpenDialog.text";
  public static final String NODIAGRAMDATA_TEXT = "NoDiagramData.text";
}
