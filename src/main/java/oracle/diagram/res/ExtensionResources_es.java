/*
 * Spanish strings for the diagram framework extension, supplied as a ListResourceBundle matched by
 * the "_es" class suffix for a Spanish locale. Each key in its table is an ExtensionResources
 * constant, so the keys track the base bundle automatically. The bundle reads the ten rows through
 * getContents on first lookup and answers later requests from them. The trailing constants are
 * independent string literals with the same values.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

public class ExtensionResources_es extends ListResourceBundle {

    /**
     * Hands back the shared array uncopied; the bundle builds its lookup from it lazily.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * One row for each of the ten ExtensionResources keys, keyed through the base constants so the
     * spelling cannot differ. Only the owner value and the plain 100% zoom text match the English
     * base exactly.
     */
    static final Object[][] contents =
        {
        { ExtensionResources.EXTENSION_NAME, "Marco de Diagrama" },
        { ExtensionResources.EXTENSION_OWNER, "Oracle" },
        { ExtensionResources.GALLERY_FOLDER_DIAGRAMS, "Diagramas" },

        { ExtensionResources.PRINT_AREA_MENU_LABEL, "\u00C1rea de Im&presi\u00F3n" },
        { ExtensionResources.SET_PRINT_AREA_MENU_LABEL, "&Definir \u00C1rea de Impresi\u00F3n" },
        { ExtensionResources.CLEAR_PRINT_AREA_MENU_LABEL, "&Borrar \u00C1rea de Impresi\u00F3n" },

        { ExtensionResources.FILE_ACTION_CATEGORY, "&Archivo" },

        // Diagram features
        { ExtensionResources.DIAGRAMCATEGORY_TEXT, "Diagrama" },
        { ExtensionResources.ZOOM100PERCENT_TEXT, "100%" },
        { ExtensionResources.ZOOM100PERCENT_CONTEXTINDEPENDENT_TEXT, "Zoom 100%" }
    };
    /**
     * Separately written copies of the base key names, not referenced by the table above. A key
     * renamed in ExtensionResources changes the table's rows but not these strings.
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
