/*
 * Supplies German display texts for the Distribute and Align dialogs as a
 * java.util.ListResourceBundle. ResourceBundle.getBundle, given the base name
 * oracle.diagram.res.FeatureResources, picks this class for the German language by its _de suffix.
 * It does the same for a locale such as de_AT that has no bundle of its own. The bundle reads the
 * key/value table from getContents into its lookup on first use, and callers fetch labels with
 * getString, usually passing the key constants below. A key missing here is searched in the parent
 * bundles that getBundle chains in, and a key found nowhere raises MissingResourceException.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle directly rather than FeatureResources, so this class inherits no
 * texts; fallback for absent keys comes only from the parent chain that getBundle builds.
 */
public class FeatureResources_de extends ListResourceBundle {
  static final Object[][] contents = {
    {
      "DistributeDialog.title",
      "Verteilen"
    },
    {
      "DistributeHorizontalPanel.text",
      "Horizontale Verteilung"
    },
    {
      "DistributeHorizontalNone.text",
      "Keine"
    },
    {
      "DistributeHorizontalLeft.text",
      "Links"
    },
    {
      "DistributeHorizontalCenter.text",
      "Zentriert"
    },
    {
      "DistributeHorizontalSpacing.text",
      "Abstand"
    },
    {
      "DistributeHorizontalRight.text",
      "Rechts"
    },
    {
      "DistributeVerticalPanel.text",
      "Vertikale Verteilung"
    },
    {
      "DistributeVerticalNone.text",
      "Keine"
    },
    {
      "DistributeVerticalTop.text",
      "Oben"
    },
    {
      "DistributeVerticalCenter.text",
      "Zentriert"
    },
    {
      "DistributeVerticalSpacing.text",
      "Abstand"
    },
    {
      "DistributeVerticalBottom.text",
      "Unten"
    },
    {
      "AlignDialog.title",
      "Ausrichten"
    },
    {
      "AlignHorizontalPanel.text",
      "Horizontale Ausrichtung"
    },
    {
      "AlignHorizontalNone.text",
      "Keine"
    },
    {
      "AlignHorizontalTop.text",
      "Oben"
    },
    {
      "AlignHorizontalCenter.text",
      "Zentriert"
    },
    {
      "AlignHorizontalBottom.text",
      "Unten"
    },
    {
      "AlignVerticalPanel.text",
      "Vertikale Ausrichtung"
    },
    {
      "AlignVerticalNone.text",
      "Keine"
    },
    {
      "AlignVerticalLeft.text",
      "Links"
    },
    {
      "AlignVerticalCenter.text",
      "Zentriert"
    },
    {
      "AlignVerticalRight.text",
      "Rechts"
    },
    {
      "AlignSizePanel.text",
      "Gr\u00f6\u00dfenanpassungen"
    },
    {
      "AlignSameWidth.text",
      "Selbe Breite"
    },
    {
      "AlignSameHeight.text",
      "Selbe H\u00f6he"
    }
  };
  
  /**
   * Key constants that repeat the strings in contents; each must equal its row's key exactly. For
   * example, ALIGNSAMEWIDTH_TEXT yields "Selbe Breite" through the "AlignSameWidth.text" row. As
   * compile-time constants, their values are copied into calling classes, so renaming a key means
   * changing the row, the constant and those callers, then recompiling them.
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
   * getBundle creates the bundle reflectively, which needs this public constructor taking no
   * arguments.
   */
  public FeatureResources_de() {
  }
  
  /**
   * ListResourceBundle calls this when it first needs a value; it returns the shared static array
   * itself, so every instance serves the same rows.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
