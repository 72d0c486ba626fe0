/* Stand-in for the graphics library's InteractorChangedEvent: a view's old and new current interactor (plain replacement, see README). */
package ilog.views.event;

import java.util.EventObject;

import ilog.views.IlvManagerView;
import ilog.views.IlvManagerViewInteractor;

public class InteractorChangedEvent extends EventObject {
  private final IlvManagerViewInteractor oldValue;
  private final IlvManagerViewInteractor newValue;

  public InteractorChangedEvent(IlvManagerView view, IlvManagerViewInteractor oldValue,
                                IlvManagerViewInteractor newValue) {
    super(view);
    this.oldValue = oldValue;
    this.newValue = newValue;
  }

  public IlvManagerView getManagerView() {
    return (IlvManagerView)getSource();
  }

  public IlvManagerViewInteractor getOldValue() {
    return oldValue;
  }

  public IlvManagerViewInteractor getNewValue() {
    return newValue;
  }
}
