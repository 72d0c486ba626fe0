/*
 * Holds the English texts for the align and distribute dialogs and gives static access to them.
 * getBundle loads and caches one ResourceBundle under this class's own name, get and res read a
 * string from that cached bundle, and format runs a looked-up string through MessageFormat. The
 * class is also a ListResourceBundle whose getContents returns the key/value rows, and its
 * constants name each key.
 */
package oracle.diagram.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

import oracle.javatools.util.TranslationControl;

// This class is used to access the FeatureResources ResourceBundle obtained via
// a class-format translation control. It is used as follows:
// - To get a message by key (get methods)
// - To get the whole ResourceBundle via FeatureResources.getBundle()
public class FeatureResources extends ListResourceBundle
{
  // A ResourceBundle obtained using a translation control to get
  // messages for this feature.
  private static ResourceBundle instance;
  
  // Get a ResourceBundle containing messages for this feature, loading it
  // on first use.
  public static final ResourceBundle getBundle() {
    // The bundle is loaded lazily, once: the first call fixes it for the default locale at that
    // moment. Later calls return the same instance even if the default locale changes.
    if (instance == null) {
    // The base name passed here is this class's fully qualified name, and lookup is governed by
    // the control that TranslationControl returns.
    instance = ResourceBundle.getBundle(
      "oracle.diagram.res.FeatureResources", 
      TranslationControl.getClassFormatTranslationControl());
    }
    return instance;
  }
  
  // Get a message from this Feature's ResourceBundle
  public static String get(String key)
  {
    // getString throws MissingResourceException when no bundle in the chain has the key, and
    // ClassCastException if the value found is not a String.
    return getBundle().getString(key);
  }
  
  // Get a message from this Feature's ResourceBundle
  public static String res(String key)
  {
    // Delegates to get, so it behaves the same way, exceptions included.
    return get(key);
  }
  
  // Get a message from this Feature's ResourceBundle and format it
  // with arguments
  public static String format(String key, Object... arguments)
  {
    // MessageFormat treats {n} as the nth argument and single quotes as escapes. For example, a
    // text Moved {0} shapes with argument 3 gives Moved 3 shapes, while a text with no
    // placeholders, like Distribute, comes back unchanged.
    return MessageFormat.format(get(key), arguments);
  }

  @Override
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Texts that look alike, such as None and Center, sit under separate keys for each panel, so
   * each entry can be given different text in another locale.
   */
  static final Object[][] contents = 
  { 
    { "DistributeDialog.title", "Distribute" },
    { "DistributeHorizontalPanel.text", "Horizontal Distribution" },
    { "DistributeHorizontalNone.text", "None" },
    { "DistributeHorizontalLeft.text", "Left" },
    { "DistributeHorizontalCenter.text", "Center" },
    { "DistributeHorizontalSpacing.text", "Spacing" },
    { "DistributeHorizontalRight.text", "Right" },
    { "DistributeVerticalPanel.text", "Vertical Distribution" },
    { "DistributeVerticalNone.text", "None" },
    { "DistributeVerticalTop.text", "Top" },
    { "DistributeVerticalCenter.text", "Center" },
    { "DistributeVerticalSpacing.text", "Spacing" },
    { "DistributeVerticalBottom.text", "Bottom" },
    { "AlignDialog.title", "Align" },
    { "AlignHorizontalPanel.text", "Horizontal Alignment" },
    { "AlignHorizontalNone.text", "None" },
    { "AlignHorizontalTop.text", "Top" },
    { "AlignHorizontalCenter.text", "Center" },
    { "AlignHorizontalBottom.text", "Bottom" },
    { "AlignVerticalPanel.text", "Vertical Alignment" },
    { "AlignVerticalNone.text", "None" },
    { "AlignVerticalLeft.text", "Left" },
    { "AlignVerticalCenter.text", "Center" },
    { "AlignVerticalRight.text", "Right" },
    { "AlignSizePanel.text", "Size Adjustments" },
    { "AlignSameWidth.text", "Same Width" },
    { "AlignSameHeight.text", "Same Height" },
  };

  /**
   * Each constant's value equals one row key above exactly, including its mixed case. As a
   * compile-time constant it is inlined into callers.
   */
  public static final String DISTRIBUTEDIALOG_TITLE = "DistributeDialog.title";

  public static final String DISTRIBUTEHORIZONTALPANEL_TEXT = 
    "DistributeHorizontalPanel.text";

  public static final String DISTRIBUTEHORIZONTALNONE_TEXT = 
    "DistributeHorizontalNone.text";

  public static final String DISTRIBUTEHORIZONTALLEFT_TEXT = 
    "DistributeHorizontalLeft.text";

  public static final String DISTRIBUTEHORIZONTALCENTER_TEXT = 
    "DistributeHorizontalCenter.text";

  public static final String DISTRIBUTEHORIZONTALSPACING_TEXT = 
    "DistributeHorizontalSpacing.text";

  public static final String DISTRIBUTEHORIZONTALRIGHT_TEXT = 
    "DistributeHorizontalRight.text";

  public static final String DISTRIBUTEVERTICALPANEL_TEXT = 
    "DistributeVerticalPanel.text";

  public static final String DISTRIBUTEVERTICALNONE_TEXT = 
    "DistributeVerticalNone.text";

  public static final String DISTRIBUTEVERTICALTOP_TEXT = 
    "DistributeVerticalTop.text";

  public static final String DISTRIBUTEVERTICALCENTER_TEXT = 
    "DistributeVerticalCenter.text";

  public static final String DISTRIBUTEVERTICALSPACING_TEXT = 
    "DistributeVerticalSpacing.text";

  public static final String DISTRIBUTEVERTICALBOTTOM_TEXT = 
    "DistributeVerticalBottom.text";

  public static final String ALIGNDIALOG_TITLE = "AlignDialog.title";

  public static final String ALIGNHORIZONTALPANEL_TEXT = 
    "AlignHorizontalPanel.text";

  public static final String ALIGNHORIZONTALNONE_TEXT = 
    "AlignHorizontalNone.text";

  public static final String ALIGNHORIZONTALTOP_TEXT = 
    "AlignHorizontalTop.text";

  public static final String ALIGNHORIZONTALCENTER_TEXT = 
    "AlignHorizontalCenter.text";

  public static final String ALIGNHORIZONTALBOTTOM_TEXT = 
    "AlignHorizontalBottom.text";

  public static final String ALIGNVERTICALPANEL_TEXT = 
    "AlignVerticalPanel.text";

  public static final String ALIGNVERTICALNONE_TEXT = 
    "AlignVerticalNone.text";

  public static final String ALIGNVERTICALLEFT_TEXT = 
    "AlignVerticalLeft.text";

  public static final String ALIGNVERTICALCENTER_TEXT = 
    "AlignVerticalCenter.text";

  public static final String ALIGNVERTICALRIGHT_TEXT = 
    "AlignVerticalRight.text";

  public static final String ALIGNSIZEPANEL_TEXT = "AlignSizePanel.text";

  public static final String ALIGNSAMEWIDTH_TEXT = "AlignSameWidth.text";

  public static final String ALIGNSAMEHEIGHT_TEXT = "AlignSameHeight.text";
}
