/*
 * Supplies simplified Chinese text for the title, panel and option labels of a Distribute dialog
 * and an Align dialog. ResourceBundle.getBundle selects it by the _zh_CN suffix for the zh_CN
 * locale. Missing keys fall through to a FeatureResources_zh bundle and then to the base bundle,
 * when those exist. ListResourceBundle builds the class with the empty constructor and reads the
 * 27-row table through getContents at the first lookup. The 27 public String constants after the
 * table spell out the same keys; they are compile-time constants, inlined into callers, so a
 * renamed key needs those callers recompiled.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

/**
 * Resource Bundle for Feature
 */
public class FeatureResources_zh_CN extends ListResourceBundle {
    /**
     * ResourceBundle 생성자
     */
    public FeatureResources_zh_CN() {
    }

    /**
     * 내용을 돌려줍니다.
     * @return 내용
     */
    public Object[][] getContents() {
        // Feeds ListResourceBundle, which calls this on the first lookup, loads every row into a
        // hash map, and serves later getString and getObject calls from that map alone. The static
        // array itself is returned, so all instances share one table. For example,
        // getString(ALIGNHORIZONTALNONE_TEXT) matches the row keyed "AlignHorizontalNone.text" and
        // returns its escaped value. A key not listed here is sought in the parent bundles, and
        // getString throws MissingResourceException if none has it.
        return contents;
    }

    /**
     * Rows are {String key, String value} pairs. A null key or value makes the base class throw
     * NullPointerException while it loads the map. The 27 keys are all distinct; a duplicate would
     * let the later row overwrite the earlier one. The four None rows share one value, as do the
     * four Center rows, yet each key stays independent. Values are Unicode escapes, converted by
     * the compiler before parsing, so the file builds the same under any source encoding.
     */
    static final Object[][] contents = {
        { "DistributeDialog.title",
          "\u5206\u5E03" },
        { "DistributeHorizontalPanel.text",
          "\u6C34\u5E73\u5206\u5E03" },
        { "DistributeHorizontalNone.text",
          "\u65E0" },
        { "DistributeHorizontalLeft.text",
          "\u5DE6\u5BF9\u9F50" },
        { "DistributeHorizontalCenter.text",
          "\u5C45\u4E2D" },
        { "DistributeHorizontalSpacing.text",
          "\u95F4\u8DDD" },
        { "DistributeHorizontalRight.text",
          "\u53F3\u5BF9\u9F50" },
        { "DistributeVerticalPanel.text",
          "\u5782\u76F4\u5206\u5E03" },
        { "DistributeVerticalNone.text",
          "\u65E0" },
        { "DistributeVerticalTop.text",
          "\u4E0A\u5BF9\u9F50" },
        { "DistributeVerticalCenter.text",
          "\u5C45\u4E2D" },
        { "DistributeVerticalSpacing.text",
          "\u95F4\u8DDD" },
        { "DistributeVerticalBottom.text",
          "\u4E0B\u5BF9\u9F50" },
        { "AlignDialog.title",
          "\u5BF9\u9F50" },
        { "AlignHorizontalPanel.text",
          "\u6C34\u5E73\u5BF9\u9F50" },
        { "AlignHorizontalNone.text",
          "\u65E0" },
        { "AlignHorizontalTop.text",
          "\u4E0A\u5BF9\u9F50" },
        { "AlignHorizontalCenter.text",
          "\u5C45\u4E2D" },
        { "AlignHorizontalBottom.text",
          "\u4E0B\u5BF9\u9F50" },
        { "AlignVerticalPanel.text",
          "\u5782\u76F4\u5BF9\u9F50" },
        { "AlignVerticalNone.text",
          "\u65E0" },
        { "AlignVerticalLeft.text",
          "\u5DE6\u5BF9\u9F50" },
        { "AlignVerticalCenter.text",
          "\u5C45\u4E2D" },
        { "AlignVerticalRight.text",
          "\u53F3\u5BF9\u9F50" },
        { "AlignSizePanel.text",
          "\u5927\u5C0F\u8C03\u6574" },
        { "AlignSameWidth.text",
          "\u76F8\u540C\u5BBD\u5EA6" },
        { "AlignSameHeight.text",
          "\u76F8\u540C\u9AD8\u5EA6" } };

    /**
     * 상수 정의DistributeDialog.title
     */
    public static final String DISTRIBUTEDIALOG_TITLE = "DistributeDialog.title";

    /**
     * 상수 정의DistributeHorizontalPanel.text
     */
    public static final String DISTRIBUTEHORIZONTALPANEL_TEXT = "DistributeHorizontalPanel.text";

    /**
     * 상수 정의DistributeHorizontalNone.text
     */
    public static final String DISTRIBUTEHORIZONTALNONE_TEXT = "DistributeHorizontalNone.text";

    /**
     * 상수 정의DistributeHorizontalLeft.text
     */
    public static final String DISTRIBUTEHORIZONTALLEFT_TEXT = "DistributeHorizontalLeft.text";

    /**
     * 상수 정의DistributeHorizontalCenter.text
     */
    public static final String DISTRIBUTEHORIZONTALCENTER_TEXT = "DistributeHorizontalCenter.text";

    /**
     * 상수 정의DistributeHorizontalSpacing.text
     */
    public static final String DISTRIBUTEHORIZONTALSPACING_TEXT = "DistributeHorizontalSpacing.text";

    /**
     * 상수 정의DistributeHorizontalRight.text
     */
    public static final String DISTRIBUTEHORIZONTALRIGHT_TEXT = "DistributeHorizontalRight.text";

    /**
     * 상수 정의DistributeVerticalPanel.text
     */
    public static final String DISTRIBUTEVERTICALPANEL_TEXT = "DistributeVerticalPanel.text";

    /**
     * 상수 정의DistributeVerticalNone.text
     */
    public static final String DISTRIBUTEVERTICALNONE_TEXT = "DistributeVerticalNone.text";

    /**
     * 상수 정의DistributeVerticalTop.text
     */
    public static final String DISTRIBUTEVERTICALTOP_TEXT = "DistributeVerticalTop.text";

    /**
     * 상수 정의DistributeVerticalCenter.text
     */
    public static final String DISTRIBUTEVERTICALCENTER_TEXT = "DistributeVerticalCenter.text";

    /**
     * 상수 정의DistributeVerticalSpacing.text
     */
    public static final String DISTRIBUTEVERTICALSPACING_TEXT = "DistributeVerticalSpacing.text";

    /**
     * 상수 정의DistributeVerticalBottom.text
     */
    public static final String DISTRIBUTEVERTICALBOTTOM_TEXT = "DistributeVerticalBottom.text";

    /**
     * 상수 정의AlignDialog.title
     */
    public static final String ALIGNDIALOG_TITLE = "AlignDialog.title";

    /**
     * 상수 정의AlignHorizontalPanel.text
     */
    public static final String ALIGNHORIZONTALPANEL_TEXT = "AlignHorizontalPanel.text";

    /**
     * 상수 정의AlignHorizontalNone.text
     */
    public static final String ALIGNHORIZONTALNONE_TEXT = "AlignHorizontalNone.text";

    /**
     * 상수 정의AlignHorizontalTop.text
     */
    public static final String ALIGNHORIZONTALTOP_TEXT = "AlignHorizontalTop.text";

    /**
     * 상수 정의AlignHorizontalCenter.text
     */
    public static final String ALIGNHORIZONTALCENTER_TEXT = "AlignHorizontalCenter.text";

    /**
     * 상수 정의AlignHorizontalBottom.text
     */
    public static final String ALIGNHORIZONTALBOTTOM_TEXT = "AlignHorizontalBottom.text";

    /**
     * 상수 정의AlignVerticalPanel.text
     */
    public static final String ALIGNVERTICALPANEL_TEXT = "AlignVerticalPanel.text";

    /**
     * 상수 정의AlignVerticalNone.text
     */
    public static final String ALIGNVERTICALNONE_TEXT = "AlignVerticalNone.text";

    /**
     * 상수 정의AlignVerticalLeft.text
     */
    public static final String ALIGNVERTICALLEFT_TEXT = "AlignVerticalLeft.text";

    /**
     * 상수 정의AlignVerticalCenter.text
     */
    public static final String ALIGNVERTICALCENTER_TEXT = "AlignVerticalCenter.text";

    /**
     * 상수 정의AlignVerticalRight.text
     */
    public static final String ALIGNVERTICALRIGHT_TEXT = "AlignVerticalRight.text";

    /**
     * 상수 정의AlignSizePanel.text
     */
    public static final String ALIGNSIZEPANEL_TEXT = "AlignSizePanel.text";

    /**
     * 상수 정의AlignSameWidth.text
     */
    public static final String ALIGNSAMEWIDTH_TEXT = "AlignSameWidth.text";

    /**
     * 상수 정의AlignSameHeight.text
     */
    public static final String ALIGNSAMEHEIGHT_TEXT = "AlignSameHeight.text";
}
