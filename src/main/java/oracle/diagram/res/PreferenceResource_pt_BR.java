/*
 * Supplies Brazilian Portuguese texts for the diagram preference editor as a ListResourceBundle,
 * which ResourceBundle.getBundle chooses for the pt_BR locale from the class name suffix. Its rows
 * cover boolean editor labels, group names, the color, font and line width properties, a
 * zero-font-size error and a range error pattern. The bundle code reads the rows through
 * getContents, and callers look them up with the public key constants listed at the end.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

public class PreferenceResource_pt_BR extends ListResourceBundle
{
  /**
   * Stays public and argument-free so getBundle can create the bundle by reflection.
   */
  public PreferenceResource_pt_BR()
  {
  }
  /**
   * Returns the static table itself, which ListResourceBundle loads into its lookup map on first
   * use.
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Each row is a non-null String key with a non-null value, keys unique; a key missing here is
   * looked up in a parent bundle, if one is set. The range row keeps {0} and {1} as MessageFormat
   * arguments for the bounds, so an apostrophe added there would need doubling.
   */
  static final Object[][] contents =
  {
    {"booleanEditor.true.text", "Verdadeiro"},
    {"booleanEditor.false.text", "Falso"},
    {"booleanEditor.nullValue.text", "a string nula ou vazia \u00e9 um valor inv\u00e1lido."},
    
    {"graphicalGroup.name.text", "Op\u00e7\u00f5es de Gr\u00e1ficos"},
    {"displayOptionsGroup.name.text", "Op\u00e7\u00f5es de Exibi\u00e7\u00e3o"},
    {"fillColor.name.text", "Cor de Preenchimento"},
    {"fillColor.description.text", "As Cores de Preenchimento para uma forma"},
    {"fillColor.helpId", ""},
    {"lineColor.name.text", "Cor de Linha"},
    {"lineColor.description.text", "A Cor de Linha para uma forma"},
    {"lineColor.helpId", ""},
    {"fontColor.name.text", "Cor da Fonte"},
    {"fontColor.description.text", "A Cor da Fonte de uma forma"},
    {"fontColor.helpId", ""},
    {"font.name.text", "Fonte"},
    {"font.description.text", "A Fonte para uma forma"},
    {"font.helpId", ""},
    {"font.size.dialog.title.text", "Erro de Propriedade da Fonte"},
    {"font.size.dialog.message.text", "O tamanho da fonte \u00e9 0"},
    {"lineWidth.name.text", "Largura da Linha"},
    {"lineWidth.description.text", "A Espessura de uma linha"},
    {"lineWidth.helpId", ""},

    //Extra Labels here.
    {"OutOfRangeErrorMessageFormat.text",     "O valor deve estar entre {0} e {1}"}
  };

  /**
   * Each constant repeats a key from contents; since it is inlined at compile time, renaming a key
   * requires changing the row, the constant and recompiling callers.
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
   * Key of the range error pattern, the only row that takes arguments.
   */
  public static final String OUTOFRANGEERRORMESSAGEFORMAT_TEXT = "OutOfRangeErrorMessageFormat.text";
}
