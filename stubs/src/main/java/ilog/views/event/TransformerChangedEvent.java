/* Stand-in for the graphics library's TransformerChangedEvent: a view's old and new transformer (plain replacement, see README). */
package ilog.views.event;

import java.util.EventObject;

import ilog.views.IlvManagerView;
import ilog.views.IlvTransformer;

public class TransformerChangedEvent extends EventObject {
  private final IlvTransformer oldValue;
  private final IlvTransformer newValue;

  public TransformerChangedEvent(IlvManagerView view, IlvTransformer oldValue, IlvTransformer newValue) {
    super(view);
    this.oldValue = oldValue;
    this.newValue = newValue;
  }

  public IlvTransformer getOldValue() {
    return oldValue;
  }

  public IlvTransformer getNewValue() {
    return newValue;
  }
}
