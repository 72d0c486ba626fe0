/*
 * Provides French captions for the Distribute and Align dialogs through a
 * java.util.ListResourceBundle. ResourceBundle.getBundle, asked for base name
 * oracle.diagram.res.FeatureResources, loads this class for French by matching the _fr suffix. A
 * locale such as fr_CA without its own bundle resolves here too. The first lookup turns the pairs
 * from getContents into an internal map, after which getString returns texts for keys, normally
 * those named by the constants below. An unmatched key is tried in the parent bundles linked by
 * getBundle, and if none has it, MissingResourceException is thrown.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

/**
 * Inherits from ListResourceBundle directly instead of FeatureResources, so untranslated keys can
 * only be supplied by bundle parents that getBundle links.
 */
public class FeatureResources_fr extends ListResourceBundle {
  static final Object[][] contents = {
    {
      "DistributeDialog.title",
      "Distribuer"
    },
    {
      "DistributeHorizontalPanel.text",
      "Distribution horizontale"
    },
    {
      "DistributeHorizontalNone.text",
      "Aucune"
    },
    {
      "DistributeHorizontalLeft.text",
      "Gauche"
    },
    {
      "DistributeHorizontalCenter.text",
      "Centre"
    },
    {
      "DistributeHorizontalSpacing.text",
      "Espacement"
    },
    {
      "DistributeHorizontalRight.text",
      "Droite"
    },
    {
      "DistributeVerticalPanel.text",
      "Distribution verticale"
    },
    {
      "DistributeVerticalNone.text",
      "Aucune"
    },
    {
      "DistributeVerticalTop.text",
      "Haut"
    },
    {
      "DistributeVerticalCenter.text",
      "Centre"
    },
    {
      "DistributeVerticalSpacing.text",
      "Espacement"
    },
    {
      "DistributeVerticalBottom.text",
      "Bas"
    },
    {
      "AlignDialog.title",
      "Alignement"
    },
    {
      "AlignHorizontalPanel.text",
      "Alignement horizontal"
    },
    {
      "AlignHorizontalNone.text",
      "Aucun"
    },
    {
      "AlignHorizontalTop.text",
      "Haut"
    },
    {
      "AlignHorizontalCenter.text",
      "Centre"
    },
    {
      "AlignHorizontalBottom.text",
      "Bas"
    },
    {
      "AlignVerticalPanel.text",
      "Alignement vertical"
    },
    {
      "AlignVerticalNone.text",
      "Aucun"
    },
    {
      "AlignVerticalLeft.text",
      "Gauche"
    },
    {
      "AlignVerticalCenter.text",
      "Centre"
    },
    {
      "AlignVerticalRight.text",
      "Droite"
    },
    {
      "AlignSizePanel.text",
      "Ajustements de taille"
    },
    {
      "AlignSameWidth.text",
      "M\u00eame largeur"
    },
    {
      "AlignSameHeight.text",
      "M\u00eame hauteur"
    }
  };
  
  /**
   * Named keys matching the first element of each contents row; a mismatch would make getString
   * miss the row. For example, ALIGNVERTICALRIGHT_TEXT reads "Droite" through
   * "AlignVerticalRight.text". Being compile-time constants, their values are inlined into code
   * that refers to them, so changing a key requires updating the row and constant together and
   * recompiling the referring classes.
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
   * getBundle builds this bundle via reflection and therefore needs this public constructor with
   * no parameters.
   */
  public FeatureResources_fr() {
  }
  
  /**
   * ListResourceBundle asks for this once it first needs a lookup; the shared static array is
   * returned unchanged, so every instance reads the same entries.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
