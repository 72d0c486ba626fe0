package oracle.diagram.res;

import java.util.ListResourceBundle;

public class DropResources_zh_TW extends ListResourceBundle {
    /**
     * Returns the shared table directly; the bundle loads it lazily on first lookup.
     */
    public Object[][] getContents() {
        return contents;
    }
    
    /**
     * Keys must stay identical to the constants below, or a lookup by constant finds no entry
     * here.
     */
    static final Object[][] contents = {
    { "DropChooserDialog.title", "\u5EFA\u7ACB\u70BA" },
    { "DropChooserPanel.HintText.text", "\u60A8\u9078\u53D6\u7684\u90E8\u5206\u7269\u4EF6\u53EF\u7528\u4F86\u5EFA\u7ACB\u76F8\u95DC\u7684\u7269\u4EF6. \u8ACB\u9078\u64C7\u4E00\u7D44\u8981\u986F\u793A\u5728\u5716\u8868\u4E0A\u7684\u78BA\u5207\u7269\u4EF6." },
    { "DropChooserPanel.FilterLabel.text", "\u7BE9\u9078\u4F9D\u64DA:" },
    { "DropChooserPanel.FilterLabel.mnemonic", "F" },
    { "DropChooserPanel.ProjectTechnologies", "\u5C08\u6848\u6280\u8853" },
    { "DropChooserPanel.AllTechnologies", "\u6240\u6709\u6280\u8853" },
    };
    /**
     * String copies of the keys, maintained separately from the table.
     */
    public static final String DROPCHOOSERDIALOG_TITLE = "DropChooserDialog.title";
    public static final String DROPCHOOSERPANEL_HINTTEXT_TEXT = "DropChooserPanel.HintText.text";
    public static final String DROPCHOOSERPANEL_FILTERLABEL_TEXT = "DropChooserPanel.FilterLabel.text";
    public static final String DROPCHOOSERPANEL_FILTERLABEL_MNEMONIC = "DropChooserPanel.FilterLabel.mnemonic";
    public static final String DROPCHOOSERPANEL_PROJECTTECHNOLOGIES = "DropChooserPanel.ProjectTechnologies";
    public static final String DROPCHOOSERPANEL_ALLTECHNOLOGIES = "DropChooserPanel.AllTechnologies";
}
