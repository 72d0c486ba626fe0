package oracle.diagram.dif;

import oracle.mof.xmi.XMIBean;
import oracle.mof.xmi.XMIPropertyType;

/**
 * The Diagram class represents the {@link Diagram} of
 * the Diagram InterChange Format (DIF) specification.
 *
 */
public class Diagram
  extends GraphNode
{
  private String m_name;
  /**
   * Stays 0.0 until set. The only check is that it is finite.
   */
  private double m_zoom; // diagram zoom
  private Point m_viewport; // diagram viewport location

  /**
   * Creates a new Diagram instance.
   */
  public Diagram()
  {
  }

  /**
   * Returns the name of this Diagram instance. The name is defined
   * by the parent, as an instance of the Diagram class can be
   * used as contained GraphNode.
   *
   * @return the name of this Diagram instance
   */
  @XMIBean()
  public String getName()
  {
    return m_name;
  }

  /**
   * Sets the name of this Diagram instance.
   *
   * @param name
   */
  @XMIBean()
  public void setName(
    String name)
  {
    m_name = name;
  }

  /**
   * Gets the zoom level of this Diagram instance.
   *
   * @return the zoom level of this Diagram instance
   */
  @XMIBean()
  public double getZoom()
  {
    return m_zoom;
  }

  /**
   * Sets the zoom level of this Diagram instance.
   * @param zoom the zoom level
   */
  @XMIBean()
  public void setZoom(
    double zoom)
  {
    // NaN or infinity throws and leaves the previous zoom in place. Zero and negative zoom are
    // accepted.
    DIFUtils.checkValidDouble(zoom);
    m_zoom = zoom;
  }

  /**
   * Returns the point that defines the currently visible portion of
   * this Diagram instance's canvas.
   *
   * @return the point that defines the currently visible portion of
   *   this Diagram instance's canvas
   */

  @XMIBean(type = XMIPropertyType.COMPOSITE)
  public Point getViewport()
  {
    return m_viewport;
  }

  /**
   * Sets the point that defines the currently visible portion of
   * this Diagram instance's canvas.
   *
   * @param viewport
   */
  @XMIBean(type = XMIPropertyType.COMPOSITE)
  public void setViewport(
    Point viewport)
  {
    m_viewport = viewport;
  }

  /**
   * Creates and connects a graphic for this Diagram instance,
   * and all contained DiagramElements.
   *
   * @param <P>
   * @param bridge
   */
  public <P> void createGraphic(
    GraphicBridge<P> bridge)
  {
    // the parentGraphic is null because it is inherited from the bridge
    createGraphic(bridge, null);
    // Connecting runs only after every graphic exists, so connections can attach to ports created
    // in the first pass.
    connect(bridge);
  }

  /**
   * Creates a graphic for this Diagram instance,
   * and all its contained DiagramElements.
   * Creating the graphics is separated from connecting the graphics,
   * allowing some graphics such as ports to be created before
   * creating connections.
   */
  @Override
  public <P> void createGraphic(
    GraphicBridge<P> bridge,
    P parentGraphic)
  {
    if (bridge == null)
    {
      throw new IllegalArgumentException("Missing bridge");
    }
    // A null parentGraphic means the bridge supplies the parent.
    bridge.createDiagramGraphic(this, parentGraphic);
  }

  /**
   * Updates the anchors of this Diagram instance and then
   * the diagram graphic itself, using the given bridge.
   *
   * @param <P>
   * @param bridge
   */
  @Override
  public <P> void update(
    GraphicBridge<P> bridge)
  {
    if (bridge == null)
    {
      throw new IllegalArgumentException("Missing bridge");
    }
    // Anchors are updated before the diagram graphic itself.
    updateAnchors(bridge);
    bridge.updateDiagram(this);
  }
}
