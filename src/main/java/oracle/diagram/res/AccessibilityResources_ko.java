package oracle.diagram.res;

import java.util.ListResourceBundle;

/**
 * component text resources
 */
public class AccessibilityResources_ko extends ListResourceBundle {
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
    { "NoPresentableName.text",          "\uC774\uB984 \uC5C6\uC74C" },
    //
    //  ADACreateLink fragments
    //
    { "ADACreateLink.title.text",        "\uC0C8 {0}\uC5D0 \uB300\uD55C " +
                                         "\uC18C\uC2A4 \uBC0F \uB300\uC0C1 \uC120\uD0DD" },
    { "ADACreateLink.hint.text",         "\uC0DD\uC131\uD558\uB824\uB294 \uC0C8 {0}\uC5D0 " +
                                         "\uB300\uD55C \uC18C\uC2A4 \uBC0F \uB300\uC0C1 " +
                                         "\uBAA8\uC591\uC744 \uC120\uD0DD\uD558\uC2ED\uC2DC\uC624." },
    { "ADACreateLink.source.text",       "\uC18C\uC2A4 \uBAA9\uB85D" },
    { "ADACreateLink.source.mnemonic",   "S" },
    { "ADACreateLink.destination.text",  "\uB300\uC0C1 \uBAA9\uB85D" },
    { "ADACreateLink.destination.mnemonic",                      "D" },
    //
    //  ADACreateNode fragments
    //
    { "ADACreateNode.title.text",        "\uC0C8 {0}\uC5D0 \uB300\uD55C " +
                                         "\uC0C1\uC704 \uC120\uD0DD" },
    { "ADACreateNode.hint.text",         "\uC0DD\uC131\uD558\uB824\uB294 \uC0C8 {0}\uC5D0 " +
                                         "\uB300\uD55C \uC0C1\uC704\uB97C " +
                                         "\uC120\uD0DD\uD558\uC2ED\uC2DC\uC624." },
    { "ADACreateNode.parent.text",       "\uC0C1\uC704 \uBAA9\uB85D" },
    //
    //   NavigateMenu fragments
    //
    { "NavigateMenu.menuName.text",      "\uC774\uB3D9" },
    { "NavigateMenu.menuName.mnemonic",  "v" },
    { "NavigateMenu.noName.text",        "\uC774\uB984 \uC5C6\uC74C" },
    { "NavigateMenu.parentItem.text",    "\uC0C1\uC704: {0}" },
    { "NavigateMenu.contentItem.text",   "{0}" },
    { "NavigateMenu.childItem.text",     "\uD558\uC704: {0}" },
    { "NavigateMenu.linkItem.text",      "\uB9C1\uD06C: {0}" },
    { "NavigateMenu.sourceItem.text",    "\uC18C\uC2A4: {0}" },
    { "NavigateMenu.destinationItem.text","\uB300\uC0C1: {0}" },
    { "LinksMenu.menuName.text",         "\uB9C1\uD06C" },
    { "LinksMenu.menuName.mnemonic",     "L" },
    { "ChildrenMenu.menuName.text",      "\uD558\uC704 \uD56D\uBAA9" },
    { "ChildrenMenu.menuName.mnemonic",  "C" },
    { "ContentsMenu.menuName.text",      "\uCF58\uD150\uCE20" },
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
