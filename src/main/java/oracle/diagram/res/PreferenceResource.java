/*
 * Holds the default English strings for diagram preference editors and offers static helpers that
 * load the PreferenceResource bundle once and then read or format its strings. getBundle resolves
 * the bundle for the default locale on its first call and caches it in a static field; get, res
 * and format all go through that cached bundle, so a locale change made after the first call is
 * not seen. The class also serves as the bundle loaded for the base name itself, whose table is
 * the English text.
 */
package oracle.diagram.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

import oracle.javatools.util.TranslationControl;

public class PreferenceResource extends ListResourceBundle {

  /**
   * Cached bundle shared by every caller and by subclasses; null until getBundle first runs.
   */
  private static ResourceBundle instance;


  /**
   * ResourceBundle.getBundle instantiates bundle classes through a public no-argument constructor
   * such as this one.
   */
  public PreferenceResource() {
  }


  /**
   * Loads with the control returned by TranslationControl.getClassFormatTranslationControl and
   * keeps the result; later calls return the cached bundle whatever the current default locale is.
   */
  public static final ResourceBundle getBundle() {
    if (instance == null) {
      instance =
          ResourceBundle.getBundle("oracle.diagram.res.PreferenceResource",
              TranslationControl.getClassFormatTranslationControl());
    }
    return instance;
  }


  /**
   * Throws MissingResourceException when the key is found neither in the cached bundle nor in its
   * parents.
   */
  public static String get(String key) {
    return getBundle().getString(key);
  }


  /**
   * Same lookup as get under a second name; both return identical results.
   */
  public static String res(String key) {
    return get(key);
  }


  /**
   * Looks the pattern up with get and fills its placeholders through MessageFormat; for example
   * format(OUTOFRANGEERRORMESSAGEFORMAT_TEXT, 1, 10) with the English table yields "Value must be
   * between 1 and 10". Numbers are formatted for the default locale, so 1000 becomes "1,000" in
   * English, and a single quote in a pattern starts quoted text instead of printing.
   */
  public static String format(String key, Object... args) {
    return MessageFormat.format(get(key), args);
  }


  /**
   * Returns the shared static table, which ListResourceBundle reads to build its lookup; the _en
   * subclass inherits this method and therefore the same table.
   */
  @Override // override ListResourceBundle
  public Object[][] getContents() {
    return contents;
  }


  /**
   * Key and value pairs for the base name; {0} and {1} in the out-of-range message are the two
   * arguments passed to format, in the order given.
   */
  static final Object[][] contents = {
                                      {"booleanEditor.true.text", "True"},
                                      {"booleanEditor.false.text", "False"},
                                      {"booleanEditor.nullValue.text",
                                       "null or empty string is an invalid value."},
                                      {"graphicalGroup.name.text", "Graphical Options"},
                                      {"displayOptionsGroup.name.text", "Display Options"},
                                      {"fillColor.name.text", "Fill Color"},
                                      {"fillColor.description.text",
                                       "The Fill Color for a shape"},
                                      {"fillColor.helpId", ""},
                                      {"lineColor.name.text", "Line Color"},
                                      {"lineColor.description.text",
                                       "The Line Color for a shape"},
                                      {"lineColor.helpId", ""},
                                      {"fontColor.name.text", "Font Color"},
                                      {"fontColor.description.text",
                                       "The Font Color for a shape"},
                                      {"fontColor.helpId", ""},
                                      {"font.name.text", "Font"},
                                      {"font.description.text", "The Font for a shape"},
                                      {"font.helpId", ""},
                                      {"font.size.dialog.title.text", "Font Property Error"},
                                      {"font.size.dialog.message.text",
                                       "The size of the font is 0"},
                                      {"lineWidth.name.text", "Line Width"},
                                      {"lineWidth.description.text", "The Width of a line"},
                                      {"lineWidth.helpId", ""},
                                      {"OutOfRangeErrorMessageFormat.text",
                                       "Value must be between {0} and {1}"}
                                    };
  /**
   * Constant values must match the keys in contents exactly; the localized bundles repeat the same
   * names with the same values.
   */
  public static final String BOOLEANEDITOR_TRUE_TEXT = "booleanEditor.true.text";
  public static final String BOOLEANEDITOR_FALSE_TEXT = "booleanEditor.false.text";
  public static final String BOOLEANEDITOR_NULLVALUE_TEXT =
    "booleanEditor.nullValue.text";
  public static final String GRAPHICALGROUP_NAME_TEXT = "graphicalGroup.name.text";
  public static final String DISPLAYOPTIONSGROUP_NAME_TEXT =
    "displayOptionsGroup.name.text";
  public static final String FILLCOLOR_NAME_TEXT = "fillColor.name.text";
  public static final String FILLCOLOR_DESCRIPTION_TEXT =
    "fillColor.description.text";
  public static final String FILLCOLOR_HELPID = "fillColor.helpId";
  public static final String LINECOLOR_NAME_TEXT = "lineColor.name.text";
  public static final String LINECOLOR_DESCRIPTION_TEXT =
    "lineColor.description.text";
  public static final String LINECOLOR_HELPID = "lineColor.helpId";
  public static final String FONTCOLOR_NAME_TEXT = "fontColor.name.text";
  public static final String FONTCOLOR_DESCRIPTION_TEXT =
    "fontColor.description.text";
  public static final String FONTCOLOR_HELPID = "fontColor.helpId";
  public static final String FONT_NAME_TEXT = "font.name.text";
  public static final String FONT_DESCRIPTION_TEXT = "font.description.text";
  public static final String FONT_HELPID = "font.helpId";
  public static final String FONT_SIZE_DIALOG_TITLE_TEXT =
    "font.size.dialog.title.text";
  public static final String FONT_SIZE_DIALOG_MESSAGE_TEXT =
    "font.size.dialog.message.text";
  public static final String LINEWIDTH_NAME_TEXT = "lineWidth.name.text";
  public static final String LINEWIDTH_DESCRIPTION_TEXT =
    "lineWidth.description.text";
  public static final String LINEWIDTH_HELPID = "lineWidth.helpId";
  public static final String OUTOFRANGEERRORMESSAGEFORMAT_TEXT =
    "OutOfRangeErrorMessageFormat.text";
}
