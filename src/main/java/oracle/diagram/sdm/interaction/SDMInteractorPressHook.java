package oracle.diagram.sdm.interaction;

import ilog.views.IlvGraphic;
import ilog.views.IlvManagerView;
import ilog.views.IlvManagerViewInteractor;
import ilog.views.IlvPoint;
import ilog.views.interactor.IlvSelectInteractor;
import ilog.views.sdm.IlvSDMEngine;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * A hook template that triggers when the primary pressed button occurs.
 * It is designed to be hooked on a select interactor.
 *
 * The subclass needs to implement the hook method
 */
public abstract class SDMInteractorPressHook extends SDMInteractorEventHook
{

  private MouseListener _ml;


  public SDMInteractorPressHook(IlvSDMEngine engine, IlvManagerView view)
  {
    super(engine, view);
  }


  /**
   * Invoked when the primary mouse button is pressed on a graphic bound to an
   * object.
   *
   * @param mouseEvent the mouse event.
   * @param graphic the graphic object of pressed mouse.
   * @param object the underlying object graphic.
   */
  protected abstract void objectPressed(MouseEvent mouseEvent,
                                        IlvGraphic graphic, Object object);


  /**
   * Invoked when the primary mouse button is pressed at a location not on an
   * object.
   *
   * @param mouseEvent the mouse event.
   */
  protected void nothingPressed(MouseEvent mouseEvent)
  {
  }


  @Override
  protected MouseListener getMouseListener()
  {
    // Created lazily and then reused, so every call returns the same listener instance.
    if (_ml == null)
      _ml = new PressListener();
    return _ml;
  }


  /**
   * Constraints the hook to select interactors.
   *
   * @param interactor interactor to eventually to hook on.
   * @return true if the interactor is is a select interactor.
   */
  @Override
  protected boolean isHookableInteractor(IlvManagerViewInteractor interactor)
  {
    return interactor instanceof IlvSelectInteractor;
  }

  protected class PressListener extends MouseAdapter
  {
    /**
     * A single point is reused and overwritten on each press instead of being allocated per event.
     */
    private final IlvPoint _point = new IlvPoint();


    @Override
    public void mousePressed(MouseEvent e)
    {
      if (e.getButton() != MouseEvent.BUTTON1)
        return;
      IlvManagerView view = getManagerView();

      _point.setLocation(e.getX(), e.getY());

      // The hit test uses the raw component coordinates of the event.
      IlvGraphic hit = view.getManager().getObject(_point, view, true);
      if (hit != null)
      {
        Object obj = getEngine().getObject(hit);
        // A hit graphic that is bound to no model object calls neither objectPressed nor
        // nothingPressed, so the press is ignored.
        if (obj != null)
        {
          objectPressed(e, hit, obj);
        }
      }
      else
        nothingPressed(e);
    }
  }
}
