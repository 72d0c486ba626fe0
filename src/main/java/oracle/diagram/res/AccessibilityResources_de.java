/*
 * Holds German texts for the keys of AccessibilityResources as key–text rows read through
 * ListResourceBundle. It extends ListResourceBundle directly rather than the English base class,
 * so it brings no get or format helpers; its texts are reached through the base class's helpers
 * when the loaded bundle resolves to this class. Its constants repeat the base class's key
 * strings.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

/** German resource bundle.
*/
public class AccessibilityResources_de extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this to build its lookup map; the shared static array is returned as
   * is.
   */
  public Object[][] getContents()
  {
    return _contents;
  }

  static final Object[][] _contents =
  {
    {"NoPresentableName.text", "Kein Name"},
    {"ADACreateLink.title.text", "Quelle und Ziel f\u00fcr einen neuen {0} w\u00e4hlen"},
    {"ADACreateLink.hint.text", "W\u00e4hlen Sie Quell- und Zielformen f\u00fcr den neuen {0}, der erstellt wird"},
    {"ADACreateLink.source.text", "Quellliste"},
    {"ADACreateLink.source.mnemonic", "Q"},
    {"ADACreateLink.destination.text", "Zielliste"},
    {"ADACreateLink.destination.mnemonic", "Z"},
    {"ADACreateNode.title.text", "\u00dcbergeordneten Knoten f\u00fcr einen neuen {0} w\u00e4hlen"},
    {"ADACreateNode.hint.text", "W\u00e4hlen Sie den \u00fcbergeordneten Knoten f\u00fcr den neuen {0}, der erstellt wird"},
    {"ADACreateNode.parent.text", "\u00dcbergeordnete Liste"},
    {"NavigateMenu.menuName.text", "Navigieren"},
    {"NavigateMenu.menuName.mnemonic", "v"},
    {"NavigateMenu.noName.text", "Kein Name"},
    {"NavigateMenu.parentItem.text", "\u00dcbergeordnet: {0}"},
    {"NavigateMenu.contentItem.text", "{0}"},
    {"NavigateMenu.childItem.text", "Untergeordnet: {0}"},
    {"NavigateMenu.linkItem.text", "Link: {0}"},
    {"NavigateMenu.sourceItem.text", "Quelle: {0}"},
    {"NavigateMenu.destinationItem.text", "Ziel: {0}"},
    {"LinksMenu.menuName.text", "Links"},
    {"LinksMenu.menuName.mnemonic", "L"},
    {"ChildrenMenu.menuName.text", "Untergeordnete Objekte"},
    {"ChildrenMenu.menuName.mnemonic", "U"},
    {"ContentsMenu.menuName.text", "Inhalt"},
    {"ContentsMenu.menuName.mnemonic", "h"},
  };
 
  /**
   * Same values as the base class's constants, so either set can be passed to the lookup helpers;
   * a key renamed in one table must be renamed in every table and every set of constants.
   */
  public static final String   NOPRESENTABLENAME_TEXT = "NoPresentableName.text";
  public static final String   ADACREATELINK_TITLE_TEXT = "ADACreateLink.title.text";
  public static final String   ADACREATELINK_HINT_TEXT = "ADACreateLink.hint.text";
  public static final String   ADACREATELINK_SOURCE_TEXT = "ADACreateLink.source.text";
  public static final String   ADACREATELINK_SOURCE_MNEMONIC = "ADACreateLink.source.mnemonic";
  public static final String   ADACREATELINK_DESTINATION_TEXT = "ADACreateLink.destination.text";
  public static final String   ADACREATELINK_DESTINATION_MNEMONIC = "ADACreateLink.destination.mnemonic";
  public static final String   ADACREATENODE_TITLE_TEXT = "ADACreateNode.title.text";
  public static final String   ADACREATENODE_HINT_TEXT = "ADACreateNode.hint.text";
  public static final String   ADACREATENODE_PARENT_TEXT = "ADACreateNode.parent.text";
  public static final String   NAVIGATEMENU_MENUNAME_TEXT = "NavigateMenu.menuName.text";
  public static final String   NAVIGATEMENU_MENUNAME_MNEMONIC = "NavigateMenu.menuName.mnemonic";
  public static final String   NAVIGATEMENU_NONAME_TEXT = "NavigateMenu.noName.text";
  public static final String   NAVIGATEMENU_PARENTITEM_TEXT = "NavigateMenu.parentItem.text";
  public static final String   NAVIGATEMENU_CONTENTITEM_TEXT = "NavigateMenu.contentItem.text";
  public static final String   NAVIGATEMENU_CHILDITEM_TEXT = "NavigateMenu.childItem.text";
  public static final String   NAVIGATEMENU_LINKITEM_TEXT = "NavigateMenu.linkItem.text";
  public static final String   NAVIGATEMENU_SOURCEITEM_TEXT = "NavigateMenu.sourceItem.text";
  public static final String   NAVIGATEMENU_DESTINATIONITEM_TEXT = "NavigateMenu.destinationItem.text";
  public static final String   LINKSMENU_MENUNAME_TEXT = "LinksMenu.menuName.text";
  public static final String   LINKSMENU_MENUNAME_MNEMONIC = "LinksMenu.menuName.mnemonic";
  public static final String   CHILDRENMENU_MENUNAME_TEXT = "ChildrenMenu.menuName.text";
  public static final String   CHILDRENMENU_MENUNAME_MNEMONIC = "ChildrenMenu.menuName.mnemonic";
  public static final String   CONTENTSMENU_MENUNAME_TEXT = "ContentsMenu.menuName.text";
  public static final String   CONTENTSMENU_MENUNAME_MNEMONIC = "ContentsMenu.menuName.mnemonic";
}
