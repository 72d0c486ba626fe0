package oracle.diagram.core.plugin;

import ilog.views.IlvGraphic;

/**
 * A plugin that routes requests for a plugin of a given kind that applies
 * to a particular graphic.
 */
public interface RequestRouterPlugin 
  extends Plugin 
{
  /**
   * PluginUtil finds this router through the diagram context and then asks it for the graphic's
   * plugin.
   */
  public <T extends Plugin> T getPlugin(IlvGraphic graphic,
                                        Class<T> pluginKey);
}
