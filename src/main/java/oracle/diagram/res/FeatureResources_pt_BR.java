/*
 * Supplies Brazilian Portuguese text for the title, panel and option labels of a Distribute dialog
 * and an Align dialog. ResourceBundle.getBundle chooses it by the _pt_BR suffix when the requested
 * locale is pt_BR. Keys absent here are looked up next in a FeatureResources_pt bundle and then
 * the base bundle, if those exist. ListResourceBundle constructs the class with the empty
 * constructor, and on the first lookup it pulls the 27-row table through getContents. The 27
 * public String constants below repeat those keys exactly, and being compile-time constants, their
 * text is copied into callers, which must be rebuilt if a key changes.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

/**
 * Resource Bundle for Feature
 */
public class FeatureResources_pt_BR extends ListResourceBundle {
    /**
     * ResourceBundleコンストラクタ
     */
    public FeatureResources_pt_BR() {
    }

    /**
     * コンテンツを返します。
     * @return コンテンツ
     */
    public Object[][] getContents() {
        // ListResourceBundle calls this once, on its first lookup, copies each row into a hash
        // map, and answers every later getString or getObject from that map. The array handed back
        // is the shared static field, not a copy, so every instance sees the same rows. Worked
        // lookup: getString(ALIGNSAMEWIDTH_TEXT) matches the row keyed "AlignSameWidth.text" and
        // returns "Mesma Largura". For a key not in the table, lookup moves on to the parent
        // bundles, and getString throws MissingResourceException if none of them has it either.
        return contents;
    }

    /**
     * Each row pairs a String key with its String value. The base class expects the key to be a
     * String and throws NullPointerException if the key or the value is null. All 27 keys are
     * distinct; a repeated key would leave only the later row's value in the map. Some rows share
     * a value, such as "Nenhum" for the four None keys and "Centralizar" for the four Center keys,
     * but each key can still be edited alone. Non-ASCII letters are written as Unicode escapes,
     * which the compiler resolves before parsing, so the source encoding does not matter.
     */
    static final Object[][] contents = {
        { "DistributeDialog.title",
          "Distribuir" },
        { "DistributeHorizontalPanel.text",
          "Distribui\u00E7\u00E3o Horizontal" },
        { "DistributeHorizontalNone.text",
          "Nenhum" },
        { "DistributeHorizontalLeft.text",
          "Esquerda" },
        { "DistributeHorizontalCenter.text",
          "Centralizar" },
        { "DistributeHorizontalSpacing.text",
          "Espa\u00E7amento" },
        { "DistributeHorizontalRight.text",
          "Direita" },
        { "DistributeVerticalPanel.text",
          "Distribui\u00E7\u00E3o Vertical" },
        { "DistributeVerticalNone.text",
          "Nenhum" },
        { "DistributeVerticalTop.text",
          "Parte superior" },
        { "DistributeVerticalCenter.text",
          "Centralizar" },
        { "DistributeVerticalSpacing.text",
          "Espa\u00E7amento" },
        { "DistributeVerticalBottom.text",
          "Inferior" },
        { "AlignDialog.title",
          "Alinhar" },
        { "AlignHorizontalPanel.text",
          "Alinhamento Horizontal" },
        { "AlignHorizontalNone.text",
          "Nenhum" },
        { "AlignHorizontalTop.text",
          "Parte superior" },
        { "AlignHorizontalCenter.text",
          "Centralizar" },
        { "AlignHorizontalBottom.text",
          "Inferior" },
        { "AlignVerticalPanel.text",
          "Alinhamento Vertical" },
        { "AlignVerticalNone.text",
          "Nenhum" },
        { "AlignVerticalLeft.text",
          "Esquerda" },
        { "AlignVerticalCenter.text",
          "Centralizar" },
        { "AlignVerticalRight.text",
          "Direita" },
        { "AlignSizePanel.text",
          "Ajustes de Tamanho" },
        { "AlignSameWidth.text",
          "Mesma Largura" },
        { "AlignSameHeight.text",
          "Mesma Altura" } };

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
