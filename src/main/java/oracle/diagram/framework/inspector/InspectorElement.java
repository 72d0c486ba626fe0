/*
 * Base for diagram objects that are shown in the IDE inspector as elements of their own. The
 * static block registers InspectorElementInspectable for this class, and that inspectable calls
 * createPropertyModel. That method asks the subclass for component models and wraps them in a
 * proxy for one model or a composite for several. Observers attached to the element are notified
 * through notifyObservers. The inner observer from getObserver forwards updates from watched
 * objects unless an edit made through a wrapper model is in progress, so changes echoed back
 * during that edit are not broadcast again.
 */
package oracle.diagram.framework.inspector;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;

import oracle.bali.inspector.PropertyModel;
import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.context.IdeContextPlugin;
import oracle.ide.Context;
import oracle.ide.inspector.InspectorFactory;
import oracle.ide.model.Attributes;
import oracle.ide.model.Element;
import oracle.ide.model.ElementAttributes;
import oracle.ide.model.Observer;
import oracle.ide.model.Subject;
import oracle.ide.model.UpdateMessage;

public abstract class InspectorElement
  implements Element, Subject
{
  /**
   * Runs once, when the class is initialized, so the registration is in place before any subclass
   * instance can be inspected.
   */
  static
  {
    InspectorFactory.getInstance().registerInspectable(InspectorElement.class,
                                                       InspectorElementInspectable.class);
  }

  protected static final PropertyModel[]  EMPTY_MODELS = new PropertyModel[0];

  /**
   * getContext requires this diagram context to provide an IdeContextPlugin, since it dereferences
   * the plugin directly.
   */
  public InspectorElement(DiagramContext  ctx)
  {
    _context = ctx;
  }

  public void beginInspection() { }

  public void endInspection() { }

  public Context getContext()
  {
    return getDiagramContext().getPlugin(IdeContextPlugin.class).getContext();
  }
  
  public final DiagramContext  getDiagramContext()
  {
    return _context;
  }

  public final PropertyModel createPropertyModel()
  {
    Context  context = getContext();
    Collection<PropertyModel>  models = createComponentPropertyModels(context);
    // A null or empty collection becomes EMPTY_MODELS, which makes createPropertyModelImpl return
    // null, so no model is shown.
    return createPropertyModelImpl((((models == null) || (models.size() == 0)) ?
                                      EMPTY_MODELS :
                                      models.toArray(new PropertyModel[models.size()])));
  }

  protected PropertyModel createPropertyModelImpl(
    PropertyModel[]  models)
  {
    // For example, one component model gives a DiagramProxyPropertyModel, while three give a
    // composite labelled with getShortLabel().
    if ((models != null) && (models.length > 0))
    {
      if (models.length == 1)
        return new DiagramProxyPropertyModel(models[0]);
        
      return new DiagramCompositePropertyModel(getShortLabel(),
                                               models);
    }

    return null;
  }

  public final boolean mayHaveChildren()
  {
    return false;
  }

  public final Iterator  getChildren()
  {
    return null;
  }

  public Attributes getAttributes()
  {
    return _attributes;
  }
  
  public final Object getData()
  {
    return this;
  }

  public abstract String getShortLabel();

  public final String getLongLabel()
  {
    return getShortLabel();
  }

  public Icon getIcon()
  {
    return null;
  }

  public final String getToolTipText()
  {
    return getShortLabel();
  }

  public void attach(Observer o)
  {
    _observers.add(o);
  }

  public void detach(Observer o)
  {
    _observers.remove(o);
  }

  public void notifyObservers(Object    observed,
                              UpdateMessage m)
  {
    if (_observers.isEmpty() == false)
    {
      // Iterates over an array copy, so an observer that attaches or detaches during update cannot
      // cause a ConcurrentModificationException; an exception from one observer is printed and the
      // remaining observers are still notified.
      Observer[] obs =
        _observers.toArray(new Observer[_observers.size()]);

      for (Observer o : obs)
      {
        try
        {
          o.update(observed,
                   m);
        }
        catch (Exception ex)
        {
          ex.printStackTrace();
        }
      }
    }
  }

  protected abstract  Collection<PropertyModel> createComponentPropertyModels(
    Context  context);

  protected final void setAdjusting(
    boolean  adjust)
  {
    // A counter rather than a flag, so nested edits balance: two setAdjusting(true) calls give 2,
    // and isAdjusting stays true until both matching false calls have run. Every true must be
    // paired with a false, as the finally blocks below do.
    _adjusting += adjust ? 1 : -1;
  }

  protected final boolean isAdjusting()
  {
    return (_adjusting != 0);
  }

  /**
   * Subclasses attach this observer to the objects they watch, so those objects' updates are
   * re-sent as notifications from this element.
   */
  protected final Observer getObserver()
  {
    return _obs;
  }

  private class MyObserver
    implements Observer
  {
    public void update(Object        observed,
                       UpdateMessage message)
    {
      // Updates that arrive while this element's own model is writing a value are dropped instead
      // of being forwarded.
      if (isAdjusting() == false)
      {
        notifyObservers(InspectorElement.this,
                        message);
      }
    }
  }

  public class DiagramProxyPropertyModel
    extends ProxyPropertyModel
  {
    public DiagramProxyPropertyModel(PropertyModel model)
    {
      super(model);
    }

    public void setValueAt(Object data,
                           int    row,
                           int    column)
    {
      try
      {
        setAdjusting(true);
        super.setValueAt(data,
                         row,
                         column);
      }
      finally
      {
        // Runs even if the write throws, so the adjusting count cannot stay raised and silence
        // later notifications.
        setAdjusting(false);
      }
    }

    public Enumeration getPropertyIDs()
    {
      Enumeration e = super.getPropertyIDs();

      // A null enumeration is replaced by an empty one, so callers can loop over property IDs
      // without a null check.
      if (e == null)
      {
        e = new Enumeration()
          {
            public boolean hasMoreElements()
            {
              return (false);
            }

            public Object nextElement()
            {
              return (null);
            }
          };
      }

      return (e);
    }
  }

  public class DiagramCompositePropertyModel
    extends CompositePropertyModel
  {
    public DiagramCompositePropertyModel(String          name,
                                         PropertyModel[] propModels)
    {
      // An empty label is passed as null, the same as no label.
      super((((name != null) && (name.length() > 0)) ?
               name :
               null),
          propModels);
    }

    public void setValueAt(Object data,
                           int    row,
                           int    column)
    {
      try
      {
        setAdjusting(true);
        super.setValueAt(data,
                         row,
                         column);
      }
      finally
      {
        setAdjusting(false);
      }
    }
  }

  private final Observer _obs = new MyObserver();

  private final Attributes  _attributes = new ElementAttributes();
  private final List<Observer> _observers = new ArrayList<Observer>();

  private final DiagramContext  _context;

  private int _adjusting = 0;
}
