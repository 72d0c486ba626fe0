/*
 * A layout-inspectable base that keeps the same context and target rules. setContext chooses the
 * target and sets the model to null, and subclasses supply the model through setPropertyModel once
 * the context is set.
 */
package oracle.diagram.framework.inspector;

import java.awt.Component;
import java.beans.Customizer;

import oracle.bali.inspector.PropertyModel;
import oracle.ide.Context;
import oracle.ide.inspector.LayoutInspectable;
import oracle.ide.model.Element;

public abstract class AbstractLayoutInspectable extends LayoutInspectable
{
  protected AbstractLayoutInspectable()
  {
  }

  public void setContext(Context context)
  {
    if (context != null)
    {
      _context = new Context(context);

      Element[] selection = context.getSelection();
      // An empty or null selection makes the context's node, not its element, the source of the
      // target data.
      if (selection != null && selection.length >= 1)
        _target = context.getElement().getData();
      else
        _target = context.getNode().getData();

      // A null data object falls back to the element or node itself. A null context leaves the old
      // target unchanged.
      if (_target == null)
      {
        _target = (selection != null && selection.length >= 1) ? (Object) context.getElement() : (Object) context.getNode();
      }
    }
    else
    {
      _context = null;
    }
    _model = null;
  }

  public Object getTarget()
  {
    return _target;
  }

  public PropertyModel getPropertyModel()
  {
    return _model;
  }

  public Customizer getCustomizer()
  {
    return null;
  }

  public Component[] getAdditionalTabPages()
  {
    return null;
  }

  protected void setPropertyModel(PropertyModel model)
  {
    _model = model;
  }

  protected Context getContext()
  {
    return _context;
  }
  protected Object _target = null;
  protected PropertyModel _model = null;
  protected Context _context = null;
}
