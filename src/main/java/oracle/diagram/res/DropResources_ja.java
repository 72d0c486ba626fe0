package oracle.diagram.res;

import java.util.ListResourceBundle;

public class DropResources_ja extends ListResourceBundle {
    /**
     * Returns the static array itself; ListResourceBundle reads its rows into a lookup on first
     * request.
     */
    public Object[][] getContents() {
        return contents;
    }
    
    /**
     * Keys stay in plain ASCII and must match the constants below. The mnemonic value is the Latin
     * "F", the same as in the other language bundles.
     */
    static final Object[][] contents = {
    { "DropChooserDialog.title", "\u5225\u540D\u3067\u4F5C\u6210" },
    { "DropChooserPanel.HintText.text", "\u9078\u629E\u3057\u305F\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u306E\u4E00\u90E8\u306F\u3001\u95A2\u9023\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u306E\u4F5C\u6210\u306B\u4F7F\u7528\u3067\u304D\u307E\u3059\u3002\u30C0\u30A4\u30A2\u30B0\u30E9\u30E0\u306B\u8868\u793A\u3059\u308B\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u306E\u6B63\u78BA\u306A\u30BB\u30C3\u30C8\u3092\u9078\u629E\u3057\u307E\u3059\u3002" },
    { "DropChooserPanel.FilterLabel.text", "\u30D5\u30A3\u30EB\u30BF\u6761\u4EF6:" },
    { "DropChooserPanel.FilterLabel.mnemonic", "F" },
    { "DropChooserPanel.ProjectTechnologies", "\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u30FB\u30C6\u30AF\u30CE\u30ED\u30B8" },
    { "DropChooserPanel.AllTechnologies", "\u3059\u3079\u3066\u306E\u30C6\u30AF\u30CE\u30ED\u30B8" },
    };
    /**
     * Separate literal copies of the keys above; edit both together or lookups by constant miss.
     */
    public static final String DROPCHOOSERDIALOG_TITLE = "DropChooserDialog.title";
    public static final String DROPCHOOSERPANEL_HINTTEXT_TEXT = "DropChooserPanel.HintText.text";
    public static final String DROPCHOOSERPANEL_FILTERLABEL_TEXT = "DropChooserPanel.FilterLabel.text";
    public static final String DROPCHOOSERPANEL_FILTERLABEL_MNEMONIC = "DropChooserPanel.FilterLabel.mnemonic";
    public static final String DROPCHOOSERPANEL_PROJECTTECHNOLOGIES = "DropChooserPanel.ProjectTechnologies";
    public static final String DROPCHOOSERPANEL_ALLTECHNOLOGIES = "DropChooserPanel.AllTechnologies";
}
