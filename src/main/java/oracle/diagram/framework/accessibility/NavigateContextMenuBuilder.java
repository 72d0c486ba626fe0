/*
 * Builds a Navigate submenu inside a diagram context menu, listing the graphics a user can jump to
 * from the given graphic: its parent, a link's ends, its links, its contents and a manager's
 * children. Each group comes from the graphic's NavigableGraphicPlugin and is reduced to
 * selectable graphics. The submenu is only created once some group has an entry. It is added to
 * the context menu last, after letters have been assigned as mnemonics. buildAndAddNavigateMenu
 * stores the active manager view in _view before any plugin lookup, because getPlugin reads that
 * field. Every entry is a StandardAction whose selection calls the plugin's navigateTo on its
 * target.
 */
package oracle.diagram.framework.accessibility;

import ilog.views.IlvGraphic;
import ilog.views.IlvLinkImage;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

import oracle.diagram.core.context.DiagramView;
import oracle.diagram.core.plugin.Plugin;
import oracle.diagram.core.plugin.PluginUtil;
import oracle.diagram.framework.graphic.GraphicDescriptor;
import oracle.diagram.res.AccessibilityResources;
import oracle.ide.Context;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controls.ToggleAction;

public class NavigateContextMenuBuilder {
    private static final ResourceBundle RB = AccessibilityResources.getBundle();

    /**
     * Base menu weights per group. Entries inside a group take consecutive weights from the base,
     * so the third link gets 302; the parent sits at 100, before the ends that start at 200.
     */
    private static final float PARENT_WEIGHT = 100.0F;
    private static final float ENDS_WEIGHT = 200.0F;
    private static final float LINKS_WEIGHT = 300.0F;
    private static final float CONTENTS_WEIGHT = 400.0F;
    private static final float CHILDREN_WEIGHT = 500.0F;

    /**
     * Picks the resource template used for an entry's label in getActionNameTemplate.
     */
    public enum NavigationType {
        PARENT, CONTENT_ITEM, CHILD, LINK, SOURCE_END, DESTINATION_END
    }

    /**
     * Set on each buildAndAddNavigateMenu call and kept afterwards; getView and therefore every
     * plugin lookup read it.
     */
    private IlvManagerView _view;

    public NavigateContextMenuBuilder() {
        super();
    }

    /**
     * Adds nothing when the context's view is not a DiagramView, when it has no active manager
     * view, or when the graphic has no navigable plugin.
     */
    public final void buildAndAddNavigateMenu(ContextMenu menu, IlvGraphic graphic) {
        Context context = menu.getContext();
        DiagramView dv = context.getView() instanceof DiagramView ? (DiagramView)context.getView() : null;
        if (dv == null) { return;
        }
        _view = dv.getActiveManagerView();
        if (_view == null) { return;
        }
        IlvManagerView view = _view;
        NavigableGraphicPlugin ngp = getNavigableGraphicPlugin(graphic);
        if (ngp != null) {
            JMenu nav = null;

            IlvGraphic parent = ngp.getNavigableParent(graphic);
            // The parent is skipped when it is the view's own manager or is not selectable, so
            // top-level graphics get no parent entry.
            if (parent != null && parent != view.getManager() && ngp.isSelectable(parent)) {
                if (nav == null)
                    nav = createNavigateJMenu(menu);
                addParentItem(view, menu, nav, PARENT_WEIGHT, ngp, parent);
            }

            if (graphic instanceof IlvLinkImage) {
                List<IlvGraphic> ends = ngp.getNavigableEnds((IlvLinkImage)graphic);
                // Both lists are passed on: the unfiltered one still holds the source end at index
                // 0, which addEnds needs even when that end was filtered out.
                List<IlvGraphic> selectableEnds = filterSelectable(ngp, ends);
                if (selectableEnds != null && !selectableEnds.isEmpty()) {
                    if (nav == null)
                        nav = createNavigateJMenu(menu);
                    addEnds(view, menu, nav, ngp, ends, selectableEnds);
                }
            }

            List<IlvLinkImage> links = filterSelectable(ngp, ngp.getNavigableLinks(graphic));
            if (links != null && !links.isEmpty()) {
                if (nav == null)
                    nav = createNavigateJMenu(menu);
                addLinks(view, menu, nav, ngp, links);
            }

            List<IlvGraphic> contents = filterSelectable(ngp, ngp.getNavigableContents(graphic));
            if (contents != null && !contents.isEmpty()) {
                if (nav == null)
                    nav = createNavigateJMenu(menu);
                addContents(view, menu, nav, ngp, contents);
            }

            // Children are only asked for when the graphic is itself a manager.
            if (graphic instanceof IlvManager) {
                List<IlvGraphic> children = filterSelectable(ngp, ngp.getNavigableChildren((IlvManager)graphic));
                if (children != null && !children.isEmpty()) {
                    if (nav == null)
                        nav = createNavigateJMenu(menu);
                    addChildren(view, menu, nav, ngp, children);
                }
            }

            // A null nav means no group produced an entry, so no empty submenu is added.
            if (nav != null) {
                menu.add(nav, getNavigateSectionId());
                // Runs after all groups are in place; the group submenus already carry resource
                // mnemonics, which are reserved, and the remaining direct items such as the parent
                // and the ends get free letters.
                setMnemonics(nav);
            }
        }
    }

    /**
     * Overridable hooks. The first and third are passed when the submenu is created; the second is
     * the section used when nav is added to the context menu.
     */
    protected float getNavigateWeight() {
        return Float.MAX_VALUE;
    }

    protected float getNavigateSectionId() {
        return Float.MAX_VALUE;
    }

    protected float getNavigateAddinSectionId() {
        return Float.MAX_VALUE;
    }

    /**
     * The label is the template with {0} replaced by the descriptor's name, so a template such as
     * "Go to {0}" with the name "Order" gives "Go to Order". Without a presentable plugin, a
     * descriptor or a non-empty name, the noName resource text is used and the icon stays null.
     */
    protected ToggleAction createAction(IlvManagerView view, NavigableGraphicPlugin ngp, IlvGraphic graphic,
                                        String template, float weight) {
        String name = RB.getString("NavigateMenu.noName.text");
        Icon icon = null;
        PresentableGraphicPlugin pgp = getPresentableGraphicPlugin(graphic);
        if (pgp != null) {
            GraphicDescriptor gd = pgp.getGraphicDescriptor(graphic);
            if (gd != null) {
                icon = gd.getIcon();
                String tmp = gd.getName();
                if (tmp != null && tmp.length() != 0)
                    name = tmp;
            }
        }
        String text = MessageFormat.format(template, new Object[] { name });
        return new StandardAction(view, text, icon, ngp, graphic, weight);
    }

    /**
     * Every current constant has a case; the trailing throw only covers a constant without one.
     */
    protected String getActionNameTemplate(NavigationType type) {
        switch (type) {
        case PARENT:
            return RB.getString("NavigateMenu.parentItem.text");
        case CONTENT_ITEM:
            return RB.getString("NavigateMenu.contentItem.text");
        case CHILD:
            return RB.getString("NavigateMenu.childItem.text");
        case LINK:
            return RB.getString("NavigateMenu.linkItem.text");
        case SOURCE_END:
            return RB.getString("NavigateMenu.sourceItem.text");
        case DESTINATION_END:
            return RB.getString("NavigateMenu.destinationItem.text");
        }
        throw new IllegalArgumentException("unsupported NavigationType: " + type);
    }

    protected NavigableGraphicPlugin getNavigableGraphicPlugin(IlvGraphic g) {
        return getPlugin(g, NavigableGraphicPlugin.class);
    }

    protected PresentableGraphicPlugin getPresentableGraphicPlugin(IlvGraphic g) {
        return getPlugin(g, PresentableGraphicPlugin.class);
    }

    /**
     * Looks up through getView(), so it only works once buildAndAddNavigateMenu has set _view.
     */
    protected <T extends Plugin> T getPlugin(IlvGraphic g, Class<T> key) {
        return PluginUtil.getPlugin(getView(), g, key);
    }

    protected final IlvManagerView getView() {
        return _view;
    }

    private JMenu createNavigateJMenu(ContextMenu contextMenu) {
        // The mnemonic is the first character of the mnemonic resource string.
        JMenu menu = contextMenu.createMenu(RB.getString("NavigateMenu.menuName.text"),
            Integer.valueOf(RB.getString("NavigateMenu.menuName.mnemonic").charAt(0)), getNavigateWeight(),
            getNavigateAddinSectionId());
        return menu;
    }

    private void addParentItem(IlvManagerView view, ContextMenu menu, JMenu nav, float weight,
                               NavigableGraphicPlugin ngp, IlvGraphic graphic) {
        // A SEPARATOR_GRAPHIC marker yields nothing for the parent, ends and links, while contents
        // and children turn it into a JSeparator.
        if (graphic != NavigableGraphicPlugin.SEPARATOR_GRAPHIC) {
            ToggleAction action = createNavigateAction(view, ngp, graphic, NavigationType.PARENT, weight);
            menu.add(menu.createMenuItem(action), nav);
        }
    }

    private void addEnd(IlvManagerView view, ContextMenu menu, JMenu endMenu, float weight, NavigableGraphicPlugin ngp,
                        IlvGraphic end, boolean source) {
        if (end != NavigableGraphicPlugin.SEPARATOR_GRAPHIC) {
            ToggleAction action = createNavigateAction(view, ngp, end,
                source ? NavigationType.SOURCE_END : NavigationType.DESTINATION_END, weight);
            menu.add(menu.createMenuItem(action), endMenu);
        }
    }

    private void addContentItem(IlvManagerView view, ContextMenu menu, JMenu contentMenu, float weight,
                                NavigableGraphicPlugin ngp, IlvGraphic contentItem) {
        if (contentItem != NavigableGraphicPlugin.SEPARATOR_GRAPHIC) {
            ToggleAction action = createNavigateAction(view, ngp, contentItem, NavigationType.CONTENT_ITEM, weight);
            menu.add(menu.createMenuItem(action), contentMenu);
        } else {
            addSeparator(menu, contentMenu, weight);
        }
    }

    private void addLink(IlvManagerView view, ContextMenu menu, JMenu linkMenu, float weight,
                         NavigableGraphicPlugin ngp, IlvLinkImage link) {
        if (link != NavigableGraphicPlugin.SEPARATOR_GRAPHIC) {
            ToggleAction action = createNavigateAction(view, ngp, link, NavigationType.LINK, weight);
            menu.add(menu.createMenuItem(action), linkMenu);
        }
    }

    private void addChild(IlvManagerView view, ContextMenu menu, JMenu childMenu, float weight,
                          NavigableGraphicPlugin ngp, IlvGraphic child) {
        if (child != NavigableGraphicPlugin.SEPARATOR_GRAPHIC) {
            ToggleAction action = createNavigateAction(view, ngp, child, NavigationType.CHILD, weight);
            menu.add(menu.createMenuItem(action), childMenu);
        } else {
            addSeparator(menu, childMenu, weight);
        }
    }

    private void addSeparator(ContextMenu menu, JMenu parentMenu, float weight) {
        JSeparator separator = new JSeparator();
        // The separator takes the weight slot it holds in the sequence, so the entries after it
        // keep their place.
        separator.putClientProperty("menu-weight", weight);
        menu.add(separator, parentMenu);
    }

    private ToggleAction createNavigateAction(IlvManagerView view, NavigableGraphicPlugin ngp, IlvGraphic graphic,
                                              NavigationType type, float weight) {
        String template = getActionNameTemplate(type);
        return createAction(view, ngp, graphic, template, weight);
    }

    private void addLinks(IlvManagerView view, ContextMenu menu, JMenu nav, NavigableGraphicPlugin ngp,
                          List<IlvLinkImage> links) {
        JMenu linkMenu = menu.createMenu(RB.getString("LinksMenu.menuName.text"),
            Integer.valueOf(RB.getString("LinksMenu.menuName.mnemonic").charAt(0)), LINKS_WEIGHT);
        menu.add(linkMenu, nav);
        // Weights run 300, 301, 302 for three links; separator markers also use up a slot.
        float weight = LINKS_WEIGHT + 0.0F;
        for (IlvLinkImage link : links) {
            addLink(view, menu, linkMenu, weight, ngp, link);
            weight += 1.0F;
        }
    }

    private void addChildren(IlvManagerView view, ContextMenu menu, JMenu nav, NavigableGraphicPlugin ngp,
                             List<IlvGraphic> children) {
        JMenu childMenu = menu.createMenu(RB.getString("ChildrenMenu.menuName.text"),
            Integer.valueOf(RB.getString("ChildrenMenu.menuName.mnemonic").charAt(0)), CHILDREN_WEIGHT);
        menu.add(childMenu, nav);
        float weight = CHILDREN_WEIGHT + 0.0F;
        for (IlvGraphic child : children) {
            addChild(view, menu, childMenu, weight, ngp, child);
            weight += 1.0F;
        }
    }

    private void addContents(IlvManagerView view, ContextMenu menu, JMenu nav, NavigableGraphicPlugin ngp,
                             List<IlvGraphic> contents) {
        JMenu contentMenu = menu.createMenu(RB.getString("ContentsMenu.menuName.text"),
            Integer.valueOf(RB.getString("ContentsMenu.menuName.mnemonic").charAt(0)), CONTENTS_WEIGHT);
        menu.add(contentMenu, nav);
        float weight = CONTENTS_WEIGHT + 0.0F;
        for (IlvGraphic contentItem : contents) {
            addContentItem(view, menu, contentMenu, weight, ngp, contentItem);
            weight += 1.0F;
        }
        // Only the contents submenu gets generated mnemonics; the links and children submenus do
        // not.
        setMnemonics(contentMenu);
    }

    /**
     * Two passes: the first reserves every mnemonic already set, and the second gives each item
     * that has none the first letter of its text, uppercased, that is still free. Items "Links" (L
     * set), "Parent" and "Package" end up with L, P and A. An item with no free letter keeps 0.
     * Separators are not menu items and are skipped.
     */
    private void setMnemonics(JMenu menu) {
        Component[] comps = menu.getMenuComponents();
        if (comps.length > 0) {
            HashSet<Integer> mnemonics = new HashSet<Integer>();
            for (Component element : comps) {
                if (element instanceof JMenuItem) {
                    JMenuItem item = (JMenuItem)element;
                    int mnemonic = item.getMnemonic();
                    if (mnemonic != 0) {
                        mnemonics.add(Integer.valueOf(mnemonic));
                    }
                }
            }
            for (Component element : comps) {
                if (element instanceof JMenuItem) {
                    JMenuItem item = (JMenuItem)element;
                    int mnemonic = item.getMnemonic();
                    if (mnemonic == 0) {
                        String label = item.getText();
                        int length = label.length();
                        for (int i = 0; i < length; i++) {
                            mnemonic = Character.toUpperCase(label.charAt(i));
                            // 65 to 90 are the character codes of A to Z, so digits, punctuation
                            // and non-ASCII letters are never chosen.
                            if (mnemonic >= 65 && mnemonic <= 90 && !mnemonics.contains(Integer.valueOf(mnemonic))) {
                                item.setMnemonic(mnemonic);
                                mnemonics.add(Integer.valueOf(mnemonic));
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Ends go straight into nav, not a submenu. An end is labelled as the source only if it is the
     * same object as the first unfiltered end. With ends [A, B] and A not selectable, only B is
     * added, as a destination at weight 200.
     */
    private void addEnds(IlvManagerView view, ContextMenu menu, JMenu nav, NavigableGraphicPlugin ngp,
                         List<IlvGraphic> ends, List<IlvGraphic> selectableEnds) {
        float weight = ENDS_WEIGHT;
        IlvGraphic src = ends.get(0);
        for (IlvGraphic end : selectableEnds) {
            addEnd(view, menu, nav, weight, ngp, end, end == src);
            weight += 1.0F;
        }
    }

    /**
     * A null or empty input is returned as is. Otherwise the result is a new list that may be
     * empty, which callers check before building a group.
     */
    protected <T extends IlvGraphic> List<T> filterSelectable(NavigableGraphicPlugin ngp, List<T> graphics) {
        if (graphics == null || graphics.isEmpty()) { return graphics;
        }
        List<T> result = new ArrayList<T>(graphics.size());
        for (T g : graphics) {
            if (ngp.isSelectable(g)) {
                result.add(g);
            }
        }
        return result;
    }

    /**
     * Menu action bound to one target graphic, its view and its plugin; its menu weight comes from
     * the builder's weight sequence.
     */
    protected static class StandardAction extends ToggleAction {
        private final IlvManagerView _view;
        private final IlvGraphic _graphic;
        private final NavigableGraphicPlugin _ngp;

        public StandardAction(IlvManagerView view, String name, NavigableGraphicPlugin ngp, IlvGraphic g, float weight) {
            this(view, name, (Icon)null, ngp, g, weight);
        }

        public StandardAction(IlvManagerView view, String name, Icon icon, NavigableGraphicPlugin ngp, IlvGraphic g,
                              float weight) {
            super(name, icon);
            _view = view;
            _graphic = g;
            _ngp = ngp;
            setMenuWeight(weight);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Passes true as the third argument to navigateTo, the plugin's own flag.
            getNavigableGraphicPlugin().navigateTo(getView(), getGraphic(), true);
        }

        protected final IlvManagerView getView() {
            return _view;
        }

        protected final IlvGraphic getGraphic() {
            return _graphic;
        }

        protected final NavigableGraphicPlugin getNavigableGraphicPlugin() {
            return _ngp;
        }
    }
}
