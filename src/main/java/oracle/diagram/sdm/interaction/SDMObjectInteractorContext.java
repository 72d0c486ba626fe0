package oracle.diagram.sdm.interaction;

import ilog.views.sdm.IlvSDMEngine;

import oracle.diagram.core.interaction.IdeObjectInteractorContext;

/**
 * Interface for the object interactor context.
 *
 */
public interface SDMObjectInteractorContext
       extends
         IdeObjectInteractorContext
{
  /**
   * Returns the SDM engine that the object belongs to.
   * @return the SDM engine.
   */
  public IlvSDMEngine getEngine();
}
