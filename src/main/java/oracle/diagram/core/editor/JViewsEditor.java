package oracle.diagram.core.editor;

import ilog.views.IlvManagerView;

import java.awt.Component;

import oracle.diagram.core.context.DiagramView;

import oracle.ide.editor.AsynchronousEditor;

/**
 * The asynchronous host editor of diagrams. The content (the diagrams) is loaded off the event
 * thread; the GUI built on it replaces the editor's placeholder once the editor is open.
 * <p>
 * Beside the GUI, the host editor frame shows the scroll bars this editor supplies and its fixed
 * top margin (a toolbar).
 */
public abstract class JViewsEditor
  extends AsynchronousEditor
  implements DiagramView
{
  public JViewsEditor()
  {
    super();
  }

  /**
   * @return the manager view of the active diagram, or null
   */
  public abstract IlvManagerView getActiveManagerView();

  /**
   * @return the horizontal scroll bar the host editor frame shows, or null for none
   */
  protected Component getHorizontalScrollBar()
  {
    return null;
  }

  /**
   * @return the vertical scroll bar the host editor frame shows, or null for none
   */
  protected Component getVerticalScrollBar()
  {
    return null;
  }
}
