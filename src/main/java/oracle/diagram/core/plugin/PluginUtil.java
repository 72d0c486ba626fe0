/*
 * Static helpers that look up plugins through the DiagramContext of a manager view or, for a
 * single graphic, through the RequestRouterPlugin registered in that context. They also store and
 * read a PluginManager on a graphic as a property under PluginManager.GRAPHIC_KEY. Lookups return
 * null instead of throwing when the context or router is absent.
 */
package oracle.diagram.core.plugin;

import ilog.views.IlvGraphic;
import ilog.views.IlvManagerView;

import oracle.diagram.core.context.DiagramContext;

/**
 * Provides standard ways to access plugins through APIs
 * other than PluginManager.
 */
public final class PluginUtil
{
  /**
   * The private constructor keeps callers to the static methods.
   */
  private PluginUtil()
  {
    super();
  }

  public static final DiagramContext getPluginManager(IlvManagerView view)
  {
    return DiagramContext.getDiagramContext(view);
  }

  public static final <T extends Plugin> T getPlugin(IlvManagerView view,
                                                     Class<T> pluginKey)
  {
    DiagramContext dc = DiagramContext.getDiagramContext(view);
    // A view with no DiagramContext yields null rather than an exception.
    if (dc != null)
      return dc.getPlugin(pluginKey);
    else
      return null;
  }

  public static final <T extends Plugin> T getPlugin(DiagramContext context,
                                                     Class<T> pluginKey)
  {
    if (context != null)
      return context.getPlugin(pluginKey);
    else
      return null;
  }

  public static final PluginManager getPluginManager(IlvGraphic graphic)
  {
    // The assert only runs with assertions enabled; otherwise a null graphic fails on getProperty
    // with a NullPointerException.
    assert (graphic != null) : "Graphic cannot be null";
    return (PluginManager)graphic.getProperty(PluginManager.GRAPHIC_KEY);
  }

  public static final void setPluginManager(IlvGraphic graphic,
                                            PluginManager pluginManager)
  {
    graphic.setProperty(PluginManager.GRAPHIC_KEY, pluginManager);
  }

  public static final <T extends Plugin> T getPlugin(IlvManagerView view,
                                                     IlvGraphic graphic,
                                                     Class<T> pluginKey)
  {
    // Two-step lookup: first the router plugin from the view's context, then the router resolves
    // the plugin for the graphic.
    RequestRouterPlugin rrp = getPlugin(view, RequestRouterPlugin.class);
    if (rrp != null)
      return rrp.getPlugin(graphic, pluginKey);
    else
      return null;
  }

  public static final <T extends Plugin> T getPlugin(DiagramContext context,
                                                     IlvGraphic graphic,
                                                     Class<T> pluginKey)
  {
    RequestRouterPlugin rrp = getPlugin(context, RequestRouterPlugin.class);
    if (rrp != null)
      return rrp.getPlugin(graphic, pluginKey);
    else
      return null;
  }
}
