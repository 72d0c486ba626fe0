/*
 * Carries the Italian wording for the Distribute and Align dialogs as a
 * java.util.ListResourceBundle. For the Italian language, ResourceBundle.getBundle with base name
 * oracle.diagram.res.FeatureResources resolves to this class via its _it suffix. A regional locale
 * such as it_CH without a bundle of its own ends up here as well. When a text is first requested,
 * the rows from getContents are loaded into a key map, and getString then looks up keys, usually
 * through the constants that follow. A key this bundle lacks is sought in the parent bundles
 * getBundle connects, and failing that, MissingResourceException is raised.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

/**
 * Derives straight from ListResourceBundle and not from FeatureResources, so fallback wording
 * comes from the getBundle parent chain rather than from class inheritance.
 */
public class FeatureResources_it extends ListResourceBundle {
  static final Object[][] contents = {
    {
      "DistributeDialog.title",
      "Distribuzione"
    },
    {
      "DistributeHorizontalPanel.text",
      "Distribuzione orizzontale"
    },
    {
      "DistributeHorizontalNone.text",
      "Nessuna"
    },
    {
      "DistributeHorizontalLeft.text",
      "A sinistra"
    },
    {
      "DistributeHorizontalCenter.text",
      "Al centro"
    },
    {
      "DistributeHorizontalSpacing.text",
      "Spaziatura"
    },
    {
      "DistributeHorizontalRight.text",
      "A destra"
    },
    {
      "DistributeVerticalPanel.text",
      "Distribuzione verticale"
    },
    {
      "DistributeVerticalNone.text",
      "Nessuna"
    },
    {
      "DistributeVerticalTop.text",
      "In alto"
    },
    {
      "DistributeVerticalCenter.text",
      "Al centro"
    },
    {
      "DistributeVerticalSpacing.text",
      "Spaziatura"
    },
    {
      "DistributeVerticalBottom.text",
      "In basso"
    },
    {
      "AlignDialog.title",
      "Allineamento"
    },
    {
      "AlignHorizontalPanel.text",
      "Allineamento orizzontale"
    },
    {
      "AlignHorizontalNone.text",
      "Nessuno"
    },
    {
      "AlignHorizontalTop.text",
      "All'inizio"
    },
    {
      "AlignHorizontalCenter.text",
      "Al centro"
    },
    {
      "AlignHorizontalBottom.text",
      "Alla fine"
    },
    {
      "AlignVerticalPanel.text",
      "Allineamento verticale"
    },
    {
      "AlignVerticalNone.text",
      "Nessuno"
    },
    {
      "AlignVerticalLeft.text",
      "A sinistra"
    },
    {
      "AlignVerticalCenter.text",
      "Al centro"
    },
    {
      "AlignVerticalRight.text",
      "A destra"
    },
    {
      "AlignSizePanel.text",
      "Adeguamenti dimensioni"
    },
    {
      "AlignSameWidth.text",
      "Stessa larghezza"
    },
    {
      "AlignSameHeight.text",
      "Stessa altezza"
    }
  };
  
  /**
   * Constants spelling each key in contents; they must match exactly or getString will not find
   * the row. For example, ALIGNHORIZONTALBOTTOM_TEXT gives "Alla fine" through
   * "AlignHorizontalBottom.text". These compile-time constants are inlined into calling classes,
   * so altering a key means editing both the row and the constant and recompiling everything that
   * uses it.
   */
  public static final String DISTRIBUTEDIALOG_TITLE = 
    "DistributeDialog.title";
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
  public static final String ALIGNSIZEPANEL_TEXT = 
    "AlignSizePanel.text";
  public static final String ALIGNSAMEWIDTH_TEXT = 
    "AlignSameWidth.text";
  public static final String ALIGNSAMEHEIGHT_TEXT = 
    "AlignSameHeight.text";
  /**
   * Reflection in getBundle creates the bundle, so a public constructor without arguments must
   * exist.
   */
  public FeatureResources_it() {
  }
  
  /**
   * ListResourceBundle requests this when the first value is needed; it returns the static array
   * directly, so all instances share one set of rows.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
