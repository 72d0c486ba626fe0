package oracle.diagram.sdm.graphic;

import ilog.views.IlvGraphic;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.graphic.IlvText;
import ilog.views.io.IlvInputStream;
import ilog.views.io.IlvReadFileException;
import ilog.views.sdm.graphic.IlvGeneralLink;

import java.awt.BasicStroke;
import java.awt.Color;

import oracle.diagram.framework.graphic.Constants;

/**
 * A dashed, non oriented link without a label, used to attach objects.
 */
public class        SDMAttachmentLink
       extends      PolyPointsPersistedGeneralLink
{
  public static final String TAG = "attachment";
  
  public SDMAttachmentLink()
  {
    super();
    // Every constructor ends here, so the attachment style overrides whatever the superclass set.
    initAttachmentProperties();
  }
  
  public SDMAttachmentLink(SDMAttachmentLink link)
  {
    super(link);
    initAttachmentProperties();
  }
  
  /**
   * Constructs a non oriented link between two graphic objects.
   */
  public SDMAttachmentLink(IlvGraphic from,IlvGraphic to)
  {
    super(from,to);
    initAttachmentProperties();
  }
  
  /**
   * Constructs a link between two graphic objects with an orientation.
   */
  public SDMAttachmentLink(IlvGraphic from,IlvGraphic to, boolean oriented)
  {
    super(from,to,oriented);
    initAttachmentProperties();
  }
  
  /**
   * Constructs a link between two graphic objects with an orientation and points.
   */
  public SDMAttachmentLink(IlvGraphic from,IlvGraphic to, boolean backoriented, 
    boolean oriented, IlvPoint[] points)
  {
    super(from,to,backoriented,oriented,points);
    initAttachmentProperties();
  }
  
  /**
   * Constructs a link between two graphic objects with an orientation and points.
   */
  public SDMAttachmentLink(IlvGraphic from,IlvGraphic to,boolean oriented,
    IlvPoint[] points)
  {
    super(from,to,oriented,points);
    initAttachmentProperties();
  }

  public SDMAttachmentLink(IlvInputStream is) throws IlvReadFileException
  {
    // The style is reapplied after reading, so these properties are replaced no matter what the
    // stream held.
    super(is);
    initAttachmentProperties();
  }

  
  /**
   * Sets the attachment link style for the provided linkable object.
   * <ul>
   * <li>the stroke is a dash pattern
   * <li>the line width is 1.0
   * <li>the line join is 1
   * <li>the end cap is 2
   * <li>the link is not oriented
   * <li>the foreground color is black
   * </ul>
   * @param link the link to set the attachment properties.
   */
  public static void setAttachmentLinkProperties(IlvGeneralLink link)
  {
    link.setLineStyle(Constants.DASH_PATTERN_1);
    link.setLineWidth(1.0f);
    link.setLineJoin(BasicStroke.JOIN_ROUND);
    link.setEndCap(BasicStroke.CAP_SQUARE);
    link.setOriented(false);
    link.setForeground(Color.BLACK);
  }
  
  /**
   * Set common properties
   */
  protected void initAttachmentProperties()
  {
    setAttachmentLinkProperties(this);
  }

  /**
   * Returns always null bbox.
   */
  public IlvRect getLabelBBox(IlvTransformer t)
  {
    // Always null, since setDecorations never lets a label decoration in.
    return null;
  }
  
  /**
   * Returns always null label.
   */
  public String getLabel()
  {
    return null;
  }
  
  /**
   * Does nothing.
   */
  public void setLabel(String s)
  {
  }
  
  /**
   * Overrides this method to supress the adding of a label in decoration.
   */
  public void setDecorations(int i, IlvGraphic decoration)
  {
    // Index 0 is never set, and text decorations are ignored at any index, so no label can be
    // attached.
    if (i!=0 && !(decoration instanceof IlvText))
      super.setDecorations(i, decoration);
  }

}
