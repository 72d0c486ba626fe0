/*
 * Supplies Japanese text for the title, panel and option labels of a Distribute dialog and an
 * Align dialog, through the standard ListResourceBundle lookup. ResourceBundle.getBundle picks the
 * class by its _ja suffix; for example, a request for ja_JP reaches it when no
 * FeatureResources_ja_JP is found. It then builds the class with the empty constructor and calls
 * getContents once, on the first lookup. The table holds 27 key/value rows, and the 27 public
 * String constants after it repeat those keys exactly. The constants are compile-time constants,
 * so their text is copied into calling classes, and those classes must be recompiled if a key
 * changes.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

/**
 * Resource Bundle for Feature
 */
public class FeatureResources_ja extends ListResourceBundle {
    /**
     * ResourceBundleコンストラクタ
     */
    public FeatureResources_ja() {
    }

    /**
     * コンテンツを返します。
     * @return コンテンツ
     */
    public Object[][] getContents() {
        // Hands the whole table to ListResourceBundle, which reads it on the first lookup, copies
        // every row into its own hash map and then answers getString or getObject from that map
        // without calling here again. The same static array comes back on every call; no copy is
        // made. For example, getString(ALIGNSAMEWIDTH_TEXT) matches the row whose first element is
        // "AlignSameWidth.text" and returns that row's second element. A key missing from this
        // table is passed to the parent bundle set up by getBundle, and getString throws
        // MissingResourceException if no bundle in that chain has the key.
        return contents;
    }

    /**
     * Each row is a two-element pair: a String key, then its localized String value. The base
     * class treats the first element as a String key and throws NullPointerException if either
     * element is null. All 27 keys here are distinct; a repeated key would make the later row
     * overwrite the earlier one in the map. Some keys share an identical value, such as the four
     * None rows and the four Center rows, so editing one row changes only that key. Values are
     * Unicode escapes that the Java compiler turns into characters before parsing, so the file
     * compiles the same under any source encoding.
     */
    static final Object[][] contents = { { "DistributeDialog.title", "\u914d\u7f6e" },
        { "DistributeHorizontalPanel.text", "\u6c34\u5e73\u65b9\u5411\u306e\u914d\u7f6e" },
        { "DistributeHorizontalNone.text", "\u306a\u3057" },
        { "DistributeHorizontalLeft.text", "\u5de6" },
        { "DistributeHorizontalCenter.text", "\u4e2d\u592e\u63c3\u3048" },
        { "DistributeHorizontalSpacing.text", "\u9593\u9694" },
        { "DistributeHorizontalRight.text", "\u53f3" },
        { "DistributeVerticalPanel.text", "\u5782\u76f4\u65b9\u5411\u306e\u914d\u7f6e" },
        { "DistributeVerticalNone.text", "\u306a\u3057" },
        { "DistributeVerticalTop.text", "\u4e0a\u8a70\u3081" },
        { "DistributeVerticalCenter.text", "\u4e2d\u592e\u63c3\u3048" },
        { "DistributeVerticalSpacing.text", "\u9593\u9694" },
        { "DistributeVerticalBottom.text", "\u4e0b\u8a70\u3081" },
        { "AlignDialog.title", "\u4f4d\u7f6e\u5408\u305b" },
        { "AlignHorizontalPanel.text", "\u6c34\u5e73\u65b9\u5411\u306e\u4f4d\u7f6e\u5408\u305b" },
        { "AlignHorizontalNone.text", "\u306a\u3057" },
        { "AlignHorizontalTop.text", "\u4e0a\u8a70\u3081" },
        { "AlignHorizontalCenter.text", "\u4e2d\u592e\u63c3\u3048" },
        { "AlignHorizontalBottom.text", "\u4e0b\u8a70\u3081" },
        { "AlignVerticalPanel.text", "\u5782\u76f4\u65b9\u5411\u306e\u4f4d\u7f6e\u5408\u305b" },
        { "AlignVerticalNone.text", "\u306a\u3057" },
        { "AlignVerticalLeft.text", "\u5de6" },
        { "AlignVerticalCenter.text", "\u4e2d\u592e\u63c3\u3048" },
        { "AlignVerticalRight.text", "\u53f3" },
        { "AlignSizePanel.text", "\u30b5\u30a4\u30ba\u8abf\u6574" },
        { "AlignSameWidth.text", "\u540c\u3058\u5e45" },
        { "AlignSameHeight.text", "\u540c\u3058\u9ad8\u3055" } };

    /**
     * Constant definition for DistributeDialog.title
     */
    public static final String DISTRIBUTEDIALOG_TITLE = "DistributeDialog.title";

    /**
     * Constant definition for DistributeHorizontalPanel.text
     */
    public static final String DISTRIBUTEHORIZONTALPANEL_TEXT = "DistributeHorizontalPanel.text";

    /**
     * Constant definition for DistributeHorizontalNone.text
     */
    public static final String DISTRIBUTEHORIZONTALNONE_TEXT = "DistributeHorizontalNone.text";

    /**
     * Constant definition for DistributeHorizontalLeft.text
     */
    public static final String DISTRIBUTEHORIZONTALLEFT_TEXT = "DistributeHorizontalLeft.text";

    /**
     * Constant definition for DistributeHorizontalCenter.text
     */
    public static final String DISTRIBUTEHORIZONTALCENTER_TEXT =
        "DistributeHorizontalCenter.text";

    /**
     * Constant definition for DistributeHorizontalSpacing.text
     */
    public static final String DISTRIBUTEHORIZONTALSPACING_TEXT =
        "DistributeHorizontalSpacing.text";

    /**
     * Constant definition for DistributeHorizontalRight.text
     */
    public static final String DISTRIBUTEHORIZONTALRIGHT_TEXT =
        "DistributeHorizontalRight.text";

    /**
     * Constant definition for DistributeVerticalPanel.text
     */
    public static final String DISTRIBUTEVERTICALPANEL_TEXT =
        "DistributeVerticalPanel.text";

    /**
     * Constant definition for DistributeVerticalNone.text
     */
    public static final String DISTRIBUTEVERTICALNONE_TEXT =
        "DistributeVerticalNone.text";

    /**
     * Constant definition for DistributeVerticalTop.text
     */
    public static final String DISTRIBUTEVERTICALTOP_TEXT =
        "DistributeVerticalTop.text";

    /**
     * Constant definition for DistributeVerticalCenter.text
     */
    public static final String DISTRIBUTEVERTICALCENTER_TEXT =
        "DistributeVerticalCenter.text";

    /**
     * Constant definition for DistributeVerticalSpacing.text
     */
    public static final String DISTRIBUTEVERTICALSPACING_TEXT =
        "DistributeVerticalSpacing.text";

    /**
     * Constant definition for DistributeVerticalBottom.text
     */
    public static final String DISTRIBUTEVERTICALBOTTOM_TEXT =
        "DistributeVerticalBottom.text";

    /**
     * Constant definition for AlignDialog.title
     */
    public static final String ALIGNDIALOG_TITLE = "AlignDialog.title";

    /**
     * Constant definition for AlignHorizontalPanel.text
     */
    public static final String ALIGNHORIZONTALPANEL_TEXT =
        "AlignHorizontalPanel.text";

    /**
     * Constant definition for AlignHorizontalNone.text
     */
    public static final String ALIGNHORIZONTALNONE_TEXT =
        "AlignHorizontalNone.text";

    /**
     * Constant definition for AlignHorizontalTop.text
     */
    public static final String ALIGNHORIZONTALTOP_TEXT =
        "AlignHorizontalTop.text";

    /**
     * Constant definition for AlignHorizontalCenter.text
     */
    public static final String ALIGNHORIZONTALCENTER_TEXT =
        "AlignHorizontalCenter.text";

    /**
     * Constant definition for AlignHorizontalBottom.text
     */
    public static final String ALIGNHORIZONTALBOTTOM_TEXT =
        "AlignHorizontalBottom.text";

    /**
     * Constant definition for AlignVerticalPanel.text
     */
    public static final String ALIGNVERTICALPANEL_TEXT =
        "AlignVerticalPanel.text";

    /**
     * Constant definition for AlignVerticalNone.text
     */
    public static final String ALIGNVERTICALNONE_TEXT =
        "AlignVerticalNone.text";

    /**
     * Constant definition for AlignVerticalLeft.text
     */
    public static final String ALIGNVERTICALLEFT_TEXT =
        "AlignVerticalLeft.text";

    /**
     * Constant definition for AlignVerticalCenter.text
     */
    public static final String ALIGNVERTICALCENTER_TEXT =
        "AlignVerticalCenter.text";

    /**
     * Constant definition for AlignVerticalRight.text
     */
    public static final String ALIGNVERTICALRIGHT_TEXT =
        "AlignVerticalRight.text";

    /**
     * Constant definition for AlignSizePanel.text
     */
    public static final String ALIGNSIZEPANEL_TEXT = "AlignSizePanel.text";

    /**
     * Constant definition for AlignSameWidth.text
     */
    public static final String ALIGNSAMEWIDTH_TEXT = "AlignSameWidth.text";

    /**
     * Constant definition for AlignSameHeight.text
     */
    public static final String ALIGNSAMEHEIGHT_TEXT = "AlignSameHeight.text";
}
