package oracle.diagram.framework.palette.interactor;

import ilog.views.IlvGraphic;
import ilog.views.interactor.IlvRectangularObjectFactory;

import java.awt.Dimension;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.framework.palette.PaletteTask;
import oracle.ide.palette2.PaletteItem;

/** 
 *  IlvInteractor-over-context bridge to access context
 *  items in a manner suitable for diagramming IlvGraphics
 *
 */
public interface NodeItemFactory extends IlvRectangularObjectFactory
{
  /**
   * Combined with an IlvGrapher check in MakeNodeInteractor.attach. Only when both hold are nodes
   * added through addNode.
   */
  public boolean isGrapherMode();
  public PaletteTask createPaletteTask(DiagramContext context,
                                       PaletteItem item);
  
  /**
   * Called before the new object is added to any manager, with the intended parent.
   */
  public void initializeNewObject(DiagramContext context,
                                  PaletteItem item,
                                  IlvGraphic parent, 
                                  IlvGraphic newObject);
  
  /**
   * Called after the object is added. The interactors shown always pass false for undoCalled.
   */
  public void postCreateNewObject(DiagramContext context,
                                  PaletteItem item,
                                  IlvGraphic parent, 
                                  IlvGraphic newObject,
                                  boolean undoCalled);

  /**
   * Preferred size is used for click creation below the drag threshold. Minimum size bounds
   * dragged and resized nodes.
   */
  public Dimension getPreferredSize();
  public Dimension getMinimumSize();
  
  /**
   * Determine if the object is valid for this palette 
   * item and context
   * 
   * @param item the PaletteItem
   * @param context the IlvGraphic target to check against
   * @return true if valid
   */
  public boolean isValidContext(PaletteItem item,
                                IlvGraphic context);
  
  /**
   * Get the "shape type" for IlvTagProperties we'll be creating.
   * 
   * @param item the PaletteItem
   * @return the shape type
   */    
  public String getType(PaletteItem item);  
}
