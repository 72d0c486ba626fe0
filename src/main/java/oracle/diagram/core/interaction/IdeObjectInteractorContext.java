/*
 * Extends the object interactor context with access to the IDE context and the manager view.
 */
package oracle.diagram.core.interaction;

import ilog.views.IlvManagerView;
import ilog.views.IlvObjectInteractorContext;

import oracle.ide.Context;

public interface IdeObjectInteractorContext
  extends IlvObjectInteractorContext
{
  public Context getIdeContext();

  public IlvManagerView getView();
}
