/*
 * Supplies the Spanish (es) text for the same preference keys as PreferenceResource, as a list
 * bundle with its own copies of the key constants. It extends ListResourceBundle directly rather
 * than PreferenceResource, so it carries none of the static get or format helpers and is reached
 * through a bundle lookup. Any key it lacks is looked up in the parents that
 * ResourceBundle.getBundle assigns when loading it.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

public class PreferenceResource_es extends ListResourceBundle {

    /**
     * Public no-argument constructor, the form ResourceBundle.getBundle uses to instantiate a
     * bundle class.
     */
    public PreferenceResource_es() {
    }

    /**
     * Rows keep the same keys and order as the base table, with accented letters written as
     * Unicode escapes so the source stays ASCII. The out-of-range message keeps {0} and {1}
     * because format substitutes them by index; a translation may move them but must not drop or
     * renumber them.
     */
    static final Object[][] contents = {
        {"booleanEditor.true.text", "Verdadero"},
        {"booleanEditor.false.text", "Falso"},
        {"booleanEditor.nullValue.text", "la cadena vac\u00eda o nula es un valor no v\u00e1lido."},
        {"graphicalGroup.name.text", "Opciones de Gr\u00e1ficos"},
        {"displayOptionsGroup.name.text", "Opciones de Visualizaci\u00f3n"},
        {"fillColor.name.text", "Color de Relleno"},
        {"fillColor.description.text", "Color de relleno para una forma"},
        {"fillColor.helpId", ""},
        {"lineColor.name.text", "Color de la L\u00ednea"},
        {"lineColor.description.text", "Color de la l\u00ednea para una forma"},
        {"lineColor.helpId", ""},
        {"fontColor.name.text", "Color de Fuente"},
        {"fontColor.description.text", "Color de fuente para una forma"},
        {"fontColor.helpId", ""},
        {"font.name.text", "Fuente"},
        {"font.description.text", "Fuente para una forma"},
        {"font.helpId", ""},
        {"font.size.dialog.title.text", "Error de Propiedades de Fuente"},
        {"font.size.dialog.message.text", "El tama\u00f1o de la fuente es 0"},
        {"lineWidth.name.text", "Ancho de L\u00ednea"},
        {"lineWidth.description.text", "Ancho de una l\u00ednea"},
        {"lineWidth.helpId", ""},
        {"OutOfRangeErrorMessageFormat.text", "El valor debe estar entre {0} y {1}"},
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
