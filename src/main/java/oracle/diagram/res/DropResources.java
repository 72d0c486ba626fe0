/*
 * Acts both as the base bundle holding the drop chooser's English strings and as a static access
 * point to whatever bundle the loader resolves for this class's own name. getBundle loads once and
 * caches the result in instance, and get, res and format all read through that cache, with format
 * running the stored text through MessageFormat. Because the lookup uses DropResources itself,
 * this table is the fallback for locales with no variant of their own.
 */
package oracle.diagram.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

import oracle.javatools.util.TranslationControl;

public class DropResources extends ListResourceBundle
{
  /**
   * The first call fixes the bundle for the default locale at that moment; later calls return the
   * cached object even if the default locale has since changed.
   */
  public static final ResourceBundle getBundle()
  {
    if (instance == null)
      instance = ResourceBundle.getBundle(DropResources.class.getName(), TranslationControl.getClassFormatTranslationControl());
    return instance;
  }

  /**
   * Throws MissingResourceException when the key is in neither the resolved bundle nor its
   * parents.
   */
  public static String get(String key)
  {
    return getBundle().getString(key);
  }

  public static String res(String key)
  {
    return get(key);
  }

  /**
   * For example, format(DROPCHOOSERDIALOG_TITLE) with no arguments returns 'Create As' unchanged,
   * because that text has no placeholder.
   */
  public static String format(String key, Object... arguments)
  {
    return MessageFormat.format(get(key), arguments);
  }

  private static ResourceBundle instance;


  public Object[][] getContents()
  {
    return contents;
  }


  static final Object[][] contents = {
                                      { "DropChooserDialog.title", "Create As" },
                                      { "DropChooserPanel.HintText.text", "Some of the objects you have selected can be used to create related objects. Choose the precise set of objects you want to appear on your diagram." },
                                      { "DropChooserPanel.FilterLabel.text", "Filter By:" },
                                      { "DropChooserPanel.FilterLabel.mnemonic", "F" },
                                      { "DropChooserPanel.ProjectTechnologies", "Project Technologies" },
                                      { "DropChooserPanel.AllTechnologies", "All Technologies" },
                                    };

  public static final String DROPCHOOSERDIALOG_TITLE = "DropChooserDialog.title";
  public static final String DROPCHOOSERPANEL_HINTTEXT_TEXT = "DropChooserPanel.HintText.text";
  public static final String DROPCHOOSERPANEL_FILTERLABEL_TEXT = "DropChooserPanel.FilterLabel.text";
  public static final String DROPCHOOSERPANEL_FILTERLABEL_MNEMONIC = "DropChooserPanel.FilterLabel.mnemonic";
  public static final String DROPCHOOSERPANEL_PROJECTTECHNOLOGIES = "DropChooserPanel.ProjectTechnologies";
  public static final String DROPCHOOSERPANEL_ALLTECHNOLOGIES = "DropChooserPanel.AllTechnologies";
}
