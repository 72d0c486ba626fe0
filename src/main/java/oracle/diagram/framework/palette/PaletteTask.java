/*
 * Base class for one palette tool action, tied to the diagram context and palette item given at
 * construction. Subclasses implement invoke, setSticky and abortImpl. abort wraps abortImpl in a
 * re-entry guard, and finished reports the task to the context's PalettePlugin unless an abort is
 * running.
 */
package oracle.diagram.framework.palette;

import ilog.views.IlvManagerView;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.plugin.PluginUtil;
import oracle.ide.palette2.PaletteItem;

public abstract class PaletteTask
{
  private final DiagramContext _context;
  private final PaletteItem _paletteItem;
  /**
   * True only while abortImpl runs; it is reset in a finally block even if abortImpl throws.
   */
  private boolean _aborting = false;

  public PaletteTask(DiagramContext context, 
                     PaletteItem item)
  {
    _context = context;
    _paletteItem = item;
  }

  public abstract void invoke(boolean isSticky);
  public abstract void setSticky(boolean isSticky);

  public final void abort()
  {
    if (isAborting())
    {
      return;
    }
    
    try
    {
      _aborting = true;
      abortImpl();
    }
    finally
    {
      _aborting = false;
    }
  }

  public final boolean isAborting()
  {
    return _aborting;
  }

  public final PaletteItem getPaletteItem()
  {
    return _paletteItem;
  }

  public final IlvManagerView getManagerView()
  {
    return _context.getManagerView();
  }

  public final DiagramContext getDiagramContext()
  {
    return _context;
  }

  protected abstract void abortImpl();

  public void finished()
  {
    if (!isAborting())
    {
      // The plugin lookup may find nothing, in which case no one is notified.
      PalettePlugin pp = PluginUtil.getPlugin(_context, PalettePlugin.class);
      if (pp != null)
      {
        pp.taskFinished(this);
      }
    }
  }
}
