/*
 * Holds the English accessibility texts for diagram dialogs and menus as key–text rows and offers
 * static helpers to read them. getBundle loads and caches the bundle for this base name; get and
 * res read a string from it, and format fills its {0} placeholders with MessageFormat. The
 * constants at the end spell out the row keys for callers.
 */
package oracle.diagram.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

import oracle.javatools.util.TranslationControl;

/** English parent resource bundle.
*/
public class AccessibilityResources extends ListResourceBundle
{
  // basic support for classpath bundles...
  private static ResourceBundle instance;
  /**
   * The first call loads the bundle for the JVM default locale, using the control from
   * TranslationControl, and caches it in instance; later calls reuse it, so a later change of the
   * default locale has no effect. If loading throws MissingResourceException, instance stays null
   * and the next call tries again.
   */
  public static final ResourceBundle getBundle() {

    if (instance == null) {
      // The base name must equal this class's fully qualified name so the loader finds this class
      // and its locale-suffixed siblings.
      instance = ResourceBundle.getBundle("oracle.diagram.res.AccessibilityResources", 
                                          TranslationControl.getClassFormatTranslationControl());
    }
    return instance;  
  }

  /**
   * Looks the key up in the cached bundle and its parent chain; an unknown key throws
   * MissingResourceException and a null key throws NullPointerException.
   */
  public static String get(String key) {
    return getBundle().getString(key);
  }

  /**
   * Gives the same result as get, which it just calls.
   */
  public static String res(String key) {
    return get(key);
  }

  /**
   * format(ADACREATENODE_HINT_TEXT, "Class") gives "Select the parent for the new Class being
   * created"; surplus arguments are ignored and a missing one leaves {0} in the output. A single
   * quote in a pattern starts literal text for MessageFormat, so an apostrophe must be written
   * twice.
   */
  public static String format(String key, Object... arguments) {
    return MessageFormat.format(get(key), arguments);
  }


  /**
   * Returns the shared static table itself, not a copy; ListResourceBundle builds its lookup from
   * it.
   */
  public Object[][] getContents()
  {
    return _contents;
  }

  /**
   * Each row is {key, text}; ListResourceBundle rejects a null key or text with
   * NullPointerException, and a key given twice keeps the later row. Mnemonic rows hold a single
   * character.
   */
  static final Object[][] _contents =
  {
    {"NoPresentableName.text", "no name"},
    {"ADACreateLink.title.text", "Select Source And Destination For A New {0}"},
    {"ADACreateLink.hint.text", "Select source and destination shapes for the new {0} being created"},
    {"ADACreateLink.source.text", "Source List"},
    {"ADACreateLink.source.mnemonic", "S"},
    {"ADACreateLink.destination.text", "Destination List"},
    {"ADACreateLink.destination.mnemonic", "D"},
    {"ADACreateNode.title.text", "Select Parent For A New {0}"},
    {"ADACreateNode.hint.text", "Select the parent for the new {0} being created"},
    {"ADACreateNode.parent.text", "Parent List"},
    {"NavigateMenu.menuName.text", "Navigate"},
    {"NavigateMenu.menuName.mnemonic", "v"},
    {"NavigateMenu.noName.text", "no name"},
    {"NavigateMenu.parentItem.text", "Parent: {0}"},
    {"NavigateMenu.contentItem.text", "{0}"},
    {"NavigateMenu.childItem.text", "Child: {0}"},
    {"NavigateMenu.linkItem.text", "Link: {0}"},
    {"NavigateMenu.sourceItem.text", "Source: {0}"},
    {"NavigateMenu.destinationItem.text", "Destination: {0}"},
    {"LinksMenu.menuName.text", "Links"},
    {"LinksMenu.menuName.mnemonic", "L"},
    {"ChildrenMenu.menuName.text", "Children"},
    {"ChildrenMenu.menuName.mnemonic", "C"},
    {"ContentsMenu.menuName.text", "Contents"},
    {"ContentsMenu.menuName.mnemonic", "o"},
  };
 
  /**
   * Each constant equals a key in _contents; changing one without the other can make lookups by
   * the constant throw MissingResourceException.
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
