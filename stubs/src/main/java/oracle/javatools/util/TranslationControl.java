/* Stand-in for the host's TranslationControl: a ResourceBundle.Control that finds class-format bundles only (plain replacement, see README). */
package oracle.javatools.util;

import java.util.List;
import java.util.ResourceBundle;

public class TranslationControl extends ResourceBundle.Control
{
  private static final TranslationControl CLASS_FORMAT = new TranslationControl();

  public static ResourceBundle.Control getClassFormatTranslationControl()
  {
    return CLASS_FORMAT;
  }

  @Override
  public List<String> getFormats(String baseName)
  {
    if (baseName == null)
      throw new NullPointerException();
    return FORMAT_CLASS;
  }
}
