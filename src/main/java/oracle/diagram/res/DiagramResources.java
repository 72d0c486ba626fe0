package oracle.diagram.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

import oracle.javatools.util.TranslationControl;

/**
 * Base English texts for the errors shown when a diagram cannot be opened, and the entry point
 * other code uses to read them. Locale variants in this package override entries by key.
 */
public class DiagramResources extends ListResourceBundle
{
  public DiagramResources()
  {
  }

  /**
   * Loaded on first use with the default locale, then cached for every later call.
   */
  private static ResourceBundle instance;

  public static final ResourceBundle getBundle()
  {
    if (instance == null)
      instance = ResourceBundle.getBundle("oracle.diagram.res.DiagramResources", TranslationControl.getClassFormatTranslationControl());
    return instance;
  }

  /**
   * Throws MissingResourceException when no bundle in the chain has the key.
   */
  public static String get(String key)
  {
    return getBundle().getString(key);
  }

  /**
   * Same result as get.
   */
  public static String res(String key)
  {
    return get(key);
  }

  /**
   * Passes the text through MessageFormat, so DiagramOpenDialog.text takes the error message as
   * its argument.
   */
  public static String format(String key, Object... arguments)
  {
    return MessageFormat.format(get(key), arguments);
  }

  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Only DiagramOpenDialog.text has the "{0}" slot for the error message.
   */
  static final Object[][] contents = {
                                      { "DiagramOpenDialog.title", "Unable to Open Diagram" },
                                      { "DiagramOpenDialogNonSpecific.text", "An internal error occurred while opening the diagram." },
                                      { "DiagramOpenDialog.text", "The following error occurred while opening the diagram: {0}" },
                                      { "NoDiagramData.text", "No diagram data found" },
                                    };

  /**
   * Must match the keys in contents exactly, or lookup raises MissingResourceException.
   */
  public static final String DIAGRAMOPENDIALOG_TITLE = "DiagramOpenDialog.title";
  public static final String DIAGRAMOPENDIALOGNONSPECIFIC_TEXT = "DiagramOpenDialogNonSpecific.text";
  public static final String DIAGRAMOPENDIALOG_TEXT = "DiagramOpenDialog.text";
  public static final String NODIAGRAMDATA_TEXT = "NoDiagramData.text";
}
