/*
 * Supplies the German (de) text for the same preference keys as PreferenceResource, as a list
 * bundle with its own copies of the key constants. It extends ListResourceBundle directly rather
 * than PreferenceResource, so it carries none of the static get or format helpers and is reached
 * through a bundle lookup. Any key it lacks is looked up in the parents that
 * ResourceBundle.getBundle assigns when loading it.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

public class PreferenceResource_de extends ListResourceBundle {

    /**
     * Public no-argument constructor, the form ResourceBundle.getBundle uses to instantiate a
     * bundle class.
     */
    public PreferenceResource_de() {
    }

    /**
     * Rows keep the same keys and order as the base table, with non-ASCII letters written as
     * Unicode escapes so the source stays ASCII. The out-of-range message keeps {0} and {1}
     * because format substitutes them by index; a translation may move them but must not drop or
     * renumber them.
     */
    static final Object[][] contents = {
        {"booleanEditor.true.text", "Wahr"},
        {"booleanEditor.false.text", "Falsch"},
        {"booleanEditor.nullValue.text", "Null- oder leere Zeichenfolge ist ein ung\u00fcltiger Wert."},
        {"graphicalGroup.name.text", "Grafische Optionen"},
        {"displayOptionsGroup.name.text", "Anzeigeoptionen"},
        {"fillColor.name.text", "F\u00fcllfarbe"},
        {"fillColor.description.text", "Die F\u00fcllfarbe f\u00fcr eine Form"},
        {"fillColor.helpId", ""},
        {"lineColor.name.text", "Linienfarbe"},
        {"lineColor.description.text", "Die Linienfarbe f\u00fcr eine Form"},
        {"lineColor.helpId", ""},
        {"fontColor.name.text", "Schriftfarbe"},
        {"fontColor.description.text", "Die Schriftfarbe f\u00fcr eine Form"},
        {"fontColor.helpId", ""},
        {"font.name.text", "Schriftart"},
        {"font.description.text", "Die Schriftart f\u00fcr eine Form"},
        {"font.helpId", ""},
        {"font.size.dialog.title.text", "Schriftart-Eigenschaftsfehler"},
        {"font.size.dialog.message.text", "Die Gr\u00f6\u00dfe der Schriftart ist 0"},
        {"lineWidth.name.text", "Linienbreite"},
        {"lineWidth.description.text", "Die Breite einer Linie"},
        {"lineWidth.helpId", ""},
        {"OutOfRangeErrorMessageFormat.text", "Wert muss zwischen {0} und {1} liegen"},
    };

    /**
     * Hands ListResourceBundle the shared static table itself, so callers must not modify the
     * returned rows.
     */
    @Override
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Copies of the PreferenceResource constants with identical values, so the constants of either
     * class name the same keys; each must stay equal to a key in contents.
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
