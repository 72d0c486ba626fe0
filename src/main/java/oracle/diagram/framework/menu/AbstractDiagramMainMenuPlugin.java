/*
 * Builds the diagram menu's items through a subclass hook, sorts them, and can keep the result for
 * reuse. getDiagramMenuItems creates a detached JMenu, lets addMenuItems fill it through the IDE
 * Menubar, runs sort over it and its nested submenus, then copies its children into an array. With
 * caching on, that array is kept until setCaching changes the mode or cleanup drops it; with
 * caching off, every call builds a new set. Menus tagged with tagNoSort keep the order their items
 * were added in.
 */
package oracle.diagram.framework.menu;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JMenu;

import oracle.diagram.core.plugin.RefCountedPlugin;
import oracle.diagram.res.MenuResource;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.Menubar;

public abstract class AbstractDiagramMainMenuPlugin extends RefCountedPlugin
                                                    implements DiagramMainMenuPlugin
{
  protected static final ResourceBundle RB = MenuResource.getBundle();
  private static final String NOSORT_PROPERTY = "noSort";

  private boolean _cache = false;
  private JComponent[] _itemCache = null;

  public AbstractDiagramMainMenuPlugin()
  {
    this(true);
  }

  public AbstractDiagramMainMenuPlugin(boolean cache)
  {
    _cache = cache;
  }

  public final boolean isCaching()
  {
    return _cache;
  }

  /**
   * Switching mode drops any cached items, so the next request rebuilds under the new setting.
   */
  public final void setCaching(boolean cache)
  {
    if( _cache != cache )
    {
      _itemCache = null;
      _cache = cache;
    }
  }

  public String getDiagramMenuName()
  {
    return RB.getString("DiagramMenu.text");
  }

  public JComponent[] getDiagramMenuItems(Context context)
  {
    // Rebuild when caching is off or nothing is cached yet; fill, sort and copy must run in this
    // order because getItems reads the children as sort left them.
    if( !isCaching() || _itemCache == null )
    {
      final Menubar mb = Ide.getMenubar();
      final JMenu menu = new JMenu();
      addMenuItems(mb, menu);
      sort(mb, menu);

      JComponent[] items = getItems(menu);
      if( !isCaching() )
      {
        return items;
      }
      _itemCache = items;
    }
    return _itemCache;
  }

  @Override
  protected void cleanup()
  {
    _itemCache = null;
  }

  /**
   * Depth first: every nested submenu is sorted before the menu that holds it.
   */
  protected void sort(final Menubar mb, final JMenu menu)
  {
    for( Component item : menu.getMenuComponents() )
    {
      if( item instanceof JMenu )
      {
        sort(mb, (JMenu)item);
      }
    }
    // A tagged menu skips sorting and, if it is the root, the weight step too, though its submenus
    // were still visited above.
    if( shouldSort(menu) )
    {
      mb.sortContainer(menu);
      if( menu.getParent() == null )
      {
        // this is the top-level menu: record each item's sorted position
        // as its menu weight.
        final Component[] components = menu.getMenuComponents();
        // The index becomes the weight, so three sorted items get 0.0, 1.0 and 2.0.
        for( int i = components.length - 1; i >= 0; i-- )
        {
          final Component component = components[i];
          if( component instanceof JComponent )
          {
            ((JComponent)component).putClientProperty("menu-weight", Float.valueOf(i));
          }
        }
      }
    }
  }

  protected boolean shouldSort(JMenu menu)
  {
    return !hasNoSortTag(menu);
  }

  protected abstract void addMenuItems(Menubar mb, JMenu menu);

  protected static boolean hasNoSortTag(JMenu menu)
  {
    return menu.getClientProperty(NOSORT_PROPERTY) != null;
  }

  protected static void tagNoSort(JMenu menu)
  {
    menu.putClientProperty(NOSORT_PROPERTY, Boolean.TRUE);
  }

  protected static JComponent[] getItems(final JMenu menu)
  {
    final Component[] items = menu.getMenuComponents();
    final JComponent[] result = new JComponent[items.length];
    for( int i = 0; i < items.length; i++ )
    {
      // Every child must be a JComponent, or this cast throws ClassCastException.
      result[i] = (JComponent)items[i];
    }
    return result;
  }

  protected static Integer makeMnemonic(final String mnemonic)
  {
    // Only the first character is used; an empty string throws StringIndexOutOfBoundsException.
    return makeMnemonic(mnemonic.charAt(0));
  }

  protected static Integer makeMnemonic(final char mnemonic)
  {
    // The character's code becomes the mnemonic, so 'Z' gives 90.
    return Integer.valueOf((int)mnemonic);
  }
}
