/*
 * Maps the distribute and align dialog keys to their Chinese (Taiwan) display strings as a list
 * bundle, and exposes each key as a public constant so callers can look strings up without typing
 * literals. ResourceBundle reads the pairs through getContents, and the constants must keep naming
 * exactly the keys in the table.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

public class FeatureResources_zh_TW extends ListResourceBundle {

    /**
     * Each row is a key followed by its value; ListResourceBundle throws NullPointerException when
     * it first builds its lookup if either is null, and a repeated key keeps only one value.
     * Values are written as Unicode escapes so the source stays pure ASCII whatever its file
     * encoding. Several keys share the same escape sequence, for example all four None entries.
     */
    static final Object[][] contents = {
        {"DistributeDialog.title", "\u5206\u6563"},
        {"DistributeHorizontalPanel.text", "\u6C34\u5E73\u5206\u6563"},
        {"DistributeHorizontalNone.text", "\u7121"},
        {"DistributeHorizontalLeft.text", "\u9760\u5DE6\u5C0D\u9F4A"},
        {"DistributeHorizontalCenter.text", "\u7F6E\u4E2D\u5C0D\u9F4A"},
        {"DistributeHorizontalSpacing.text", "\u9593\u8DDD"},
        {"DistributeHorizontalRight.text", "\u9760\u53F3\u5C0D\u9F4A"},
        {"DistributeVerticalPanel.text", "\u5782\u76F4\u5206\u6563"},
        {"DistributeVerticalNone.text", "\u7121"},
        {"DistributeVerticalTop.text", "\u9760\u4E0A\u5C0D\u9F4A"},
        {"DistributeVerticalCenter.text", "\u7F6E\u4E2D\u5C0D\u9F4A"},
        {"DistributeVerticalSpacing.text", "\u9593\u8DDD"},
        {"DistributeVerticalBottom.text", "\u9760\u4E0B\u5C0D\u9F4A"},
        {"AlignDialog.title", "\u5C0D\u9F4A"},
        {"AlignHorizontalPanel.text", "\u6C34\u5E73\u5C0D\u9F4A\u65B9\u5F0F"},
        {"AlignHorizontalNone.text", "\u7121"},
        {"AlignHorizontalTop.text", "\u9760\u4E0A\u5C0D\u9F4A"},
        {"AlignHorizontalCenter.text", "\u7F6E\u4E2D\u5C0D\u9F4A"},
        {"AlignHorizontalBottom.text", "\u9760\u4E0B\u5C0D\u9F4A"},
        {"AlignVerticalPanel.text", "\u5782\u76F4\u5C0D\u9F4A\u65B9\u5F0F"},
        {"AlignVerticalNone.text", "\u7121"},
        {"AlignVerticalLeft.text", "\u9760\u5DE6\u5C0D\u9F4A"},
        {"AlignVerticalCenter.text", "\u7F6E\u4E2D\u5C0D\u9F4A"},
        {"AlignVerticalRight.text", "\u9760\u53F3\u5C0D\u9F4A"},
        {"AlignSizePanel.text", "\u8ABF\u6574\u5927\u5C0F"},
        {"AlignSameWidth.text", "\u76F8\u540C\u5BEC\u5EA6"},
        {"AlignSameHeight.text", "\u76F8\u540C\u9AD8\u5EA6"},
    };


    /**
     * Called by ListResourceBundle to build its lookup table; it hands back the shared static
     * array itself, so nothing may write into the returned rows.
     */
    @Override // override ListResourceBundle
    public Object[][] getContents() {
        return contents;
    }


    /**
     * Each constant's value must equal a key in contents character for character; a mismatch shows
     * up only at lookup time, as a MissingResourceException from getString unless a parent bundle
     * supplies that key.
     */
    public static final String DISTRIBUTEDIALOG_TITLE = "DistributeDialog.title";
    public static final String DISTRIBUTEHORIZONTALPANEL_TEXT = "DistributeHorizontalPanel.text";
    public static final String DISTRIBUTEHORIZONTALNONE_TEXT = "DistributeHorizontalNone.text";
    public static final String DISTRIBUTEHORIZONTALLEFT_TEXT = "DistributeHorizontalLeft.text";
    public static final String DISTRIBUTEHORIZONTALCENTER_TEXT = "DistributeHorizontalCenter.text";
    public static final String DISTRIBUTEHORIZONTALSPACING_TEXT = "DistributeHorizontalSpacing.text";
    public static final String DISTRIBUTEHORIZONTALRIGHT_TEXT = "DistributeHorizontalRight.text";
    public static final String DISTRIBUTEVERTICALPANEL_TEXT = "DistributeVerticalPanel.text";
    public static final String DISTRIBUTEVERTICALNONE_TEXT = "DistributeVerticalNone.text";
    public static final String DISTRIBUTEVERTICALTOP_TEXT = "DistributeVerticalTop.text";
    public static final String DISTRIBUTEVERTICALCENTER_TEXT = "DistributeVerticalCenter.text";
    public static final String DISTRIBUTEVERTICALSPACING_TEXT = "DistributeVerticalSpacing.text";
    public static final String DISTRIBUTEVERTICALBOTTOM_TEXT = "DistributeVerticalBottom.text";
    public static final String ALIGNDIALOG_TITLE = "AlignDialog.title";
    public static final String ALIGNHORIZONTALPANEL_TEXT = "AlignHorizontalPanel.text";
    public static final String ALIGNHORIZONTALNONE_TEXT = "AlignHorizontalNone.text";
    /**
     * The horizontal align options are Top, Center and Bottom and the vertical ones Left, Center
     * and Right, the opposite axis naming from the distribute keys above, so choose the constant
     * by its key rather than by the direction it suggests.
     */
    public static final String ALIGNHORIZONTALTOP_TEXT = "AlignHorizontalTop.text";
    public static final String ALIGNHORIZONTALCENTER_TEXT = "AlignHorizontalCenter.text";
    public static final String ALIGNHORIZONTALBOTTOM_TEXT = "AlignHorizontalBottom.text";
    public static final String ALIGNVERTICALPANEL_TEXT = "AlignVerticalPanel.text";
    public static final String ALIGNVERTICALNONE_TEXT = "AlignVerticalNone.text";
    public static final String ALIGNVERTICALLEFT_TEXT = "AlignVerticalLeft.text";
    public static final String ALIGNVERTICALCENTER_TEXT = "AlignVerticalCenter.text";
    public static final String ALIGNVERTICALRIGHT_TEXT = "AlignVerticalRight.text";
    public static final String ALIGNSIZEPANEL_TEXT = "AlignSizePanel.text";
    public static final String ALIGNSAMEWIDTH_TEXT = "AlignSameWidth.text";
    public static final String ALIGNSAMEHEIGHT_TEXT = "AlignSameHeight.text";
}
