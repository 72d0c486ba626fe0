/*
 * Diagram selection interactor that adds sub-selection of parts inside SubSelectableShape shapes.
 * Sub-selection state lives in the shared SubSelectionManager singleton. The sub-selection
 * highlight is painted by a view decoration that attach adds and detach removes. Context menus,
 * in-place edits and property edits are routed to plugins or IDE actions looked up through the
 * attached view's DiagramContext, so those calls need the interactor to be attached. Moving and
 * editing are refused when the context is permanently read-only.
 */
package oracle.diagram.framework.interaction;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicBag;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvLabelInterface;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.IlvManagerViewDecoration;
import ilog.views.IlvManagerViewInteractor;
import ilog.views.IlvObjectInteractor;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvSelection;
import ilog.views.IlvTransformer;

import java.awt.Graphics;
import java.awt.event.MouseEvent;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.context.IdeContextPlugin;
import oracle.diagram.core.interaction.CoreSelectInteractor;
import oracle.diagram.core.plugin.PluginUtil;
import oracle.diagram.framework.accessibility.NavigationKeyListener;
import oracle.diagram.framework.action.Actions;
import oracle.diagram.framework.menu.DiagramContextMenuPlugin;
import oracle.diagram.framework.readonly.ReadOnlyUtil;
import oracle.diagram.framework.selection.SubSelectionManager;
import oracle.diagram.framework.shape.SubSelectableShape;
import oracle.ide.Context;
import oracle.ide.controller.IdeAction;

public class SelectInteractor extends CoreSelectInteractor
{
    @Override
    protected boolean isSubSelectionMovable(IlvManager manager) {
        // Sub-objects count as movable once at least one is selected. A null enumeration means
        // there is nothing to move.
        IlvGraphicEnumeration selection = getSelectedMovingSubObjects(manager);

        return ((selection != null) && selection.hasMoreElements());
    }
    
  private class SubSelectViewDecoration implements IlvManagerViewDecoration
  {
    /**
     * Uses the view's current transformer, so the highlight follows zoom and scroll.
     */
    public void paint(Graphics dst, IlvManagerView view)
    {
      SubSelectionManager.getInstance().drawSubSelection(dst, getManager(), view.getTransformer());
    }
  }
  
  /**
   * A single instance is kept so that detach removes the same decoration object that attach added.
   */
  private SubSelectViewDecoration _subSelectViewDecoration = new SubSelectViewDecoration();


  /**
   * Default object interactors are served from a cache keyed by this package's name and the string
   * ReadOnly.
   */
  private DefaultObjectInteractorCache _defaultInteractors =
    new DefaultObjectInteractorCache(SelectInteractor.class.getPackage().getName(), "ReadOnly");

  public SelectInteractor()
  {
    super();
    setEditionAllowed(true);
    setMultipleSelectionMode(true);

    // Adds keyboard navigation on top of the mouse handling inherited from the base class.
    addKeyListener(new NavigationKeyListener());
  }

  protected final DiagramContext getDiagramContext()
  {
    IlvManagerView view = getManagerView();
    // Fails fast before attach or after detach, because every plugin lookup here depends on the
    // view.
    if (view == null)
      throw new IllegalStateException("Interactor is not attached to a view");
    return DiagramContext.getDiagramContext(view);
  }

  @Override
  protected void attach(IlvManagerView v)
  {
    super.attach(v);
    v.addViewDecoration(_subSelectViewDecoration);
  }
  
  @Override
  protected void detach()
  {
    // The decoration is removed before super.detach, while getManagerView still returns the view.
    this.getManagerView().removeViewDecoration(_subSelectViewDecoration);
    super.detach();
  }

  @Override
  public void deSelectObject(IlvGraphic obj)
  {
    super.deSelectObject(obj);

    // Any change to the main selection resets the sub-selection anchor. The same happens in
    // selectObject.
    SubSelectionManager.getInstance().clearAnchorSelection();
  }

  @Override
  public void selectObject(IlvGraphic obj)
  {
    super.selectObject(obj);

    SubSelectionManager.getInstance().clearAnchorSelection();
  }

  @Override
  protected IlvGraphic getSubHitObject(IlvGraphic hit, IlvManagerView view, IlvPoint point)
  {
    // Only SubSelectableShape shapes have sub-objects. A null result means the hit is treated as
    // the whole object.
    if (hit instanceof SubSelectableShape)
    {
      return SubSelectionManager.getInstance().getSubObject(hit, point, view);
    }
    else
    {
      return null;
    }
  }

  @Override
  protected boolean isSubHitObjectSelectable(IlvGraphic mainObject, IlvGraphic subObject)
  {
    if (mainObject instanceof SubSelectableShape)
    {
      return SubSelectionManager.getInstance().isSubObjectSelectable(mainObject, subObject);
    }
    else
    {
      return false;
    }
  }

  @Override
  protected void deSelectAllSubObjects()
  {
    SubSelectionManager.getInstance().deselectAll(getManager(), true);
  }

  @Override
  protected boolean isSubObjectSelected(IlvGraphic mainObject, IlvGraphic subObject)
  {
    if (mainObject instanceof SubSelectableShape)
    {
      // For sub-objects, the shape itself records whether each is selected.
      return ((SubSelectableShape)mainObject).isSubShapeSelected(subObject);
    }
    else
    {
      return false;
    }
  }

  @Override
  protected boolean canExtendSubObjectSelection(IlvGraphic mainObject, IlvGraphic subObject)
  {
    if (mainObject instanceof SubSelectableShape)
    {
      return SubSelectionManager.getInstance().canExtendSelection(mainObject, subObject);
    }
    else
    {
      return false;
    }
  }

  @Override
  protected void extendSubObjectSelection(IlvGraphic mainObject, IlvGraphic subObject)
  {
    if (mainObject instanceof SubSelectableShape)
    {
      SubSelectionManager.getInstance().extendSelection(mainObject, subObject, true);
    }
  }

  @Override
  protected void selectSubObject(IlvGraphic mainObject, IlvGraphic subObject)
  {
    if (mainObject instanceof SubSelectableShape)
    {
      // The third argument is true here and false in deSelectSubObject, so one call both selects
      // and deselects.
      SubSelectionManager.getInstance().select(mainObject, subObject, true, true);
    }
  }

  @Override
  protected void deSelectSubObject(IlvGraphic mainObject, IlvGraphic subObject)
  {
    if (mainObject instanceof SubSelectableShape)
    {
      SubSelectionManager.getInstance().select(mainObject, subObject, false, true);
    }
  }

  @Override
  protected void showContextMenu(MouseEvent event)
  {
    // Without a context menu plugin, a right-click does nothing.
    DiagramContextMenuPlugin dcmp = PluginUtil.getPlugin(getDiagramContext(), DiagramContextMenuPlugin.class);
    if (dcmp != null)
    {
      dcmp.showContextMenu(event);
    }
  }

  //-------------------------------------------------------------------------
  // Moving a Selection 

  @Override
  protected IlvManagerViewInteractor getMoveSelectionInteractor()
  {
    // A fresh move interactor is built each time and bound to this select interactor.
    return new SelectInteractorMoveSelection(this);
  }

  /**
   * @see SubSelectionManager
   */
  public IlvGraphicEnumeration getSelectedMovingSubObjects(IlvManager manager)
  {
    return SubSelectionManager.getInstance().getSelectedSubObjects(manager);
  }

  //-------------------------------------------------------------------------
  // in-place editing

  @Override
  protected void drawGhostMove(Graphics g, IlvGraphic obj, IlvRect rect)
  {
    // get the top-most manager.
    IlvGraphicBag bag = obj.getGraphicBag();
    // Walks up through nested graphic bags until it reaches a manager, assuming each object sits
    // beneath one.
    while (!(bag instanceof IlvManager))
      bag = bag.getGraphicBag();
    // the transformer used by the top level manager.
    IlvTransformer t = ((IlvManager)bag).getDrawingTransformer(this.getManagerView());
    // bounding box of the object under this transformation
    IlvRect r = obj.boundingBox(t);
    // transformer to align the top left corners.
    IlvTransformer t1 =
      new IlvTransformer(new IlvPoint(rect.x - r.x, rect.y - r.y));
    // The offset is applied after the drawing transform, in view coordinates. For example, with
    // the ghost rect at (100,50) and the object's transformed bounds at (80,40), t1 shifts by
    // (20,10), so the object is drawn with its top-left corner on the ghost rect.
    t.compose(t1);
    obj.draw(g, t);
  }

  protected final boolean isEditable(IlvManager mgr, IlvGraphic hit, IlvGraphic subHit)
  {
    // A sub-hit takes priority over the main hit. Only label objects count as editable.
    IlvGraphic toEdit = (subHit != null)
      ? subHit
      : hit;
    return (toEdit instanceof IlvLabelInterface);
  }

  @Override
  protected boolean performInPlaceEdit(IlvManager mgr, IlvGraphic hit, IlvGraphic subHit, IlvPoint point,
                                       MouseEvent event)
  {
    // only edit in place when the event is over a label
    if (!isWithinLabel(mgr, hit, subHit, point, event))
      return false;

    // With no in-place edit plugin on the view, a click over a label is not handled here.
    InPlaceEditPlugin plugin = PluginUtil.getPlugin(getManagerView(), InPlaceEditPlugin.class);
    if (plugin != null)
      return plugin.performInPlaceEdit(mgr, hit, subHit);

    return false;
  }


  //-------------------------------------------------------------------------
  // editing

  @Override
  protected IlvManagerViewInteractor getLinkReconnectInteractor()
  {
    return new LinkReconnectInteractor(this);
  }

  //-------------------------------------------------------------------------
  // new methods

  @Override
  protected IlvSelection getActiveSelection(IlvManager mgr, IlvPoint point, IlvManagerView view)
  {
    IlvManager topManager = this.getManager();
    // Hit-tests on the top manager, whatever manager was passed in.
    IlvGraphic obj = topManager.getObject(point, view, true);
    if (obj instanceof SubSelectableShape)
    {
      IlvGraphic subHit = this.getSubHitObject(obj, view, point);
      if (subHit != null)
      {
        // A sub-object's own selection takes priority. The code falls back to the base selection
        // when there is no sub-hit or the manager gives no selection for it.
        IlvSelection sel = SubSelectionManager.getInstance().getSelection(obj, subHit);
        if (sel != null)
        {
          return sel;
        }
      }
    }

    return super.getActiveSelection(mgr, point, view);
  }

  /** 
   * @return UIContext that reflects the current selection and/or sub-selection state.
   */
  @Override
  protected Context getContext()
  {
    // Assumes the IDE context plugin is installed; without it this call throws
    // NullPointerException.
    return getDiagramContext().getPlugin(IdeContextPlugin.class).getContext();
  }

  @Override
  public boolean isMoveAllowed()
  {
    // A permanently read-only context turns moving off even when the base class allows it. The
    // same rule applies to edition below.
    return super.isMoveAllowed() && !ReadOnlyUtil.isPermanentReadOnlyContext(getDiagramContext());
  }

  @Override
  public boolean isEditionAllowed()
  {
    return super.isEditionAllowed() && !ReadOnlyUtil.isPermanentReadOnlyContext(getDiagramContext());
  }

  @Override
  protected IlvObjectInteractor getDefaultObjectInteractor(String defaultName)
  {
    return _defaultInteractors.getDefaultObjectInteractor(defaultName);
  }

  @Override
  protected int getSubSelectionCount(IlvManager mgr)
  {
    int count = 0;
    // Counts by draining the enumeration, so the cost grows with the number of selected
    // sub-objects.
    IlvGraphicEnumeration e = SubSelectionManager.getInstance().getSelectedSubObjects(mgr);
    while (e.hasMoreElements())
    {
      e.nextElement();
      ++count;
    }
    return count;
  }

  @Override
  protected boolean performEdit(IlvManager mgr, IlvGraphic hitObj, IlvGraphic subHitObj)
  {
    // execute the Edit command during performEdit method
    IdeAction action = IdeAction.find(Actions.CMD_EDIT_PROPERTIES);
    // If the properties action is not registered, the edit is reported as not performed.
    if (action != null)
    {
      Context context = getContext();
      // The action is updated with the current context before it is checked, so its enabled state
      // reflects the current selection.
      action.updateAction(context);
      if (action.isEnabled())
      {
        try
        {
          action.performAction(context);
        }
        catch (Exception ex)
        {
          // A failure is only printed. The method still returns true, so the edit counts as
          // handled.
          ex.printStackTrace();
        }
        return true;
      }
    }
    return false;
  }
}
