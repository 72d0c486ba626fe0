/*
 * Italian strings for the extension bundle, using the same ten keys as the other
 * ExtensionResources bundles. ResourceBundle.getBundle picks this class for Italian locales, and
 * any key not found here is resolved through the parent chain.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

public class ExtensionResources_it extends ListResourceBundle
{
  /**
   * Returns the shared static array itself, not a copy, so writing into its rows would change what
   * every instance of this bundle sees.
   */
  @Override
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents = 
  { 
    { "EXTENSION_NAME", "Diagram Framework"},
    { "EXTENSION_OWNER", "Oracle"},
    { "GALLERY_FOLDER_DIAGRAMS", "Diagrammi"},
    { "PRINT_AREA_MENU_LABEL", "Area di s&tampa" },
    { "SET_PRINT_AREA_MENU_LABEL", "Impo&sta area di stampa" },
    { "CLEAR_PRINT_AREA_MENU_LABEL", "&Cancella area di stampa" },
    { "FILE_ACTION_CATEGORY", "&File"},
    { "diagramCategory.text", "Diagramma" },
    { "Zoom100Percent.text", "100%" },
    { "Zoom100Percent.contextIndependent.text", "Zoom 100%" },
  };

  /**
   * Each constant holds exactly the key string of one row above. A key renamed in contents must
   * also be renamed here, or a lookup by the constant can miss with MissingResourceException.
   */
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
