package oracle.diagram.sdm.graphic;

import ilog.views.IlvGraphic;
import ilog.views.IlvLabelInterface;
import ilog.views.IlvPoint;
import ilog.views.graphic.IlvLabel;
import ilog.views.graphic.IlvText;
import ilog.views.graphic.IlvZoomableLabel;
import ilog.views.io.IlvInputStream;
import ilog.views.io.IlvReadFileException;
import ilog.views.sdm.graphic.IlvGeneralLink;

import java.awt.Color;

import oracle.diagram.core.graphic.CoreLabel;
import oracle.diagram.core.graphic.CoreText;
import oracle.diagram.core.graphic.CoreZoomableLabel;

/**
 * a <code>IlvGeneralLink</code> subclass that converts plain label
 * decorations to their Core counterparts, and creates a default label
 * when one is needed.
 */
public class        SDMGeneralLink
       extends      IlvGeneralLink
{    
  public SDMGeneralLink()
  {
    super();
  }
  
  public SDMGeneralLink(IlvGeneralLink link)
  {
    super(link);
  }
  
  /**
   * Constructs a non oriented link between two graphic objects.
   */
  public SDMGeneralLink(IlvGraphic from,IlvGraphic to)
  {
    super(from,to);
      
  }
  
  /**
   * Constructs a link between two graphic objects with an orientation.
   */
  public SDMGeneralLink(IlvGraphic from,IlvGraphic to, boolean oriented)
  {
    super(from,to,oriented);
  }
  
  /**
   * Constructs a link between two graphic objects with an orientation and points.
   */
  public SDMGeneralLink(IlvGraphic from,IlvGraphic to, boolean backoriented, 
    boolean oriented, IlvPoint[] points)
  {
    super(from,to,backoriented,oriented,points);
  }
  
  /**
   * Constructs a link between two graphic objects with an orientation and points.
   */
  public SDMGeneralLink(IlvGraphic from,IlvGraphic to,boolean oriented,
    IlvPoint[] points)
  {
    super(from,to,oriented,points);
  }

  public SDMGeneralLink(IlvInputStream is) throws IlvReadFileException
  {
    super(is);
  }
  
  /**
   * Adds an object to this link.
   */
  public void addObject(IlvGraphic obj,boolean alreadyContains)
  {
    super.addObject(obj,alreadyContains);
  }

  
  /**
   * Replaces the list of link decoration objects on this link.
   * <p>
   * Plain labels among the decorations are changed to their Core counterparts.
   */
  public void setDecorations( IlvGraphic[] decorations)
  {
    if ((decorations != null) && (decorations.length != 0))
    {
      // Converts a copy, so the caller's array is left unchanged.
      IlvGraphic[] newDecorations = new IlvGraphic[decorations.length];
      System.arraycopy(decorations, 0, newDecorations, 0, decorations.length);
      for (int i = 0; i < newDecorations.length; i++) 
      {
        newDecorations[i] = convertLabel(newDecorations[i]);
      }
      super.setDecorations(newDecorations); 
    }
    else
    {
      // Null or empty arrays are passed on as given.
      super.setDecorations(decorations);
    }
  }
  
  /**
   * Replaces the link decoration object at the specified index.
   *
   * <p> If the decoration to add is a label, change it to a CoreLabel.
   */
  public void setDecorations(int index, IlvGraphic decoration)
  {
    super.setDecorations(index, convertLabel(decoration));  
  }

  private IlvGraphic convertLabel(IlvGraphic decoration) 
  {
    if (decoration != null)
    {
      // Only the exact classes IlvText, IlvLabel and IlvZoomableLabel are converted. Subclasses,
      // including the Core types, pass through, so converting twice changes nothing.
      if (decoration.getClass().equals(IlvText.class)) 
      {
        return new CoreText((IlvText) decoration);
      }
      else if (decoration.getClass().equals(IlvLabel.class)) 
      {
        return new CoreLabel((IlvLabel) decoration);
      }
      else if (decoration.getClass().equals(IlvZoomableLabel.class)) 
      {
        return new CoreZoomableLabel((IlvZoomableLabel) decoration);
      }
    }
    return decoration;  
  }
  
  // Label Support -------------------------------------------------------------
  
  /**
   * Sets the new link label
   * 
   * @param label the new label ( may be null )
   */
  public void setLabel(String label)
  {
    // Makes sure a label decoration exists at index 0 before the text is set.
    getLabelGraphic(); // creates label if necessary
    super.setLabel(label);
  }

  /**
   * Gets the label IlvLabelInterface used by this link.
   * <p>
   * The result is decoration at index 0, created if not available.
   * @see #getDecorations
   */
  protected final IlvGraphic getLabelGraphic()
  {
    IlvGraphic[] labels = getDecorations();
    if ((labels == null) || (labels.length == 0) || (labels[0] == null))
    {
      IlvGraphic label = createDefaultLabelGraphic();
      // An override of createDefaultLabelGraphic that returns a non-label fails here rather than
      // later.
      if (!(label instanceof IlvLabelInterface))
      {
        throw new IllegalArgumentException("createDefaultLabelGraphic() " +
                                           "must return IlvGraphic that " +
                                           "implements IlvLabelInterface");
      }
      // Goes through setDecorations(int, ...), so convertLabel also applies to an overridden
      // default.
      setDecorations(0, label);
    }
    // Reads index 0 back rather than returning label, because convertLabel may have replaced it.
    return getDecorations(0);
  }
  
  /**
   * This method is called when the link has no label and one is needed.
   * <p>
   * By default, this creates a CoreZoomableLabel with antialiasing on.
   * @return a new IlvGraphic which is an IlvLabelInterface and which can 
   * therefore be attached to the link as a label.
   */
  protected IlvGraphic createDefaultLabelGraphic()
  { 
    CoreZoomableLabel zlabel = new CoreZoomableLabel();
    zlabel.move(0.0f, 0.0f);
    zlabel.setAntialiasing( true );
    zlabel.setMultilineSpacing(-10f);
    return zlabel;
  }
  
  /**
   * Sets the link label colour.
   */
  public void setLabelColor(Color color)
  {
    // Creates the label if missing, so setting a colour on an unlabelled link adds an empty label.
    getLabelGraphic().setForeground(color);
  }
}
