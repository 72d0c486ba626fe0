/*
 * German strings for the diagram framework extension, as a ListResourceBundle that the "_de"
 * suffix ties to the German locale of the ExtensionResources family. Its keys are taken from the
 * ExtensionResources constants rather than written out, so a key renamed there is renamed here as
 * well. ExtensionResources.getBundle or a direct ResourceBundle lookup reads the ten rows through
 * getContents. The constants at the end are literal strings of their own.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

public class ExtensionResources_de extends ListResourceBundle {

    /**
     * Returns the static table itself, not a copy; ListResourceBundle reads it into its lookup
     * when the first key is requested.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Ten rows, one for each key ExtensionResources declares, in the same order as its own table.
     * Keys come from ExtensionResources constants, so they cannot drift from the base spellings.
     * The name and owner values are the same as in the English base.
     */
    static final Object[][] contents =
        {
        { ExtensionResources.EXTENSION_NAME, "Diagram Framework" },
        { ExtensionResources.EXTENSION_OWNER, "Oracle" },
        { ExtensionResources.GALLERY_FOLDER_DIAGRAMS, "Diagramme" },

        { ExtensionResources.PRINT_AREA_MENU_LABEL, "Druck&bereich" },
        { ExtensionResources.SET_PRINT_AREA_MENU_LABEL, "Druckbereich fe&stlegen" },
        { ExtensionResources.CLEAR_PRINT_AREA_MENU_LABEL, "Druckbereich l\u00F6s&chen" },

        { ExtensionResources.FILE_ACTION_CATEGORY, "&Datei" },

        // Diagram features
        { ExtensionResources.DIAGRAMCATEGORY_TEXT, "Diagramm" },
        { ExtensionResources.ZOOM100PERCENT_TEXT, "100%" },
        { ExtensionResources.ZOOM100PERCENT_CONTEXTINDEPENDENT_TEXT, "Zoomen 100 %" }
    };
    /**
     * Literal copies of the ExtensionResources key names that this table does not use. If a base
     * key string changes, the rows above follow it but these constants keep the old text.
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
    public static final String ZOOM100PERCENT_CONTEXTINDEPENDENT_TEXT = "Zoom100Percent.contextIndependent.text";
}
