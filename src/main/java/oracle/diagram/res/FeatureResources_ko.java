/*
 * Supplies Korean text for the title, panel and option labels of a Distribute dialog and an Align
 * dialog, and is found by ResourceBundle.getBundle through its _ko suffix. For example, a ko_KR
 * request lands here when no FeatureResources_ko_KR exists. The base ListResourceBundle creates it
 * with the empty constructor, then pulls the table through getContents on the first key lookup and
 * caches it. The 27 rows use exactly the keys held by the 27 public String constants below, and
 * those keys must match the other locale bundles so that one key works in every language. The
 * constants are inlined into callers at compile time, so renaming a key means recompiling its
 * users.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

/**
 * Resource Bundle for Feature
 */
public class FeatureResources_ko extends ListResourceBundle {
    /**
     * ResourceBundleコンストラクタ
     */
    public FeatureResources_ko() {
    }

    /**
     * コンテンツを返します。
     * @return コンテンツ
     */
    public Object[][] getContents() {
        // Called by ListResourceBundle, normally only once per bundle instance, to load its lookup
        // map. The base class walks every row, stores key to value in a hash map, and serves all
        // later getString and getObject calls from that map. The method returns the shared static
        // array itself, so each instance and any direct caller see the same rows. For example,
        // asking for DISTRIBUTEVERTICALBOTTOM_TEXT finds the row keyed
        // "DistributeVerticalBottom.text" and yields its escaped value. Keys not in the table go
        // to the parent bundle picked by getBundle, and getString ends with
        // MissingResourceException when no bundle in the chain has them.
        return contents;
    }

    /**
     * Rows are {key, value} String pairs. The base class reads the first element as a String key,
     * and a null in either slot makes loading fail with NullPointerException. No key repeats here;
     * if one did, the later row would silently replace the earlier one in the map. Several rows
     * hold identical values, for example the four None rows and the four Center rows, yet each key
     * remains separate and can be changed alone. Values mix Unicode escapes with plain spaces. The
     * compiler turns the escapes into characters before parsing, so the file needs no particular
     * source encoding.
     */
    static final Object[][] contents = {
        { "DistributeDialog.title",
          "\uBD84\uC0B0" },
        { "DistributeHorizontalPanel.text",
          "\uC218\uD3C9 \uBD84\uC0B0" },
        { "DistributeHorizontalNone.text",
          "\uC5C6\uC74C" },
        { "DistributeHorizontalLeft.text",
          "\uC67C\uCABD" },
        { "DistributeHorizontalCenter.text",
          "\uAC00\uC6B4\uB370" },
        { "DistributeHorizontalSpacing.text",
          "\uAC04\uACA9" },
        { "DistributeHorizontalRight.text",
          "\uC624\uB978\uCABD" },
        { "DistributeVerticalPanel.text",
          "\uC218\uC9C1 \uBD84\uC0B0" },
        { "DistributeVerticalNone.text",
          "\uC5C6\uC74C" },
        { "DistributeVerticalTop.text",
          "\uC704\uCABD" },
        { "DistributeVerticalCenter.text",
          "\uAC00\uC6B4\uB370" },
        { "DistributeVerticalSpacing.text",
          "\uAC04\uACA9" },
        { "DistributeVerticalBottom.text",
          "\uC544\uB798\uCABD" },
        { "AlignDialog.title",
          "\uB9DE\uCDA4" },
        { "AlignHorizontalPanel.text",
          "\uAC00\uB85C \uB9DE\uCDA4" },
        { "AlignHorizontalNone.text",
          "\uC5C6\uC74C" },
        { "AlignHorizontalTop.text",
          "\uC704\uCABD" },
        { "AlignHorizontalCenter.text",
          "\uAC00\uC6B4\uB370" },
        { "AlignHorizontalBottom.text",
          "\uC544\uB798\uCABD" },
        { "AlignVerticalPanel.text",
          "\uC138\uB85C \uB9DE\uCDA4" },
        { "AlignVerticalNone.text",
          "\uC5C6\uC74C" },
        { "AlignVerticalLeft.text",
          "\uC67C\uCABD" },
        { "AlignVerticalCenter.text",
          "\uAC00\uC6B4\uB370" },
        { "AlignVerticalRight.text",
          "\uC624\uB978\uCABD" },
        { "AlignSizePanel.text",
          "\uD06C\uAE30 \uC870\uC815" },
        { "AlignSameWidth.text",
          "\uB3D9\uC77C\uD55C \uB108\uBE44" },
        { "AlignSameHeight.text",
          "\uB3D9\uC77C\uD55C \uB192\uC774" } };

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
    public static final String DISTRIBUTEHORIZONTALCENTER_TEXT = "DistributeHorizontalCenter.text";

    /**
     * Constant definition for DistributeHorizontalSpacing.text
     */
    public static final String DISTRIBUTEHORIZONTALSPACING_TEXT = "DistributeHorizontalSpacing.text";

    /**
     * Constant definition for DistributeHorizontalRight.text
     */
    public static final String DISTRIBUTEHORIZONTALRIGHT_TEXT = "DistributeHorizontalRight.text";

    /**
     * Constant definition for DistributeVerticalPanel.text
     */
    public static final String DISTRIBUTEVERTICALPANEL_TEXT = "DistributeVerticalPanel.text";

    /**
     * Constant definition for DistributeVerticalNone.text
     */
    public static final String DISTRIBUTEVERTICALNONE_TEXT = "DistributeVerticalNone.text";

    /**
     * Constant definition for DistributeVerticalTop.text
     */
    public static final String DISTRIBUTEVERTICALTOP_TEXT = "DistributeVerticalTop.text";

    /**
     * Constant definition for DistributeVerticalCenter.text
     */
    public static final String DISTRIBUTEVERTICALCENTER_TEXT = "DistributeVerticalCenter.text";

    /**
     * Constant definition for DistributeVerticalSpacing.text
     */
    public static final String DISTRIBUTEVERTICALSPACING_TEXT = "DistributeVerticalSpacing.text";

    /**
     * Constant definition for DistributeVerticalBottom.text
     */
    public static final String DISTRIBUTEVERTICALBOTTOM_TEXT = "DistributeVerticalBottom.text";

    /**
     * Constant definition for AlignDialog.title
     */
    public static final String ALIGNDIALOG_TITLE = "AlignDialog.title";

    /**
     * Constant definition for AlignHorizontalPanel.text
     */
    public static final String ALIGNHORIZONTALPANEL_TEXT = "AlignHorizontalPanel.text";

    /**
     * Constant definition for AlignHorizontalNone.text
     */
    public static final String ALIGNHORIZONTALNONE_TEXT = "AlignHorizontalNone.text";

    /**
     * Constant definition for AlignHorizontalTop.text
     */
    public static final String ALIGNHORIZONTALTOP_TEXT = "AlignHorizontalTop.text";

    /**
     * Constant definition for AlignHorizontalCenter.text
     */
    public static final String ALIGNHORIZONTALCENTER_TEXT = "AlignHorizontalCenter.text";

    /**
     * Constant definition for AlignHorizontalBottom.text
     */
    public static final String ALIGNHORIZONTALBOTTOM_TEXT = "AlignHorizontalBottom.text";

    /**
     * Constant definition for AlignVerticalPanel.text
     */
    public static final String ALIGNVERTICALPANEL_TEXT = "AlignVerticalPanel.text";

    /**
     * Constant definition for AlignVerticalNone.text
     */
    public static final String ALIGNVERTICALNONE_TEXT = "AlignVerticalNone.text";

    /**
     * Constant definition for AlignVerticalLeft.text
     */
    public static final String ALIGNVERTICALLEFT_TEXT = "AlignVerticalLeft.text";

    /**
     * Constant definition for AlignVerticalCenter.text
     */
    public static final String ALIGNVERTICALCENTER_TEXT = "AlignVerticalCenter.text";

    /**
     * Constant definition for AlignVerticalRight.text
     */
    public static final String ALIGNVERTICALRIGHT_TEXT = "AlignVerticalRight.text";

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
