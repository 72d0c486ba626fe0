package oracle.diagram.framework.interaction;

import ilog.views.IlvManagerView;
import ilog.views.IlvManagerViewInteractor;
import ilog.views.event.InteractorChangedEvent;
import ilog.views.event.InteractorListener;

import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * This class provides a way to hook event listeners onto every {@link IlvManagerViewInteractor}
 * registered in a {@link IlvManagerView} without having to determine if the added listener
 * is already present on the {@link IlvManagerViewInteractor} instance.
 * To reflect changes in {@link IlvManagerView#getInteractor()}, this
 * class installs an {@link InteractorListener} on the view.
 * <p>
 * This class deals with hooking view-insensitive listeners
 * (mouse, key, focus listeners) to every interactor.
 * Note that the latter may still require information about the
 * view, e.g. to transform event coordinates.
 */
public abstract class InteractorEventHook
{
  private IlvManagerView _view;

  /**
   * Created at field initialisation so that it exists before the constructor uses it to hook the
   * current interactor.
   */
  private final InteractorListener _listener = new InteractorChangeListener();

  public InteractorEventHook(IlvManagerView view)
  {
    super();
    _view = view;
    IlvManagerViewInteractor interactor = _view.getInteractor();
    if(interactor != null)
    {
      // Simulates a change from null to the current interactor so that it gets its listeners
      // before later changes are watched. Without this, the interactor present at construction
      // would never be hooked. Subclass overrides of the listener getters run here, before the
      // subclass's own fields are initialised.
      _listener.interactorChanged(new InteractorChangedEvent(_view, null, interactor));
    }
    _view.addInteractorListener(_listener);
  }

  public synchronized void dispose()
  {
    if(_view != null)
    {
      // The view listener is removed first so that no further changes arrive. The simulated change
      // to null then detaches the listeners from the interactor still in use.
      _view.removeInteractorListener(_listener);
      _listener.interactorChanged(
        new InteractorChangedEvent(_view, _view.getInteractor(), null));
      // A null view makes later dispose calls do nothing, and getManagerView returns null from
      // then on.
      _view = null;
    }
  }

  protected final IlvManagerView getManagerView()
  {
    return _view;
  }

  /**
   * Determines whether the passed interactor can be used with this hook.
   * This default implementation simply returns true.
   * @param interactor
   * @return true if the interactor can be temporarily removed and readded
   * to replace listeners.
   */
  protected boolean isHookableInteractor(IlvManagerViewInteractor interactor)
  {
    return true;
  }

  /**
   * Returns a mouse listener that will be added to every new interactor
   * of the view and removed when the view no longer uses the interactor.
   *
   * <p>
   * Specialized classes of this interface that are returned by this
   * method should be kept constant during the lifetime of the hook
   * or fire the appropriate mouse events to listeners at the time
   * this method is called.
   *
   * @return the MouseListener; by default, null is returned.
   */
  protected MouseListener getMouseListener()
  {
    return null;
  }

  /**
   * Returns a mouse motion listener that will be added to every new interactor
   * of the view and removed when the view no longer uses the interactor.
   *
   * <p>
   * Specialized classes of this interface that are returned by this
   * method should be kept constant during the lifetime of the hook
   * or fire the appropriate mouse motion events to listeners at the time
   * this method is called.
   *
   * @return the MouseMotionListener; by default, null is returned.
   */
  protected MouseMotionListener getMouseMotionListener()
  {
    return null;
  }

  /**
   * Returns a key listener that will be added to every new interactor
   * of the view and removed when the view no longer uses the interactor.
   *
   * <p>
   * Specialized classes of this interface that are returned by this
   * method should be kept constant during the lifetime of the hook
   * or fire the appropriate key events to listeners at the time
   * this method is called.
   *
   * @return the KeyListener; by default, null is returned.
   */
  protected KeyListener getKeyListener()
  {
    return null;
  }

  /**
   * Returns a focus listener that will be added to every new interactor
   * of the view and removed when the view no longer uses the interactor.
   *
   * <p>
   * Specialized classes of this interface that are returned by this
   * method should be kept constant during the lifetime of the hook
   * or fire the appropriate focus events to listeners at the time
   * this method is called.
   *
   * @return the FocusListener; by default, null is returned.
   */
  protected FocusListener getFocusListener()
  {
    return null;
  }

  private final class InteractorChangeListener implements InteractorListener
  {
    public void interactorChanged(InteractorChangedEvent e)
    {
      IlvManagerViewInteractor oldInteractor = e.getOldValue();
      IlvManagerViewInteractor newInteractor = e.getNewValue();
      // The getters are called again on every change. If one returns a different instance than the
      // one added earlier, the removal below finds nothing and the old listener stays attached.
      // That is why the getters must keep returning the same objects.
      MouseListener ml = getMouseListener();
      MouseMotionListener mml = getMouseMotionListener();
      KeyListener kl = getKeyListener();
      FocusListener fl = getFocusListener();
      // isHookableInteractor is consulted for both the old and the new interactor. If its answer
      // for one interactor changes between the add and the remove, the listeners stay on that
      // interactor.
      if (oldInteractor != null && isHookableInteractor(oldInteractor))
      {
        if (ml != null)
          oldInteractor.removeMouseListener(ml);
        if (mml != null)
          oldInteractor.removeMouseMotionListener(mml);
        if (kl != null)
          oldInteractor.removeKeyListener(kl);
        if (fl != null)
          oldInteractor.removeFocusListener(fl);
      }
      if (newInteractor != null && isHookableInteractor(newInteractor))
      {
        if (ml != null)
        {
          // Removing before adding keeps at most one registration of each listener, even if the
          // same interactor is reported twice.
          newInteractor.removeMouseListener(ml);
          newInteractor.addMouseListener(ml);
        }
        if (mml != null)
        {
          newInteractor.removeMouseMotionListener(mml);
          newInteractor.addMouseMotionListener(mml);
        }
        if (kl != null)
        {
          newInteractor.removeKeyListener(kl);
          newInteractor.addKeyListener(kl);
        }
        if (fl != null)
        {
          newInteractor.removeFocusListener(fl);
          newInteractor.addFocusListener(fl);
        }
      }
    }
  }
}
