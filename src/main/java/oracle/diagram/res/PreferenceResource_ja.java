/*
 * Provides the texts for the ja locale for the diagram preference editor: labels of a boolean
 * editor, two group names, a name, description and help id for fill color, line color, font color,
 * font and line width, the title and message of a font size error, and a range error pattern. The
 * class is a ListResourceBundle, so ResourceBundle.getBundle locates it by its _ja suffix, calls
 * getContents and serves lookups from the returned rows. The public constants mirror the row keys
 * so callers need not repeat them.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

public class PreferenceResource_ja extends ListResourceBundle
{
  /**
   * Must remain a public no-argument constructor, since getBundle creates the bundle by
   * reflection.
   */
  public PreferenceResource_ja()
  {
  }
  /**
   * Exposes the static table without copying it; ListResourceBundle loads it into its lookup map
   * the first time a key is asked for.
   */
  public Object[][] getContents() {
    return contents;
  }

  static final Object[][] contents =
  {
    {"booleanEditor.true.text", "True"},
    {"booleanEditor.false.text", "False"},
    {"booleanEditor.nullValue.text", "null\u307e\u305f\u306f\u7a7a\u6587\u5b57\u5217\u306f\u7121\u52b9\u306a\u5024\u3067\u3059\u3002"},
    
    {"graphicalGroup.name.text", "\u30b0\u30e9\u30d5\u30a3\u30c3\u30af\u30fb\u30aa\u30d7\u30b7\u30e7\u30f3"},
    {"displayOptionsGroup.name.text", "\u8868\u793a\u30aa\u30d7\u30b7\u30e7\u30f3"},
    {"fillColor.name.text", "\u5857\u308a\u3064\u3076\u3057\u306e\u8272"},
    {"fillColor.description.text", "\u56f3\u5f62\u306e\u5857\u308a\u3064\u3076\u3057\u306e\u8272"},
    {"fillColor.helpId", ""},
    {"lineColor.name.text", "\u7dda\u306e\u8272"},
    {"lineColor.description.text", "\u56f3\u5f62\u306e\u7dda\u306e\u8272"},
    {"lineColor.helpId", ""},
    {"fontColor.name.text", "\u30d5\u30a9\u30f3\u30c8\u306e\u8272"},
    {"fontColor.description.text", "\u56f3\u5f62\u306e\u30d5\u30a9\u30f3\u30c8\u306e\u8272"},
    {"fontColor.helpId", ""},
    {"font.name.text", "\u30d5\u30a9\u30f3\u30c8"},
    {"font.description.text", "\u56f3\u5f62\u306e\u30d5\u30a9\u30f3\u30c8"},
    {"font.helpId", ""},
    {"font.size.dialog.title.text", "\u30d5\u30a9\u30f3\u30c8\u30fb\u30d7\u30ed\u30d1\u30c6\u30a3\u30fb\u30a8\u30e9\u30fc"},
    {"font.size.dialog.message.text", "\u30d5\u30a9\u30f3\u30c8\u306e\u30b5\u30a4\u30ba\u304c0\u3067\u3059"},
    {"lineWidth.name.text", "\u7dda\u5e45"},
    {"lineWidth.description.text", "\u7dda\u306e\u5e45"},
    {"lineWidth.helpId", ""},

    //Extra Labels here.
    {"OutOfRangeErrorMessageFormat.text",     "\u5024\u306f{0}\u304b\u3089{1}\u306e\u9593\u3067\u3042\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059"}
  };

  /**
   * Every constant equals a key in contents and is inlined into calling code when compiled, so
   * editing a key means editing its constant too and rebuilding callers.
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
   * Key for the pattern that expects two arguments.
   */
  public static final String OUTOFRANGEERRORMESSAGEFORMAT_TEXT = "OutOfRangeErrorMessageFormat.text";
}
