/*
 * Supplies French texts for a diagram preference editor as a class-based ListResourceBundle:
 * true/false labels, group names, names and descriptions of fill, line and font color, font and
 * line width, a zero-font-size error and a range error pattern. ResourceBundle.getBundle picks
 * this class for a French locale by its name suffix, calls getContents and loads the pairs into
 * its lookup table, while the constants at the end give callers the same keys.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

public class PreferenceResource_fr extends ListResourceBundle
{
  /**
   * ResourceBundle.getBundle creates class bundles through a public no-argument constructor, so
   * this one must stay public and parameterless.
   */
  public PreferenceResource_fr()
  {
  }
  /**
   * Returns the shared static table itself, with no copy; ListResourceBundle reads it on first
   * lookup.
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * One row per key; each key must be a non-null String with a non-null value, and any key left
   * out is sought in a parent bundle, if one is set. The range row keeps {0} and {1} as
   * MessageFormat placeholders for the two bounds.
   */
  static final Object[][] contents =
  {
    {"booleanEditor.true.text", "True"},
    {"booleanEditor.false.text", "False"},
    {"booleanEditor.nullValue.text", "une cha\u00eene vide ou NULL n'est pas une valeur valide."},
    
    {"graphicalGroup.name.text", "Options graphiques"},
    {"displayOptionsGroup.name.text", "Options d'affichage"},
    {"fillColor.name.text", "Couleur de remplissage"},
    {"fillColor.description.text", "Couleur de remplissage d'une forme"},
    {"fillColor.helpId", ""},
    {"lineColor.name.text", "Couleur de trait"},
    {"lineColor.description.text", "Couleur de trait d'une forme"},
    {"lineColor.helpId", ""},
    {"fontColor.name.text", "Couleur de police"},
    {"fontColor.description.text", "Couleur de police d'une forme"},
    {"fontColor.helpId", ""},
    {"font.name.text", "Police"},
    {"font.description.text", "Police d'une forme"},
    {"font.helpId", ""},
    {"font.size.dialog.title.text", "Erreur de propri\u00e9t\u00e9 de police"},
    {"font.size.dialog.message.text", "La taille de la police est 0"},
    {"lineWidth.name.text", "Epaisseur du trait"},
    {"lineWidth.description.text", "Epaisseur du trait"},
    {"lineWidth.helpId", ""},

    //Extra Labels here.
    {"OutOfRangeErrorMessageFormat.text",     "La valeur doit \u00eatre comprise entre {0} et {1}"}
  };

  /**
   * Each constant repeats one key from contents and is inlined into callers at compile time, so a
   * renamed key needs both edits and a rebuild of callers.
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
