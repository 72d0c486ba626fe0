/*
 * Palette task that runs by pushing an interactor onto the diagram's manager view and ends by
 * popping it. The item factories set the interactor after construction, invoke pushes it once, and
 * setSticky toggles its permanent mode. abortImpl removes it either at once or when it next
 * becomes the current interactor.
 */
package oracle.diagram.framework.palette.interactor;

import ilog.views.IlvManagerView;
import ilog.views.IlvManagerViewInteractor;
import ilog.views.event.InteractorChangedEvent;
import ilog.views.event.InteractorListener;
import ilog.views.interactor.IlvPermanentInteractorInterface;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.framework.palette.PaletteTask;
import oracle.ide.palette2.PaletteItem;

public class InteractorPaletteTask extends PaletteTask
{
  private IlvManagerViewInteractor _interactor = null;
  /**
   * Set by the first invoke; later invokes do nothing, and setSticky and abortImpl act only once
   * it is true.
   */
  private boolean _started = false;

  
  public InteractorPaletteTask(DiagramContext context, PaletteItem item)
  {
    this( context, item, null);
  }
  
  public InteractorPaletteTask(DiagramContext context, 
                               PaletteItem item,
                               IlvManagerViewInteractor interactor)
  {
    super(context, item);
    _interactor = interactor;
  }

  public void setInteractor(IlvManagerViewInteractor interactor) {
    _interactor = interactor;
  }
  
  public IlvManagerViewInteractor getInteractor() {
    return _interactor;
  }

  public void invoke(boolean isSticky) 
  {
    if (_interactor == null)
    {
      throw new IllegalArgumentException("setInteractor() must be called before invoke()");
    }
    
    if (_started)
    {
      return;
    }
    
    _started = true;
    
    // In sticky mode, an interactor that supports permanent mode is made permanent before it is
    // pushed.
    if (isSticky && (_interactor instanceof IlvPermanentInteractorInterface))
    {
      ((IlvPermanentInteractorInterface)_interactor).setPermanent(true);
    }

    getManagerView().pushInteractor(_interactor);
  }

  public void setSticky(boolean isSticky) 
  {
    if (_started && (_interactor != null) && (_interactor instanceof IlvPermanentInteractorInterface))
    {
      ((IlvPermanentInteractorInterface)_interactor).setPermanent(isSticky);
    }
  }

  protected void abortImpl()
  {
    if (_started && _interactor != null)
    {
      final IlvManagerView view = getManagerView();

      // Popping removes only the top interactor, so it is used directly only when ours is current.
      if (view.getInteractor() == _interactor)
      {
        view.popInteractor();
      }
      else
      {
        // pop the interactor once it becomes the current one
        final IlvManagerViewInteractor interactor = _interactor;
        // Another interactor sits above ours, so a listener waits until ours is current again,
        // pops it and then unregisters itself.
        view.addInteractorListener(
          new InteractorListener()
          {
            public void interactorChanged(InteractorChangedEvent e) 
            {
              if (view.getInteractor() == interactor)
              {
                view.popInteractor();
                view.removeInteractorListener(this);
              }
            }
          });
      }
    }
  }
}
