package oracle.diagram.sdm.inspector;

import ilog.views.sdm.IlvSDMModel;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.framework.inspector.InspectorElement;
import oracle.ide.inspector.InspectorFactory;

/**
 * An abstract inspector element used to implement inspectors
 * for rendered objects.  It maintains a reference to the SDM model
 * and the object on which the inspector panel is operating.
 */
public abstract class AbstractSDMModelObjectInspectorElement 
    extends InspectorElement {

  /**
   * Registers SDMDiagramContextPropertyModel as the property model
   * for this inspector element class.
   */
  static {
    // This runs once, when the class is initialized, so the property model is registered before
    // any element instance exists.
    InspectorFactory.getInstance().
      registerPropertyModel(AbstractSDMModelObjectInspectorElement.class,
                            SDMDiagramContextPropertyModel.class);
  }
  
  /**
   * @see InspectorElement#InspectorElement(DiagramContext) 
   */
  public AbstractSDMModelObjectInspectorElement(DiagramContext context,
                                                IlvSDMModel     model,
                                                Object          object) {
    // The model and the object are stored as given. Subclasses read them through the final
    // getters.
    super(context);
    _model = model;
    _obj = object;
  }

  /**
   * Returns the model of the inspected object.
   * @return IlvSDMModel
   */
  protected final IlvSDMModel getModel() {
    return _model;
  }

  /**
   * Returns the inspected object.
   * @return Object
   */
  protected final Object getObject() {
    return _obj;
  }
  
  private final IlvSDMModel _model;
  private final Object _obj;
}
