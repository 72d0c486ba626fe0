/*
 * Checks resource texts in the base bundles, a message formatted with an argument, and German
 * variants that override base texts or fall back to the base bundle for a missing key. The default
 * locale is pinned to English for the whole class and restored afterwards, so results do not
 * depend on the machine running the tests.
 */
package oracle.diagram.res;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.javatools.util.TranslationControl;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ResourcesTest
{
  /**
   * Holds the default locale from before the class ran; restore() puts it back.
   */
  private static Locale saved;

  @BeforeAll
  static void english()
  {
    saved = Locale.getDefault();
    // Pinned so lookups that follow the default locale give the English base texts.
    Locale.setDefault(Locale.ENGLISH);
  }

  @AfterAll
  static void restore()
  {
    Locale.setDefault(saved);
  }

  private static ResourceBundle bundle(String baseName, Locale locale)
  {
    // Asks with an explicit locale through the class-format translation control, so a German
    // variant is requested directly rather than through the default locale.
    return ResourceBundle.getBundle(baseName, locale, TranslationControl.getClassFormatTranslationControl());
  }

  @Test
  void baseBundleGivesEnglishTexts()
  {
    assertEquals("No diagram data found", DiagramResources.get(DiagramResources.NODIAGRAMDATA_TEXT));
    assertEquals("The following error occurred while opening the diagram: disk full",
                 DiagramResources.format(DiagramResources.DIAGRAMOPENDIALOG_TEXT, "disk full"));
    assertEquals("D&iagram", MenuResource.getBundle().getString(MenuResource.DIAGRAMMENU_TEXT));
  }

  @Test
  void localeVariantOverridesAndFallsBackToBase()
  {
    assertEquals("Keine Diagrammdaten gefunden",
                 bundle("oracle.diagram.res.DiagramResources", Locale.GERMAN).getString("NoDiagramData.text"));
    assertEquals("D&iagramm", bundle("oracle.diagram.res.MenuResource", Locale.GERMAN).getString("DiagramMenu.text"));
    // The German publish bundle has no help key, so its base bundle answers.
    assertEquals(bundle("oracle.diagram.res.PublishResources", Locale.ROOT).getString("ExportDiagramDialog.help"),
                 bundle("oracle.diagram.res.PublishResources", Locale.GERMAN).getString("ExportDiagramDialog.help"));
  }
}
