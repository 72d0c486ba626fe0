/*
 * German strings for the drop chooser dialog and its panel, held in a ListResourceBundle. The
 * "_de" suffix on the class name is what lets the standard ResourceBundle lookup pick this class
 * for a German locale. The lookup creates the class, reads the table from getContents, and answers
 * each getString call from that table. The constants at the end name the same six keys for
 * callers.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

public class DropResources_de extends ListResourceBundle {
    /**
     * Returns the static table itself, not a copy; ListResourceBundle reads it into its own lookup
     * the first time a key is asked for.
     */
    public Object[][] getContents() {
        return contents;
    }
    
    /**
     * Each row is a key and its value. A key here must equal its constant below character for
     * character, or a lookup by that constant finds nothing in this bundle.
     */
    static final Object[][] contents = {
    { "DropChooserDialog.title", "Erstellen als" },
    { "DropChooserPanel.HintText.text", "Einige der Objekte, die Sie ausgew\u00E4hlt haben, k\u00F6nnen f\u00FCr das Erstellen von zugeh\u00F6rigen Objekten verwendet werden. W\u00E4hlen Sie die genaue Gruppe von Objekten, die in dem Diagramm angezeigt werden sollen." },
    { "DropChooserPanel.FilterLabel.text", "Filtern nach:" },
    { "DropChooserPanel.FilterLabel.mnemonic", "F" },
    { "DropChooserPanel.ProjectTechnologies", "Projekttechnologien" },
    { "DropChooserPanel.AllTechnologies", "Alle Technologien" },
    };
    /**
     * Plain string copies of the table's keys, not read from it, so a key renamed in one place
     * must be renamed in the other.
     */
    public static final String DROPCHOOSERDIALOG_TITLE = "DropChooserDialog.title";
    public static final String DROPCHOOSERPANEL_HINTTEXT_TEXT = "DropChooserPanel.HintText.text";
    public static final String DROPCHOOSERPANEL_FILTERLABEL_TEXT = "DropChooserPanel.FilterLabel.text";
    public static final String DROPCHOOSERPANEL_FILTERLABEL_MNEMONIC = "DropChooserPanel.FilterLabel.mnemonic";
    public static final String DROPCHOOSERPANEL_PROJECTTECHNOLOGIES = "DropChooserPanel.ProjectTechnologies";
    public static final String DROPCHOOSERPANEL_ALLTECHNOLOGIES = "DropChooserPanel.AllTechnologies";
}
