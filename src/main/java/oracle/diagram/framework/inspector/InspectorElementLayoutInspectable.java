/*
 * The layout-inspectable counterpart of InspectorElementInspectable. It builds an InspectorElement
 * target's property model on first request and calls beginInspection or endInspection as the
 * context is set to a value or cleared to null.
 */
package oracle.diagram.framework.inspector;

import oracle.bali.inspector.PropertyModel;
import oracle.ide.Context;

public class InspectorElementLayoutInspectable
  extends AbstractLayoutInspectable
{
  public InspectorElementLayoutInspectable()
  {
  }

  public final PropertyModel getPropertyModel()
  {
    // The model is built only when none is stored; later calls reuse it.
    if ((super.getPropertyModel() == null) &&
        (getTarget() instanceof InspectorElement))
    {
      setPropertyModel(((InspectorElement) getTarget()).createPropertyModel());
    }

    return super.getPropertyModel();
  }

  public void setContext(
    Context  context)
  {
    super.setContext(context);
    if (getTarget() instanceof InspectorElement)
    {
      if (context != null)
        ((InspectorElement) getTarget()).beginInspection();
      else
        ((InspectorElement) getTarget()).endInspection();
    }
  }
}
