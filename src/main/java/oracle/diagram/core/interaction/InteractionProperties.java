package oracle.diagram.core.interaction;

/**
 * Properties for Interactors.
 *
 */
public class InteractionProperties {

  /**
   * Holds only String constants; the private constructor keeps it from being instantiated.
   */
  private InteractionProperties() {
    super();
  }

  /**
   * Property attached to a top-level object from a diagram
   * whenever the identified sub-object was selected by an
   * enclosing higher-level object. 
   * The sub-object is one of the top-level object's subshapes, having
   * the property {@link #TEMPORARY_GRAPHIC} set to true.
   * @see #TEMPORARY_GRAPHIC
   */
  public static final String PARENT_SELECTION = "ParentSelection";

  /**
   * Property attached to any {@link ilog.views.IlvPolyline} 
   * of a top-level object from a diagram.
   * The value of this property is the subshape of the enclosing shape which 
   * is temporarily selected. 
   */
  public static final String SUBSHAPE_SELECTION = "SubShapeSelection";

  /**
   * Marks a subshape as temporary; PARENT_SELECTION only identifies subshapes that have this set
   * to true.
   */
  public static final String TEMPORARY_GRAPHIC = "Interaction.temporaryGraphic";

}
