package oracle.diagram.framework.palette;

import javax.swing.SwingUtilities;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.plugin.AbstractPlugin;
import oracle.diagram.framework.notification.Notification;
import oracle.diagram.framework.notification.NotificationCenter;
import oracle.diagram.framework.palette.event.PaletteItemDropTargetDragEvent;
import oracle.diagram.framework.palette.event.PaletteItemDropTargetDropEvent;
import oracle.diagram.framework.palette.event.PaletteItemDropTargetEvent;
import oracle.ide.editor.EditorManager;
import oracle.ide.palette2.PaletteItem;
import oracle.ide.palette2.PaletteManager;
import oracle.ide.palette2.PalettePage;
import oracle.ideimpl.palette2.PaletteControllerUI;

/**
 * This abstract base implementation of the PalettePlugin interface class 
 * provides the core dispatching of callbacks from the Palette API to the
 * PaletteItemHandler.
 *
 * Subclass of AbstractPalettePlugin delegate further processing of notified
 * events by implementing the abstract <code>getHandler()</code> method;
 */
public abstract class AbstractPalettePlugin
  extends AbstractPlugin
  implements PalettePlugin
{
  private final DiagramContext _context;
  /**
   * _lastTask is always null or a DeferredPaletteTask created on selection; _lastDropTask comes
   * from the handler's drop.
   */
  private PaletteTask          _lastTask      = null;
  private PaletteItem          _lastItem;
  private PaletteTask          _lastDropTask  = null;
  private boolean              _isSticky      = false;

  public AbstractPalettePlugin(DiagramContext context)
  {
    _context = context;
  }

  /**
   * {@inheritDoc}
   */
  public void synchronizePalette()
  {
    // nothing to do, can be overriden.
  }

  /**
   * {@inheritDoc}
   */
  public void reset()
  {
    resetState();
    resetDropState();
    // The palette item is unselected in the UI only if one was recorded; _lastItem itself is not
    // cleared here.
    if (_lastItem !=null) PaletteControllerUI.getInstance().unSelectSelectedItem(true);
  }

  /**
   * @see PalettePlugin
   */
  public void taskFinished(PaletteTask task)
  {
    // The finished task may be the deferred wrapper or the task it created; either one resets this
    // plugin. The notification goes out for every finished task, and the context must provide a
    // NotificationCenter.
    if(task == _lastTask ||
       (_lastTask instanceof DeferredPaletteTask &&
        task == ((DeferredPaletteTask)_lastTask).getDeferredTask()))
    {
      reset();
    } 
    NotificationCenter notificationCenter = _context.getPlugin(NotificationCenter.class);
    Notification notification = 
      PaletteNotification.createPaletteTaskFinishedNotification(this, task);
    notificationCenter.sendNotification(notification);
  }

  /**
   * Cancel any running palette tasks associatd with this palette plugin.
   */
  protected void resetState()
  {
    if(_lastTask != null)
    {
      _lastTask.abort();
      _lastTask = null;
    }
  }
  
  /**
   * Cancel any palette item drop palette tasks associatd with this palette plugin.
   */
  protected void resetDropState()
  {
    if(_lastDropTask != null)
    {
      _lastDropTask.abort();
      _lastDropTask = null;
    }
  }

  /**
   * Schedules a deferred palette task when a handler is found for the item,
   * then sends a palette item selected notification to the notification center.
   * 
   * @see PalettePlugin#paletteItemSelected
   */
  public void paletteItemSelected(PaletteItem item)
  {
    // Any earlier selection or drop task is aborted before the new selection is recorded.
    resetState();
    resetDropState();
    _lastItem=item;
    PaletteItemHandler handler = getHandler(item);
    if(handler != null)
    {
      // The handler is called later on the event thread through the wrapper, and at most once per
      // selection.
      final PaletteTask task = 
        new DeferredPaletteTask(_context, item, handler);
      _lastTask = task;
      // Run palette task later.
      SwingUtilities.invokeLater(new Runnable()
        { 
          @Override
          public void run()
          {
            // Sticky mode is read when the task runs, not when the item was selected.
            if(task == _lastTask)
            {
              task.invoke(isSticky());
            }
          }
        }
      );
    }  
    NotificationCenter notificationCenter = _context.getPlugin(NotificationCenter.class);
    Notification notification = 
      PaletteNotification.createPaletteItemSelectedNotification(this, item);
    notificationCenter.sendNotification(notification);
  }
  
  /**
   * @see PalettePlugin#paletteItemUnselected
   */
  public void paletteItemUnselected(PaletteItem item)
  {
    // An unselect for an item other than the last selected one is ignored, so it cannot cancel a
    // newer selection.
    if (item == _lastItem) 
    {
      _lastItem=null;
      resetState();
      resetDropState();

      NotificationCenter notificationCenter = _context.getPlugin(NotificationCenter.class);
      Notification notification = 
        PaletteNotification.createPaletteItemUnselectedNotification(this, item);
      notificationCenter.sendNotification(notification);
    }
  }
  
  /**
   * @see PalettePlugin#defaultCreate
   */
  public void defaultCreate(final PaletteItem item)
  {
    final PaletteItemHandler handler = getHandler(item);
    if(handler != null)
    {
      SwingUtilities.invokeLater(
        new Runnable()
        {
          @Override
          public void run()
          {
            // Runs later on the event thread. Unless the plugin is sticky, reset is queued once
            // more, so events queued during defaultCreate run before the state is cleared.
            handler.defaultCreate(_context, item);
            // activate graphics again after double-click
            EditorManager.getEditorManager().activateCurrentEditorFrame();
            if(!isSticky())
            {
              SwingUtilities.invokeLater(
                new Runnable()
                {
                  @Override
                  public void run()
                  {
                    reset();
                  }
                });
            }
          }
        });
    }
  }
  
  /**
   * {@inheritDoc}
   */
  public void update()
  {
    // nothing to,  can be overriden.
  }
  
  /**
   * @see PalettePlugin#dragEnter
   */
  public void dragEnter(PaletteItemDropTargetDragEvent dtde)
  {
    // Starting a drag cancels any selection or drop task still pending.
    resetState();
    resetDropState();

    PaletteItemHandler handler = getHandler(dtde.getPaletteItem());
    if(handler != null)
    {
      handler.dragEnter(dtde);
    }
    NotificationCenter notificationCenter = _context.getPlugin(NotificationCenter.class);
    Notification notification = 
      PaletteNotification.createPaletteItemDragEnterNotification(this, dtde.getPaletteItem());
    notificationCenter.sendNotification(notification);
  }

  /**
   * @see PalettePlugin#dragExit
   */
  public void dragExit(PaletteItemDropTargetEvent dte)
  {
    PaletteItemHandler handler = getHandler(dte.getPaletteItem());
    if(handler != null)
    {
      handler.dragExit(dte);
    }    
    NotificationCenter notificationCenter = _context.getPlugin(NotificationCenter.class);
    Notification notification = 
      PaletteNotification.createPaletteItemDragExitNotification(this, dte.getPaletteItem());
    notificationCenter.sendNotification(notification);
  }

  /**
   * @see PalettePlugin#dragOver
   */
  public void dragOver(PaletteItemDropTargetDragEvent dtde)
  {
    PaletteItemHandler handler = getHandler(dtde.getPaletteItem());
    if(handler != null)
    {
      handler.dragOver(dtde);
    }
  }

  /**
   * @see PalettePlugin#dropActionChanged
   */  
  public void dropActionChanged(PaletteItemDropTargetDragEvent dtde)
  {
    PaletteItemHandler handler = getHandler(dtde.getPaletteItem());
    if(handler != null)
    {
      handler.dropActionChanged(dtde);
    }
  }

  /**
   * @see PalettePlugin#drop
   */
  public void drop(PaletteItemDropTargetDropEvent dtde)
  {
    PaletteItemHandler handler = getHandler(dtde.getPaletteItem());
    if(handler != null)
    {
      // State is reset only when a handler exists. The drop task runs at once, not deferred like a
      // selection task.
      resetState();
      resetDropState();
      _lastDropTask = handler.drop(dtde);
      
      if(_lastDropTask != null)
      {
        _lastDropTask.invoke(isSticky());
      }
    }
    NotificationCenter notificationCenter = _context.getPlugin(NotificationCenter.class);
    Notification notification = 
      PaletteNotification.createPaletteItemDropNotification(this, dtde.getPaletteItem());
    notificationCenter.sendNotification(notification);
  }  

  /**
   * @see PalettePlugin#paletteClosed
   */
  public void paletteClosed(PaletteManager manager)
  {
   // nothing by default, can be overriden.
  }

  /**
   * @see PalettePlugin#paletteOpened
   */  
  public void paletteOpened(PaletteManager manager)
  {
    // nothing by default, can be overriden.
  }

  /**
   *  @see PalettePlugin#selectionChanged
   */
  public void selectionChanged(PalettePage page)
  {
    // nothing by default, can be overriden.
  }

  /**
   * @see PalettePlugin#stickyModeActivated
   */
  public void stickyModeActivated(PaletteItem item)
  {
    // Sticky mode turns on for any item but turns off only for the last selected one. The running
    // task is updated too.
    _isSticky = true;
    if(_lastTask != null)
    {
      _lastTask.setSticky(_isSticky);
    }
  }
  
  /**
   * @see PalettePlugin#stickyModeDeactivated
   */
  public void stickyModeDeactivated(PaletteItem item)
  {
    if (item==_lastItem) {
        _isSticky = false;
        if(_lastTask != null)
        {
          _lastTask.setSticky(_isSticky);
        }
    }
  }

  /**
   * Subclass may override if they provide unique services for sticky mode
   * @return true if this PalettePlugin is in sticky mode, false otherwise
   */
  public boolean isSticky()
  {
    return _isSticky;
  }
  
  public boolean canHandleItem(PaletteItem item)
  {
    return getHandler(item) != null;
  }

  protected DiagramContext getContext()
  {
    return _context;
  }

  /**
   * Subclass must implement to provide service that associated PaletteItem
   * to PaletteItemHandler implementations
   * @param item palette item to find the handler for
   * @return a PaletteItemHandler associated with the palette item
   */
  protected abstract PaletteItemHandler getHandler(PaletteItem item);

  /**
   * Wraps a handler so that its task is created only when invoke runs, and only once.
   */
  private class DeferredPaletteTask
    extends PaletteTask
  {
    private final PaletteItemHandler _handler;
    private boolean                  _invoked = false;
    private PaletteTask              _task = null;

    public DeferredPaletteTask(DiagramContext context, PaletteItem item,
                               PaletteItemHandler handler)
    {
      super(context, item);
      _handler = handler;
    }

    public PaletteTask getDeferredTask()
    {
      return _task;
    }

    public void invoke(boolean isSticky)
    {
      if(!_invoked)
      {
        _invoked = true;
        _task = _handler.paletteItemSelected(getDiagramContext(),
                                             getPaletteItem());
        if(_task != null)
        {
          _task.invoke(isSticky);
        }
      }
    }

    public void setSticky(boolean isSticky)
    {
      // Before invoke there is no task to update; invoke itself takes the sticky value.
      if(_invoked && _task != null)
      {
        _task.setSticky(isSticky);
      }
    }

    protected void abortImpl()
    {
      if(_invoked && _task != null)
      {
        // The created task is aborted and dropped, so getDeferredTask returns null afterwards.
        _task.abortImpl();
        _task = null;
      }
    }
  }

}
