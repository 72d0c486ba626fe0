/*
 * Supplies default answers for navigating an ILOG diagram: which graphics a manager offers, which
 * links touch a graphic, which ends a link has, and how to move to and select a graphic. Link ends
 * and link searches both look through collapsed graphers. An end inside a collapsed grapher is
 * replaced by its outermost collapsed ancestor, and a collapsed grapher reports the links of
 * everything inside it. navigateTo wraps its selection changes in redraw and selection-adjusting
 * modes and closes them in a finally block.
 */
package oracle.diagram.framework.accessibility;

import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicBag;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvLinkImage;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.diagram.core.plugin.AbstractPlugin;
import oracle.diagram.framework.graphic.GraphicConnector;
import oracle.diagram.framework.graphic.GraphicPin;
import oracle.diagram.framework.manager.ManagerUtil;
import oracle.diagram.framework.manager.VisibleObjectsIterator;
import oracle.diagram.framework.selection.SubSelectionManager;
import oracle.diagram.framework.shape.SubSelectableShape;
import oracle.diagram.framework.view.ViewUtil;

public class DefaultNavigableGraphicPlugin
  extends AbstractPlugin
  implements NavigableGraphicPlugin
{
  public DefaultNavigableGraphicPlugin()
  {
    super();
  }

  /**
   * @see NavigableGraphicPlugin#getNavigableChildren(IlvManager)
   */
  public List<IlvGraphic> getNavigableChildren(IlvManager manager)
  {
    // The manager's cardinal is used as an upper bound for the capacity; only objects that the
    // visible-objects iterator yields are kept.
    List<IlvGraphic> l = new ArrayList<IlvGraphic>(manager.getCardinal());
    for (IlvGraphic g : new VisibleObjectsIterator(manager))
    {
      l.add(g);
    }
    return l;
  }

  /**
   * This method returns <CODE>null</CODE> implying that the
   * <CODE>graphic</CODE> parameter does not have any children that need to be
   * navigated. Subclasses can override this method and implement whatever
   * logic is relevant for the underlying model.
   * @see NavigableGraphicPlugin#getNavigableContents(IlvGraphic)
   */
  public List<IlvGraphic> getNavigableContents(IlvGraphic graphic)
  {
    return null;
  }

  /**
   * @see NavigableGraphicPlugin#getNavigableEnds(IlvLinkImage)
   */
  public List<IlvGraphic> getNavigableEnds(IlvLinkImage link)
  {
    List<IlvGraphic> ends = new ArrayList<IlvGraphic>(2);
    GraphicPin fromPin =
      GraphicPin.findPin(link, true);
    // Uses the graphic that owns the pin found on the from side, and falls back to the link's own
    // from node when no pin is found.
    addNavigableEnd(fromPin == null? link.getFrom() : fromPin.getGraphic(), ends);
    GraphicPin toPin =
      GraphicPin.findPin(link, false);
    addNavigableEnd(toPin == null? link.getTo() : toPin.getGraphic(), ends);
    return ends;
  }
  
  protected void addNavigableEnd(IlvGraphic end, List<IlvGraphic> ends)
  {
    // Null ends are dropped, so the list can hold zero, one or two entries.
    if (end == null) return;
    IlvGrapher collapsedParent = getCollapsedParent(end.getGraphicBag());
    if (collapsedParent != null)
      end = collapsedParent;
    
    // A link whose two ends collapse into the same grapher yields one entry, not two.
    if (!ends.contains(end)) // avoid duplicates
      ends.add(end);
  }
  
  protected IlvGrapher getCollapsedParent(IlvGraphicBag parent)
  {
    if (parent == null)
      return null;
    // Ancestors are resolved first, so the outermost collapsed grapher wins: for a node in
    // collapsed B inside collapsed A, A is returned.
    IlvGrapher parentParent  = getCollapsedParent(parent.getGraphicBag());
    if (parentParent != null) 
      return parentParent;
    if (parent instanceof IlvGrapher && ((IlvGrapher) parent).isCollapsed())
      return (IlvGrapher) parent;
    
    return null;
  }

  /**
   * @see NavigableGraphicPlugin#getNavigableLinks(IlvGraphic)
   */
  public List<IlvLinkImage> getNavigableLinks(IlvGraphic graphic)
  {
    ArrayList<IlvLinkImage> links = new ArrayList<IlvLinkImage>();
    // The set is shared across the recursion, so a link reached from several nested graphics is
    // listed once.
    getNavigableLinks(graphic, new HashSet<IlvGraphic>(), links);
    return links;
  }

  protected void getNavigableLinks(IlvGraphic graphic, Set<IlvGraphic> linkSet,
                                 ArrayList<IlvLinkImage> links)
  {
    GraphicConnector connector =
      GraphicConnector.findConnector(graphic);
    // A connector's pins are used when one is found; otherwise the links come from the grapher's
    // own enumeration for the node.
    if (connector != null)
    {
      Collection<GraphicPin> pins = connector.getPins();
      links.ensureCapacity(links.size() + pins.size());
      for (GraphicPin pin : pins)
      {
        IlvLinkImage link = pin.getLink();
        // Invisible links are skipped, and the set add returns false for a link that is already
        // listed.
        if (link.isVisible() && linkSet.add(link))
          links.add(pin.getLink());
      }
    }
    else
    {
      IlvGraphicBag bag = graphic.getGraphicBag();
      // Only graphics that the grapher treats as nodes have links in this branch; anything else
      // contributes none here.
      if (bag instanceof IlvGrapher && ((IlvGrapher)bag).isNode(graphic))
      {
        for (IlvGraphicEnumeration e = ((IlvGrapher)bag).getLinks(graphic);
             e.hasMoreElements();)
        {
          IlvLinkImage link = (IlvLinkImage) e.nextElement();
          if (link.isVisible() && linkSet.add(link))
            links.add(link);
        }
      }
    }
    // A collapsed grapher also gathers the links of every object inside it, recursing into nested
    // graphers.
    if (graphic instanceof IlvGrapher && ((IlvGrapher)graphic).isCollapsed())
    {
      for (IlvGraphicEnumeration e =
             ((IlvGrapher)graphic).getObjects();
           e.hasMoreElements();)
        getNavigableLinks(e.nextElement(), linkSet, links);
    }
  }

  /**
   * @see NavigableGraphicPlugin#getNavigableParent(IlvGraphic)
   */
  public IlvGraphic getNavigableParent(IlvGraphic graphic)
  {
    // Only a manager bag is returned as the parent; other bags, such as sub-selectable shapes,
    // give null.
    IlvGraphicBag bag = graphic.getGraphicBag();
    if (bag instanceof IlvManager)
      return (IlvManager) bag;
    return null;
  }

  /**
   * @see NavigableGraphicPlugin#navigateTo(IlvManagerView, IlvGraphic, boolean)
   */
  public void navigateTo(IlvManagerView view, IlvGraphic graphic,
                         boolean andSelect)
  { 
    IlvManager mgr = view.getManager();
    try
    {
      // initReDraws defers repainting until reDrawViews runs in the finally block.
      mgr.initReDraws();
      if (andSelect)
      {
        // If the object to be selected is in a grapher and is not managed
        // (e.g. it is a branching link label)  then we make sure it is visible
        // from the grapher
        mgr.setSelectionAdjusting(true);
        // Both selection-adjusting flags are set before any change and are cleared in the finally
        // block, even if selection throws.
        SubSelectionManager.getInstance().setAdjusting(mgr, true);
        IlvGraphicBag bag = graphic.getGraphicBag();
        boolean isVisible = true;
        if (!(bag instanceof IlvManager) &&
            bag instanceof SubSelectableShape)
          isVisible = ((SubSelectableShape)bag).ensureSubShapeIsVisible(graphic);
  
        // When the shape cannot show the sub-shape, nothing is deselected or selected, but the
        // view still scrolls to it.
        if (isVisible)
        {
          mgr.deSelectAll(true, true);
          SubSelectionManager.getInstance().deselectAll(mgr, true);
  
          if (bag instanceof IlvManager)    
            ((IlvManager)bag).setSelected(graphic, true, true);
          else             
          {
            // A graphic not held directly by a manager is selected through the sub-selection
            // manager on its managed ancestor, and only when that ancestor is sub-selectable.
            IlvGraphic owner = ManagerUtil.getManagedAncestor(graphic);
            if (owner instanceof SubSelectableShape)
              SubSelectionManager.getInstance().select(owner, graphic, true, true);
            
          }
        }
      }
      // Runs whether or not selection happened.
      ViewUtil.ensureVisible(view, graphic, true);
    }
    finally
    {
      if (andSelect)
      {
        SubSelectionManager.getInstance().setAdjusting(mgr, false);
        mgr.setSelectionAdjusting(false);
      }
      mgr.reDrawViews();
    }
  }


  /**
   * Determines if <CODE>graphic</CODE> can be selected or not. The default
   * implementation asks the manager for anything that is managed, asks the
   * {@link oracle.diagram.framework.selection.SubSelectionManager} for parts
   * of sub-selectable shapes, and returns <CODE>true</CODE> otherwise.
   * @see NavigableGraphicPlugin#isSelectable(IlvGraphic)
   */
  public boolean isSelectable(IlvGraphic graphic)
  {
    IlvGraphicBag bag = graphic.getGraphicBag();
    if (bag instanceof IlvManager && ((IlvManager)bag).isManaged(graphic))
      return ((IlvManager)bag).isSelectable(graphic);
    
    if (bag instanceof SubSelectableShape)
    {
      SubSelectionManager.getInstance();
      return SubSelectionManager.isSelectable(graphic);
    }
    // Graphics in any other kind of bag, or in no bag, count as selectable.
    return true;
  }
}
