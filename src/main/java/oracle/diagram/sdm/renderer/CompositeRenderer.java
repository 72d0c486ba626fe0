/*
 * Composite SDM renderer that refuses every shortcut while the view's current interactor is a
 * CoreSelectInteractor, and otherwise lets the inherited check decide.
 */
package oracle.diagram.sdm.renderer;

import ilog.views.IlvManagerView;
import ilog.views.sdm.IlvSDMEngine;
import ilog.views.sdm.renderer.IlvCompositeRenderer;
import ilog.views.sdm.renderer.IlvSDMRenderer;

import java.awt.event.InputEvent;

import oracle.diagram.core.interaction.CoreSelectInteractor;

/**
 * Extension of the IlvCompositeRenderer that ignores shortcuts
 * while the CoreSelectInteractor is active.
 */
public class CompositeRenderer
  extends IlvCompositeRenderer 
{
  public CompositeRenderer(IlvSDMRenderer renderer) 
  {
    super(renderer);
  }

  public CompositeRenderer() 
  {
    // Passes null, so no renderer is wrapped at construction.
    this(null);
  }
  
  protected boolean acceptShortcut(IlvSDMEngine engine, IlvManagerView view,
    InputEvent event) 
  {
    // Checked on each event, so a change of interactor takes effect at once.
    if ((view.getInteractor() instanceof CoreSelectInteractor))
      return false;
    return super.acceptShortcut(engine, view, event);
  }
}
