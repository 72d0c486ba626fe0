package oracle.diagram.res;

import java.util.ListResourceBundle;

/**
 * Accessibility resources for diagram accessibility
 */
public class AccessibilityResources_zh_CN extends ListResourceBundle {
	
    /**
     * ListResourceBundle reads this table when it first builds its key lookup. The same static
     * array is handed back on every call, not a fresh copy.
     */
    public Object[][] getContents() { return contents; }

    /**
     * Each row pairs a key with its Simplified Chinese value. getBundle picks this class for the
     * zh_CN locale by its name suffix. A key left out here is looked up in the parent bundle
     * instead. Keys must match the string constants declared below character for character, or a
     * lookup through a constant misses this row. Rows holding {0} are patterns that take one
     * argument, so a translation must keep that placeholder intact. Mnemonic rows hold a single
     * Latin letter rather than a Chinese character, and here they are all uppercase.
     */
    static final Object[][] contents = {
// LOCALIZE THIS
{"NoPresentableName.text", "无名称"},
{"ADACreateLink.title.text", "为新{0}选择源和目标"},
{"ADACreateLink.hint.text", "为正在创建的新 {0} 选择源和目标形状"},
{"ADACreateLink.source.text", "源列表"},
{"ADACreateLink.source.mnemonic", "S"},
{"ADACreateLink.destination.text", "目标列表"},
{"ADACreateLink.destination.mnemonic", "D"},
{"ADACreateNode.title.text", "为新{0}选择父级"},
{"ADACreateNode.hint.text", "为正在创建的新 {0} 选择父级"},
{"ADACreateNode.parent.text", "父列表"},
{"NavigateMenu.menuName.text", "导航"},
{"NavigateMenu.menuName.mnemonic", "V"},
{"NavigateMenu.noName.text", "无名称"},
{"NavigateMenu.parentItem.text", "父级: {0}"},
{"NavigateMenu.contentItem.text", "{0}"},
{"NavigateMenu.childItem.text", "子级: {0}"},
{"NavigateMenu.linkItem.text", "链接: {0}"},
{"NavigateMenu.sourceItem.text", "源: {0}"},
{"NavigateMenu.destinationItem.text", "目标: {0}"},
{"LinksMenu.menuName.text", "链接"},
{"LinksMenu.menuName.mnemonic", "L"},
{"ChildrenMenu.menuName.text", "子级"},
{"ChildrenMenu.menuName.mnemonic", "C"},
{"ContentsMenu.menuName.text", "目录"},
{"ContentsMenu.menuName.mnemonic", "O"},
// END OF MATERIAL TO LOCALIZE

    };
	
    // STRING CONSTANT DEFINITIONS

    /**
     * Display text for presentable name when there's no presentable name found
     */
    public static final String NOPRESENTABLENAME_TEXT = "NoPresentableName.text";
	
    /**
     * Title text for the source and destination selection dialog
     */
    public static final String ADACREATELINK_TITLE_TEXT = "ADACreateLink.title.text";
	
    /**
     * Hint text for source and destination lists
     */
    public static final String ADACREATELINK_HINT_TEXT = "ADACreateLink.hint.text";
	
    /**
     * Hint text for the source list
     */
    public static final String ADACREATELINK_SOURCE_TEXT = "ADACreateLink.source.text";
	
    /**
     * Label mnemonic for the source list
     */
    public static final String ADACREATELINK_SOURCE_MNEMONIC = "ADACreateLink.source.mnemonic";
	
    /**
     * Hint text for the destination list
     */
    public static final String ADACREATELINK_DESTINATION_TEXT = "ADACreateLink.destination.text";
	
    /**
     * Label mnemonic for the destination list
     */
    public static final String ADACREATELINK_DESTINATION_MNEMONIC = "ADACreateLink.destination.mnemonic";
	
    /**
     * Title text for the parent selection dialog
     */
    public static final String ADACREATENODE_TITLE_TEXT = "ADACreateNode.title.text";
	
    /**
     * Hint text for parent list
     */
    public static final String ADACREATENODE_HINT_TEXT = "ADACreateNode.hint.text";
	
    /**
     * Hint text for the parent list
     */
    public static final String ADACREATENODE_PARENT_TEXT = "ADACreateNode.parent.text";
	
    /**
     * Text for the menu displayed for navigation (parent, children, links)
     */
    public static final String NAVIGATEMENU_MENUNAME_TEXT = "NavigateMenu.menuName.text";
	
    /**
     * Text for the mnemonic for the menu displayed for navigation (parent, children, links)
     */
    public static final String NAVIGATEMENU_MENUNAME_MNEMONIC = "NavigateMenu.menuName.mnemonic";
	
    /**
     * Text for a navigation menu item that displays for elements with no names
     */
    public static final String NAVIGATEMENU_NONAME_TEXT = "NavigateMenu.noName.text";
	
    /**
     * Text for the menu item that navigates to the parent if the selected element is a node
     */
    public static final String NAVIGATEMENU_PARENTITEM_TEXT = "NavigateMenu.parentItem.text";
	
    /**
     * Text for the menu item that navigates to the content of the currently selected element (a node)
     */
    public static final String NAVIGATEMENU_CONTENTITEM_TEXT = "NavigateMenu.contentItem.text";
	
    /**
     * Text for the menu item that navigates to a child element of the currently selected node
     */
    public static final String NAVIGATEMENU_CHILDITEM_TEXT = "NavigateMenu.childItem.text";
	
    /**
     * Text for the menu item that navigates to a link connected to the currently selected node
     */
    public static final String NAVIGATEMENU_LINKITEM_TEXT = "NavigateMenu.linkItem.text";
	
    /**
     * Text for the menu item that navigates to the source of a selected link
     */
    public static final String NAVIGATEMENU_SOURCEITEM_TEXT = "NavigateMenu.sourceItem.text";
	
    /**
     * Text for the menu item that navigates to the destination of a selected link
     */
    public static final String NAVIGATEMENU_DESTINATIONITEM_TEXT = "NavigateMenu.destinationItem.text";
	
    /**
     * Text for the name of the menu displayed for linked elements
     */
    public static final String LINKSMENU_MENUNAME_TEXT = "LinksMenu.menuName.text";
	
    /**
     * Text for the menu mnemonic for the menu displayed for linked elements
     */
    public static final String LINKSMENU_MENUNAME_MNEMONIC = "LinksMenu.menuName.mnemonic";
	
    /**
     * Text for the name of the menu displayed for children elements
     */
    public static final String CHILDRENMENU_MENUNAME_TEXT = "ChildrenMenu.menuName.text";
	
    /**
     * Text for the menu mnemonic for the menu displayed for children elements
     */
    public static final String CHILDRENMENU_MENUNAME_MNEMONIC = "ChildrenMenu.menuName.mnemonic";
	
    /**
     * Text for the name of the menu displayed for contents
     */
    public static final String CONTENTSMENU_MENUNAME_TEXT = "ContentsMenu.menuName.text";
	
    /**
     * Text for the menu mnemonic for the menu displayed for contents
     */
    public static final String CONTENTSMENU_MENUNAME_MNEMONIC = "ContentsMenu.menuName.mnemonic";
	
}
