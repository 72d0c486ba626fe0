/*
 * Spanish strings for the drop chooser dialog and panel, served through ListResourceBundle. The
 * "_es" class suffix is what the standard bundle lookup matches to a Spanish locale. getContents
 * hands over the six-row table once, and later lookups are answered from it. The constants below
 * repeat the key strings for callers.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

public class DropResources_es extends ListResourceBundle {
    /**
     * Gives back the shared static array as is; the bundle copies its rows into a lookup on first
     * use.
     */
    public Object[][] getContents() {
        return contents;
    }
    
    /**
     * Rows pair a key with its Spanish text, and every key must match a constant below exactly.
     */
    static final Object[][] contents = {
    { "DropChooserDialog.title", "Crear como" },
    { "DropChooserPanel.HintText.text", "Algunos de los objetos seleccionados se pueden utilizar para crear objetos relacionados. Elija el juego concreto de objetos que desea que aparezcan en el diagrama." },
    { "DropChooserPanel.FilterLabel.text", "Filtrar por:" },
    { "DropChooserPanel.FilterLabel.mnemonic", "F" },
    { "DropChooserPanel.ProjectTechnologies", "Tecnolog\u00EDas de Proyecto" },
    { "DropChooserPanel.AllTechnologies", "Todas las Tecnolog\u00EDas" },
    };
    /**
     * Literal duplicates of the keys above; changing a key means changing both places.
     */
    public static final String DROPCHOOSERDIALOG_TITLE = "DropChooserDialog.title";
    public static final String DROPCHOOSERPANEL_HINTTEXT_TEXT = "DropChooserPanel.HintText.text";
    public static final String DROPCHOOSERPANEL_FILTERLABEL_TEXT = "DropChooserPanel.FilterLabel.text";
    public static final String DROPCHOOSERPANEL_FILTERLABEL_MNEMONIC = "DropChooserPanel.FilterLabel.mnemonic";
    public static final String DROPCHOOSERPANEL_PROJECTTECHNOLOGIES = "DropChooserPanel.ProjectTechnologies";
    public static final String DROPCHOOSERPANEL_ALLTECHNOLOGIES = "DropChooserPanel.AllTechnologies";
}
