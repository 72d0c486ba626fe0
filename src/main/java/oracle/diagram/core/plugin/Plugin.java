package oracle.diagram.core.plugin;

/**
 * A <r>Plugin</r> denotes an interface implemented by a class that can be
 * used to enhance a diagram's functionality. The functionality implemented on a Plugin is "plugged into" a
 * particular <r>PluginManager</r>, under a key naming the kind of Plugin it acts as.
 * 
 * <p>
 * <r>AbstractPlugin</r> and <r>RefCountedPlugin</r> are base classes that can be extended instead of implementing
 * this interface directly.
 */
public interface Plugin
{
  /**
   * Called when this Plugin is registered with the <r>PluginManager</r> via a call to the
   * <r>PluginManager</r>'s addPlugin.
   * 
   * @param pluginManager PluginManager (diagram context) to which this plugin is added
   * @param key The kind of Plugin this Plugin is acting as
   */
  void attach(PluginManager pluginManager, Class<? extends Plugin> key);

  /**
   * Called when this Plugin is removed as the particular kind of plugin, or replaced by another plugin of that
   * kind; also when the plugin manager (diagram context) is disposed.
   * 
   * @param pluginManager the plugin manager from which this plugin is removed
   * @param key The kind of plugin this Plugin was acting as
   */
  void detach(PluginManager pluginManager, Class<? extends Plugin> key);
}
