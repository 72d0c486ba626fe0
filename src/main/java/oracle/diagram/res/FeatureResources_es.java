/*
 * Holds the Spanish labels for the Distribute and Align dialogs in a java.util.ListResourceBundle.
 * ResourceBundle.getBundle with base name oracle.diagram.res.FeatureResources chooses this class
 * for Spanish through its _es suffix, and also for a country variant such as es_MX when that
 * variant has no bundle of its own. On first lookup the bundle copies the pairs from getContents
 * into a key map, and getString then answers each key, typically one of the constants declared
 * below. Keys absent here fall through to the parent bundles getBundle attaches, and a key absent
 * everywhere ends in MissingResourceException.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

/**
 * Subclasses ListResourceBundle itself, not FeatureResources, so any fallback text reaches it only
 * through the bundle parent chain and not through Java inheritance.
 */
public class FeatureResources_es extends ListResourceBundle {
  static final Object[][] contents = {
    {
      "DistributeDialog.title",
      "Distribuir"
    },
    {
      "DistributeHorizontalPanel.text",
      "Distribuci\u00f3n Horizontal"
    },
    {
      "DistributeHorizontalNone.text",
      "Ninguna"
    },
    {
      "DistributeHorizontalLeft.text",
      "Izquierda"
    },
    {
      "DistributeHorizontalCenter.text",
      "Centro"
    },
    {
      "DistributeHorizontalSpacing.text",
      "Espaciado"
    },
    {
      "DistributeHorizontalRight.text",
      "Derecha"
    },
    {
      "DistributeVerticalPanel.text",
      "Distribuci\u00f3n Vertical"
    },
    {
      "DistributeVerticalNone.text",
      "Ninguna"
    },
    {
      "DistributeVerticalTop.text",
      "Arriba"
    },
    {
      "DistributeVerticalCenter.text",
      "Centro"
    },
    {
      "DistributeVerticalSpacing.text",
      "Espaciado"
    },
    {
      "DistributeVerticalBottom.text",
      "Abajo"
    },
    {
      "AlignDialog.title",
      "Alinear"
    },
    {
      "AlignHorizontalPanel.text",
      "Alineaci\u00f3n Horizontal"
    },
    {
      "AlignHorizontalNone.text",
      "Ninguna"
    },
    {
      "AlignHorizontalTop.text",
      "Arriba"
    },
    {
      "AlignHorizontalCenter.text",
      "Centro"
    },
    {
      "AlignHorizontalBottom.text",
      "Abajo"
    },
    {
      "AlignVerticalPanel.text",
      "Alineaci\u00f3n Vertical"
    },
    {
      "AlignVerticalNone.text",
      "Ninguna"
    },
    {
      "AlignVerticalLeft.text",
      "Izquierda"
    },
    {
      "AlignVerticalCenter.text",
      "Centro"
    },
    {
      "AlignVerticalRight.text",
      "Derecha"
    },
    {
      "AlignSizePanel.text",
      "Ajustes de Tama\u00f1o"
    },
    {
      "AlignSameWidth.text",
      "Mismo Ancho"
    },
    {
      "AlignSameHeight.text",
      "Misma Altura"
    }
  };
  
  /**
   * Constants naming the keys used in contents, which must match character for character. For
   * example, DISTRIBUTEVERTICALBOTTOM_TEXT finds "Abajo" only because its value equals the
   * "DistributeVerticalBottom.text" key. Each is a compile-time constant that the compiler inlines
   * into its users, so a key rename has to touch the row, the constant and every caller's compiled
   * class.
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
   * A public no-argument constructor is required because getBundle instantiates the bundle by
   * reflection.
   */
  public FeatureResources_es() {
  }
  
  /**
   * Invoked by ListResourceBundle the first time a value is requested; the static array is
   * returned as is, so all instances share one table.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
