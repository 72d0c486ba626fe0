package oracle.diagram.core.context;

import ilog.views.IlvGraphic;
import ilog.views.IlvManagerView;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

import oracle.diagram.core.plugin.AbstractPlugin;
import oracle.diagram.core.plugin.Plugin;
import oracle.diagram.core.plugin.PluginManager;
import oracle.diagram.core.plugin.PluginUtil;
import oracle.diagram.core.plugin.RequestRouterPlugin;

/**
 * The <b>DiagramContext</b> is the PluginManager of one diagram. It is hosted by the Diagram, lives
 * as long as the Diagram, and is found from the manager view currently showing the diagram.
 *
 * A default RequestRouterPlugin is registered, so per-graphic plugin requests are answered from the
 * PluginManager stored on the graphic and else from the plugins of this context.
 */
public class DiagramContext
  extends PluginManager
{
  /**
   * Maps each manager view to the context it currently shows. Keys and values are weak, so a
   * diagram dropped without a setManagerView(null) does not stay in memory with its view.
   */
  private static final Map<IlvManagerView, WeakReference<DiagramContext>> VIEW_CONTEXTS =
    new WeakHashMap<IlvManagerView, WeakReference<DiagramContext>>();

  private IlvManagerView _view;

  /**
   * @param host the Diagram owning this context, must not be null
   */
  public DiagramContext(Object host)
  {
    super(host);
    addPlugin(RequestRouterPlugin.class, new GraphicRequestRouter());
  }

  /**
   * @return the context whose current manager view is view, or null for a view without one (or a
   * null view)
   */
  public static DiagramContext getDiagramContext(IlvManagerView view)
  {
    if (view == null)
      return null;
    synchronized (VIEW_CONTEXTS)
    {
      WeakReference<DiagramContext> ref = VIEW_CONTEXTS.get(view);
      return ref != null ? ref.get() : null;
    }
  }

  /**
   * @return the view last given to setManagerView; null before open and after close
   */
  public IlvManagerView getManagerView()
  {
    return _view;
  }

  /**
   * Makes view the manager view of this context. The previous view no longer leads to this
   * context. null clears the view.
   */
  public void setManagerView(IlvManagerView view)
  {
    synchronized (VIEW_CONTEXTS)
    {
      // The old view is unmapped only if it still leads here; another context may have taken it.
      if (_view != null && getDiagramContext(_view) == this)
        VIEW_CONTEXTS.remove(_view);
      _view = view;
      if (view != null)
        VIEW_CONTEXTS.put(view, new WeakReference<DiagramContext>(this));
    }
  }

  /**
   * Answers per-graphic requests: the graphic's own PluginManager first, then this context.
   */
  private class GraphicRequestRouter
    extends AbstractPlugin
    implements RequestRouterPlugin
  {
    public <T extends Plugin> T getPlugin(IlvGraphic graphic, Class<T> pluginKey)
    {
      if (graphic != null)
      {
        PluginManager pm = PluginUtil.getPluginManager(graphic);
        if (pm != null && pm != DiagramContext.this)
        {
          T plugin = pm.getPlugin(pluginKey);
          if (plugin != null)
            return plugin;
        }
      }
      return DiagramContext.this.getPlugin(pluginKey);
    }
  }
}
