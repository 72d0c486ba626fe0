package oracle.diagram.core.editor;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.context.IdeContextPlugin;

import oracle.ide.Context;
import oracle.ide.controller.Controller;
import oracle.ide.editor.OpenAbortedException;
import oracle.ide.help.HelpInfo;
import oracle.ide.util.StructuredPropertyAccess;

/**
 * A <b>Diagram</b> is the unit an IDE editor or view hosts. It owns one DiagramContext for its
 * whole life: plugins added in a constructor stay across close and reopen.
 */
public abstract class Diagram
{
  private final DiagramContext _diagramContext;

  public Diagram()
  {
    super();
    // Created first, so subclass constructors can add plugins.
    _diagramContext = new DiagramContext(this);
  }

  public final DiagramContext getDiagramContext()
  {
    return _diagramContext;
  }

  /**
   * The IDE context is the one exposed by the IdeContextPlugin that the host editor or view adds.
   *
   * @return the IDE context, or null while no IdeContextPlugin is registered
   */
  public Context getContext()
  {
    IdeContextPlugin icp = _diagramContext.getPlugin(IdeContextPlugin.class);
    if (icp != null)
      return icp.getContext();
    else
      return null;
  }

  /**
   * Called by the host before the IdeContextPlugin is added. Does nothing by default.
   *
   * @param srcContext the context given to the host, may be null
   * @param diagramContext the context made for the diagram
   */
  public void initContext(Context srcContext, Context diagramContext)
  {
  }

  /**
   * Opens the diagram: builds its manager view and sets it on the diagram context. A failure is
   * thrown, so the host can clean up.
   */
  public abstract void open();

  /**
   * Clears the manager view of the diagram context. The context and its plugins are kept, since a
   * diagram may be opened again.
   */
  public void close()
  {
    _diagramContext.setManagerView(null);
  }

  public void activate()
  {
  }

  public void deactivate()
  {
  }

  /**
   * @return the controller the host asks first for every action on this diagram
   */
  public abstract Controller getController();

  /**
   * @return whether the host may give this diagram another context; true by default
   */
  public boolean canMorphContext()
  {
    return true;
  }

  /**
   * @return the help of this diagram; null by default
   */
  public HelpInfo getHelpInfo()
  {
    return null;
  }

  public void saveSettings(StructuredPropertyAccess element)
  {
  }

  public void loadSettings(StructuredPropertyAccess element)
  {
  }

  /**
   * OpenAbortedException passes through unchanged. Any other throwable is wrapped as its cause,
   * and its stack trace is printed before the wrap is thrown.
   */
  protected static void rethrowOpenException(Throwable th)
  {
    if (th instanceof OpenAbortedException)
      throw (OpenAbortedException)th;
    OpenAbortedException oaex = new OpenAbortedException();
    oaex.initCause(th);
    oaex.printStackTrace();
    throw oaex;
  }
}
