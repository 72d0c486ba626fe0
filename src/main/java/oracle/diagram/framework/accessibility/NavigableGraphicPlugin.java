package oracle.diagram.framework.accessibility;

import ilog.views.IlvGraphic;
import ilog.views.IlvLinkImage;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

import java.awt.Graphics;
import java.util.List;

import oracle.diagram.core.plugin.Plugin;

public interface NavigableGraphicPlugin
  extends Plugin
{
  /**
   * This is one shared instance, so compare it by identity. copy() and boundingBox() return null
   * and draw paints nothing. Code that copies, measures or adds graphics to a manager must skip
   * it.
   */
  public static final IlvGraphic SEPARATOR_GRAPHIC = 
    new IlvGraphic()
    {
      // Callers that copy graphics get null for this instance and must handle that.
      public IlvGraphic copy()
      {
        return null;
      }
      
      public void draw(Graphics graphics, IlvTransformer ilvTransformer)
      {
      }

      // A null bounding box means layout or hit-testing code would fail on this object. Filter it
      // out before any geometric use.
      public IlvRect boundingBox(IlvTransformer ilvTransformer)
      {
        return null;
      }

      public void applyTransform(IlvTransformer ilvTransformer)
      {
      }
    };
    
  /**
   * Returns the graphic in which the specified graphic can be navigated to
   * if the "parent" menu item is selected.
   * @param graphic the graphic
   * @return the parent graphic object or <code>null</code> if no "parent menu"
   * should be shown.
   */
  public IlvGraphic getNavigableParent(IlvGraphic graphic);

  /**
   * Returns the children of the specified graphic in which navigation is
   * possible. The returned graphics will be sorted and displayed in the 
   * children menu.
   * @param graphic the graphic
   * @return the children of <code>graphic</code>
   */
  public List<IlvGraphic> getNavigableContents(IlvGraphic graphic);
  
  /**
   * Returns all the navigable objects in a manager. The returned objects are
   * the ones that will appear when navigating when a view is active and
   * nothing is selected.
   * @param mgr the manager
   * @return the navigable objects in <code>mgr</code>
   */
  public List<IlvGraphic> getNavigableChildren(IlvManager mgr);
  
  /**
   * Returns the links of a given graphic that can be navigated to. The
   * returned links appear in the links menu. It may be the case that the 
   * <b>from</b> and the <b>to</b> objects of any link returned by this method
   * are not in the same graphic bag as <code>graphic</code>. For instance if
   * link labels are the graphics being navigated, then the objects for each
   * <b>from</b> and <b>to</b> of any link returned by this method will be the
   * parents of the label.
   * @param graphic the graphic
   * @return the links that can be navigated to.
   */
  public List<IlvLinkImage> getNavigableLinks(IlvGraphic graphic);

  /**
   * Returns the ends  of a link that can be navigated to. The
   * returned ends appear in the links ends menu.
   * @param link the link
   * @return the link ends that can be navigated to.
   */
  public List<IlvGraphic> getNavigableEnds(IlvLinkImage link);

  /**
   * Performs navigation to the specified graphic.
   * @param view the manager view
   * @param graphic the graphic to navigate to
   * @param andSelect whether the graphic should be selected or not.
   */
  public void navigateTo(IlvManagerView view, IlvGraphic graphic, boolean andSelect);
  
  /**
   * Determines whether <CODE>graphic</CODE> can be selected or not.
   * Example of graphics that cannot be selected are link labels displayed on 
   * branching links or the connection points of a link.
   * @param graphic the graphic to test for selection
   * @return <CODE>true</CODE> if <CODE>graphic</CODE> can be selected.
   * <CODE>false</CODE> otherwise.
   */
  public boolean isSelectable(IlvGraphic graphic);
}
