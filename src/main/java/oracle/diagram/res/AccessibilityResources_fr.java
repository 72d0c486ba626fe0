/*
 * Gives French texts for the keys used by AccessibilityResources, as key–text rows served by
 * ListResourceBundle. As a direct ListResourceBundle subclass it has no helpers of its own; the
 * base class's get and format return these texts when their bundle resolves to this class, and the
 * constants below name the same keys as the base class's.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

/**
 * French resource bundle.
 */
public class AccessibilityResources_fr extends ListResourceBundle
{
  /**
   * Returns the single static table without copying; ListResourceBundle reads its rows to answer
   * lookups.
   */
  public Object[][] getContents()
  {
    return _contents;
  }

  static final Object[][] _contents =
  {
    {"NoPresentableName.text", "aucun nom"},
    {"ADACreateLink.title.text", "S\u00e9lectionner la source et la destination pour le nouvel \u00e9l\u00e9ment {0}"},
    {"ADACreateLink.hint.text", "S\u00e9lectionner les formes source et de destination pour le nouvel \u00e9l\u00e9ment {0} en cours de cr\u00e9ation"},
    {"ADACreateLink.source.text", "Liste de sources"},
    {"ADACreateLink.source.mnemonic", "S"},
    {"ADACreateLink.destination.text", "Liste de destinations"},
    {"ADACreateLink.destination.mnemonic", "D"},
    {"ADACreateNode.title.text", "S\u00e9lectionner le parent pour le nouvel \u00e9l\u00e9ment {0}"},
    {"ADACreateNode.hint.text", "S\u00e9lectionner le parent pour le nouvel \u00e9l\u00e9ment {0} en cours de cr\u00e9ation"},
    {"ADACreateNode.parent.text", "Liste de parents"},
    {"NavigateMenu.menuName.text", "Naviguer"},
    {"NavigateMenu.menuName.mnemonic", "v"},
    {"NavigateMenu.noName.text", "aucun nom"},
    {"NavigateMenu.parentItem.text", "Parent : {0}"},
    {"NavigateMenu.contentItem.text", "{0}"},
    {"NavigateMenu.childItem.text", "Enfant : {0}"},
    {"NavigateMenu.linkItem.text", "Lien : {0}"},
    {"NavigateMenu.sourceItem.text", "Source : {0}"},
    {"NavigateMenu.destinationItem.text", "Destination : {0}"},
    {"LinksMenu.menuName.text", "Liens"},
    {"LinksMenu.menuName.mnemonic", "L"},
    {"ChildrenMenu.menuName.text", "Enfants"},
    {"ChildrenMenu.menuName.mnemonic", "E"},
    {"ContentsMenu.menuName.text", "Contenu"},
    {"ContentsMenu.menuName.mnemonic", "o"},
  };
 
  /**
   * Copies of the base class's key strings; either set works with the lookup helpers, and a key
   * change must reach every table and every copy of these constants.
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
