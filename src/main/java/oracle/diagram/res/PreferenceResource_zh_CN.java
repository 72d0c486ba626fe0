/*
 * Supplies the diagram preference texts for the zh_CN locale as a ListResourceBundle table of key
 * and value rows. ResourceBundle calls getContents, which hands back the static contents array,
 * and builds its key lookup from those rows. The public String constants repeat each key so
 * callers can name an entry without typing the literal. A key changed in only one of the two
 * places makes lookups of it throw MissingResourceException unless a parent bundle has the key.
 * The class holds no mutable state.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

/**
 * Under the standard bundle naming rules, the _zh_CN suffix is what ties this class to that
 * locale, so renaming the class detaches it.
 */
public class PreferenceResource_zh_CN extends ListResourceBundle
{
    /**
     * Returns the shared static array itself, not a copy; ListResourceBundle reads it once to
     * build its lookup map and throws NullPointerException if any key or value is null.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Each row is a two-element {key, value} pair; if two rows carried the same key, the later row
     * would win when the map is built. Values are written as Java Unicode escapes, which the
     * compiler turns into characters before parsing, so the source stays ASCII. The
     * OutOfRangeErrorMessageFormat value keeps the {0} and {1} placeholders, which MessageFormat
     * fills with the first and second argument in that order.
     */
    static final Object[][] contents = {
        { 
            "booleanEditor.true.text",
            "\u771F",
            },

        { 
            "booleanEditor.false.text",
            "\u5047",
            },

        { 
            "booleanEditor.nullValue.text",
            "\u7A7A\u503C\u6216\u7A7A\u5B57\u7B26\u4E32\u662F\u65E0\u6548\u7684\u503C\u3002",
            },

        { 
            "graphicalGroup.name.text",
            "\u56FE\u5F62\u9009\u9879",
            },

        { 
            "displayOptionsGroup.name.text",
            "\u663E\u793A\u9009\u9879",
            },

        { 
            "fillColor.name.text",
            "\u586B\u5145\u989C\u8272",
            },

        { 
            "fillColor.description.text",
            "\u5F62\u72B6\u7684\u586B\u5145\u989C\u8272",
            },

        { 
            "fillColor.helpId",
            "",
            },

        { 
            "lineColor.name.text",
            "\u7EBF\u6761\u989C\u8272",
            },

        { 
            "lineColor.description.text",
            "\u5F62\u72B6\u7684\u7EBF\u6761\u989C\u8272",
            },

        { 
            "lineColor.helpId",
            "",
            },

        { 
            "fontColor.name.text",
            "\u5B57\u4F53\u989C\u8272",
            },

        { 
            "fontColor.description.text",
            "\u5F62\u72B6\u7684\u5B57\u4F53\u989C\u8272",
            },

        { 
            "fontColor.helpId",
            "",
            },

        { 
            "font.name.text",
            "\u5B57\u4F53",
            },

        { 
            "font.description.text",
            "\u5F62\u72B6\u7684\u5B57\u4F53",
            },

        { 
            "font.helpId",
            "",
            },

        { 
            "font.size.dialog.title.text",
            "\u5B57\u4F53\u5C5E\u6027\u9519\u8BEF",
            },

        { 
            "font.size.dialog.message.text",
            "\u5B57\u53F7\u4E3A 0",
            },

        { 
            "lineWidth.name.text",
            "\u7EBF\u5BBD",
            },

        { 
            "lineWidth.description.text",
            "\u7EBF\u6761\u7684\u5BBD\u5EA6",
            },

        { 
            "lineWidth.helpId",
            "",
            },

        { 
            "OutOfRangeErrorMessageFormat.text",
            "\u503C\u5FC5\u987B\u4ECB\u4E8E {0} \u548C {1} \u4E4B\u95F4",
            },
   
        };

    /**
     * Key constants in the same order as the rows above, one per row.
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
