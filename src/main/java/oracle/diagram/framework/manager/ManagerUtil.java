package oracle.diagram.framework.manager;

import ilog.views.IlvApplyObject;
import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicBag;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvLayerVisibilityFilter;
import ilog.views.IlvManager;
import ilog.views.IlvManagerFrame;
import ilog.views.IlvManagerLayer;
import ilog.views.IlvManagerView;
import ilog.views.IlvManagerViewInteractor;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.io.IlvInputStream;
import ilog.views.io.IlvManagerStreamFactory;
import ilog.views.io.IlvOutputStream;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 
 * Utilities for managers.
 * <p>Provides the functionality that is absent in IlvManager to some extent.
 * 
 * 
 * @see IlvManager 
 */
public final class ManagerUtil
{
  /**
   * Is contents adjusting is going to be performed in ManagerUtil.performAction wrapper.
   */
  public static final int CONTENT_ADJUSTING = 1;
  
  /**
   * Is parent managers to be adjusted in ManagerUtil.performAction wrapper.
   */
  public static final int ADJUSTING_PARENTS = 2;
  
  /**
   * Is selection adjusting is going to be performed in ManagerUtil.performAction wrapper.
   */
  public static final int SELECTION_ADJUSTING = 4;
  
  /**
   * Is views invalidation is going to be performed at the beginning of in ManagerUtil.performAction wrapper.
   */
  public static final int INVALIDATE_VIEWS = 8;
  
  /**
   * Property key under which a layer keeps, per view, the visibility it had before
   * saveAndSetLayerVisibility changed it. restoreLayerVisibility reads and clears the same key.
   */
  private static final String SELECTION_LAYER_STATE = "layerVisibilityState";
     
  /**
   * Only static helpers, so the class is never instantiated.
   */
  private ManagerUtil()
  {
  }
  /**
   * Proceeds the adjustments and invalidations on the manager including parents.
   * @param mgr The manager to perform actions with.
   * @param action The action to perform.
   * @param settings What kind of adjustments and manaipulations with managers to perform to get the most speed. 
   * Can be: ManagerUtil.CONTENT_ADJUSTING, ManagerUtil.ADJUSTING_PARENTS, ManagerUtil.SELECTION_ADJUSTING,
   * ManagerUtil.INVALIDATE_VIEWS, maybe ORed together
   * @return Object which is the result of the action performed.
   * @throws Exception if the action fails and exceptions may be thrown.
   * @see #CONTENT_ADJUSTING
   * @see #ADJUSTING_PARENTS
   * @see #SELECTION_ADJUSTING
   * @see #INVALIDATE_VIEWS
   */
  public static Object performAction(IlvManager mgr, ManagerAction action, int settings) throws Exception
  {
    // Each flag is tested on its own. A settings value of 0 only wraps the action in
    // initReDraws/reDrawViews, and 5 (CONTENT_ADJUSTING | SELECTION_ADJUSTING) turns on both
    // adjusting modes. ADJUSTING_PARENTS has no effect without CONTENT_ADJUSTING.
    try 
    {
      // initReDraws comes before the adjusting switches, so invalidations made while they are on
      // are gathered and flushed once by reDrawViews in the finally block.
      mgr.initReDraws();
      if ((settings & ManagerUtil.CONTENT_ADJUSTING) == ManagerUtil.CONTENT_ADJUSTING)
        mgr.setContentsAdjusting(true, (settings & ManagerUtil.ADJUSTING_PARENTS) == ManagerUtil.ADJUSTING_PARENTS);
      if ((settings & ManagerUtil.SELECTION_ADJUSTING) == ManagerUtil.SELECTION_ADJUSTING)
        mgr.setSelectionAdjusting(true);
      if ((settings & ManagerUtil.INVALIDATE_VIEWS) == ManagerUtil.INVALIDATE_VIEWS)
        invalidateAllViews(mgr);
      // The action's result is returned unchanged. An exception from it still passes through the
      // finally block, so adjusting modes are switched off and views redrawn on failure too.
      return action.performAction(mgr);
    }
    finally 
    {
      // Modes are switched off in reverse of the order they were switched on. The parents flag is
      // the same one used when enabling, so each off call pairs with its earlier on call.
      if ((settings & ManagerUtil.SELECTION_ADJUSTING) == ManagerUtil.SELECTION_ADJUSTING)
        mgr.setSelectionAdjusting(false);
      if ((settings & ManagerUtil.CONTENT_ADJUSTING) == ManagerUtil.CONTENT_ADJUSTING)
        mgr.setContentsAdjusting(false, (settings & ManagerUtil.ADJUSTING_PARENTS) == ManagerUtil.ADJUSTING_PARENTS);
      // reDrawViews runs last, after the adjusting modes end, closing the initReDraws made at the
      // start.
      mgr.reDrawViews();
    }      
  }
  /**
   * Invalidates all views that reference the manager.
   * @param mgr The manager being refered.
   */
  public static void invalidateAllViews(IlvManager mgr)
  {
    // null never equals a view, so every view is invalidated.
    invalidateAllViews(mgr, null);   
  }
  /**
   * Invalidates all views that reference the manager, except specific view.
   * @param mgr The manager being refered.
   * @param v2ignore The view not to be invalidated.
   */
  public static void invalidateAllViews(IlvManager mgr, IlvManagerView v2ignore)
  {
    for (Enumeration e = mgr.getViews(); e.hasMoreElements();)
    {
      IlvManagerView view =  (IlvManagerView)e.nextElement();      
      // Identity comparison, so only the very instance passed as v2ignore is skipped.
      if (view != v2ignore)
        view.invalidateView();
    }    
  }
  
  /**
   * Creates an output stream capable of writing the contents of the manager,
   * using the manager's stream factory when it has one.
   * 
   * @param sourceOutputStream The stream to write in.
   * @return IlvOutputStream The instance suitable to write in the specified stream.
   */
  public static IlvOutputStream createOutputStream(IlvManager mgr, OutputStream sourceOutputStream)
  {
    // createInputStream does the same factory lookup, so a stream written here is read back by the
    // matching reader.
    IlvManagerStreamFactory factory = mgr.getStreamFactory();
    if (factory != null)
      return factory.createOutputStream(sourceOutputStream);
    else
      return new IlvOutputStream(sourceOutputStream);
  }

  /**
   * Creates an input stream to read the file written by an output stream 
   * created previously with the method createOutputStream().
   *
   * @param sourceInputStream The stream which the image is read from.
   * @return IlvInputStream The instance reading the specified stream.
   */
  public static IlvInputStream createInputStream(IlvManager mgr, InputStream sourceInputStream)
  {
    IlvManagerStreamFactory factory = mgr.getStreamFactory();
    if (factory != null)
      return factory.createInputStream(sourceInputStream);
    else
      return new IlvInputStream(sourceInputStream);
  }  

  /**
   * Provides tree transformer conversion from bottom-most manager (childMgr) to ancestor (parentMgr).
   * 
   * @param parentMgr The ancestor manager.
   * @param childMgr The descendant manager.
   * @return The cumulative transformation from childMgr to parentMgr taking account of all transformations
   * of the managers on the way.
   * @throws IllegalStateException if parentMgr is not reached from childMgr.
   */
  public static IlvTransformer getConversionTransformer(IlvManager parentMgr, IlvManager childMgr)
  {
    // Recursion ends at the ancestor with the identity transformer. Each level's transformer is
    // composed onto it on the way back down.
    if (childMgr == parentMgr)
      return new IlvTransformer();
    // Every bag on the path up is cast to a manager, so a bag of another type raises
    // ClassCastException.
    IlvManager parent = (IlvManager)childMgr.getGraphicBag();
    // Reaching a manager with no bag before meeting parentMgr means parentMgr is not above
    // childMgr.
    if (parent != null)
    {
      // The path above is built first, then this manager's own transformer is post-composed. For A
      // > B > C the result is identity, then B's transformer, then C's.
      IlvTransformer tx = getConversionTransformer(parentMgr, parent);
      tx.postCompose(childMgr.getTransformer());
      return tx;
    }
    else
      throw new IllegalStateException("No path from child manager to ancestor manager");
  }
  
  /**
   * Gets the manager which owns this node.
   * @param node to get the manager from.
   * @return The very front manager which manages the specific node.
   */
  public static IlvManager getManager(IlvGraphic node)
  {
    // Starts from the node's own bag, so a manager passed as node gives its parent manager, not
    // itself. Bags that are not managers are climbed past.
    IlvGraphicBag mgr = node.getGraphicBag();
    while (mgr != null && !(mgr instanceof IlvManager))
      mgr = mgr.getGraphicBag();
    // null when no manager appears anywhere up the bag chain.
    return (IlvManager)(mgr instanceof IlvManager? mgr:null);
  }

  /**
   * Gets the top-level manager which owns this node.
   * @param node to get the manager from.
   * @return The top-most manager which manages the node either directly or indirectly.
   * If the node is a top-level manager itself it is returned.
   */
  public static IlvManager getTopManager(IlvGraphic node)
  {
  	// With no owning manager, the node is its own top only when it is a manager. Any other unowned
  	// graphic gives null.
  	IlvManager mgr = getManager(node);
  	if (mgr == null)
  	{
  		return (node instanceof IlvManager)? (IlvManager)node : null;
  	}
    IlvManager parent = mgr.getParent(), result = mgr;
  	while (parent != null)
  	{
  		result = parent;
  		parent = parent.getParent();
  	}
  	return result;  	
  }

  /**
    * Search for selected node up the top-level manager from the specified node.
    * 
    * @param node The start node to search from.
    * @return true if the node or one of its ancestor managers is selected.
    * @see IlvManager#isSelected(IlvGraphic)
    */
  public static boolean isSelectedOrParentSelected(IlvGraphic node)
  {
    IlvManager mgr = null;
    boolean isSelected = false;
    mgr = getManager(node);
    // The node is tested in its manager, then that manager as a node in its parent, and so on up.
    // The loop stops at the first selection found.
    while (mgr != null && !isSelected)
    {
      isSelected = mgr.isSelected(node);
      if (!isSelected)
      {
        node = mgr;
        mgr = mgr.getParent();
      }
    }
    return isSelected;
  }

  /**
    * Search for selected node up the top-level manager from the specified node.
    * 
    * @param node The start node to search from.
    * @return The node topmost of root from the node argument which is selected.
    * @see IlvManager#isSelected(IlvGraphic)
    */
  public static IlvGraphic selectedOrParentSelected(IlvGraphic node)
  {
    IlvManager mgr = null;
    boolean isSelected = false;
    mgr = getManager(node);
    while (mgr != null && !isSelected)
    {
      isSelected = mgr.isSelected(node);
      if (!isSelected)
      {
        node = mgr;
        mgr = mgr.getParent();
      }
    }
    // Returns the selected node found. When none is selected, node has been replaced by the
    // top-level manager, so that is returned rather than null.
    return node;
  }

  /**
   * This method simply returns the manager on the uppermost level right above the node.
   * It may not mean that the node belongs to this manager because collapsed manager
   * is returned once for self and once for its collapsed icon.
   * @param g The node to get the transforming manager for 
   * (equals to the getManager() except for collapsed managers and manager frames)  
   * @return The top level manager containing the node (i.e. in its graphic bag)
   */
  public static IlvManager getTransformingManager(IlvGraphic g)
  {
    // skipCount starts at 0, and the graphic itself is the previous one, so a collapsed graphic is
    // recognised at the first level.
    return getTransformingManagerImpl(g.getGraphicBag(), g, 0);
  }
  
  private static IlvManager getTransformingManagerImpl(IlvGraphicBag bag, IlvGraphic prevGraphic, int skipCount)
  {
    // Each manager frame raises skipCount, so one more manager above must be passed over before
    // one is returned.
    if (bag instanceof IlvManagerFrame)
    {
      IlvGraphicBag parentBag = bag.getGraphicBag(); 
      return getTransformingManagerImpl(parentBag, null, skipCount + 1);
    }
    else if (bag instanceof IlvManager)
    {
      IlvManager mgr = (IlvManager)bag;
      IlvGraphic collapsed = mgr.getCollapsedGraphic(); 
      // Coming up from this manager's own collapsed graphic, the manager does not count. The
      // search goes on from its bag with the manager as the previous graphic.
      if (collapsed != null && collapsed == prevGraphic)
      {
        IlvGraphicBag parentBag = bag.getGraphicBag(); 
        return getTransformingManagerImpl(parentBag, mgr, skipCount);
      }
      else
      {
        // Only a manager reached with nothing left to skip is returned.
        if (skipCount == 0)
          return mgr;
        else
        {
          IlvGraphicBag parentBag = bag.getGraphicBag();
          return getTransformingManagerImpl(parentBag, (IlvManager)bag, skipCount - 1);
        }
      }
      
    }
    else if (bag instanceof IlvGraphic)
    {
      // A bag that is a plain graphic is climbed without changing skipCount.
      return getTransformingManagerImpl(bag.getGraphicBag(), (IlvGraphic)bag, skipCount);
    }
    else if (bag != null)
    {
      // Any other bag is climbed with no previous graphic, so it can never match a collapsed
      // graphic.
      return getTransformingManagerImpl(bag.getGraphicBag(), null, skipCount);
    }
    return null;
  }

  /**
   * Bring to front the specified node.
   * The manager must know about the node (i.e. must be the direct owner)
   * @param node to bring to front
   */
  public static void bringToFront(IlvGraphic node)
  {
     // false means only a direct IlvManager bag counts. A node held in any other kind of bag is
     // left as it is.
     IlvManagerLayer layer = getLayer(node, false);
     if (layer == null)
       return;
     // Last index in the layer: a cardinal of 5 gives index 4, the front-most slot.
     int afterIndex = layer.getCardinal() - 1;     
     layer.setIndex(node, afterIndex);
  }

  /**
   * Send to back the specified node.
   * The manager must know about the node (i.e. must be the direct owner)
   * @param node to send to back
   */
  public static void sendToBack(IlvGraphic node)
  {
     IlvManagerLayer layer = getLayer(node, false);
     if (layer == null)
       return;
     layer.setIndex(node, 0);
  }

  /**
   * Bring the specified node one step forward.
   * The manager must know about the node (i.e. must be the direct owner)
   * @param node to bring forward
   */
  public static void bringForward(IlvGraphic node)
  {
     IlvManagerLayer layer = getLayer(node, false);
     if (layer == null)
       return;
     int index = layer.getIndex(node);
     // A node already at the front stays put instead of moving past the layer's end.
     if (index < layer.getCardinal() - 1)
       layer.setIndex(node, index+1);
  }
  
  /**
   * Send the specified node one step backward.
   * The manager must know about the node (i.e. must be the direct owner)
   * @param node to send backward
   */
  public static void sendBackward(IlvGraphic node)
  {
     IlvManagerLayer layer = getLayer(node, false);
     if (layer == null)
       return;
     int index = layer.getIndex(node);
     // A node already at index 0 stays put.
     if (index > 0)
       layer.setIndex(node, index-1);
  }
  
  
  /**
   * Gets common ancestor for largest common transformer.
   * @param g1
   * @param g2
   * @return The first common manager handling both specified nodes.
   */
  public static IlvManager getSharedAncestor(IlvGraphic g1, IlvGraphic g2)
  {
    IlvManager mgr1 = getManager(g1);
    // Climbs from g1's manager until one also holds g2 at some depth. The result is null when no
    // manager holds both.
    while (mgr1 != null && !isAncestor(mgr1, g2))
      mgr1 = getManager(mgr1);
    return mgr1;    
  }   
  
  
  /**
   * Get layer number for node within specified manager.
   * @param node Node to get layer for.
   * @param mgr The manager to retrieve the node layer from.
   * @return Layer index or -1 if no such layer found.
   * @see IlvManager#getLayer(IlvGraphic)
   * @see IlvManager#getManagerLayer(int)
   */
  public static int getLayerInManager(IlvGraphic node, IlvManager mgr)
  {
    IlvManager node_mgr = getManager(node);
    // When node is not directly in mgr, the question is asked again for its manager. The result is
    // then the layer, in mgr, of the branch that holds the node.
    if (node_mgr == mgr)
    {
      return node_mgr.getLayer(node);
    } 
    else if (!isAncestor(mgr, node_mgr))
    {
      // -1 when mgr does not hold the node at any depth.
      return -1;
    }
    else
    {
      return getLayerInManager(node_mgr, mgr);
    }           
  }
    
  /**
   * Gets the layer of specific node in its manager.
   * @param node The node to get the layer for.
   * @param traverse If true, goes all the way up the bag hierarchy.
   * @return The manager layer the node belongs to.
   * @see IlvManagerLayer
   */
  public static IlvManagerLayer getLayer(IlvGraphic node, boolean traverse)
  {
    IlvManager mgr = null;
    if (traverse)
      mgr = getManager(node);
    else
    {
      IlvGraphicBag bag = node.getGraphicBag();
      // Without traverse only a direct manager bag is used, while getManager climbs past other
      // bags.
      if (!(bag instanceof IlvManager))
        return null;
      mgr = (IlvManager)bag;
    }
    if (mgr == null)
      return null;
    int layer = mgr.getLayer(node);
    // -1 from getLayer means the manager does not hold the node.
    if (layer == -1)
      return null;
    return mgr.getManagerLayer(layer);
  }
  
  /**
   * Invalidates the region of the node on the top-most level manager,
   * using the top-level transformer of the node's transforming manager.
   * @param node The node to invalidate region for.
   * @see IlvManager#invalidateRegion
   */
  public static void invalidateRegion(IlvGraphic node)
  {
    // The box is taken with the transforming manager's top-level transformer, so the region is in
    // the top manager's coordinates.
    IlvManager mgr = getTransformingManager(node);
    IlvTransformer tx = mgr.getTopLevelTransformer();
    IlvManager topLevelManager = getTopManager(mgr);   
    // When the top manager is already invalidating, an outer initReDraws/reDrawViews pair is open.
    // This call then only adds a region and leaves the redraw to that pair.
    boolean shouldRedraw = !topLevelManager.isInvalidating(); 
    try
    {
      if (shouldRedraw)
      {
        topLevelManager.initReDraws();
      }    
      topLevelManager.invalidateRegion(node.boundingBox(tx));
    }
    finally
    {
      if (shouldRedraw)
        topLevelManager.reDrawViews();
    }
  }
  
  /**
   * Gets first ancestor with subsequent manager collapse or its own indification which is plain node.
   * Hence if node is itself a manager or node is an ancestor tree root, 
   * it is retured due its importance.
   * Otherwise - is folded into node.
   * Recursive method.
   * @param node The node to get real managed ancestor for. 
   * @return The ancestor node which sits in the manager containing the node itself. 
   * May return null if the node has no ancestors but itself.
   */
  public static IlvGraphic getManagedAncestor(IlvGraphic node)
  {
    IlvGraphicBag mgr0 = node.getGraphicBag();    
    if (mgr0 instanceof IlvManager)
    {
      IlvManager mgr = (IlvManager)mgr0;
      // A manager's collapsed graphic stands for the manager, so the search goes on from the
      // manager. Any other node held directly by a manager is the answer.
      if (mgr.getCollapsedGraphic() == node)
        return getManagedAncestor( (IlvGraphic) mgr);
      else
        return node;      
    }
    else if (mgr0 instanceof IlvGraphic)
    {
      return getManagedAncestor( (IlvGraphic) mgr0);
    }
    else if (mgr0 != null && mgr0.getGraphicBag() instanceof IlvGraphic)
    {
      // A bag that is neither a manager nor a graphic is stepped over when its own bag is a
      // graphic.
      return getManagedAncestor( (IlvGraphic) mgr0.getGraphicBag() );
    }
    return null;  
  } 
  
  /**
   * Will goto upper-most collapsed manager or parent if ancestor is void.
   * The object is applied to the managed ancestor of the node through the manager holding that ancestor.
   * @param node The node to apply the method to.
   * @param applyObject The object which own method will be invoked on all affected nodes.
   * @param arg The argument passing through applyObject.
   * @param redraw Whether the views must be redrawn.
   */
  public static void applyToObject( IlvGraphic node, 
                             IlvApplyObject applyObject,
                             Object arg, 
                             boolean redraw)
  {    
    // A non-null result of getManagedAncestor always sits directly in a manager, which the cast
    // relies on.
    IlvGraphic ancest = getManagedAncestor(node);
    ((IlvManager) ancest.getGraphicBag()).applyToObject(ancest, applyObject, arg, redraw);      
  }  
  
  /**
   * Checks if any of the nodes parents is selected.
   * @param node The node to check the selection for.
   * @return true if at least one of parent managers up the bag tree is selected.
   * @see IlvManager#isSelected(ilog.views.IlvGraphic)
   */   
  public static boolean hasSelectedAncestor(IlvGraphic node)
  {
    // The node's own selection is not tested, only each manager above it, as selected within its
    // parent manager.
    IlvGraphicBag mgr = node.getGraphicBag();
    while ( (mgr != null) )
    {
      IlvGraphicBag manager = null;
      // A bag that is not a manager is taken as a graphic and climbed.
      if (mgr instanceof IlvManager)
      {
        manager = ((IlvManager) mgr).getGraphicBag();
        if (manager != null && manager instanceof IlvManager)
        {
          if (((IlvManager) manager).isSelected((IlvGraphic) mgr))
            return true;
        }
        mgr = manager;
      } else
        mgr = ((IlvGraphic) mgr).getGraphicBag();
    }
    return false;  
  }

  /**
   * Determines whether the manager "ancestor" handles the specified node.
   * Manager level is not counted.
   * @param ancestor The manager to refer to.
   * @param node The node to check if it is maintained by ancestor either directly or indirectly.
   * @return true if the manager handles the node.
   */
  public static boolean isAncestor(IlvManager ancestor, IlvGraphic node)
  {
    // Starts from the node's bag, so a manager is never its own ancestor. Bags are matched by
    // identity.
    IlvGraphicBag mgr = node.getGraphicBag();
    while ( (mgr != null) )
    {
      if (mgr == (IlvGraphicBag) ancestor)
          return true;
      mgr = mgr.getGraphicBag();
    }
    return false;
  }

  /**
   * Checks whether any of the managers holding the node is collapsed.
   * @param node The node to check.
   * @return true if one of the node's ancestor managers is collapsed.
   */
  public static boolean isInCollapsedManager(IlvGraphic node)
  {
    // Starts at the node's direct manager, so a node that is itself a collapsed manager counts
    // only if a manager above it is collapsed.
    IlvManager manager = getManager(node);
    while ( (manager != null) && !manager.isCollapsed())
      manager = getManager(manager);
    if (manager == null)
      return false;
    return true;
  }
  
  /**
   * Gets all views that are attached to the manager as a Collection.
   * @param mgr The manager to refer to.
   * @return The Collection (expected ArrayList instance) of views attached to the specified manager.   
   */
  public static Collection<IlvManagerView> getViews(IlvManager mgr)
  {
    // Copied into a new list, so it stays usable while the views are moved with
    // assignViewsToNewManager.
    Collection<IlvManagerView> views = new ArrayList<>();
    for (Enumeration e = mgr.getViews(); e.hasMoreElements();)
    {
      views.add((IlvManagerView) e.nextElement());
    }
    return views;
  }
  
  /**
   * Assign the specified collection views to the new manager.
   * @param mgr The manager to assign all managers to.
   * @param views The collection (expected ArrayList instance) conatining views to assign to the manager.
   */
  public static void assignViewsToNewManager(IlvManager mgr, Collection<IlvManagerView> views)
  {
    for (IlvManagerView view : views)
    {
      // Detach and store all view interactors
      List<IlvManagerViewInteractor> interactors = new ArrayList<>();
      // Interactors are popped until none is left, so they come off top first.
      while ( view.getInteractor() != null)
      {
        interactors.add(view.popInteractor());
      }

      // Assign manager to view and restore all previously killed interactors
      view.setManager(mgr);
      // They are pushed back in reverse of pop order to rebuild the same stack. Popped [top, mid,
      // base] are pushed base, mid, top.
      for (int i = interactors.size() - 1; i >= 0; i--)
        view.pushInteractor(interactors.get(i));
    }
  }

  /**
   * Set the visibility of the specified layer for a manager view when the manager view shows the manager.
   * Save the current value of the layer visibility. 
   * When collapsed and not visible, checks only the top one
   * @param view the manager view.
   * @param mgr the manager.
   * @param layer the layer index.
   * @param visible whether the layer is visible in the view.
   * @param redraw whether the View must be redrawn.
   */
  public static void saveAndSetLayerVisibility(IlvManagerView view, IlvManager mgr, int layer, boolean visible, boolean redraw)
  {
    if (mgr == null || view == null)
    {
      throw new IllegalArgumentException("view or manager is null");
    }
    
    // A hidden, collapsed manager is skipped together with its whole subtree.
    if (!mgr.isVisible() && mgr.isCollapsed())
      return;

    // recurse for sub-managers
    IlvGraphicEnumeration eManagers = mgr.getManagers();
    // Sub-managers are handled before this manager's own layer.
    while (eManagers.hasMoreElements())
    {
      IlvManager submgr = (IlvManager)eManagers.nextElement();
      ManagerUtil.saveAndSetLayerVisibility(view, submgr, layer, visible, redraw);
    }
    
    IlvManagerLayer managerLayer = mgr.getManagerLayer(layer);
    if (managerLayer != null)
    {
      boolean layerVisibleState = managerLayer.isVisible(view);
      // State is saved only when the visibility actually changes, so layers that already had the
      // requested value are never touched on restore.
      if (layerVisibleState != visible)
      {
        // save the value of layer visibility for this view
        @SuppressWarnings("unchecked")
        Map<IlvManagerView, Boolean> managerLayerVisMap = 
          (Map<IlvManagerView, Boolean>)managerLayer.getProperty(ManagerUtil.SELECTION_LAYER_STATE);
        if (managerLayerVisMap == null)
        {
          managerLayerVisMap = new HashMap<>();
          managerLayer.setProperty
            (ManagerUtil.SELECTION_LAYER_STATE, managerLayerVisMap);
        }
        // Keyed by view, so several views can each keep their own saved state on one layer.
        managerLayerVisMap.put(view, layerVisibleState);
        
        mgr.setVisible(view, layer, visible, redraw);
      }
    }
  }
   
  /**
   * Restore the state of the layer visibility saved before modifying it.
   * When collapsed and not visible, checks only the top one
   * @param view the manager view.
   * @param mgr the manager.
   * @param layer the layer index.
   * @param visible whether the layer is visible in the view.
   * @param redraw whether the View must be redrawn.
   */
  public static void restoreLayerVisibility(IlvManagerView view, IlvManager mgr, int layer, boolean visible, boolean redraw)
  {
    if (mgr == null || view == null)
    {
      throw new IllegalArgumentException("view or manager is null");
    }
    
    // Same skip rule as saveAndSetLayerVisibility, so the same managers are visited.
    if (!mgr.isVisible() && mgr.isCollapsed())
      return;

    // recurse for sub-managers
    IlvGraphicEnumeration eManagers = mgr.getManagers();
    while (eManagers.hasMoreElements())
    {
      IlvManager submgr = (IlvManager)eManagers.nextElement();
      ManagerUtil.restoreLayerVisibility(view, submgr, layer, visible, redraw);
    }

    IlvManagerLayer managerLayer = mgr.getManagerLayer(layer);
    if (managerLayer != null)
    {
      // restore layer visibility from stored state for this view
      @SuppressWarnings("unchecked")
      Map<IlvManagerView, Boolean> managerLayerVisMap = 
        (Map<IlvManagerView, Boolean>)managerLayer.getProperty(ManagerUtil.SELECTION_LAYER_STATE);
      if (managerLayerVisMap != null)
      {
        Boolean savedVisState = managerLayerVisMap.get(view);
        // Layers with no saved state for this view keep their current visibility.
        if (savedVisState != null)
        {
          mgr.setVisible(view, layer, savedVisState.booleanValue(), redraw);
          
          // clear saved layer visibility state
          managerLayerVisMap.remove(view);
          // The property is dropped once no view has saved state left.
          if (managerLayerVisMap.size() == 0)
            managerLayer.setProperty(ManagerUtil.SELECTION_LAYER_STATE, null);
        }
      }
    }
  }

  /** 
   * Set the visibility filter of all the layers of the subtree.
   * When cassed as true to onlyToVisible and not visible, checks only the top one
   * @param filter the layer visibility filter to add on the layers.
   * @param manager the top level manager.
   * @param onlyToVisibleManagers only add the filter to managers that are visible
   * @param onlyToExpandedManagers only add the filter to managers that are expanded (not collapsed)
   * @see IlvManagerView#setVisible
   */
  public static void setLayerVisibilityFilter(IlvLayerVisibilityFilter filter, 
                                              IlvManager manager,
                                              boolean onlyToVisibleManagers, 
                                              boolean onlyToExpandedManagers)
  {
    if (filter == null)
    {
      throw new IllegalArgumentException("filter is null");
    }
    if (manager == null)
    {
      throw new IllegalArgumentException("manager is null");
    }
    // A manager filtered out here skips its whole subtree, not just itself.
    if ((onlyToVisibleManagers && !manager.isVisible()) || (onlyToExpandedManagers && manager.isCollapsed()))
      return;
    // recurse for sub-managers
    IlvGraphicEnumeration eManagers = manager.getManagers();
    while (eManagers.hasMoreElements())
    {
      IlvManager submgr = (IlvManager)eManagers.nextElement();
      setLayerVisibilityFilter(filter, submgr, onlyToVisibleManagers, onlyToExpandedManagers);
    }

    int i, numLayers = manager.getLayersCount();
    // Indices with no layer return null and are skipped.
    for (i = 0; i <= numLayers; i++)
    {
      IlvManagerLayer layer = manager.getManagerLayer(i);
      if (layer != null)
        layer.addVisibilityFilter(filter);
    }
  }

  /** 
   * Remove the visibility filter of all the layers of the subtree.
   * @param filter the layer visibility filter to remove on the layers.
   * @param manager the top level manager.
   * @see IlvManagerView#setVisible
   */
  public static void removeLayerVisibilityFilter(IlvLayerVisibilityFilter filter, IlvManager manager)
  {
    if (filter == null)
    {
      throw new IllegalArgumentException("filter is null");
    }
    if (manager == null)
    {
      throw new IllegalArgumentException("manager is null");
    }
    
    // recurse for sub-managers
    IlvGraphicEnumeration eManagers = manager.getManagers();
    // Unlike setLayerVisibilityFilter, there is no visibility or collapse test, so every manager
    // of the subtree is visited.
    while (eManagers.hasMoreElements())
    {
      IlvManager submgr = (IlvManager)eManagers.nextElement();
      removeLayerVisibilityFilter(filter, submgr);
    }

    int i, numLayers = manager.getLayersCount();
    for (i = 0; i <= numLayers; i++)
    {
      IlvManagerLayer layer = manager.getManagerLayer(i);
      if (layer != null)
        layer.removeVisibilityFilter(filter);
    }
  }

  /** 
   * Calculate the bounding rect for collection of graphics
   * @param manager the top level manager.
   * @param graphics the collection of graphics to calculate enclosure rectangle
   * @return the IlvRect enclosing the managed graphics of the collection
   */
    public static IlvRect calcEnclosingRectangle(IlvManager manager, Collection<IlvGraphic> graphics)
    {
        // Starts as a zero rectangle at the origin, which is what an empty or wholly unmanaged
        // collection returns.
        IlvRect enclosing = new IlvRect(0f, 0f, 0f, 0f);
        for (IlvGraphic child : graphics)
        {
            // Graphics this manager does not hold are skipped. Boxes are taken without a
            // transformer, in the graphics' own coordinates.
            if (manager.isManaged(child))
            {
                IlvRect b = child.boundingBox();
                enclosing.add(b);
            }
        }
        return enclosing;
    }
}
