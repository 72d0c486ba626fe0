/*
 * Brazilian Portuguese strings for the extension bundle. The _pt_BR suffix makes
 * ResourceBundle.getBundle choose this class for that language and country. Keys absent here are
 * searched in its less specific candidate parents, such as a _pt bundle or the base name.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

public class ExtensionResources_pt_BR extends ListResourceBundle
{
  @Override
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Every value here must stay non-null, as ListResourceBundle requires. An ampersand marks one
   * letter inside each menu label, and each row's key must match a constant below.
   */
  static final Object[][] contents = 
  { 
    { "EXTENSION_NAME", "Estrutura do Diagrama"},
    { "EXTENSION_OWNER", "Oracle"},
    { "GALLERY_FOLDER_DIAGRAMS", "Diagramas"},
    { "PRINT_AREA_MENU_LABEL", "Área de Impre&ssão" },
    { "SET_PRINT_AREA_MENU_LABEL", "&Definir Área de Impressão" },
    { "CLEAR_PRINT_AREA_MENU_LABEL", "&Limpar Área de Impressão" },
    { "FILE_ACTION_CATEGORY", "&Arquivo"},
    { "diagramCategory.text", "Diagrama" },
    { "Zoom100Percent.text", "100%" },
    { "Zoom100Percent.contextIndependent.text", "Zoom 100%" },
  };

  public static final String EXTENSION_NAME = "EXTENSION_NAME";

  public static final String EXTENSION_OWNER = "EXTENSION_OWNER";

  public static final String GALLERY_FOLDER_DIAGRAMS = "GALLERY_FOLDER_DIAGRAMS";

  public static final String PRINT_AREA_MENU_LABEL = "PRINT_AREA_MENU_LABEL";

  public static final String SET_PRINT_AREA_MENU_LABEL = "SET_PRINT_AREA_MENU_LABEL";

  public static final String CLEAR_PRINT_AREA_MENU_LABEL = "CLEAR_PRINT_AREA_MENU_LABEL";

  public static final String FILE_ACTION_CATEGORY = "FILE_ACTION_CATEGORY";

  public static final String DIAGRAMCATEGORY_TEXT = "diagramCategory.text";

  public static final String ZOOM100PERCENT_TEXT = "Zoom100Percent.text";

  public static final String ZOOM100PERCENT_CONTEXTINDEPENDENT_TEXT = 
    "Zoom100Percent.contextIndependent.text";
}
