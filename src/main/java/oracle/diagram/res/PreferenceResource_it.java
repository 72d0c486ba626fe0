/*
 * Holds the Italian texts for the same preference keys as the other bundles in this package, as a
 * ListResourceBundle that ResourceBundle.getBundle selects for an Italian locale by the class name
 * suffix. The bundle machinery calls getContents, loads each key/value row into its lookup table
 * and answers getString calls from it. Callers pass the public key constants at the end of the
 * class rather than literal key strings.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

public class PreferenceResource_it extends ListResourceBundle
{
  /**
   * Kept public and empty because getBundle instantiates bundle classes reflectively with no
   * arguments.
   */
  public PreferenceResource_it()
  {
  }
  /**
   * Gives ListResourceBundle the static table as is; it is read lazily when the first key is
   * requested.
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Keys must be unique, non-null Strings with non-null values; each helpId row is present, so
   * that key resolves here instead of falling back to a parent. In the range pattern {0} and {1}
   * are MessageFormat arguments, so any apostrophe added there would need doubling.
   */
  static final Object[][] contents =
  {
    {"booleanEditor.true.text", "True"},
    {"booleanEditor.false.text", "False"},
    {"booleanEditor.nullValue.text", "La stringa nulla o vuota non \u00e8 un valore valido."},
    
    {"graphicalGroup.name.text", "Opzioni grafiche"},
    {"displayOptionsGroup.name.text", "Opzioni di visualizzazione"},
    {"fillColor.name.text", "Colore riempimento"},
    {"fillColor.description.text", "Colore di riempimento di una forma"},
    {"fillColor.helpId", ""},
    {"lineColor.name.text", "Colore linea"},
    {"lineColor.description.text", "Colore della linea di una forma"},
    {"lineColor.helpId", ""},
    {"fontColor.name.text", "Colore carattere"},
    {"fontColor.description.text", "Colore del carattere di una forma"},
    {"fontColor.helpId", ""},
    {"font.name.text", "Carattere"},
    {"font.description.text", "Carattere di una forma"},
    {"font.helpId", ""},
    {"font.size.dialog.title.text", "Errore propriet\u00e0 carattere"},
    {"font.size.dialog.message.text", "La dimensione del carattere \u00e8 0"},
    {"lineWidth.name.text", "Spessore linea"},
    {"lineWidth.description.text", "Spessore di una linea"},
    {"lineWidth.helpId", ""},

    //Extra Labels here.
    {"OutOfRangeErrorMessageFormat.text",     "Il valore deve essere compreso tra {0} e {1}."}
  };

  /**
   * These values must match the keys in contents exactly; being compile-time constants, they are
   * copied into callers, so changing one means recompiling those callers.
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
  /**
   * Key of the only pattern here that takes arguments, the two range bounds.
   */
  public static final String OUTOFRANGEERRORMESSAGEFORMAT_TEXT = "OutOfRangeErrorMessageFormat.text";
}
