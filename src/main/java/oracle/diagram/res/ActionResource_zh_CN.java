/*
 * Supplies Simplified Chinese labels for the same diagram action keys as the pt_BR bundle, again
 * as a ListResourceBundle that ResourceBundle.getBundle selects by the zh_CN suffix in the class
 * name. The contents table maps each key to its display string or mnemonic letter, and getContents
 * hands that table to the bundle's lookup. The public constants below repeat each key string, so
 * code can refer to keys without literals. Mnemonic letters stay Latin and uppercase even though
 * the labels are Chinese.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

/**
 * Keeps everything in the static contents array, so instances carry no state of their own and all
 * return the same pairs.
 */
public class ActionResource_zh_CN extends ListResourceBundle {
    /**
     * Gives the bundle the static array itself on every call; every row has to be a {String key,
     * value} pair with neither part null, or ListResourceBundle throws NullPointerException while
     * loading it.
     */
    @Override
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Entries are found by key, not by position; a repeated key would let the later row win. The
     * trailing comma after the last row and the blank line before the closing brace are legal and
     * add no entry.
     */
    static final Object[][] contents = {
      //For diagram categories
      { "diagramCategory.text", "图表-8888"},
      { "ZoomIn.text", "放大" },
      { "ZoomIn.mnemonic", "Z" },
      { "ZoomOut.text", "缩小" },
      { "ZoomOut.mnemonic", "O" },
      { "ZoomCustomPercentFormat.text", "{0}%" },
      {   "Zoom400Percent.text", "400%" },
      {   "Zoom400Percent.contextIndependent.text", "缩放 400%" },

      {   "Zoom200Percent.text", "200%" },
      {   "Zoom200Percent.contextIndependent.text", "缩放 200%" },

      {   "Zoom150Percent.text", "150%" },
      {   "Zoom150Percent.contextIndependent.text", "缩放 150%" },

      {   "Zoom125Percent.text", "125%" },
      {   "Zoom125Percent.contextIndependent.text", "缩放 125%" },

      {   "Zoom100Percent.text", "100%" },
      {   "Zoom100Percent.contextIndependent.text", "缩放 100%" },

      {   "Zoom75Percent.text", "75%" },
      {   "Zoom75Percent.contextIndependent.text", "缩放 75%" },

      {   "Zoom50Percent.text", "50%" },
      {   "Zoom50Percent.contextIndependent.text", "缩放 50%" },

      {   "Zoom40Percent.text", "40%" },
      {   "Zoom40Percent.contextIndependent.text", "缩放 40%" },

      {   "Zoom25Percent.text", "25%" },
      {   "Zoom25Percent.contextIndependent.text", "缩放 25%" },

      {   "Zoom15Percent.text", "15%" },
      {   "Zoom15Percent.contextIndependent.text", "缩放 15%" },

      {   "Zoom10Percent.text", "10%" },
      {   "Zoom10Percent.contextIndependent.text", "缩放 10%" },

      {   "Zoom5Percent.text", "5%" },
      {   "Zoom5Percent.contextIndependent.text", "缩放 5%" },

      { "ZoomSel.text", "缩放到所选值" },
      { "ZoomSel.mnemonic", "S" },
      { "ZoomToFit.text", "调整到窗口大小" },
      { "ZoomToFit.mnemonic", "F" },
      { "SetPrintArea.text", "设置打印区域" },
      { "SetPrintArea.mnemonic", "S" },
      { "ClearPrintArea.text", "清除打印区域" },
      { "ClearPrintArea.mnemonic", "C" },
      { "PrintArea.text", "打印区域" },
      { "PrintArea.mnemonic", "T" },
      { "EditProperties.text", "属性..." },
      { "EditProperties.mnemonic", "O" },
      { "EditVisualProperties.text", "视觉属性..." },
      { "EditVisualProperties.mnemonic", "V" },
      { "Align.text", "对齐..." },
      { "Align.mnemonic", "A" },
      { "StraightenLink.text", "直线" },
      { "StraightenLink.mnemonic", "R" },
      { "Distribute.text", "分发..." },
      { "Distribute.mnemonic", "B" },
      { "BringToFront.text", "置前" },
      { "BringToFront.mnemonic", "F" },
      { "SendToBack.text", "置后" },
      { "SendToBack.mnemonic", "S" },
      { "PublishDiagram.text", "发布图表..." },
      { "PublishDiagram.mnemonic", "P" },
      { "EditInline.text", "现场编辑" },
      { "EditInline.mnemonic", "E" },

    };

    //
    // Keys for resources.
    //
    public static final String DIAGRAMCATEGORY_TEXT = "diagramCategory.text";
    /**
     * Each constant's string must match its key in contents character for character, since a
     * lookup for a key found in neither this bundle nor a parent throws MissingResourceException.
     */
    public static final String ZOOMIN_TEXT =     "ZoomIn.text";
    public static final String ZOOMIN_MNEMONIC = "ZoomIn.mnemonic";
    public static final String ZOOMOUT_TEXT =     "ZoomOut.text";
    public static final String ZOOMOUT_MNEMONIC = "ZoomOut.mnemonic";
    /**
     * The value {0}% is a MessageFormat pattern taking one argument before the percent sign;
     * formatting it with 65 gives 65%, which covers zoom values outside the fixed list.
     */
    public static final String ZOOMCUSTOMPERCENTFORMAT_TEXT = "ZoomCustomPercentFormat.text";
                                  
    /**
     * The .text value of each fixed level is only the percentage, while the
     * .contextIndependent.text value adds a leading word and a space, as in 缩放 400%.
     */
    public static final String ZOOM400PERCENT_TEXT =     "Zoom400Percent.text";
    public static final String ZOOM400PERCENT_CONTEXTINDEPENDENT_TEXT =     "Zoom400Percent.contextIndependent.text";

    public static final String ZOOM200PERCENT_TEXT =     "Zoom200Percent.text";
    public static final String ZOOM200PERCENT_CONTEXTINDEPENDENT_TEXT =     "Zoom200Percent.contextIndependent.text";

    public static final String ZOOM150PERCENT_TEXT =     "Zoom150Percent.text";
    public static final String ZOOM150PERCENT_CONTEXTINDEPENDENT_TEXT =     "Zoom150Percent.contextIndependent.text";

    public static final String ZOOM125PERCENT_TEXT =     "Zoom125Percent.text";
    public static final String ZOOM125PERCENT_CONTEXTINDEPENDENT_TEXT =     "Zoom125Percent.contextIndependent.text";

    /**
     * Twelve fixed levels appear in total, from 400 down to 5, each with exactly one constant per
     * key; a new level needs both rows and both constants.
     */
    public static final String ZOOM100PERCENT_TEXT =     "Zoom100Percent.text";
    public static final String ZOOM100PERCENT_CONTEXTINDEPENDENT_TEXT =     "Zoom100Percent.contextIndependent.text";

    public static final String ZOOM75PERCENT_TEXT =     "Zoom75Percent.text";
    public static final String ZOOM75PERCENT_CONTEXTINDEPENDENT_TEXT =     "Zoom75Percent.contextIndependent.text";

    public static final String ZOOM50PERCENT_TEXT =     "Zoom50Percent.text";
    public static final String ZOOM50PERCENT_CONTEXTINDEPENDENT_TEXT =     "Zoom50Percent.contextIndependent.text";

    public static final String ZOOM40PERCENT_TEXT =     "Zoom40Percent.text";
    public static final String ZOOM40PERCENT_CONTEXTINDEPENDENT_TEXT =     "Zoom40Percent.contextIndependent.text";

    public static final String ZOOM25PERCENT_TEXT =     "Zoom25Percent.text";
    public static final String ZOOM25PERCENT_CONTEXTINDEPENDENT_TEXT =     "Zoom25Percent.contextIndependent.text";

    public static final String ZOOM15PERCENT_TEXT =     "Zoom15Percent.text";
    public static final String ZOOM15PERCENT_CONTEXTINDEPENDENT_TEXT =     "Zoom15Percent.contextIndependent.text";

    public static final String ZOOM10PERCENT_TEXT =     "Zoom10Percent.text";
    public static final String ZOOM10PERCENT_CONTEXTINDEPENDENT_TEXT =     "Zoom10Percent.contextIndependent.text";

    /**
     * ZOOM5PERCENT_TEXT is aligned with one extra space, which changes nothing, since only the
     * quoted key string is compared.
     */
    public static final String ZOOM5PERCENT_TEXT =      "Zoom5Percent.text";
    public static final String ZOOM5PERCENT_CONTEXTINDEPENDENT_TEXT =     "Zoom5Percent.contextIndependent.text";
                         
    /**
     * Mnemonics here are uppercase letters, and some are shared between keys: S is used by
     * ZoomSel, SetPrintArea and SendToBack, and F by ZoomToFit and BringToFront.
     */
    public static final String ZOOMSEL_TEXT =     "ZoomSel.text";
    public static final String ZOOMSEL_MNEMONIC = "ZoomSel.mnemonic";
    public static final String ZOOMTOFIT_TEXT =     "ZoomToFit.text";
    public static final String ZOOMTOFIT_MNEMONIC = "ZoomToFit.mnemonic";
    public static final String SETPRINTAREA_TEXT = "SetPrintArea.text";
    public static final String SETPRINTAREA_MNEMONIC = "SetPrintArea.mnemonic";
    public static final String CLEARPRINTAREA_TEXT = "ClearPrintArea.text";
    public static final String CLEARPRINTAREA_MNEMONIC = "ClearPrintArea.mnemonic";
    /**
     * PrintArea maps to T and EditProperties to O in this bundle, whereas the pt_BR bundle uses
     * lowercase t and o for the same keys.
     */
    public static final String PRINTAREA_TEXT =     "PrintArea.text";
    public static final String PRINTAREA_MNEMONIC = "PrintArea.mnemonic";
    public static final String EDITPROPERTIES_TEXT =     "EditProperties.text";
    public static final String EDITPROPERTIES_MNEMONIC = "EditProperties.mnemonic";
    public static final String EDITVISUALPROPERTIES_TEXT =     "EditVisualProperties.text";
    public static final String EDITVISUALPROPERTIES_MNEMONIC =     "EditVisualProperties.mnemonic";
    public static final String ALIGN_TEXT = "Align.text";
    public static final String ALIGN_MNEMONIC = "Align.mnemonic";
    public static final String STRAIGHTENLINK_TEXT = "StraightenLink.text";
    public static final String STRAIGHTENLINK_MNEMONIC = "StraightenLink.mnemonic";
    public static final String DISTRIBUTE_TEXT = "Distribute.text";
    public static final String DISTRIBUTE_MNEMONIC = "Distribute.mnemonic";
    public static final String BRINGTOFRONT_TEXT = "BringToFront.text";
    public static final String BRINGTOFRONT_MNEMONIC = "BringToFront.mnemonic";
    public static final String SENDTOBACK_TEXT = "SendToBack.text";
    public static final String SENDTOBACK_MNEMONIC = "SendToBack.mnemonic";
    /**
     * The labels for PublishDiagram, EditProperties, EditVisualProperties, Align and Distribute
     * end in three dots; the remaining action labels do not.
     */
    public static final String PUBLISHDIAGRAM_TEXT =     "PublishDiagram.text";
    public static final String PUBLISHDIAGRAM_MNEMONIC = "PublishDiagram.mnemonic";
    /**
     * EditInline ends both the key table and this constant list, so a new action's rows belong
     * inside the contents initializer and its constants next to these.
     */
    public static final String EDITINLINE_TEXT = "EditInline.text";
    public static final String EDITINLINE_MNEMONIC = "EditInline.mnemonic";
};
