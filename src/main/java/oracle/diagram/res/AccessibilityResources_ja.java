package oracle.diagram.res;

import java.util.ListResourceBundle;

/**
 * component text resources
 */
public class AccessibilityResources_ja extends ListResourceBundle {
    /**
     * ListResourceBundle calls this to build its key lookup. Every row must be a two-element {key,
     * value} pair, and a null key or value makes loading the bundle fail with a
     * NullPointerException.
     */
    @Override
    public Object[][] getContents() {
        return contents;
    }

    // @formatter:off
  static final Object[][] contents =
    {
    //
    //  major misc fragments
    //
    { "NoPresentableName.text",          "\u540D\u524D\u306A\u3057" },
    //
    //  ADACreateLink fragments
    //
    { "ADACreateLink.title.text",        "\u65B0\u898F{0}\u306E\u30BD\u30FC\u30B9\u3068\u5B9B\u5148\u3092" +
                                         "\u9078\u629E" },
    { "ADACreateLink.hint.text",         "\u4F5C\u6210\u4E2D\u306E\u65B0\u898F{0}\u306E\u30BD\u30FC\u30B9\u56F3" +
                                         "\u5F62\u3068\u5B9B\u5148\u56F3\u5F62\u3092\u9078\u629E" },
    { "ADACreateLink.source.text",       "\u30BD\u30FC\u30B9\u30FB\u30EA\u30B9\u30C8" },
    { "ADACreateLink.source.mnemonic",   "S" },
    { "ADACreateLink.destination.text",  "\u5B9B\u5148\u30EA\u30B9\u30C8" },
    { "ADACreateLink.destination.mnemonic",                      "D" },
    //
    //  ADACreateNode fragments
    //
    { "ADACreateNode.title.text",        "\u65B0\u898F{0}\u306E\u89AA\u3092\u9078\u629E" },
    { "ADACreateNode.hint.text",         "\u4F5C\u6210\u4E2D\u306E\u65B0\u898F{0}\u306E" +
                                         "\u89AA\u3092\u9078\u629E" },
    { "ADACreateNode.parent.text",       "\u89AA\u30EA\u30B9\u30C8" },
    //
    //   NavigateMenu fragments
    //
    { "NavigateMenu.menuName.text",      "\u30CA\u30D3\u30B2\u30FC\u30C8" },
    { "NavigateMenu.menuName.mnemonic",  "v" },
    { "NavigateMenu.noName.text",        "\u540D\u524D\u306A\u3057" },
    { "NavigateMenu.parentItem.text",    "\u89AA: {0}" },
    { "NavigateMenu.contentItem.text",   "{0}" },
    { "NavigateMenu.childItem.text",     "\u5B50: {0}" },
    { "NavigateMenu.linkItem.text",      "\u30EA\u30F3\u30AF: {0}" },
    { "NavigateMenu.sourceItem.text",    "\u30BD\u30FC\u30B9: {0}" },
    { "NavigateMenu.destinationItem.text","\u5B9B\u5148: {0}" },
    { "LinksMenu.menuName.text",         "\u30EA\u30F3\u30AF" },
    { "LinksMenu.menuName.mnemonic",     "L" },
    { "ChildrenMenu.menuName.text",      "\u5B50" },
    { "ChildrenMenu.menuName.mnemonic",  "C" },
    { "ContentsMenu.menuName.text",      "\u30B3\u30F3\u30C6\u30F3\u30C4" },
    { "ContentsMenu.menuName.mnemonic",           "o" }

  };
  // @formatter:on

    /**
     * Fragment key for the {@code noPresentableName} fragment value used as
     * fallback in accessibility text when an item is not assigned a name.
     */
    public static final String NOPRESENTABLENAME_TEXT = "NoPresentableName.text";
    /**
     * Fragment key for the title text set on the Link creation dialog.
     */
    public static final String ADACREATELINK_TITLE_TEXT = "ADACreateLink.title.text";
    /**
     * Fragment key for the hint text set on the Link creation dialog (e.g.
     * "Select source ...").
     */
    public static final String ADACREATELINK_HINT_TEXT = "ADACreateLink.hint.text";
    /**
     * Fragment key for the title set on the source list in the dialog.
     */
    public static final String ADACREATELINK_SOURCE_TEXT = "ADACreateLink.source.text";
    /**
     * Fragment key for the mnemonic of the source list in the dialog.
     */
    public static final String ADACREATELINK_SOURCE_MNEMONIC =
        "ADACreateLink.source.mnemonic";
    /**
     * Fragment key for the title set on the destination list in the dialog.
     */
    public static final String ADACREATELINK_DESTINATION_TEXT =
        "ADACreateLink.destination.text";
    /**
     * Fragment key for the mnemonic of the destination list in the dialog.
     */
    public static final String ADACREATELINK_DESTINATION_MNEMONIC =
        "ADACreateLink.destination.mnemonic";
    /**
     * Fragment key for the title text set on the Node creation dialog.
     */
    public static final String ADACREATENODE_TITLE_TEXT = "ADACreateNode.title.text";
    /**
     * Fragment key for the hint text set on the Node creation dialog (e.g.
     * "Select parent ...").
     */
    public static final String ADACREATENODE_HINT_TEXT = "ADACreateNode.hint.text";
    /**
     * Fragment key for the title set on the parent list in the dialog.
     */
    public static final String ADACREATENODE_PARENT_TEXT = "ADACreateNode.parent.text";
    /**
     * Fragment key for the title text of main Navigate menu.
     */
    public static final String NAVIGATEMENU_MENUNAME_TEXT = "NavigateMenu.menuName.text";
    /**
     * Fragment key (single-character) for the mnemonic of the main Navigate
     * menu.
     */
    public static final String NAVIGATEMENU_MENUNAME_MNEMONIC =
        "NavigateMenu.menuName.mnemonic";
    /**
     * This has the same text as NOPRESENTABLENAME_TEXT in this bundle, but it is a separate key,
     * so each needs its own row in contents.
     */
    public static final String NAVIGATEMENU_NONAME_TEXT = "NavigateMenu.noName.text";
    /**
     * The item patterns wrap one name in {0} after an escaped prefix and a colon. A literal
     * apostrophe added to any of them would have to be doubled for MessageFormat.
     */
    public static final String NAVIGATEMENU_PARENTITEM_TEXT =
        "NavigateMenu.parentItem.text";
    /**
     * This pattern is only {0}, so the content item shows the bare name with no prefix.
     */
    public static final String NAVIGATEMENU_CONTENTITEM_TEXT =
        "NavigateMenu.contentItem.text";
    public static final String NAVIGATEMENU_CHILDITEM_TEXT =
        "NavigateMenu.childItem.text";
    public static final String NAVIGATEMENU_LINKITEM_TEXT =
        "NavigateMenu.linkItem.text";
    public static final String NAVIGATEMENU_SOURCEITEM_TEXT =
        "NavigateMenu.sourceItem.text";
    public static final String NAVIGATEMENU_DESTINATIONITEM_TEXT =
        "NavigateMenu.destinationItem.text";
    /**
     * Each constant must match the first column of a row in contents exactly. A key with no row
     * here is looked up in the parent bundle chain, and if no bundle has it,
     * ResourceBundle.getString throws MissingResourceException.
     */
    public static final String LINKSMENU_MENUNAME_TEXT = "LinksMenu.menuName.text";
    /**
     * Mnemonic values stay single Latin letters even though the menu text here is not in Latin
     * script.
     */
    public static final String LINKSMENU_MENUNAME_MNEMONIC =
        "LinksMenu.menuName.mnemonic";
    public static final String CHILDRENMENU_MENUNAME_TEXT =
        "ChildrenMenu.menuName.text";
    public static final String CHILDRENMENU_MENUNAME_MNEMONIC =
        "ChildrenMenu.menuName.mnemonic";
    public static final String CONTENTSMENU_MENUNAME_TEXT =
        "ContentsMenu.menuName.text";
    public static final String CONTENTSMENU_MENUNAME_MNEMONIC =
        "ContentsMenu.menuName.mnemonic";

}
