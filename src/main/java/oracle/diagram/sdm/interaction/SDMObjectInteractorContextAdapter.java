package oracle.diagram.sdm.interaction;

import ilog.views.IlvObjectInteractorContext;
import ilog.views.sdm.IlvSDMEngine;

import oracle.diagram.core.interaction.IdeObjectInteractorContextAdapter;

/**
 * A context adapter for the object interactor context.
 *
 */
public class SDMObjectInteractorContextAdapter
       extends
         IdeObjectInteractorContextAdapter
     implements
       SDMObjectInteractorContext
{

  /**
   * No constructor sets the engine, so it stays null until setEngine is called.
   */
  private IlvSDMEngine _engine = null;


  /**
   * Builds a default object interactor context.
   */
  public SDMObjectInteractorContextAdapter()
  {
    // The default constructor wraps no underlying context.
    this(null);
  }


  /**
   * Builds an object interactor context adapter from an object interactor
   * context.
   * @param context the object interactor context.
   */
  public SDMObjectInteractorContextAdapter(IlvObjectInteractorContext context)
  {
    super(context);
  }


  /**
   * Sets the engine.
   * @param engine the engine.
   */
  public final void setEngine(IlvSDMEngine engine)
  {
    _engine = engine;
  }


  // --- SDMObjectInteractorContext methods
  @Override
  public IlvSDMEngine getEngine()
  {
    return _engine;
  }


  @Override
  public void dispose()
  {
    super.dispose();
    // The engine is cleared after the base dispose, and getEngine returns null from then on.
    _engine = null;
  }

}
