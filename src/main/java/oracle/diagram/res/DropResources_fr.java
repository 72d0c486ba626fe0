/*
 * French strings for the drop chooser dialog and panel, as a ListResourceBundle picked by the
 * "_fr" class suffix for a French locale. The bundle calls getContents, turns the six rows into
 * its lookup, and answers getString from there. The public constants repeat the same key strings
 * so callers can name a key without a bare literal.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

public class DropResources_fr extends ListResourceBundle {
    /**
     * Hands back the static array directly; ListResourceBundle loads it on the first key request.
     */
    public Object[][] getContents() {
        return contents;
    }
    
    /**
     * Key and French value per row; keys must stay identical to the constants below, or lookups by
     * constant miss.
     */
    static final Object[][] contents = {
    { "DropChooserDialog.title", "Cr\u00E9er comme" },
    { "DropChooserPanel.HintText.text", "Certains des objets que vous avez s\u00E9lectionn\u00E9s peuvent servir \u00E0 cr\u00E9er des objets associ\u00E9s. Choisissez pr\u00E9cis\u00E9ment l'ensemble des objets que vous voulez voir appara\u00EEtre dans votre diagramme." },
    { "DropChooserPanel.FilterLabel.text", "Filtrer par :" },
    { "DropChooserPanel.FilterLabel.mnemonic", "F" },
    { "DropChooserPanel.ProjectTechnologies", "Technologies du projet" },
    { "DropChooserPanel.AllTechnologies", "Toutes les technologies" },
    };
    /**
     * Written out separately from the table keys, so the two sets only agree while both are edited
     * together.
     */
    public static final String DROPCHOOSERDIALOG_TITLE = "DropChooserDialog.title";
    public static final String DROPCHOOSERPANEL_HINTTEXT_TEXT = "DropChooserPanel.HintText.text";
    public static final String DROPCHOOSERPANEL_FILTERLABEL_TEXT = "DropChooserPanel.FilterLabel.text";
    public static final String DROPCHOOSERPANEL_FILTERLABEL_MNEMONIC = "DropChooserPanel.FilterLabel.mnemonic";
    public static final String DROPCHOOSERPANEL_PROJECTTECHNOLOGIES = "DropChooserPanel.ProjectTechnologies";
    public static final String DROPCHOOSERPANEL_ALLTECHNOLOGIES = "DropChooserPanel.AllTechnologies";
}
