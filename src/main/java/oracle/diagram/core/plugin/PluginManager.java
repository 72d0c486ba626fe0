package oracle.diagram.core.plugin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The <b>PluginManager</b> tracks plugins by specific subtypes of Plugin.
 * 
 * Registered <r>PluginManagerListener</r>s are notified when plugins are added, removed or replaced.
 */
public class PluginManager
{
  /**
   * Property name under which PluginUtil stores a graphic's PluginManager. It is package-private,
   * so only this package reads or writes it.
   */
  static final String GRAPHIC_KEY = PluginManager.class.getName();

  // shared empty array returned when there are no listeners
  private static final PluginManagerListener[] EMPTY = new PluginManagerListener[0];

  /**
   * Holds at most one plugin per key. The same plugin may sit under several keys, and each
   * registration attaches it again.
   */
  private final Map<Class<? extends Plugin>, Plugin> _plugins;
  private final List<PluginManagerListener> _listeners;
  private final Object _owner;

  /**
   * This initializes arrays and host, but does not allocate other resources
   */
  public PluginManager(Object host)
  {
    super();
    _plugins = new HashMap<Class<? extends Plugin>, Plugin>();
    _listeners = new ArrayList<PluginManagerListener>(64);
    _owner = host;
    if (_owner == null)
      throw new IllegalArgumentException("Owner must not be null");
  }

  public Object getHost()
  {
    return _owner;
  }

  /**
   * @param plugin can't be null
   * @return the previous plugin for the same key, or null if none
   */
  public <T extends Plugin> T addPlugin(Class<T> pluginKey, T plugin)
  {
    if (plugin == null)
      throw new IllegalArgumentException("Plugin must not be null");
    T oldPlugin = (T)_plugins.get(pluginKey);
    if (oldPlugin != null)
    {
      // Listeners hear of the removal while the old plugin is still attached. It is detached only
      // after that.
      firePluginRemoved(pluginKey, oldPlugin);
      oldPlugin.detach(this, pluginKey);
    }

    // The new plugin is stored before attach runs, so attach can look itself up. Listeners hear of
    // the add only after attach.
    _plugins.put(pluginKey, plugin);
    plugin.attach(this, pluginKey);
    firePluginAdded(pluginKey, plugin);
    // A replacement fires removed, added and then replaced, in that order.
    if (oldPlugin != null)
    {
      firePluginReplaced(pluginKey, oldPlugin, plugin);
    }

    return oldPlugin;
  }

  /**
   * @return the removed plugin or null if plugin was not present
   */
  @SuppressWarnings("unchecked")
  public <T extends Plugin> T removePlugin(Class<T> pluginKey)
  {
    // The entry leaves the map before listeners and detach run, so a lookup for this key during
    // detach returns null.
    T oldPlugin = (T)_plugins.remove(pluginKey);
    if (oldPlugin != null)
    {
      firePluginRemoved(pluginKey, oldPlugin);
      oldPlugin.detach(this, pluginKey);
    }

    return oldPlugin;
  }

  /**
   * @param pluginKey must be non-null
   * @return null if not found
   */
  @SuppressWarnings("unchecked")
  public <T extends Plugin> T getPlugin(Class<T> pluginKey)
  {
    return (T)_plugins.get(pluginKey);
  }

  /**
   * Just removes all plugins.  Up to the plugins to implement cleanup on their own
   */
  public void dispose()
  {
    // The keys are copied first because removePlugin changes the map during the loop.
    Collection<Class<? extends Plugin>> pluginTypes = new ArrayList<Class<? extends Plugin>>(_plugins.keySet());
    for (Iterator<Class<? extends Plugin>> i = pluginTypes.iterator(); i.hasNext(); )
    {
      Class<? extends Plugin> pluginType = i.next();
      removePlugin(pluginType);
    }

    // Listeners are cleared only after all removals, so they still receive every pluginRemoved.
    _listeners.clear();
  }

  /**
   * @param listener must be non-null
   */
  public void addPluginManagerListener(PluginManagerListener listener)
  {
    if (listener == null)
      throw new IllegalArgumentException("listener must not be null");
    // Removing first means re-adding a listener moves it to the end instead of registering it
    // twice.
    _listeners.remove(listener);
    _listeners.add(listener);
  }

  /**
   * @param listener must be non-null
   */
  public void removePluginManagerListener(PluginManagerListener listener)
  {
    if (listener == null)
      throw new IllegalArgumentException("listener must not be null");
    _listeners.remove(listener);
  }

  private void firePluginAdded(Class pluginKey, Plugin plugin)
  {
    PluginManagerListener[] listeners = getListenerArray();
    for (int i = 0; i < listeners.length; i++)
    {
      // A failing listener is logged and skipped, so later listeners are still called and the add
      // or remove still completes.
      try
      {
        listeners[i].pluginAdded(this, pluginKey, plugin);
      }
      catch (Throwable th)
      {
        th.printStackTrace();
      }
    }
  }

  private void firePluginRemoved(Class pluginKey, Plugin plugin)
  {
    PluginManagerListener[] listeners = getListenerArray();
    for (int i = 0; i < listeners.length; i++)
    {
      try
      {
        listeners[i].pluginRemoved(this, pluginKey, plugin);
      }
      catch (Throwable th)
      {
        th.printStackTrace();
      }
    }
  }

  private void firePluginReplaced(Class pluginKey, Plugin oldPlugin, Plugin newPlugin)
  {
    PluginManagerListener[] listeners = getListenerArray();
    for (int i = 0; i < listeners.length; i++)
    {
      try
      {
        listeners[i].pluginReplaced(this, pluginKey, oldPlugin, newPlugin);
      }
      catch (Throwable th)
      {
        th.printStackTrace();
      }
    }
  }


  /**
   * Notification works on a snapshot, so listeners may add or remove listeners without disturbing
   * the current loop.
   */
  private PluginManagerListener[] getListenerArray()
  {
    if (_listeners.isEmpty())
      return EMPTY;
    else
      return _listeners.toArray(new PluginManagerListener[_listeners.size()]);
  }
}
