package oracle.diagram.res;

import java.util.ListResourceBundle;

public class DropResources_ko extends ListResourceBundle {
    /**
     * Hands back the shared array uncopied; the bundle loads it lazily.
     */
    public Object[][] getContents() {
        return contents;
    }
    
    /**
     * Keys are plain ASCII and must match the constants below; the mnemonic stays "F".
     */
    static final Object[][] contents = {
    { "DropChooserDialog.title", "\uB2E4\uB978 \uC774\uB984\uC73C\uB85C \uC0DD\uC131" },
    { "DropChooserPanel.HintText.text", "\uC120\uD0DD\uD55C \uAC1D\uCCB4 \uC911 \uC77C\uBD80\uB97C \uC0AC\uC6A9\uD558\uC5EC \uAD00\uB828 \uAC1D\uCCB4\uB97C \uC0DD\uC131\uD560 \uC218 \uC788\uC2B5\uB2C8\uB2E4. \uB2E4\uC774\uC5B4\uADF8\uB7A8\uC5D0 \uB098\uD0C0\uB0BC \uAC1D\uCCB4 \uC9D1\uD569\uC744 \uC815\uD655\uD788 \uC120\uD0DD\uD558\uC2ED\uC2DC\uC624." },
    { "DropChooserPanel.FilterLabel.text", "\uD544\uD130\uB9C1 \uAE30\uC900:" },
    { "DropChooserPanel.FilterLabel.mnemonic", "F" },
    { "DropChooserPanel.ProjectTechnologies", "\uD504\uB85C\uC81D\uD2B8 \uAE30\uC220" },
    { "DropChooserPanel.AllTechnologies", "\uBAA8\uB4E0 \uAE30\uC220" },
    };
    /**
     * Copies of the table keys kept by hand; both must change together.
     */
    public static final String DROPCHOOSERDIALOG_TITLE = "DropChooserDialog.title";
    public static final String DROPCHOOSERPANEL_HINTTEXT_TEXT = "DropChooserPanel.HintText.text";
    public static final String DROPCHOOSERPANEL_FILTERLABEL_TEXT = "DropChooserPanel.FilterLabel.text";
    public static final String DROPCHOOSERPANEL_FILTERLABEL_MNEMONIC = "DropChooserPanel.FilterLabel.mnemonic";
    public static final String DROPCHOOSERPANEL_PROJECTTECHNOLOGIES = "DropChooserPanel.ProjectTechnologies";
    public static final String DROPCHOOSERPANEL_ALLTECHNOLOGIES = "DropChooserPanel.AllTechnologies";
}
