package oracle.diagram.framework.inspector;

import java.awt.Component;
import java.beans.Customizer;
import java.util.Vector;

import oracle.bali.inspector.PropertyModel;
import oracle.bali.inspector.multi.ArraySelectionModel;
import oracle.bali.inspector.multi.MultiObjectModel;
import oracle.diagram.core.plugin.AbstractPlugin;
import oracle.ide.Context;
import oracle.ide.inspector.Inspectable;
import oracle.ide.inspector.InspectorFactory;
import oracle.ide.model.Element;

/**
 * <p> Default implementation of the inspector plugin interface.</p>
 * <p> The default plugin's responsibility is to piece together a series
 * of existing {@link PropertyModel} objects so that all nodes in the
 * selection are present tabularly in the properties inspector.</p>
 *
 */
public class DefaultInspectorPlugin
  extends AbstractPlugin
  implements InspectorPlugin
{

  // Install the diagram property model
  static
  {
    // Runs once when the class loads, so the diagram factory is registered before any inspectable
    // is requested.
    InspectorFactory.getInstance().register(new DiagramPropertyModelFactory());
  }

  @Override
  public Inspectable getInspectable(Context context)
  {
    DefaultInspectable i = new DefaultInspectable();
    i.setContext(context);
    return i;
  }

  /**
   * <p> The DefaultInspectable maintains a reference to the inspection Context
   * and delegates PropertyModel requests to the current inspector view via
   * the InspectorFactory.</p>
   * <p> The incoming context is expected to contain the property
   * {@code oracle.diagram.inspector.InspectorSelectionProperty} to indicate
   * the current selection from the calling diagram.</p>
   * <p> When the property model is requested for the first time, this
   * inspectable asks the inspector for PropertyModels for each Element
   * in the incoming context property, and packages the PropertyModels
   * into an aggregate property model.</p>
   */
  public class DefaultInspectable
    implements Inspectable
  {
    public DefaultInspectable()
    {
    }

    public void setContext(Context context)
    {
      _context = context;
      _model = null;
      if (context != null)
      {
        // The diagram's inspector selection property, when present, takes precedence over the
        // context selection. The target comes from its first element.
        Element[] selection = (context.getProperty("oracle.diagram.inspector.InspectorSelectionProperty") != null) ?
                              (Element[]) context.getProperty("oracle.diagram.inspector.InspectorSelectionProperty") :
                              context.getSelection();
        if (selection != null && selection.length >= 1)
          _target = selection[0].getData();
        else
          _target = context.getNode().getData();
        
        // If the data is null, the element or node itself becomes the target.
        if (_target == null)
          _target =
              (selection != null && selection.length >= 1) ?
              (Object) selection[0] :
              (Object) context.getNode();        
      }
    }

    public Object getTarget()
    {
      return _target;
    }

    /**
     * Gets the default property model for the context.
     * <p>
     * If no model has been created, this method will
     * create a composite MultiObjectModel by walking
     * the context's selection and adding in all of
     * the individual nodes property models.
     */
    @Override
    public PropertyModel getPropertyModel()
    {
      // The model is built on first request and cached until the next setContext.
      if (_model == null && _context != null)
      {
        Vector models = new Vector();
        Element[] selection = (_context.getProperty("oracle.diagram.inspector.InspectorSelectionProperty") != null) ?
                              (Element[]) _context.getProperty("oracle.diagram.inspector.InspectorSelectionProperty") :
                              _context.getSelection();
        if (selection != null)
        {
          for (int i = 0; i<selection.length; ++i)
          {
            // Elements with no inspectable or no property model are skipped, so there can be fewer
            // models than selected elements.
            Inspectable tmp = InspectorFactory.getInstance().getInspectable(_context, selection[i]);
            if (tmp != null)
            {
              PropertyModel tmpModel = tmp.getPropertyModel();
              if (tmpModel != null)
                models.addElement(tmpModel);
            }
          }
        }
        // An empty or null selection still yields a model, with an empty selection.
        ArraySelectionModel selModel = new ArraySelectionModel(models);
        _model = new MultiObjectModel();
        _model.setSelectionModel(selModel);
      }
      return _model;
    }

    /**
     * Defaultly returns null.
     */
    public Component[] getAdditionalTabPages()
    {
      return null;
    }

    /**
     * Defaultly returns null.
     */
    public Customizer getCustomizer()
    {
      return null;
    }


    private Object _target;
    private Context _context = null;
    private MultiObjectModel _model = null;
  }
}
