package oracle.diagram.dif;

import java.util.ArrayList;
import java.util.Iterator;

import oracle.mof.xmi.XMIBean;
import oracle.mof.xmi.XMIClass;
import oracle.mof.xmi.XMIPropertyType;

/**
 * Represents a diagram element.
 * 
 * An instance of the {@link DiagramElement} defines a view of a model element
 * on the diagram.
 * <p/>
 * The {@code DiagramElement} is a refined concept of a UML 2.0 {@code Element},
 * as it often represents only a partial view of the model element. For graph
 * elements, the {@code DiagramElement} is a specialization of a model element
 * view that uses a graph syntax - a set of nodes and edges connected by lines.
 * The {@link GraphElement} is a specialized {@link DiagramElement}.
 */
public abstract class DiagramElement
  extends XMIClass
{
  /**
   * Must stay in step with the XMIBean defaultValue on isVisible.
   */
  private boolean m_visible = true;
  /**
   * Null for an element with no container. Set only through the package-private setContainer.
   */
  private GraphElement m_container;
  /**
   * Keeps insertion order and allows several properties with the same key.
   */
  private ArrayList<Property> m_properties = new ArrayList<Property>();

  /**
   * Returns a boolean value indicating whether the diagram element is visible.
   * <p/>
   * Hiding a {@link DiagramElement} is purely a function of the diagram view
   * of the {@link DiagramElement}. Hiding a {@link DiagramElement} does not
   * remove the element from the model tree; it removes it only from the diagram
   * drawing.
   * <p/>
   * Information about the diagram element is retained, but not displayed. This
   * is typically used as a way of managing the "logical surface area", or
   * "working area" of the diagram, when the diagram edit area is small.
   * <p/>
   * <b>Note:</b><br/>
   * If a diagram element is hidden (not visible), its contained elements are
   * also hidden (they are not automatically removed from the diagram data file,
   * but they are not rendered in the diagram).
   * <p>
   * Default value: {@code true}.
   * 
   * @return {@code true} iff the diagram element is visiblea, otherwise
   *   {@code false}
   */
  @XMIBean(defaultValue = "true")
  public boolean isVisible()
  {
    return m_visible;
  }

  /**
   * Sets a boolean value to indicate whether the diagram element is visible.
   * @param visible {@code true} iff the diagram element is visible, otherwise
   *   {@code false}.
   */
  @XMIBean(tag = "isVisible")
  public void setVisible(
    boolean visible)
  {
    m_visible = visible;
  }

  /**
   * Does not check that the container actually contains this element.
   */
  void setContainer(
    GraphElement container)
  {
    m_container = container;
  }

  /**
   * Returns this DiagramElement's container, or null if it has no container.
   * @return this DiagramElement's container, or null if it has no container.
   */
  public GraphElement getContainer()
  {
    return m_container;
  }

  /**
   * Returns the properties of this DiagramElement.
   * @return the properties of this DiagramElement.
   */
  @XMIBean(type = XMIPropertyType.COMPOSITE, tag = "property", multivalued = true)
  public Iterator<Property> properties()
  {
    // Returns the live list iterator. Its remove() deletes from this element, and addProperty
    // during iteration makes it throw ConcurrentModificationException.
    return m_properties.iterator();
  }

  /**
   * Returns the last added matching property in this DiagramElement, or null
   * if no such property exists.
   * @param key the property key
   * @return the last added matching property in this DiagramElement, or null
   *   if no such property exists.
   */
  public Property getProperty(
    String key)
  {
    if (key == null)
    {
      throw new IllegalArgumentException("Missing key");
    }
    // Searching from the end returns the newest property for a key. A later add overrides earlier
    // ones without removing them.
    for (int i = m_properties.size() - 1; i >= 0; --i)
    {
      Property p = m_properties.get(i);
      if (key.equals(p.getKey()))
      {
        return p;
      }
    }
    return null;
  }

  /**
   * Adds a Property instance containing arbitrary project specific data to
   * this diagram element.
   * @param property the property
   */

  @XMIBean(type = XMIPropertyType.COMPOSITE, multivalued = true)
  public void addProperty(
    Property property)
  {
    if (property == null)
    {
      throw new IllegalArgumentException("Missing property");
    }
    // Duplicates are kept; getProperty prefers the last one added.
    m_properties.add(property);
  }

  /**
   * Creates a new specific DiagramElementGraphic for this DiagramElement
   * instance.
   * <p/>
   * Subclasses may need to delegate the creation of contained
   * DiagramElementGraphic instances to the graphic that was created for this
   * DiagramElement instance.
   * @param <P>
   * @param bridge the GraphicBridge used to create a DiagramElementGraphic for 
   *   this DiagramElement instance.
   * @param parentGraphic The parent DiagramElementGraphic of the graphic that
   *   will be created for this DiagramElement instance. A null value indicates
   *   that the parent value should be derived from the 
   *   {@link GraphicBridge#getParentGraphic} method.
   */
  public abstract <P> void createGraphic(
    GraphicBridge<P> bridge,
    P parentGraphic);
  
  /**
   * Connects a graphic for this DiagramElement instance.
   * @param <P>
   * @param bridge        the GraphicBridge used to update
   * DiagramElementGraphic instances.
   */
  protected abstract <P> void connect(
    GraphicBridge<P> bridge);

  /**
   * Updates this DiagramElement instance.
   * @param <P>
   * @param bridge the GraphicBridge used to access DiagramElementGraphic
   *   instances.
   */
  public abstract <P> void update(
    GraphicBridge<P> bridge);
}
