package oracle.diagram.sdm.interaction;

import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;

import oracle.diagram.framework.interaction.InPlaceEditContext;

/**
 * A context for passing information to EditInteractors that are
 * used to perform a particular operation, such as opening a label
 * edit text entry field.  Specialization of this class should be
 * done for all interactions that can be considered 'InPlace' edit
 * so that they can be re-used.
 */
public class SDMInPlaceEditContext extends InPlaceEditContext {
  
  private static final String LABEL_PROPERTY_KEY = "__label";
  protected static final String DEFAULT_LABEL = "label";

  /**
   * @see InPlaceEditContext#InPlaceEditContext(IlvGrapher, IlvGraphic)
   */
  public SDMInPlaceEditContext(IlvGrapher grapher,
                               IlvGraphic object) {
    this(grapher,
         object,
         null);
  }

  /**
   * Constructor
   * @see InPlaceEditContext#InPlaceEditContext(IlvGrapher, IlvGraphic)
   */
  public SDMInPlaceEditContext(IlvGrapher grapher,
                               IlvGraphic object,
                               String label) {
    super(grapher, object);
    // A null label falls back to "label".
    setLabelProperty((label == null) ? DEFAULT_LABEL : label);
  }

  /**
   * Constructor
   * @param source
   */
  public SDMInPlaceEditContext(SDMInPlaceEditContext source) {
    // No label property is set here. If none is present, getLabelProperty returns the default.
    super(source);
  }

  /**
   * Use this method to set which label property we want to rename
   * @param labelProperty
   */
  public final void setLabelProperty(String labelProperty) {
    setProperty(LABEL_PROPERTY_KEY, labelProperty);
  }
  
  /**
   * Use this method to get the label property name to be renamed
   * @return String
   */
  public final String getLabelProperty() {
    String r =  (String)getProperty(LABEL_PROPERTY_KEY);
    // A missing or null value gives "label", so callers never receive null.
    if (r != null && hasProperty(LABEL_PROPERTY_KEY)) {
      return r;
    } else {
      return DEFAULT_LABEL;
    }
  }
  
}
