package oracle.diagram.framework.interaction;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.IlvPoint;

import java.awt.AWTEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.interaction.CoreSelectInteractorMoveSelection;
import oracle.diagram.core.util.IlvGraphicEnumerationFromIterator;
import oracle.diagram.core.util.Translator;
import oracle.diagram.framework.geom.DimensionFloat;
import oracle.diagram.framework.readonly.ReadOnlyUtil;
import oracle.diagram.framework.selection.DiagramIdeSelectionPlugin;
import oracle.diagram.framework.selection.SubSelectionManager;
import oracle.diagram.framework.shape.SubSelectableShape;
import oracle.diagram.framework.undo.CompositeUndoableStep;
import oracle.diagram.framework.undo.UndoableStep;

/**
 * The diagram specific implementation of the "move selection" part of the
 * {@code SelectInteractor}.
 * <p/>
 * The moving graphics are handed to the {@code MoveGraphicsHelper}s created
 * by the {@code MoveGraphicsPlugin}; the helpers may constrain the move
 * vector, translate graphics themselves, adjust the move type (MOVE, COPY,
 * LINK, INVALID or SIMPLE_MOVE), contribute undoable steps and complete the
 * move. Registered {@code MoveGraphicsListener}s are notified when graphics
 * start moving, while they move and when they stop moving.
 */
public class SelectInteractorMoveSelection extends CoreSelectInteractorMoveSelection
{
  ////////////////////////////////////////////////////////////////////////////
  //  								Instance fields
  //////////////////////////////////////////////////////////////////////////// 
  
  /**
   * The list of helpers supporting the current series of move events.
   */
  private List<MoveGraphicsHelper> _helpers = Collections.emptyList();
  
  /**
   * The set of graphics currently moving.
   */
  private Set<IlvGraphic> _allMovingGraphics;
  /** The set of graphics currently moving, less those moved by a helper. */
  private Set<IlvGraphic> _noHelpersMovingGraphics;
  // List of event listeners to invoke either on move or on final change:
  private LinkedList<MoveGraphicsListener> _listeners;
  // The last event to be fired to listeners:
  private MoveGraphicsEvent _event;

  /** The last mouse point, converted to manager coordinates. */
  private IlvPoint _mgrDragEventPoint;
  
  /**
   * Records whether this interactor itself turned off the DiagramIdeSelectionPlugin, so that
   * detach re-enables it only in that case and never enables a plugin someone else disabled.
   */
  private boolean _diagramIdeSelectionPluginDisabled = false;

  public SelectInteractorMoveSelection(final SelectInteractor inter)
  {
    super(inter);
    _mgrDragEventPoint = new IlvPoint();
    _listeners = new LinkedList<MoveGraphicsListener>();
  }

  ////////////////////////////////////////////////////////////////////////////
  //      								API
  //////////////////////////////////////////////////////////////////////////// 


  protected final DiagramContext getDiagramContext()
  {
    final IlvManagerView view = getManagerView();
    if (view == null)
      throw new IllegalStateException("Interactor is not attached to a view");
    // Throws rather than returning null when the interactor is not attached to a view.
    return DiagramContext.getDiagramContext(view);
  }


  /**
   * Provides a simple way for interested objects to get a fully unmodifiable 
   * read-only view of the listeners registered against this move selection.
   * 
   * @return listener collection.
   */
  public List<MoveGraphicsListener> getMoveGraphicsListeners()
  {
    // The returned list is a live view; later additions and removals show through it.
    return Collections.unmodifiableList(_listeners);
  }
  
  @Override
  protected void detach()
  {
    IlvManagerView view = getManagerView();
    // Re-enables the plugin before super.detach runs, while the view is still available for
    // looking up the context.
    DiagramContext dc = DiagramContext.getDiagramContext(view);
    DiagramIdeSelectionPlugin esp = dc.getPlugin(DiagramIdeSelectionPlugin.class);
    if (esp != null)
    {
      if (_diagramIdeSelectionPluginDisabled)
      {
        _diagramIdeSelectionPluginDisabled = false;
        esp.setEnabled(true);
      }
    }
    super.detach();
  }
 


 @Override
 protected void processKeyEvent(KeyEvent keyEvent)
 {
   IlvManagerView view = getManagerView();
   DiagramContext dc = DiagramContext.getDiagramContext(view);
   // A key event can start a move just as a button press can, so the plugin is disabled here too;
   // the flag keeps repeated events from disabling it again.
   DiagramIdeSelectionPlugin esp = dc.getPlugin(DiagramIdeSelectionPlugin.class);
   if (esp != null)
   {
     if (!_diagramIdeSelectionPluginDisabled)
     {
       esp.setEnabled(false);
       _diagramIdeSelectionPluginDisabled = true;
     }
   }
   super.processKeyEvent(keyEvent);
 }
 
  /**
   * Registers a listener that will be notified when graphics start moving,
   * while they move and when they stop moving. The same event object is
   * passed for all notifications of one move; only its type changes.
   * The listener is added only once.
   * @param l not <b>null</b>.
   * @see MoveGraphicsEvent
   */
  public void addMoveGraphicsListener(MoveGraphicsListener l)
  {
    // The contains check keeps each listener registered once, so it is notified once per event.
    if (!_listeners.contains(l))
    {
      _listeners.add(l);
    }
  }
  
  /**
   * Removes a previously registered listener; this will not cause an error if
   * the listener was never added or previously removed.
   * @param l not <b>null</b>.
   * @see MoveGraphicsEvent
   * @see #addMoveGraphicsListener(MoveGraphicsListener)
   */
  public void removeMoveGraphicsListener(MoveGraphicsListener l)
  {
    if (_listeners.contains(l))
    {
      _listeners.remove(l);
    }
  }
  
  /**
   * {@inheritDoc} Clears the known moving objects and helpers.
   */
  protected void cleanupMoveState()
  {
    super.cleanupMoveState();
    // Both sets are created in prepareInitialMoveState, so this must only run after a move has
    // been prepared.
    _allMovingGraphics.clear();
    _noHelpersMovingGraphics.clear();

    for (MoveGraphicsHelper helper : _helpers)
      helper.cleanUp();
    // The list returned by the plugin is cleared in place, so it must be modifiable.
    _helpers.clear();
    _event = null;
  }

  /**
   * Creates the undoable step for the move from the helpers' steps.
   * @return may be null.
   */
  protected UndoableStep createUndoableStep()
  {
    // With no helpers, or no helper supplying a step, the move contributes no undoable step.
    if (!_helpers.isEmpty())
    {
      // Collect the helpers' steps in a composite step; return null if
      // none of the helpers supplied a step.
      CompositeUndoableStep cs = new CompositeUndoableStep();

      for (MoveGraphicsHelper helper : _helpers)
      {
        UndoableStep step = helper.createUndoableStep();
        if (step != null)
          cs.addUndoableStep(step);
      }

      if (cs.hasSteps())
        return cs;
      else
        return null;
    }
    else
      return null;
  }

  /**
   * Collects the moving graphics, creates the move helpers from the
   * {@code MoveGraphicsPlugin} and notifies the listeners that the graphics
   * started moving.
   */
  protected void prepareInitialMoveState()
  {
    super.prepareInitialMoveState();

    _allMovingGraphics = new HashSet<IlvGraphic>();
    // Add in the moving objects only that are not contained objects of a 
    // topLevel moving object already present.
    IlvGraphicEnumeration movingObjects = getMovingObjects();
    while (movingObjects.hasMoreElements())
    {
      IlvGraphic g = movingObjects.nextElement();
      // Contained objects move along with their top-level container, so adding them here as well
      // would hand them to helpers and listeners twice.
      if (!_movingContainedObjects.contains(g))
        _allMovingGraphics.add(g);
    }
    // The plugin receives this copy. Whatever is still in it after the helpers are created is
    // translated by the super implementation, while _allMovingGraphics keeps the full set for the
    // listeners.
    _noHelpersMovingGraphics = new HashSet<IlvGraphic>(_allMovingGraphics);
    IlvManagerView view = getManagerView();
    DiagramContext dc = DiagramContext.getDiagramContext(view);
    MoveGraphicsPlugin plugin = dc.getPlugin(MoveGraphicsPlugin.class);
    // With no plugin, _helpers keeps its previous value: the initial empty list or the list
    // cleared by the last cleanup.
    if (plugin != null)
      _helpers = plugin.createMoveGraphicsHelpers(_noHelpersMovingGraphics);
    // the same event is reused, with a changed type, for later notifications:
    _event = new MoveGraphicsEvent(getManagerView().getManager(), 
                                   MoveGraphicsEvent.TYPE_MOVE_STARTING, 
                                   _allMovingGraphics);
    for (MoveGraphicsListener l : _listeners)
    {
      l.graphicsMoving(_event);
    }
  }
  
  
  /**
   * {@inheritDoc} Caches the mouse point in the manager's coordinate system.
   */
  protected boolean handleButtonDown(MouseEvent event)
  {
    IlvManagerView view = getManagerView();
    DiagramContext dc = DiagramContext.getDiagramContext(view);
    DiagramIdeSelectionPlugin esp = dc.getPlugin(DiagramIdeSelectionPlugin.class);
    if (esp != null)
    {
      if (!_diagramIdeSelectionPluginDisabled)
      {
        esp.setEnabled(false);
        _diagramIdeSelectionPluginDisabled = true;
      }
    }
    // Convert the event's coordinates to the manager's coordinate system.
    // This info is used  in validateTarget.
    _mgrDragEventPoint.setLocation(event.getX(), event.getY());

    // The view transformer is undone first and the manager's top-level transformer second.
    // Reversing this order gives wrong manager coordinates whenever both transformers are set.
    view.getTransformer().inverse(_mgrDragEventPoint);

    // The manager's top level transformer is applied as well:
    view.getManager().getTopLevelTransformer().inverse(_mgrDragEventPoint);

    // Finally invoke super since the setup has been made.
    return super.handleButtonDown(event);
  }


  /**
   * {@inheritDoc} Keeps the cached mouse point in the manager's coordinate
   * system up to date while dragging.
   */
  protected void rectangleDragged(AWTEvent event, float dx, float dy)
  {
    final float cdx = dx;final float cdy = dy;
    if (event instanceof MouseEvent)
    {
      // Convert the event's coordinates to the manager's coordinate system.
      // This info is used  in validateTarget.
      IlvPoint oldPoint = new IlvPoint(_mgrDragEventPoint);
      // Refreshes the cached manager-coordinate point before super runs, because super's drag
      // handling can reach validateTarget, which hands this point to the helpers.
      _mgrDragEventPoint.setLocation(((MouseEvent)event).getX(), 
                                     ((MouseEvent)event).getY());
      
      IlvManagerView view = getManagerView();
     
      view.getTransformer().inverse(_mgrDragEventPoint);
      // The manager's top level transformer is applied as well:
      view.getManager().getTopLevelTransformer().inverse(_mgrDragEventPoint);

      super.rectangleDragged(event, cdx, cdy);
    }
    else
      super.rectangleDragged(event, cdx, cdy);
  }

  /**
   * {@inheritDoc} Lets the helpers constrain the move vector and translate
   * their graphics; the remaining graphics are translated by the super
   * implementation.
   */
  protected void translateObjectsImpl(IlvGraphicEnumeration movingObjects, 
                                      Translator translator, float dx, float dy)
  {
    float cdx = dx;float cdy = dy;
    // Give the helpers a chance to constrain the vector, or return if the
    // vector becomes empty. The constrained vector is then used by the
    // helpers and the super impl.
    for (MoveGraphicsHelper helper : _helpers)
    {
      // The vector is chained. Each helper sees the previous helper's result, e.g. (10, 5)
      // constrained to (10, 0) by the first helper is what the second one receives.
      DimensionFloat vector = helper.getConstrainedMoveVector(cdx, cdy);
      // A zero vector from any helper skips this step entirely: no helper translation, no super
      // translation and no listener notification.
      if (vector.width == 0f && vector.height == 0f)
        return;
      else
      {
        cdx = vector.width;
        cdy = vector.height;
      }
    }
    for (MoveGraphicsHelper helper : _helpers)
    {
      helper.translateGraphics(translator, cdx, cdy);
    }
    
    // modify an enumeration for only the graphics the helpers didn't move
    super.translateObjectsImpl(
      new IlvGraphicEnumerationFromIterator(_noHelpersMovingGraphics.iterator()), 
      translator, 
      cdx, cdy);
    
    // The event exists only between prepareInitialMoveState and cleanupMoveState. It marks an
    // intermediate move, between the start and the completion.
    if (_event != null)
    {
      _event.setType(MoveGraphicsEvent.TYPE_GRAPHICS_MOVED);
      for (MoveGraphicsListener l : _listeners)
      {
        l.graphicsMoving(_event);
      }
    }
  }

  /**
   * {@inheritDoc} This method should be overridden if you wish to provide 
   * your own sub object selection functionality for a particular object type.
   * By default, the {@code SubSelectionManager} is used for
   * {@code SubSelectableShape}s.
   * @see oracle.diagram.framework.selection.SubSelectionManager
   */
  protected IlvGraphic getHitSubObject(IlvGraphic mainObject, 
                                       IlvManagerView view, IlvPoint mousePoint)
  {
    return mainObject instanceof SubSelectableShape
           ? SubSelectionManager.getInstance()
                                .getSubObject(mainObject, mousePoint, view)
           : null;
  }

  /**
   * 
   * @param targetObject the hit graphic.
   * @param targetSubObject an optional sub-object.
   * @param targetValidity the path determined int target validity
   */
  protected void highlight(IlvGraphic targetObject, IlvGraphic targetSubObject,
                           MoveType targetValidity)
  {
    // Only SIMPLE_MOVE uses the super feedback. Every other move type shows the drop target by
    // selecting it and its sub-object.
    if (targetValidity == MoveType.SIMPLE_MOVE)
      super.highlight(targetObject, targetSubObject, targetValidity);
    else
    {
      // The top-level manager can itself be the hit target. It is not a graphic in a bag and is
      // never selected.
      if (targetObject != getManager())
      {
        setSelectedMainObject(targetObject, true);
      }
      if (targetSubObject != null)
      {
        SubSelectionManager.getInstance()
                           .select(targetObject, targetSubObject, true, true);
      }
    }
  }

  /**
   * The counterpoint to highlight: unselect the objects.
   * 
   * @param targetObject the hit graphic.
   * @param targetSubObject an optional sub-object.
   * @param targetValidity the path determined int target validity
   */
  protected void unhighlight(IlvGraphic targetObject, 
                             IlvGraphic targetSubObject, 
                             MoveType targetValidity)
  {
    if (targetValidity == MoveType.SIMPLE_MOVE)
      super.unhighlight(targetObject, targetSubObject, targetValidity);
    else
    {
      // The target's own manager does the unselection; the top level
      // manager itself is never unselected here.
      if (targetObject != getManager())
      {
        setSelectedMainObject(targetObject, false);
      }
      if (targetSubObject != null)
      {
        SubSelectionManager.getInstance()
                           .select(targetObject, targetSubObject, false, true);
      }
    }
  }

  /**
   * {@inheritDoc} Checks the modifier keys first; otherwise, if the graphics
   * have left their original context the move type is MOVE, else the super
   * implementation decides. The helpers may then adjust the result, using
   * the mouse point cached in manager coordinates.
   * @param hitObject  a graphic or null.
   * @param hitSubObject optional - may be null.
   * @param modifiers  keyboard modifiers.
   */
  protected MoveType validateTarget(final IlvGraphic hitObject, 
                                    final IlvGraphic hitSubObject, 
                                    final int modifiers)
  {
    // Every helper may override the overall return value of INVALID, MOVE,
    // COPY or LINK.
    MoveType moveType = MoveType.INVALID;
    // The modifier bits are tested in a fixed order, so when several are set, MOVE wins over COPY
    // and COPY wins over LINK.
    if ((modifiers & 1) != 0)
      moveType = MoveType.MOVE;
    else if ((modifiers & 2) != 0)
      moveType = MoveType.COPY;
    else if ((modifiers & 8) != 0)
      moveType = MoveType.LINK;
    else if (hasLeftOriginalContext())
      moveType = MoveType.MOVE; 
    else
    {
      // this sets "move type" for us.
      moveType = super.validateTarget(hitObject, hitSubObject, modifiers);
      // An INVALID result from super ends validation before any helper is asked. A modifier key or
      // leaving the original context always reaches the helpers.
      if (moveType == MoveType.INVALID)
        return moveType;
    }

    // Now give each helper a chance to override the move type.
    for (MoveGraphicsHelper helper : _helpers)
    {
      // Each helper receives the move type produced so far. The first INVALID ends the loop, so
      // later helpers cannot overturn it.
      moveType =
          helper.validateMoveTarget(hitObject, hitSubObject, modifiers, _mgrDragEventPoint, moveType);
      if (moveType == MoveType.INVALID)
        return moveType;
    }
    return moveType;
  }

  /**
   * {@inheritDoc} Then lets the helpers complete the move and notifies the
   * listeners.
   * @param event The mouse event generated by the user.
   * @param target the drop target.
   * @param subTarget may be <b>null</b>.
   * @param targetValidity best match of supported move types for the given
   *                       hit object.
   */
  protected void moveComplete(AWTEvent event, IlvGraphic target, 
                              IlvGraphic subTarget, MoveType targetValidity)
  {
    super.moveComplete(event, target, subTarget, targetValidity);
    // super completes the move first, so the helpers and listeners see its result.
    moveCompleteImpl(event, target, subTarget, targetValidity);
  }

  /**
   * Lets the helpers complete the move with the source and drop points in
   * manager coordinates and notifies the listeners that the graphics stopped
   * moving.
   * @param event The mouse event generated by the user.
   * @param target the drop target.
   * @param subTarget may be <b>null</b>.
   * @param targetValidity best match of supported move types for the given
   *                       hit object.
   */
  protected void moveCompleteImpl(AWTEvent event, IlvGraphic target, 
                                  IlvGraphic subTarget, MoveType targetValidity)
  {
    // Helpers complete the move only for mouse events, since the drop point comes from the mouse.
    // Listeners are notified in either case.
    if (event instanceof MouseEvent && !_helpers.isEmpty())
    {
      IlvPoint mgrDropPoint = new IlvPoint(((MouseEvent)event).getX(), ((MouseEvent)event).getY());
      IlvManagerView view = getManagerView();
      view.getTransformer().inverse(mgrDropPoint);
      view.getManager().getTopLevelTransformer().inverse(mgrDropPoint);
      // The press point is in view coordinates, like the drop point, and goes through the same two
      // inverse transforms.
      IlvPoint mgrSourcePoint = new IlvPoint(getLastMousePressed());
      view.getTransformer().inverse(mgrSourcePoint);
      view.getManager().getTopLevelTransformer().inverse(mgrSourcePoint);
      
      MoveType moveType = targetValidity;
      for (MoveGraphicsHelper helper : _helpers)
      {
        moveType =
            helper.moveComplete(mgrSourcePoint, mgrDropPoint, target, subTarget, 
                                moveType);
      }
    }
    
    if (_event != null)
    {
      _event.setType(MoveGraphicsEvent.TYPE_MOVE_FINISHED);
      for (MoveGraphicsListener l : _listeners)
        l.graphicsMoving(_event);
    }
  }

  protected final void setSelectedMainObject(final IlvGraphic graphic, 
                                       final boolean select)
  {
    // The graphic may belong to a nested manager rather than to this interactor's manager.
    IlvManager graphicManager = (IlvManager)graphic.getGraphicBag();
    IlvManager manager = getManager();
    try
    {
      // For a nested manager, both managers are put into adjusting mode so the selection change is
      // reported as one batch.
      if (graphicManager != manager)
      {
        graphicManager.setContentsAdjusting(true, true);
        manager.setSelectionAdjusting(true);
      }
      // only selectable graphics are (un)selected
      if (graphicManager.isSelectable(graphic))
        graphicManager.setSelected(graphic, select, true);
    }
    finally
    {
      // Runs even if setSelected throws, and resets the flags in the reverse order they were set.
      if (graphicManager != manager)
      {
        manager.setSelectionAdjusting(false);
        graphicManager.setContentsAdjusting(false, true);
      }
    }
  }

  /**
   * {@inheritDoc} Performs pre-emptive checks to see if we can move the 
   * graphics we're intending. This should really only be happening on 
   * {@code MOVE} operations since {@code COPY} and {@code LINK} are 
   * permitted on read-only representations, but we take it when we can get it.
   */
  protected boolean isMoveAllowed()
  {
    if (super.isMoveAllowed())
    {
      // now check that all our graphics are writable:
      IlvGraphic[] graphics = new IlvGraphic[getMovingObjectsCount()+getMovingSubObjectsCount()];
      int i = 0;
      IlvGraphicEnumeration e = getMovingObjects();
      while(e.hasMoreElements())
        graphics[i++] = e.nextElement();
      e = getMovingSubObjects();
      while(e.hasMoreElements())
        graphics[i++] = e.nextElement();
      // A single non-writable graphic, main or sub-object, forbids the whole move.
      return ReadOnlyUtil.checkWritableMoveGraphics(getDiagramContext(), graphics);
    }
    return false;
  }

}
