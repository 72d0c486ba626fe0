/* Stand-in for the graphics library's ManagerChangedEvent: a view's old and new manager (plain replacement, see README). */
package ilog.views.event;

import java.util.EventObject;

import ilog.views.IlvManager;
import ilog.views.IlvManagerView;

public class ManagerChangedEvent extends EventObject {
  private final IlvManager oldValue;
  private final IlvManager newValue;

  public ManagerChangedEvent(IlvManagerView view, IlvManager oldValue, IlvManager newValue) {
    super(view);
    this.oldValue = oldValue;
    this.newValue = newValue;
  }

  public IlvManagerView getManagerView() {
    return (IlvManagerView)getSource();
  }

  public IlvManager getOldValue() {
    return oldValue;
  }

  public IlvManager getNewValue() {
    return newValue;
  }
}
