package oracle.diagram.res;

import java.util.ListResourceBundle;

/**
 * component text resources
 */
public class AccessibilityResources_it extends ListResourceBundle {
    /**
     * ListResourceBundle calls this to build its key lookup. Every row must be a two-element {key,
     * value} pair, and a null key or value makes loading the bundle fail with a
     * NullPointerException.
     */
    @Override
    public Object[][] getContents() {
        // Values holding {0} are MessageFormat patterns, so a literal apostrophe must be written
        // doubled, as in un''origine. A single one would open a quoted section and hide the {0}
        // that follows it.
        return contents;
    }

    // @formatter:off
  static final Object[][] contents =
    {
    //
    //  major misc fragments
    //
    { "NoPresentableName.text",          "nessun nome" },
    //
    //  ADACreateLink fragments
    //
    { "ADACreateLink.title.text",        "Selezionare un''origine e una " +
                                         "destinazione per un nuovo {0}" },
    { "ADACreateLink.hint.text",         "Selezionare forme di origine e " +
                                         "destinazione per il nuovo {0} in " +
                                         "fase di creazione" },
    { "ADACreateLink.source.text",       "Lista di origine" },
    { "ADACreateLink.source.mnemonic",   "S" },
    { "ADACreateLink.destination.text",  "Lista di destinazione" },
    { "ADACreateLink.destination.mnemonic",                      "D" },
    //
    //  ADACreateNode fragments
    //
    { "ADACreateNode.title.text",        "Selezionare il padre per un nuovo {0}" },
    { "ADACreateNode.hint.text",         "Selezionare il padre per il nuovo {0} in " +
                                         "fase di creazione" },
    { "ADACreateNode.parent.text",       "Lista padre" },
    //
    //   NavigateMenu fragments
    //
    { "NavigateMenu.menuName.text",      "Naviga" },
    { "NavigateMenu.menuName.mnemonic",  "v" },
    { "NavigateMenu.noName.text",        "nessun nome" },
    { "NavigateMenu.parentItem.text",    "Padre: {0}" },
    { "NavigateMenu.contentItem.text",   "{0}" },
    { "NavigateMenu.childItem.text",     "Figlio: {0}" },
    { "NavigateMenu.linkItem.text",      "Collegamento: {0}" },
    { "NavigateMenu.sourceItem.text",    "Origine: {0}" },
    { "NavigateMenu.destinationItem.text","Destinazione: {0}" },
    { "LinksMenu.menuName.text",         "Collegamenti" },
    { "LinksMenu.menuName.mnemonic",     "L" },
    { "ChildrenMenu.menuName.text",      "Figli" },
    { "ChildrenMenu.menuName.mnemonic",  "C" },
    { "ContentsMenu.menuName.text",      "Sommario" },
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
     * The parent, child, link, source and destination patterns each wrap one name in {0}. For
     * example, the name Foo under the parent pattern reads Padre: Foo.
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
     * Mnemonic values are one character each, matching the single-character rule given for the
     * Navigate menu mnemonic.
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
