/*
 * Supplies the Spanish texts for the accessibility keys of AccessibilityResources as key–text rows
 * through ListResourceBundle. Only the table and the key constants live here: the class extends
 * ListResourceBundle, not the base class, so lookups and formatting go through the base class's
 * static helpers when the bundle they load resolves to this class.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

/**
 * Spanish resource bundle.
 */
public class AccessibilityResources_es extends ListResourceBundle
{
  /**
   * Hands ListResourceBundle the shared static table directly each time, without copying it.
   */
  public Object[][] getContents()
  {
    return _contents;
  }

  static final Object[][] _contents =
  {
    {"NoPresentableName.text", "sin nombre"},
    {"ADACreateLink.title.text", "Seleccionar Origen y Destino para Nuevo {0}"},
    {"ADACreateLink.hint.text", "Seleccionar formas de origen y destino para nuevo {0} en proceso de creaci\u00f3n"},
    {"ADACreateLink.source.text", "Lista de Or\u00edgenes"},
    {"ADACreateLink.source.mnemonic", "O"},
    {"ADACreateLink.destination.text", "Lista de Destinos"},
    {"ADACreateLink.destination.mnemonic", "D"},
    {"ADACreateNode.title.text", "Seleccionar Principal para Nuevo {0}"},
    {"ADACreateNode.hint.text", "Seleccionar principal para nuevo {0} en proceso de creaci\u00f3n"},
    {"ADACreateNode.parent.text", "Lista de Principales"},
    {"NavigateMenu.menuName.text", "Navegar"},
    {"NavigateMenu.menuName.mnemonic", "v"},
    {"NavigateMenu.noName.text", "sin nombre"},
    {"NavigateMenu.parentItem.text", "Principal: {0}"},
    {"NavigateMenu.contentItem.text", "{0}"},
    {"NavigateMenu.childItem.text", "Secundario: {0}"},
    {"NavigateMenu.linkItem.text", "Enlace: {0}"},
    {"NavigateMenu.sourceItem.text", "Origen: {0}"},
    {"NavigateMenu.destinationItem.text", "Destino: {0}"},
    {"LinksMenu.menuName.text", "Enlaces"},
    {"LinksMenu.menuName.mnemonic", "L"},
    {"ChildrenMenu.menuName.text", "Secundarios"},
    {"ChildrenMenu.menuName.mnemonic", "C"},
    {"ContentsMenu.menuName.text", "Contenido"},
    {"ContentsMenu.menuName.mnemonic", "o"},
  };
 
  /**
   * These mirror the key constants of AccessibilityResources value for value; the lookup helpers
   * accept either set, and a renamed key must change here, in the base class and in each table.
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
