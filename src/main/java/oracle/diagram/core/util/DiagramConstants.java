package oracle.diagram.core.util;

/**
 * The bundle of shared constants for the Diagram extension.
 */
public final class DiagramConstants
{
  // prevent instanciation
  private DiagramConstants()
  {
  }

  /**
   * The id of the Diagram extension.
   */
  public final static String DIAGRAM_EXTENSION_ID = "oracle.diagram";

}
