package oracle.diagram.res;

import java.util.ListResourceBundle;

public class DropResources_zh_CN extends ListResourceBundle {
    /**
     * Shares the static array without copying; the bundle builds its lookup from it on first use.
     */
    public Object[][] getContents() {
        return contents;
    }
    
    /**
     * ASCII keys that must match the constants below; the mnemonic value is "F".
     */
    static final Object[][] contents = {
    { "DropChooserDialog.title", "\u521B\u5EFA\u4E3A" },
    { "DropChooserPanel.HintText.text", "\u67D0\u4E9B\u6240\u9009\u5BF9\u8C61\u53EF\u7528\u4E8E\u521B\u5EFA\u76F8\u5173\u5BF9\u8C61\u3002\u8BF7\u9009\u62E9\u8981\u5728\u56FE\u8868\u4E2D\u663E\u793A\u7684\u51C6\u786E\u7684\u5BF9\u8C61\u96C6\u3002" },
    { "DropChooserPanel.FilterLabel.text", "\u8FC7\u6EE4\u4F9D\u636E:" },
    { "DropChooserPanel.FilterLabel.mnemonic", "F" },
    { "DropChooserPanel.ProjectTechnologies", "\u9879\u76EE\u6280\u672F" },
    { "DropChooserPanel.AllTechnologies", "\u6240\u6709\u6280\u672F" },
    };
    /**
     * Hand-kept copies of the keys; edit together with the table.
     */
    public static final String DROPCHOOSERDIALOG_TITLE = "DropChooserDialog.title";
    public static final String DROPCHOOSERPANEL_HINTTEXT_TEXT = "DropChooserPanel.HintText.text";
    public static final String DROPCHOOSERPANEL_FILTERLABEL_TEXT = "DropChooserPanel.FilterLabel.text";
    public static final String DROPCHOOSERPANEL_FILTERLABEL_MNEMONIC = "DropChooserPanel.FilterLabel.mnemonic";
    public static final String DROPCHOOSERPANEL_PROJECTTECHNOLOGIES = "DropChooserPanel.ProjectTechnologies";
    public static final String DROPCHOOSERPANEL_ALLTECHNOLOGIES = "DropChooserPanel.AllTechnologies";
}
