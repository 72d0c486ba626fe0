package oracle.diagram.framework.inspector;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.bali.inspector.PropertyModel;
import oracle.bali.inspector.multi.ArraySelectionModel;
import oracle.bali.inspector.multi.SelectionModel;
import oracle.ide.Context;
import oracle.ide.inspector.IdeMultiObjectModel;
import oracle.ide.inspector.IdePropertyModel;
import oracle.ide.inspector.InspectorFactory;
import oracle.ide.inspector.PropertyModelFactory;

/**
 * This class installs a PropertyModelFactory that searches for
 * the property {@code oracle.diagram.inspector.ActiveInspectedView}
 * in the parameter context. If the property is not there, then the
 * factory ignores the requests. Otherwise it creates a property model
 * of the type registered for the target, whose selection is the input
 * property models.
 *
 */
public final class DiagramPropertyModelFactory
  implements PropertyModelFactory
{
  public PropertyModel createPropertyModel(List<PropertyModel> models,
                                           Object inspectableTarget,
                                           Context context) throws Exception
  {
    // If there is nothing to model, then do nothing
    if (models == null || models.isEmpty())
      return null;
    
    // If we are not inspecting a diagram, then do nothing
    if (context.getProperty("oracle.diagram.inspector.ActiveInspectedView") == null)
      return null;
    
    // Scrub the list of nulls. If no non-null values remain, then return null.
    List<PropertyModel> withoutNulls = new CopyOnWriteArrayList<PropertyModel>();
    // Null entries are dropped, and the order of the rest is kept.
    for (PropertyModel model : models)
    {
      if (model == null)continue;
      withoutNulls.add(model);
    }
    if (withoutNulls.isEmpty())return null;

    return newModel(withoutNulls,
                    inspectableTarget != null? 
                      inspectableTarget.getClass() : null,
                    context);
  }
  
  private PropertyModel newModel(List<PropertyModel> models, Class targetType, Context context) throws Exception
  {
    // create a property model of the type registered for the target
    InspectorFactory i = InspectorFactory.getInstance();
    // The model type is looked up by the target's class.
    Class type = i.getPropertyModelType(targetType);
    
    // leave this to the default factory
    if (IdeMultiObjectModel.class.equals(type))
      return null;
    
    // The registered type must be an IdePropertyModel with a public no-argument constructor.
    IdePropertyModel model = (IdePropertyModel) type.newInstance();
    // The context is set before the selection model is installed.
    model.setContext(context);
    model.setSelectionModel(selectionModelFrom(models));
    return model;
  }

  private SelectionModel selectionModelFrom(List<PropertyModel> models)
  {
    return new ArraySelectionModel(new Vector(models));
  }
}
