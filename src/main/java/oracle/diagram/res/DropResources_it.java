/*
 * Italian strings for the drop chooser dialog and panel in a ListResourceBundle, chosen by the
 * "_it" class suffix for an Italian locale. The bundle reads the six-row table through getContents
 * on first lookup and resolves each key against it. The constants below give callers the same key
 * strings.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

public class DropResources_it extends ListResourceBundle {
    /**
     * Returns the shared table without copying it; the bundle builds its lookup from it lazily.
     */
    public Object[][] getContents() {
        return contents;
    }
    
    /**
     * Each key must equal one of the constants below, or a lookup by that constant finds no entry
     * here.
     */
    static final Object[][] contents = {
    { "DropChooserDialog.title", "Crea come" },
    { "DropChooserPanel.HintText.text", "\u00C8 possibile utilizzare alcuni oggetti selezionati per creare oggetti correlati. Scegliere il gruppo di oggetti che si desidera visualizzare nel diagramma." },
    { "DropChooserPanel.FilterLabel.text", "Filtra per:" },
    { "DropChooserPanel.FilterLabel.mnemonic", "F" },
    { "DropChooserPanel.ProjectTechnologies", "Tecnologie di progetto" },
    { "DropChooserPanel.AllTechnologies", "Tutte le tecnologie" },
    };
    /**
     * Hand-written copies of the table keys, not derived from them; keep both in step.
     */
    public static final String DROPCHOOSERDIALOG_TITLE = "DropChooserDialog.title";
    public static final String DROPCHOOSERPANEL_HINTTEXT_TEXT = "DropChooserPanel.HintText.text";
    public static final String DROPCHOOSERPANEL_FILTERLABEL_TEXT = "DropChooserPanel.FilterLabel.text";
    public static final String DROPCHOOSERPANEL_FILTERLABEL_MNEMONIC = "DropChooserPanel.FilterLabel.mnemonic";
    public static final String DROPCHOOSERPANEL_PROJECTTECHNOLOGIES = "DropChooserPanel.ProjectTechnologies";
    public static final String DROPCHOOSERPANEL_ALLTECHNOLOGIES = "DropChooserPanel.AllTechnologies";
}
