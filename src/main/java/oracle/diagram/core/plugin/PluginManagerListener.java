package oracle.diagram.core.plugin;

/**
 * Callbacks run synchronously inside addPlugin, removePlugin and dispose. On a replacement, one
 * key produces pluginRemoved, pluginAdded and then pluginReplaced.
 */
public interface PluginManagerListener
{
  /**
   * Fired when a plugin is added to a plugin host
   * @param manager the plugin host
   * @param pluginKey the key under which the plugin was registered
   * @param plugin the added plugin
   */
  public void pluginAdded(PluginManager manager, Class pluginKey, Plugin plugin);

  /**
   * Fired when a plugin is removed from a plugin host
   * @param manager the plugin host
   * @param pluginKey the key under which the plugin was registered
   * @param plugin the removed plugin
   */
  public void pluginRemoved(PluginManager manager, Class pluginKey, Plugin plugin);

  /**
   * Fired when a new plugin is replacing an existing one
   * @param manager the plugin host
   * @param pluginKey the key under which the plugin was registered
   * @param oldPlugin the plugin being replaced
   * @param newPlugin the plugin now occupying the plugin slot
   */
  public void pluginReplaced(PluginManager manager, Class pluginKey, Plugin oldPlugin, Plugin newPlugin);
}
