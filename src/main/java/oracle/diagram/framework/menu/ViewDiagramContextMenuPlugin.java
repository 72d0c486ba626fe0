/*
 * Shows a view's context menu for a diagram event and reports when that menu opens and closes.
 * showContextMenu builds a new Context from the view, attaches the event, falls back to a fresh
 * ContextMenu if the view has none, registers the shared listener and shows the menu. The listener
 * forwards show and hide to protected hooks and unregisters itself on hide, so each showing needs
 * its own registration.
 */
package oracle.diagram.framework.menu;

import java.util.EventObject;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.plugin.AbstractPlugin;
import oracle.ide.Context;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.view.View;

public class ViewDiagramContextMenuPlugin extends AbstractPlugin
                                          implements DiagramContextMenuPlugin
{
  private final DiagramContext _context;
  private final View _view;
  /**
   * Unregistered on hide, then registered again by the next showContextMenu call.
   */
  private final ContextMenuListener _listener = new ContextMenuListener()
  {
    public void menuWillShow(ContextMenu contextMenu)
    {
      ViewDiagramContextMenuPlugin.this.menuWillShow(contextMenu);
    }

    public void menuWillHide(ContextMenu contextMenu)
    {
      contextMenu.removeContextMenuListener(_listener);
      ViewDiagramContextMenuPlugin.this.menuWillHide(contextMenu);
    }

    public boolean handleDefaultAction(Context context)
    {
      return false;
    }
  };

  public ViewDiagramContextMenuPlugin(DiagramContext context,
                                      View view)
  {
    _context = context;
    _view = view;
  }

  public void showContextMenu(EventObject event)
  {
    // The event is set on this new Context, which is the one passed to show.
    final Context context = new Context(_view.getContext());
    context.setEvent(event);
    ContextMenu menu = _view.getContextMenu();
    if( menu == null )
    {
      // the view has no context menu of its own
      menu = new ContextMenu();
    }
    menu.addContextMenuListener(_listener);
    menu.show(context);
  }

  protected void menuWillShow(ContextMenu contextMenu)
  {
  }

  protected void menuWillHide(ContextMenu contextMenu)
  {
  }

  protected final View getView()
  {
    return _view;
  }

  protected final DiagramContext getDiagramContext()
  {
    return _context;
  }
}
