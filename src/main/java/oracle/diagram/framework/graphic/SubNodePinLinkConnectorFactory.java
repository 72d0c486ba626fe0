package oracle.diagram.framework.graphic;

import ilog.views.IlvGraphic;
import ilog.views.IlvLinkImage;
import ilog.views.linkconnector.IlvPinLinkConnector;

/**
 * Provides pin link connectors on demand for sub node pins.  This interface is typically implemented by container graphics that
 * want to allow connections onto subnodes even when the subnode itself is not managed as a direct child, as well as by 
 * pin nodes providing different link connection strategies for their sub pins.
 * <p>
 * Note: it is recommended that implementing classes subclass rather than implement this interface, e.g. by creating
 * subclasses of {@link ilog.views.linkconnector.IlvRectangularProximityLinkConnector}, etc.
 */
public interface SubNodePinLinkConnectorFactory
{
  /**
   * Returns a PinLinkConnector that will be used to connect a SubNodeGraphicPin to a link.
   * 
   * @param followerLink the link.
   * @param graphic the subnode graphic presentation
   * @param from true to attach to "from" pin, "false" to attach the "to" pin end
   * @return an accepting link connector
   * @see ilog.views.IlvLinkConnector
   */
  IlvPinLinkConnector createAndAttachConnector(IlvLinkImage followerLink,
                                               IlvGraphic graphic,
                                               boolean from);


  /**
   * Convenience methods to associate/retrieve a {@link SubNodePinLinkConnectorFactory} instance to/from
   * an {@link ilog.views.IlvGraphic} instance using a named property.
   *
   */
  final class Util
  {
    /**
     * Static helpers only.
     */
    private Util()
    {
    }

    /**
     * Property key shared by setFactory() and getFactory(); one factory per graphic.
     */
    private static final String FACTORY_PROPERTY =
      "oracle.diagram.SubNodePinLinkConnectorFactory";

    /**
     * Store the specified factory into an internal named property of the graphic.
     *
     * @param g a graphic
     * @param factory the factory
     * 
     */
    public static void setFactory(IlvGraphic g,
                                  SubNodePinLinkConnectorFactory factory)
    {
      // Replaces any factory stored before. SubNodeGraphicPin uses the first factory found from
      // the sub graphic upward.
      g.setProperty(FACTORY_PROPERTY, factory);
    }

    /**
     * Returns the SubNodePinLinkConnectorFactory set using setFactory() or null if none was set.
     *
     * Caution: some container graphic classes, such as ContainerGraphic, may call setProperty() on the graphic passed to them
     * through the constructor, internally overwriting the properties already present, if any.
     * In such cases, you must call setFactory() after having instantiated the container graphic.  
     *
     * @param g a graphic
     * @return the factory associated with g or null if none.
     */
    public static SubNodePinLinkConnectorFactory getFactory(IlvGraphic g)
    {
      // A null graphic yields null, so callers need no check of their own.
      if (g != null) {
        // Anything other than a factory stored under this key fails the cast.
        return (SubNodePinLinkConnectorFactory) g.getProperty(FACTORY_PROPERTY);
      }
      return null;
    }
  }
}
