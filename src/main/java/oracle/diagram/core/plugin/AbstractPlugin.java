/*
 * Gives Plugin implementers empty attach and detach callbacks, so subclasses override only the
 * ones they need.
 */
package oracle.diagram.core.plugin;

/**
 * Abstract superclass for Plugins, does nothing.
 */
public abstract class AbstractPlugin implements Plugin
{
  protected AbstractPlugin()
  {
    super();
  }

  @Override
  public void attach(PluginManager pluginManager, Class<? extends Plugin> pluginType)
  {
  }

  @Override
  public void detach(PluginManager pluginManager, Class<? extends Plugin> pluginType)
  {
  }
}
