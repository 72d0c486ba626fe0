package oracle.diagram.sdm.graphic;

/**
 * Graphics whose width and height are kept in the model under the two sdm properties below.
 */
public interface SizePersisted {
  /**
   * The model's property ID for node width
   */
  public static final String NODE_WIDTH_SDM_PROPERTY = "sdm:nodeWidth";

  /**
   * The model's property ID for node height
   */
  public static final String NODE_HEIGHT_SDM_PROPERTY = "sdm:nodeHeight";  

  public float getWidth();
  public void setWidth(float w);
  public float getHeight();
  public void setHeight(float h);
}
