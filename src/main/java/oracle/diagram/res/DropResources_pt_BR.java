/*
 * Brazilian Portuguese strings for the drop chooser dialog and panel. Because the class suffix
 * carries both language and country, the standard lookup tries this class for a pt_BR locale
 * before it tries a bare pt name. A plain pt locale does not match this class name. The six rows
 * reach the bundle through getContents.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

public class DropResources_pt_BR extends ListResourceBundle {
    /**
     * Returns the static table as is; ListResourceBundle reads it on first key request.
     */
    public Object[][] getContents() {
        return contents;
    }
    
    /**
     * Key and value per row; keys must equal the constants below exactly.
     */
    static final Object[][] contents = {
    { "DropChooserDialog.title", "Criar Como" },
    { "DropChooserPanel.HintText.text", "Alguns dos objetos que voc\u00EA selecionou podem ser usados para criar objetos relacionados. Selecione o conjunto de objetos exato que voc\u00EA deseja que apare\u00E7a no diagrama." },
    { "DropChooserPanel.FilterLabel.text", "Filtrar Por:" },
    { "DropChooserPanel.FilterLabel.mnemonic", "F" },
    { "DropChooserPanel.ProjectTechnologies", "Tecnologias de Projetos" },
    { "DropChooserPanel.AllTechnologies", "Todas as Tecnologias" },
    };
    /**
     * Literal duplicates of the keys above, not read from the table.
     */
    public static final String DROPCHOOSERDIALOG_TITLE = "DropChooserDialog.title";
    public static final String DROPCHOOSERPANEL_HINTTEXT_TEXT = "DropChooserPanel.HintText.text";
    public static final String DROPCHOOSERPANEL_FILTERLABEL_TEXT = "DropChooserPanel.FilterLabel.text";
    public static final String DROPCHOOSERPANEL_FILTERLABEL_MNEMONIC = "DropChooserPanel.FilterLabel.mnemonic";
    public static final String DROPCHOOSERPANEL_PROJECTTECHNOLOGIES = "DropChooserPanel.ProjectTechnologies";
    public static final String DROPCHOOSERPANEL_ALLTECHNOLOGIES = "DropChooserPanel.AllTechnologies";
}
