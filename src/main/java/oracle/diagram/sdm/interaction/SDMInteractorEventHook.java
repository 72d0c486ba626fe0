package oracle.diagram.sdm.interaction;

import ilog.views.IlvManagerView;
import ilog.views.sdm.IlvSDMEngine;

import oracle.diagram.framework.interaction.InteractorEventHook;

/**
 * Hooks to some {@link ilog.views.interactor.IlvSelectInteractor select interactor} to perform some
 * specific action.
 */
public abstract class SDMInteractorEventHook extends InteractorEventHook
{

  private IlvSDMEngine _engine = null;


  /**
   * Creates a new Interactor Event Hook.
   * @param engine    the engine.
   * @param view      the manager view.
   */
  public SDMInteractorEventHook(IlvSDMEngine engine, IlvManagerView view)
  {
    super(view);
    _engine = engine;
  }


  @Override
  public synchronized void dispose()
  {
    // The base hook is disposed while the engine is still set; only afterwards is the reference
    // dropped.
    super.dispose();
    if (_engine != null)
      _engine = null;
  }


  /**
   * Returns null once dispose() has run.
   */
  protected final IlvSDMEngine getEngine()
  {
    return _engine;
  }

}
