/*
 * Supplies the same diagram preference texts for the zh_TW locale, as a ListResourceBundle whose
 * getContents returns the static contents table. The table has the same keys in the same order as
 * PreferenceResource_zh_CN, so each preference entry has a text in both Chinese variants. The
 * String constants at the end restate those keys for callers. A key edited in the table must be
 * edited in its constant too, or the lookup throws MissingResourceException unless a parent bundle
 * has it.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

/**
 * The _zh_TW name suffix is what the standard bundle naming rules match against the locale, so the
 * class name must keep it.
 */
public class PreferenceResource_zh_TW extends ListResourceBundle
{
    /**
     * Hands the static array to ListResourceBundle, which builds its key map from it on first
     * lookup; a null key or value there raises NullPointerException.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Rows of {key, value}; with a duplicated key the later row's value would replace the earlier
     * one in the built map. The Unicode escapes are resolved by the compiler, so editing them
     * changes the text shown. Translations must keep the {0} and {1} placeholders in the
     * OutOfRangeErrorMessageFormat value, since MessageFormat fills them by position from the
     * caller's arguments.
     */
    static final Object[][] contents = {
        { 
            "booleanEditor.true.text",
            "\u771F",
            },

        { 
            "booleanEditor.false.text",
            "\u507D",
            },

        { 
            "booleanEditor.nullValue.text",
            "\u7A7A\u503C\u6216\u7A7A\u5B57\u4E32\u70BA\u7121\u6548\u503C.",
            },

        { 
            "graphicalGroup.name.text",
            "\u5716\u5F62\u9078\u9805",
            },

        { 
            "displayOptionsGroup.name.text",
            "\u986F\u793A\u9078\u9805",
            },

        { 
            "fillColor.name.text",
            "\u586B\u5165\u8272\u5F69",
            },

        { 
            "fillColor.description.text",
            "\u5716\u5F62\u7684\u300C\u586B\u6EFF\u8272\u5F69\u300D",
            },

        { 
            "fillColor.helpId",
            "",
            },

        { 
            "lineColor.name.text",
            "\u7DDA\u689D\u8272\u5F69",
            },

        { 
            "lineColor.description.text",
            "\u5716\u5F62\u7684\u300C\u7DDA\u689D\u8272\u5F69\u300D",
            },

        { 
            "lineColor.helpId",
            "",
            },

        { 
            "fontColor.name.text",
            "\u5B57\u578B\u8272\u5F69",
            },

        { 
            "fontColor.description.text",
            "\u5716\u5F62\u7684\u300C\u5B57\u578B\u8272\u5F69\u300D",
            },

        { 
            "fontColor.helpId",
            "",
            },

        { 
            "font.name.text",
            "\u5B57\u578B",
            },

        { 
            "font.description.text",
            "\u5716\u5F62\u7684\u300C\u5B57\u578B\u300D",
            },

        { 
            "font.helpId",
            "",
            },

        { 
            "font.size.dialog.title.text",
            "\u5B57\u578B\u7279\u6027\u932F\u8AA4",
            },

        { 
            "font.size.dialog.message.text",
            "\u5B57\u578B\u7684\u5927\u5C0F\u70BA 0",
            },

        { 
            "lineWidth.name.text",
            "\u7DDA\u689D\u5BEC\u5EA6",
            },

        { 
            "lineWidth.description.text",
            "\u7DDA\u689D\u7684\u300C\u5BEC\u5EA6\u300D",
            },

        { 
            "lineWidth.helpId",
            "",
            },

        { 
            "OutOfRangeErrorMessageFormat.text",
            "\u503C\u5FC5\u9808\u4ECB\u65BC {0} \u5230 {1} \u4E4B\u9593",
            },
   
        };

    /**
     * One constant per row of contents, matching its key string exactly and listed in the same
     * order.
     */
    public static final String BOOLEANEDITOR_TRUE_TEXT = "booleanEditor.true.text";
    public static final String BOOLEANEDITOR_FALSE_TEXT = "booleanEditor.false.text";
    public static final String BOOLEANEDITOR_NULLVALUE_TEXT = "booleanEditor.nullValue.text";
    public static final String GRAPHICALGROUP_NAME_TEXT = "graphicalGroup.name.text";
    public static final String DISPLAYOPTIONSGROUP_NAME_TEXT = "displayOptionsGroup.name.text";
    public static final String FILLCOLOR_NAME_TEXT = "fillColor.name.text";
    public static final String FILLCOLOR_DESCRIPTION_TEXT = "fillColor.description.text";
    public static final String FILLCOLOR_HELPID = "fillColor.helpId";
    public static final String LINECOLOR_NAME_TEXT = "lineColor.name.text";
    public static final String LINECOLOR_DESCRIPTION_TEXT = "lineColor.description.text";
    public static final String LINECOLOR_HELPID = "lineColor.helpId";
    public static final String FONTCOLOR_NAME_TEXT = "fontColor.name.text";
    public static final String FONTCOLOR_DESCRIPTION_TEXT = "fontColor.description.text";
    public static final String FONTCOLOR_HELPID = "fontColor.helpId";
    public static final String FONT_NAME_TEXT = "font.name.text";
    public static final String FONT_DESCRIPTION_TEXT = "font.description.text";
    public static final String FONT_HELPID = "font.helpId";
    public static final String FONT_SIZE_DIALOG_TITLE_TEXT = "font.size.dialog.title.text";
    public static final String FONT_SIZE_DIALOG_MESSAGE_TEXT = "font.size.dialog.message.text";
    public static final String LINEWIDTH_NAME_TEXT = "lineWidth.name.text";
    public static final String LINEWIDTH_DESCRIPTION_TEXT = "lineWidth.description.text";
    public static final String LINEWIDTH_HELPID = "lineWidth.helpId";
    public static final String OUTOFRANGEERRORMESSAGEFORMAT_TEXT = "OutOfRangeErrorMessageFormat.text";
}
