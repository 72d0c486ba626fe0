package oracle.diagram.framework.palette.interactor;

import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvLinkImage;
import ilog.views.IlvPoint;
import ilog.views.interactor.IlvLinkImageFactory;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.framework.palette.PaletteTask;
import oracle.ide.palette2.PaletteItem;

/**
 * AbstractLinkItemFactory supplies defaults for all of these methods except createObject and
 * getLinkImageClass.
 */
public interface LinkItemFactory extends IlvLinkImageFactory
{
  public PaletteTask createPaletteTask(DiagramContext context, 
                                       PaletteItem item);
  
  /* Initialize the new object before sticky mode code has been installed.
   */
  public void initializeNewObject(DiagramContext diagramContext,
                                  PaletteItem item,
                                  IlvGraphic context, 
                                  IlvGraphic newGraphic);
  
  /* Finish initialization of the new object after sticky mode code has
   * been installed.
   */
  public void postCreateNewObject(DiagramContext diagramContext,
                                  PaletteItem item,
                                  IlvGraphic context, 
                                  IlvGraphic newGraphic,
                                  boolean isDefaultCreate);
  
  /**
   * Both validity checks default to true in AbstractLinkItemFactory.
   */
  public boolean isValidSource(PaletteItem paletteItem, IlvGraphic source);
  
  public boolean isValidDestination(PaletteItem paletteItem, IlvGraphic source, IlvGraphic destination);
  
  /**
   * AbstractLinkItemFactory returns the item's name.
   */
  public String getType(PaletteItem item);

  // creates and connects the link to the two endpoints
  public IlvLinkImage createAndConnectLink(IlvGrapher owningGrapher, 
                                           IlvGraphic from, 
                                           IlvGraphic to,
                                           IlvPoint[] path);
  
  /**
   * Defaults to true in AbstractLinkItemFactory.
   */
  public boolean canConnectLinks();
  
  /**
   * @return true if this link can connect to subshapes of the source and destination graphic, false otherwise.
   */
  public boolean canConnectSubshapes();
  
  /**
   * AbstractLinkItemFactory passes this value to createObject() when it creates and connects a
   * link.
   */
  public boolean isOriented();
}
