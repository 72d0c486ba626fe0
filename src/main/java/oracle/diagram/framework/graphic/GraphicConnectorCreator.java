package oracle.diagram.framework.graphic;

/**
 *  Interface for graphic objects that can provide their own
 *  implementation of a connector
 */
public interface GraphicConnectorCreator
{
  /**
   * Creates a graphic connector for this graphic.
   */
  GraphicConnector createGraphicConnector();
}
