/*
 * Carries the texts for the ko locale for a diagram preference editor, covering a boolean editor,
 * two option group names, color, font and line width properties, a font size error dialog and a
 * range error pattern. ResourceBundle.getBundle chooses it by the _ko class name suffix, calls
 * getContents and loads its rows into a lookup table. The constants at the end name the same keys,
 * so code looks up text by constant rather than by literal.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

public class PreferenceResource_ko extends ListResourceBundle
{
  /**
   * getBundle builds the bundle by calling this public no-argument constructor reflectively, so it
   * must not take parameters or become non-public.
   */
  public PreferenceResource_ko()
  {
  }
  /**
   * Passes the static array straight through; ListResourceBundle reads it lazily on the first
   * lookup.
   */
  public Object[][] getContents() {
    return contents;
  }

  static final Object[][] contents =
  {
    {"booleanEditor.true.text", "True"},
    {"booleanEditor.false.text", "False"},
    {"booleanEditor.nullValue.text", "\ub110 \ub610\ub294 \ube48 \ubb38\uc790\uc5f4\uc740 \ubd80\uc801\ud569\ud55c \uac12\uc785\ub2c8\ub2e4."},
    
    {"graphicalGroup.name.text", "\uadf8\ub798\ud53d \uc635\uc158"},
    {"displayOptionsGroup.name.text", "\ud45c\uc2dc \uc635\uc158"},
    {"fillColor.name.text", "\ucc44\uc6b0\uae30 \uc0c9\uc0c1"},
    {"fillColor.description.text", "\ubaa8\uc591 \ucc44\uc6b0\uae30 \uc0c9\uc0c1\uc785\ub2c8\ub2e4."},
    {"fillColor.helpId", ""},
    {"lineColor.name.text", "\uc120 \uc0c9\uc0c1"},
    {"lineColor.description.text", "\ubaa8\uc591 \uc120 \uc0c9\uc0c1\uc785\ub2c8\ub2e4."},
    {"lineColor.helpId", ""},
    {"fontColor.name.text", "\uae00\uaf34 \uc0c9\uc0c1"},
    {"fontColor.description.text", "\ubaa8\uc591 \uae00\uaf34 \uc0c9\uc0c1\uc785\ub2c8\ub2e4."},
    {"fontColor.helpId", ""},
    {"font.name.text", "\uae00\uaf34"},
    {"font.description.text", "\ubaa8\uc591 \uae00\uaf34\uc785\ub2c8\ub2e4."},
    {"font.helpId", ""},
    {"font.size.dialog.title.text", "\uae00\uaf34 \uc18d\uc131 \uc624\ub958"},
    {"font.size.dialog.message.text", "\uae00\uaf34 \ud06c\uae30\uac00 0\uc785\ub2c8\ub2e4."},
    {"lineWidth.name.text", "\uc120 \ub108\ube44"},
    {"lineWidth.description.text", "\uc120 \ub108\ube44\uc785\ub2c8\ub2e4."},
    {"lineWidth.helpId", ""},

    //Extra Labels here.
    {"OutOfRangeErrorMessageFormat.text",     "\uac12\uc740 {0}\uacfc(\uc640) {1} \uc0ac\uc774\uc5ec\uc57c \ud569\ub2c8\ub2e4."}
  };

  /**
   * Each constant must equal its row key exactly; compile-time constants are inlined into callers,
   * so a changed key also needs a recompile of those callers.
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
   * Key of the range error pattern, the single entry formatted with arguments.
   */
  public static final String OUTOFRANGEERRORMESSAGEFORMAT_TEXT = "OutOfRangeErrorMessageFormat.text";
}
