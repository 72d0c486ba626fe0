/*
 * Turns mouse and key events on a diagram view into selection changes, sub-object selection,
 * moves, rubber-band selection, link reconnection and label edits, on top of IlvSelectInteractor.
 * Each mouse event first reaches registered listeners and then dispatchToSelection, which offers
 * it to the handles of a single selected object and to graphics' own object interactors. Only when
 * those decline do mousePressed, mouseReleased and mouseClicked run. A press records the hit
 * object and a set of flags, may push a move or multiple-selection interactor, and keeps selection
 * notifications off until it finishes. Release and click read those flags to narrow a
 * multi-selection, fire the selection-changed notification at most once, and start a dialog or
 * delayed in-place edit. The sub-object hooks do nothing here, so sub-object selection only
 * happens when a subclass overrides them.
 */
package oracle.diagram.core.interaction;

import ilog.views.IlvDrawSelection;
import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicBag;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvGraphicVector;
import ilog.views.IlvGrid;
import ilog.views.IlvLinkImage;
import ilog.views.IlvManager;
import ilog.views.IlvManagerFrame;
import ilog.views.IlvManagerView;
import ilog.views.IlvManagerViewInteractor;
import ilog.views.IlvObjectInteractor;
import ilog.views.IlvObjectInteractorContext;
import ilog.views.IlvPoint;
import ilog.views.IlvPolyPointsEdition;
import ilog.views.IlvPolyPointsInterface;
import ilog.views.IlvPolyPointsSelection;
import ilog.views.IlvRect;
import ilog.views.IlvReshapeSelection;
import ilog.views.IlvReshapeSelection2;
import ilog.views.IlvSelection;
import ilog.views.IlvTransformer;
import ilog.views.IlvUtil;
import ilog.views.event.InteractorChangedEvent;
import ilog.views.event.InteractorListener;
import ilog.views.event.TransformerChangedEvent;
import ilog.views.event.TransformerListener;
import ilog.views.interactor.IlvSelectInteractor;
import ilog.views.swing.IlvJComponentGraphic;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.HashSet;
import java.util.List;
import java.util.NoSuchElementException;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.util.IlvGraphicEnumerationFromIterator;
import oracle.diagram.framework.action.Actions;
import oracle.diagram.framework.graphic.DiagramLabelInterface;
import oracle.diagram.framework.graphic.GraphicUtils;
import oracle.diagram.framework.graphic.IMultipresentationView;
import oracle.diagram.framework.manager.ManagerUtil;
import oracle.diagram.framework.view.ViewUtil;
import oracle.ide.Context;
import oracle.ide.controller.IdeAction;

/**
 * Core interaction
 *
 *
 */
public abstract class CoreSelectInteractor
  extends IlvSelectInteractor {
  /**
   * Fill of the rubber-band rectangle drawn by MultipleSelectionInteractor.drawGhostImpl; the
   * alpha of 50 out of 255 keeps the shapes under the rectangle visible.
   */
  private static final Color FILL_COLOR = new Color(200, 255, 200, 50);
  /**
   * Outline colour of the same rubber-band rectangle; its alpha of 150 makes it more opaque than
   * the fill.
   */
  private static final Color LINE_COLOR = new Color(50, 100, 50, 150);
  /**
   * Shared empty vector whose elements() backs the default getSelectedMovingSubObjects; nothing in
   * this class adds to it.
   */
  private static final IlvGraphicVector EMPTY_LIST = new IlvGraphicVector();

  /**
   * Percentage zoom below which isWithinLabel always answers false, so at 49% or less no text
   * cursor is shown and no label edit is armed from a press.
   */
  private static final int EDIT_MINIMUM_ZOOM_FACTOR = 50;
  /**
   * Set once by the static block from the os.name property; isMultipleSelectionModifierDown reads
   * it to also accept the meta key as the toggle modifier.
   */
  private static boolean IS_MAC_OS;

  /**
   * Listener chains built by addMouseListener and addMouseMotionListener; they stay null until the
   * first listener is added, and the dispatch methods skip them while null.
   */
  private MouseListener _mouseMulticast = null;
  private MouseMotionListener _mouseMotionMulticast = null;
  /**
   * Records the top manager just before a move interactor is pushed, from a press or from
   * Shift+arrow keys.
   */
  private IlvManager _moveSelectionManager = null;
  /**
   * Stays -1 unless set. mousePressed compares it for exact equality with the event modifiers
   * after removing the left-button bit, so SHIFT_MASK matches Shift alone but not Shift+Ctrl.
   */
  private int _rangeSelectionModifier = -1;
  /**
   * Graphic and sub-graphic hit by the last press. mouseReleased and mouseClicked read them,
   * mouseClicked resets both to null, and the rubber-band listener in mousePressed may set them
   * later.
   */
  private IlvGraphic _lastHitObject = null,
                   _lastHitSubObject = null;
  /**
   * Per-press flags: mousePressed clears all of them first and then sets them from what was hit
   * and what was already selected. _shouldDoEdit is the only one a pending edit timer reads, so
   * clearing it on the next press cancels that edit.
   */
  private boolean _shouldConsiderEdit = false,   // Should consider
    _shouldDoEdit = false,   // Should do
    _isSubObjectAlreadySelected =
    false,   // Sub obj was selected
    _isMainObjectAlreadySelected =
    false,   // Obj was selected
    _wasSingleMainSelection =
    false,   // Only obj was selected
    _wasSingleSubSelection =
    false,   // Only sub obj was selected or
                // only one hierarchisal sub level of the selected obj is selected
    _canAutoscroll = false;
  /**
   * Click count of the last press. mouseClicked reads it and sets it back to 0, so a double-click
   * edit needs both the press and the click to report a count of 2.
   */
  private int _lastMousePressedClickCount = 0;
  /**
   * Reused on every mouse move for the label hit test, which avoids allocating a point per event.
   */
  private IlvPoint _tmpMovePoint = new IlvPoint();
  /**
   * _pointEditCursor is shown when the pointer is over a movable point of a polyline selection.
   */
  private Cursor _defaultCursor = Cursor.getDefaultCursor(),
                 _pointEditCursor =
                 Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR);

  /**
   * Cleared at each press and set once SelectionChangeNotificationPlugin has fired, either on
   * release or before a popup menu, so one gesture produces a single notification.
   */
  private boolean _selectionChangeNotified;

  /**
   * Scratch point reused by the handle hit tests for cursor updates and presses.
   */
  private final IlvPoint _cursorPoint = new IlvPoint();

  //
  // An interactive state holds all relevant data relative to an interactive handling.
  //
  private final InteractiveState<IlvSelection> _selectionInteractiveState =
    new InteractiveState<IlvSelection>();
  /**
   * Holds the graphic whose own object interactor receives events in dispatchToObjects. It is kept
   * apart from the selection state so each keeps its own press and drag flags and its own context
   * adapter.
   */
  private final InteractiveState _objectInteractiveState =
    new InteractiveState<IlvGraphic>(); // TODO: Later
  // maybe we should use the same InteractiveState as for _selectionInteractiveState

  static {
    // The name is lowercased so that any casing of "mac" in the OS name sets IS_MAC_OS.
    String os_string = System.getProperty("os.name").toLowerCase();

    if (os_string.indexOf("mac") != -1)
      IS_MAC_OS = true;
    else
      IS_MAC_OS = false;

  }

  /**
   * Creates a new interactor for selection.
   */
  public CoreSelectInteractor() {
    // Moved nodes drag their links along, edits are enabled, and moves are drawn opaquely with the
    // moving object shown and no XOR ghost. A drag must pass a threshold of 5 before it counts as
    // a move.
    setLinksFollowEndNodes(true);
    setEditionAllowed(true);
    setOpaqueMove(true);
    setShowingMovingObject(true);
    setXORGhost(false);
    setMultipleSelectionMode(true);
    setMoveThreshold(5);

    // This check is case-sensitive, unlike the static block. On Mac OS X, Shift toggles the
    // selection and no range modifier is set, so range extension stays off; elsewhere Ctrl toggles
    // and Shift extends.
    if (System.getProperty("os.name").indexOf("Mac OS X") != -1) {
      setMultipleSelectionModifier(InputEvent.SHIFT_MASK);
    } else {
      setMultipleSelectionModifier(InputEvent.CTRL_MASK); // Ctrl
      setRangeSelectionModifier(InputEvent.SHIFT_MASK);
    }
  }

  public int getRangeSelectionModifier() {
    return _rangeSelectionModifier;
  }

  /**
   * Give the full modifier mask expected with no other keys down, because mousePressed matches it
   * exactly rather than as a bit test.
   */
  public void setRangeSelectionModifier(int modifier) {
    _rangeSelectionModifier = modifier;
  }

  /**
   * Called just before a move interactor is pushed so that interactor can learn which manager's
   * selection it moves.
   */
  protected final void setMoveSelectionManager(IlvManager manager) {
    _moveSelectionManager = manager;
  }

  /**
   * Sets the  default cursor.
   */
  public void setDefaultCursor(Cursor cursor) {
    _defaultCursor = cursor;
  }

  /**
   * Obtain the main move object after completing the move and leaving the mouse
   * released for the main move object
   */
  public IlvGraphic getPrimaryMoveObject() {
    // Only meaningful between a press and the end of the following click handling, since
    // mouseClicked sets the field back to null.
    return _lastHitObject;
  }

  /**
   * Obtain the main move subobject after completing the move and leaving the mouse
   * released for the main move subobject
   */
  public IlvGraphic getPrimaryMoveSubObject() {
    return _lastHitSubObject;
  }

  /**
   * Gets the  default cursor.
   */
  public Cursor getDefaultCursor() {
    return _defaultCursor;
  }

  public final IlvManager getMoveSelectionManager() {
    return _moveSelectionManager;
  }

  /**
   * IDE context handed to the edit actions and to the context adapters built in
   * getObjectInteractorContext.
   */
  protected abstract Context getContext();

  /**
   * Gets the selected sub-objects that move with the selection.
   * The default implementation returns an empty enumeration.
   */
  public IlvGraphicEnumeration getSelectedMovingSubObjects(IlvManager manager) {
    return EMPTY_LIST.elements();
  }

  protected IlvManagerViewInteractor getMultipleSelectionInteractor() {
    // Builds a fresh interactor on every call; mousePressed pushes it for rubber-band selection
    // and skips the push if a subclass returns null.
    return new MultipleSelectionInteractor(this);
  }

  protected void detach() {
    // Dropping the tracked interactives here means a later attach does not resume a press or drag
    // left over from the previous view.
    super.detach();
    // Clear pending interactives.
    clearInteractives();
  }

  /**
   * Process a list of MouseEvent events for the canvas.
   */
  public final void processMouseEvents(List<MouseEvent> events) {
    // The view's interactor is checked before each event because handling one event may push
    // another interactor; the remaining events are then skipped rather than handled here.
    for (MouseEvent e : events) {
      IlvManagerView view = getManagerView();
      if (view != null && view.getInteractor() == this)
        processMouseEvent(e);
    }
  }

  protected final void processMouseEvent(final MouseEvent event) {
    // Recorded before any dispatch so mouseClicked can later compare the press count with the
    // click count.
    if (event.getID() == MouseEvent.MOUSE_PRESSED)
      _lastMousePressedClickCount = event.getClickCount();

    // first generate events for Multicasts
    if (_mouseMulticast != null)
      switch (event.getID()) {
      // Registered listeners get every mouse event before the interactor's own handling, whether
      // or not dispatchToSelection then consumes it.
      case MouseEvent.MOUSE_CLICKED:
        _mouseMulticast.mouseClicked(event);
        break;

      case MouseEvent.MOUSE_PRESSED:
        _mouseMulticast.mousePressed(event);
        break;

      case MouseEvent.MOUSE_RELEASED:
        _mouseMulticast.mouseReleased(event);
        break;

      case MouseEvent.MOUSE_ENTERED:
        _mouseMulticast.mouseEntered(event);
        break;

      case MouseEvent.MOUSE_EXITED:
        _mouseMulticast.mouseExited(event);
        break;

      default:
      }

    // Read once up front. The press is still handled as a selection press, but isPrimaryButton is
    // false for a popup trigger, so no move or rubber-band interactor is pushed.
    final boolean isPopupTrigger = event.isPopupTrigger();
    // Handles of a single selected object and graphics' own object interactors get the event
    // first; the selection handlers below run only when those decline it.
    if (!dispatchToSelection(event)) {
      boolean isMultiSelect = isMultipleSelectionModifierDown(event);
      // Primary means the left-button bit is set and the event is not a popup trigger.
      boolean isPrimaryButton =
        ((event.getModifiers() & InputEvent.BUTTON1_MASK) != 0) &&
        !isPopupTrigger;

      switch (event.getID()) {
      case MouseEvent.MOUSE_CLICKED:
        mouseClicked(event, isMultiSelect, isPrimaryButton);
        break;

      case MouseEvent.MOUSE_PRESSED:
        mousePressed(event, isMultiSelect, isPrimaryButton);
        break;

      case MouseEvent.MOUSE_RELEASED:
        mouseReleased(event, isMultiSelect, isPrimaryButton);
        break;

      case MouseEvent.MOUSE_ENTERED:
        mouseEntered(event);
        break;

      case MouseEvent.MOUSE_EXITED:
        mouseExited(event);
        break;

      case MouseEvent.MOUSE_WHEEL:
        mouseWheel(event);
        break;

      default:
      }
    }

    if (isPopupTrigger) {
      // If popup trigger, notify the selection change before displaying the
      // popup menu otherwise it's too late and the selection events are not
      // fired.
      if (!_selectionChangeNotified) {
        // The plugin is looked up from the diagram context of the current view; the flag set after
        // this call keeps mouseReleased from notifying a second time.
        SelectionChangeNotificationPlugin scp =
          DiagramContext.getDiagramContext(getManagerView()).getPlugin(SelectionChangeNotificationPlugin.class);
        DiagramContext context =
          DiagramContext.getDiagramContext(getManagerView());
        scp.selectionChanged(context);
        _selectionChangeNotified = true;
      }
      // Display the context menu later, once the pending events have been processed.
      EventQueue.invokeLater(new Runnable() {
          public void run() {
              EventQueue.invokeLater(new Runnable() {
                      public void run() {                       
                          IlvManagerView mgrView = getManagerView();
                          if (mgrView != null && mgrView.getInteractor() == CoreSelectInteractor.this) {
                              Component c = event.getComponent();
                              if (c != null && !c.isShowing()) {
                                  return;
                              }
                              showContextMenu(event);
                          }
                      }
                  });
          }
      });


    }
  }

  /**
   * Resets the per-press state, hit-tests the point and then takes one of several paths. A press
   * inside an expanded sub-manager starts rubber-banding. A press on a selectable object toggles,
   * extends or replaces the selection and may push a move interactor. A press on background starts
   * rubber-banding or selects a sub-shape. All of this runs with selection notifications disabled.
   */
  protected void mousePressed(MouseEvent event, boolean isMultiSelect, boolean isPrimaryButton) {
    _lastHitObject = null;
    _lastHitSubObject = null;
    _shouldConsiderEdit = false;
    _shouldDoEdit = false;
    _selectionChangeNotified = false;
    _isSubObjectAlreadySelected = false;
    _isMainObjectAlreadySelected = false;
    _wasSingleMainSelection = false;
    _wasSingleSubSelection = false;

    // View coordinates of the press; the transforms below convert them only where a manager's
    // coordinates are needed.
    IlvPoint point = new IlvPoint(event.getX(), event.getY());
    IlvManager topManager = getManager();
    IlvGraphic obj = GraphicUtils.getObject(point, topManager, getManagerView(), true);
    // The manager is the bag holding the hit graphic, or the top manager when nothing is hit; the
    // cast assumes every such bag is an IlvManager.
    IlvManager manager = (obj != null ? (IlvManager)obj.getGraphicBag() : topManager);

    SelectionChangeNotificationPlugin scp =
      DiagramContext.getDiagramContext(getManagerView())
      .getPlugin(SelectionChangeNotificationPlugin.class);
    boolean wasSelectionReenabled = false;
    // Notifications are off so the many select and deselect calls below do not each fire. Branches
    // that hand control to another interactor turn them back on and set wasSelectionReenabled, and
    // the finally block covers every other exit.
    scp.setEnabled(false);
    try {

      //-- Start of "select and move inside expanded sub-managers"
      if (obj instanceof IlvManager && !((IlvManager)obj).isCollapsed()) {
        // A press on an expanded sub-manager may start rubber-band selection inside it instead of
        // selecting the manager itself.
        IlvManager m = (IlvManager)obj;
        IlvTransformer t;
        IlvGraphicBag bag = m.getGraphicBag();
        // A top-level manager uses the view's transformer; a nested one uses its parent's drawing
        // transformer, and any other kind of bag is rejected with a RuntimeException.
        if (bag == null) {
          t = getManagerView().getTransformer();
        }
        else if (bag instanceof IlvManager) {
          t = ((IlvManager)bag).getDrawingTransformer(getManagerView());
        }
        else {
          throw new RuntimeException("manager: " + m + " is inside a bag which is not IlvManager: " + bag);
        }

        // transform point
        IlvPoint nonTransformedPoint;
        // The inverse transform gives the point in the sub-manager's own coordinates, which
        // containsFrame needs alongside the view point.
        if (t != null && !t.isIdentity()) {
          nonTransformedPoint = new IlvPoint(point.x, point.y);
          t.inverse(nonTransformedPoint);
        }
        else {
          nonTransformedPoint = point;
        }

        IlvManagerFrame frame = m.getFrame();
        if (frame != null) {
          // inner bounds of the frame
          IlvRect bounds = m.boundingBox(t);

          float left = frame.getLeftMargin(m, t);
          float top = frame.getTopMargin(m, t);
          // The inner area is the bounding box shrunk by the frame margins. For example, bounds at
          // x=0 with width 100 and left and right margins of 5 give an inner area at x=5 with
          // width 90.
          IlvRect innerBounds = new IlvRect(bounds.x + left, bounds.y + top, bounds.width - (left + frame.getRightMargin(m, t)), bounds.height -
                                            (top + frame.getBottomMargin(m, t)));

          // containsFrame argument point is non-transformed + final point is transformed
          if ((!m.containsFrame(nonTransformedPoint, point, t) || innerBounds.contains(point)) &&
              isDragAllowed() && isMultipleSelectionMode() && isPrimaryButton) {

            // Reached when the press is off the frame or inside its inner area, with drag,
            // multiple-selection mode and the primary button all present. A press on the frame
            // border itself falls through to the normal selection of the manager.
            IlvManagerViewInteractor inter = getMultipleSelectionInteractor();

            if (inter != null) {
              // Make the select interactor handle the event as the frame does not
              // want to receive the event.
              scp.setEnabled(true);
              wasSelectionReenabled = true;

              if (!isMultiSelect)
                deSelectAll();

              deSelectAllSubObjects();

              inter.allowEnsureVisible(allowEnsureVisible());
              getManagerView().pushInteractor(inter, event);
            }

            // Returns even when no interactor was supplied; the finally block then re-enables
            // notifications.
            return;
          }
        }
      }
      //-- End of "select and move inside expanded sub-managers"

      // Get how many top-level main object and external children are currently selected.
      int mainCount = getMainSelectionCount(topManager),
          subCount = getSubSelectionCount(topManager);

      // Determine if we have a single selection,
      // either the main object plus an hierarchical child level,
      // or a single child object.
      if ((mainCount == 1 && subCount == 0))
        _wasSingleMainSelection = true;
      else if ((mainCount == 0 && subCount == 1))
        _wasSingleSubSelection = true;

      //UIGroupSelect
      if ((obj != null) && (manager != null) && !manager.isSelectable(obj)) {
        // A graphic its manager won't select, but whose ParentSelection property is true, hands
        // the hit to its containing manager, which is then treated as the hit object within its
        // own parent bag.
        Boolean parentSelection = (Boolean)obj.getProperty("ParentSelection");

        if ((parentSelection != null) && parentSelection) {
          obj = manager;
          manager = (IlvManager)obj.getGraphicBag();
        }
      }
      //End UIGroupSelect

      if ((obj != null) && (manager != null) && manager.isSelectable(obj)) {
        // Handle the selection of the main object.
        _lastHitObject = obj;

        // Sub-object under the point, which is always null unless a subclass overrides
        // getSubHitObject.
        IlvGraphic subHitObj =
          getSubHitObject(obj, getManagerView(), point);
        boolean isSubHitObjSelectable = (subHitObj == null ? false : 
                                         isSubHitObjectSelectable(obj, subHitObj));
        _lastHitSubObject = subHitObj;

        // Exclude the left button bit before comparing to the range selection modifier.
        int modifiers = event.getModifiers();
        if (isPrimaryButton) {
          // The left-button bit is removed so the range comparison sees only keys. For example,
          // Shift plus left press gives SHIFT_MASK|BUTTON1_MASK, which becomes SHIFT_MASK and
          // matches the non-Mac range modifier.
          modifiers &= ~InputEvent.BUTTON1_MASK;
        }
        
        boolean isRangeSelectionModifierDown = (modifiers == getRangeSelectionModifier());

        // With the toggle modifier, a selectable sub-object is flipped in or out of the selection,
        // and newly selecting one may start a move. Otherwise the main object is toggled.
        if (isMultiSelect) {
          if ((subHitObj != null) && isSubHitObjSelectable) {
            // Handle the selection of a child to a main object.
            if (isSubObjectSelected(obj, subHitObj))
              deSelectSubObject(obj, subHitObj);
            else {
              selectSubObject(obj, subHitObj);

              if (isMoveAllowed() && isPrimaryButton &&
                  isSelectionMovable(manager)) {
                IlvManagerViewInteractor inter = getMoveSelectionInteractor();

                if (inter != null) {
                  inter.allowEnsureVisible(allowEnsureVisible());
                  setMoveSelectionManager(topManager);
                  getManagerView().pushInteractor(inter, event);
                }
              }
            }
          } else if (manager.isSelected(obj)) {
            deSelectObject(obj);
          } else {
            if (!isMultipleSelectionMode())
              deSelectAll();

            selectObject(obj);
          }
        } else if (isRangeSelectionModifierDown && subHitObj != null && isSubHitObjSelectable &&
                   canExtendSubObjectSelection(obj, subHitObj)) {
          // If child selection is enabled and we have a valid selection call it
          extendSubObjectSelection(obj, subHitObj);
          // A range extension keeps the sub-object selection and drops only the main objects.
          deSelectAll(true, false); // deselect only main objects
        } else {
          //If the object is already selected, then we don't
          //need to do anything because of a mousePressed message.
          //If we did these deselectAlls here then we'd lose multiple
          //selections
          if ((subHitObj != null) && isSubHitObjSelectable) {
            // A plain press on an already selected sub-object keeps the whole selection so it can
            // be dragged together; mouseReleased narrows it later if no move took over.
            boolean isAlreadySelected = isSubObjectSelected(obj, subHitObj);
            _isSubObjectAlreadySelected = isAlreadySelected;
            
            if (isPrimaryButton && !isAlreadySelected)
              deSelectAll();

            if (!isAlreadySelected)
              selectSubObject(obj, subHitObj);

            if (isPrimaryButton && isAlreadySelected &&
                isWithinLabel(manager, obj, subHitObj, point, event)) {
              // A second press on a selected sub-object's label arms a possible in-place edit for
              // the click that follows.
              _shouldConsiderEdit = true;
            }

          } else if (!manager.isSelected(obj)) {
            // An unselected main object replaces the selection, and a press on its label also arms
            // an edit.
            deSelectAll();
            selectObject(obj);

            if (isWithinLabel(manager, obj, subHitObj, point, event)) {
              _shouldConsiderEdit = true;
            }
          } else {
            // Should consider edition for in-place or dialog editing at MOUSE_CLICKED.
            _shouldConsiderEdit = true;
            // Marks a press on an already selected main object; mouseReleased uses it together
            // with _wasSingleMainSelection.
            _isMainObjectAlreadySelected = true;
          }
          if (isMoveAllowed() && isPrimaryButton &&
              isSelectionMovable(manager)) { //the subselection is moved even if the object was already selected.
            // The move interactor is pushed for any plain primary press on a selectable object,
            // whether or not it was already selected, as long as something in the selection can
            // move.
            IlvManagerViewInteractor inter = getMoveSelectionInteractor();
            if (inter != null) {
              inter.allowEnsureVisible(allowEnsureVisible());
              setMoveSelectionManager(topManager);
              getManagerView().pushInteractor(inter, event);
            }

          }
        }
      } else if (manager != null && (obj == null || !(obj instanceof IlvJComponentGraphic))) {
        // If one or more top-level IlvManagers under the cursor are not allowing the children selection,
        // then the children are not selectable.
        scp.setEnabled(true);
        wasSelectionReenabled = true;

        // Reached for empty space or a graphic its manager won't select, except Swing component
        // graphics. Notifications are re-enabled first so the selection changes made by
        // rubber-banding are reported.
        IlvGraphic hitObj = obj;
        IlvGraphic subHitObj =
          (obj == null ? null : getSubHitObject(obj, getManagerView(), point));

        //
        // skip hidden sub-shape and selection should rather be the main graphic
        //
        if ((subHitObj != null) && !isSubHitObjectSelectable(hitObj, subHitObj)) {
          // A sub-shape that can't be selected itself but has ParentSelection set is replaced by
          // its containing bag, which is then tested again below.
          Boolean parentSelection = (Boolean)subHitObj.getProperty("ParentSelection");

          if ((parentSelection != null) && parentSelection) {
            subHitObj = (IlvGraphic)subHitObj.getGraphicBag();
          }
        }

        boolean canSelectSubShape = false;
        boolean isAlreadySelected = false;
        
        if (subHitObj != null && isSubHitObjectSelectable(hitObj, subHitObj)) {
          // The SubShapeSelection property on the main graphic decides whether the sub-shape may
          // be selected directly from this background path; a missing property counts as false.
          Boolean subShapeSelectionProperty = (Boolean)hitObj.getProperty("SubShapeSelection");
          if (subShapeSelectionProperty != null) {
            canSelectSubShape = subShapeSelectionProperty;
          }

          if (canSelectSubShape) {
            isAlreadySelected = isSubObjectSelected(obj, subHitObj);

            _isSubObjectAlreadySelected = isAlreadySelected;

            if (isPrimaryButton && isAlreadySelected && isWithinLabel(manager, obj, subHitObj, point, event)) {
              _shouldConsiderEdit = true;
            }
          }
        } 

        if (!isMultiSelect) {
          // Without the toggle modifier the previous selection is cleared and the already-selected
          // flag is forgotten, since that selection no longer exists.
          deSelectAll();
          mainCount = 0;
          subCount = 0;
          _isSubObjectAlreadySelected = false;
        }

        if (isDragAllowed() && isMultipleSelectionMode() && isPrimaryButton) {
          final IlvManagerViewInteractor inter =
            getMultipleSelectionInteractor();
          if (inter != null) {
            // Sub-objects are cleared before rubber-banding in every case, even when the toggle
            // modifier keeps the main selection.
            deSelectAllSubObjects();
            inter.allowEnsureVisible(allowEnsureVisible());
            getManagerView().pushInteractor(inter, event);
            // select the sub-object once the multiple selection ends without selecting anything
            if (canSelectSubShape && (!isMultiSelect || !isAlreadySelected)) {
              final IlvManagerViewInteractor selectInteractor = inter;
              final IlvGraphic capturedSubHitObject = subHitObj;
              // Fires when control returns from the rubber-band interactor to this one. If nothing
              // ended up selected, as after a press and release without a drag, the pressed
              // sub-shape is selected. The listener removes itself only on that transition.
              getManagerView().addInteractorListener(new InteractorListener() {
                  public void interactorChanged(InteractorChangedEvent evt) {
                    //if the multi selection is canceled (only one element inside)
                    //we should select the element. Check if nothing was selected
                    //in the mean time
                    if (evt.getOldValue() == selectInteractor &&
                        evt.getNewValue() ==
                        CoreSelectInteractor.this) {
                      getManagerView().removeInteractorListener(this);
                      // A fresh lookup; this local shadows the outer topManager because the
                      // listener runs after mousePressed has returned.
                      IlvManager topManager = getManager();
                      if (getMainSelectionCount(topManager) == 0 &&
                          getSubSelectionCount(topManager) == 0) {
                        selectSubObject(hitObj,
                                        capturedSubHitObject);
                        _lastHitObject = hitObj;
                        _lastHitSubObject = capturedSubHitObject;
                      }
                    }
                  }
                });

            }
          }
        } else if (canSelectSubShape) {
          // Without rubber-banding, the sub-shape is selected immediately and recorded as the hit
          // for release and click handling.
          selectSubObject(obj, subHitObj);

          _isSubObjectAlreadySelected = isAlreadySelected;
          _lastHitObject = hitObj;
          _lastHitSubObject = subHitObj;
          }
      }
    }
    finally {
      // Re-enables notifications on every exit not already covered, including the early return and
      // any exception thrown above.
      if (!wasSelectionReenabled) {
        scp.setEnabled(true);
      }
    }
  }

  /**
   * Uses the flags left by mousePressed. For example, with three objects selected, a press on one
   * of them keeps all three selected so they could be dragged; reaching this release then
   * deselects all and selects just that one. A release on the only selected item skips
   * notification so a pending edit is not disturbed.
   */
  protected void mouseReleased(MouseEvent event, boolean isMultiSelect, boolean isPrimaryButton) {
    // Handle case where the user single-clicked on an already selected item and didn't release.
    boolean skipNotify = false;

    if (isPrimaryButton) {
      if (_isMainObjectAlreadySelected && !_wasSingleMainSelection) {
        // We are clicking on a main object item but we have more than one item selected.
        // Mark the hit object as selected on mouse release.
        deSelectAll();
        if (_lastHitObject != null) {
          // Only select the object if it still belongs to a manager.
          if (ManagerUtil.getManager(_lastHitObject) != null) {
            selectObject(_lastHitObject);
          }
        }
      } else if (_isMainObjectAlreadySelected && _wasSingleMainSelection) {
        // We are clicking on a single selected item and we are releasing.
        // It might be that the edition is getting ready to activate.
        skipNotify = true;
      } else if (_isSubObjectAlreadySelected && !_wasSingleSubSelection) {
        // We are clicking on a sub-object but we have more than one item selected.
        // Deselect all and select the sub-object we have released on.
        deSelectAll();
        // Same narrowing as for main objects, applied to the sub-object hit by the press.
        selectSubObject(_lastHitObject, _lastHitSubObject);
      } else if (_isSubObjectAlreadySelected && _wasSingleSubSelection) {
        // We are clicking on a single sub-selected item and we are releasing.
        // It might be that the edition is getting ready to activate.
        skipNotify = true;
      }
    }

    // The flag is set even when notification is skipped, so the popup path and later releases in
    // the same gesture do not fire it either.
    if (!_selectionChangeNotified) {
      DiagramContext context = DiagramContext.getDiagramContext(getManagerView());
      SelectionChangeNotificationPlugin scp = context.getPlugin(SelectionChangeNotificationPlugin.class);
      if (!skipNotify) {
        scp.selectionChanged(context);
      }
      _selectionChangeNotified = true;
    }
  }


  /**
   * A double click opens an edit through performEdit. A single click on something already
   * selected, which had armed an edit during the press, schedules a delayed in-place edit instead.
   * The hit fields are cleared at the end in every case.
   */
  protected void mouseClicked(MouseEvent event, boolean isMultiSelect, boolean isPrimaryButton) {
    // Handle all the shape and label editing.

    // Store the last click count for the mouse pressed event.
    int lastMousePressedClickCount = _lastMousePressedClickCount;
    // Zeroed so a count from an earlier press can't turn a later click into a double-click edit.
    _lastMousePressedClickCount = 0;

    if (isEditionAllowed()) {
      // Both the click and its press must report a count of 2; a triple click reports 3 and does
      // not edit again.
      if (isPrimaryButton && event.getClickCount() == 2 &&
          lastMousePressedClickCount == 2) {
        // Double click happened with a double click happened before.

        IlvPoint point = new IlvPoint(event.getX(), event.getY());
        IlvManager topManager = getManager();
        IlvGraphic obj = GraphicUtils.getObject(point, topManager, getManagerView(), true);
        IlvManager manager = (obj != null ? (IlvManager)obj.getGraphicBag() : topManager);
        
        //UIGroupSelect
        if ((obj != null) && (manager != null) && !manager.isSelectable(obj)) {
          Boolean parentSelection = (Boolean)obj.getProperty("ParentSelection");
      
          if ((parentSelection != null) && parentSelection) {
            obj = manager;
            manager = (IlvManager)obj.getGraphicBag();
          }
        }
        //End UIGroupSelect

        if (obj != null && manager != null) {
          IlvGraphic subHitObj = getSubHitObject(obj, getManagerView(), point);
          //
          // skip hidden sub-shape and selection should rather be the main graphic
          //
          if((subHitObj != null) && !isSubHitObjectSelectable(obj, subHitObj))
          {
            Boolean parentSelection = (Boolean)subHitObj.getProperty("ParentSelection");
            if ((parentSelection != null) && parentSelection) {
              subHitObj = (IlvGraphic)subHitObj.getGraphicBag();
            }
          }

          boolean canSelectSubShape = false;
          if(subHitObj != null && isSubHitObjectSelectable(obj, subHitObj)) 
          {
            Boolean subShapeSelectionProperty = (Boolean)obj.getProperty("SubShapeSelection");
            if (subShapeSelectionProperty != null) {
              canSelectSubShape = subShapeSelectionProperty;
            }
          }
          
          // The edit is allowed if the main object is selectable or the sub-shape may be selected
          // directly; performEdit does nothing here and returns false.
          if(manager.isSelectable(obj) || canSelectSubShape) 
          {
            // Triggers either an in place edit or a dialog edit.
            performEdit(manager, obj, subHitObj);
          }
        }
      } else if (_shouldConsiderEdit && _lastHitObject != null &&
                 isPrimaryButton && !isMultiSelect) {
        // Single click happened on a selected item without following drag:
        // schedule a delayed in-place edit.

        IlvPoint point = new IlvPoint(event.getX(), event.getY());
        // The edit is armed only if the hit object still sits in a manager.
        IlvManager manager = (IlvManager)_lastHitObject.getGraphicBag();
        if (manager != null) {
          // Main hit object.
          _shouldDoEdit = true;
          final IlvGraphic lastHitObject = _lastHitObject;

          // Set up the hit object to pass along.
          IlvGraphic realObjectToEdit = null;
          // For a SubShapeEditable sub-object, the first editable sub-shape containing the point
          // under the view transformer becomes the edit target; if none contains it, the
          // sub-object itself is used.
          if (_lastHitSubObject instanceof SubShapeEditable) {
            SubShapeEditable ssEditable =
              (SubShapeEditable)_lastHitSubObject;
            IlvGraphic[] subGraphics =
              ssEditable.getAllEditableSubshapes();
            for (IlvGraphic graphic : subGraphics) {
              if (graphic.contains(point, point,
                                   getManagerView().getTransformer())) {
                realObjectToEdit = graphic;
                break;
              }
            }
          }

          final IlvGraphic lastHitSubObject =
            (realObjectToEdit != null ? realObjectToEdit : _lastHitSubObject);


          // The in-place edit waits 250 ms on the Swing timer. A press in that window clears
          // _shouldDoEdit, so the second click of a double click cancels it. Values are captured
          // as finals because the fields are reset below before the timer fires.
          Timer timer = new Timer(250, new ActionListener() {
              public void actionPerformed(ActionEvent ae) {
                if (_shouldDoEdit) {
                  _shouldDoEdit = false;

                  performInPlaceEdit(manager, lastHitObject,
                                     lastHitSubObject, point, event);
                }
              }
            });

          // One-shot: the listener runs once and clears the gate before editing.
          timer.setRepeats(false);
          timer.start();
        }
      }
    }

    // Clearing these means a later click that was not preceded by a fresh press cannot reuse this
    // hit.
    _lastHitObject = null;
    _lastHitSubObject = null;
    _shouldConsiderEdit  = false;
  }

  /**
   * Empty hooks for subclasses; they are reached only for events dispatchToSelection did not
   * consume.
   */
  protected void mouseDragged(MouseEvent event, boolean isPrimaryButton) {
  }

  protected void mouseMoved(MouseEvent event) {
  }

  protected void mouseWheel(MouseEvent event) {
  }

  protected void mouseEntered(MouseEvent event) {
  }

  protected void mouseExited(MouseEvent event) {
  }

  /**
   * Called twice deferred after a popup trigger, and only while this interactor is still installed
   * and the source component is showing.
   */
  protected void showContextMenu(MouseEvent event) {
  }

  /**
   * Runs the edit-properties action against the current context if it is enabled after updating. A
   * thrown exception is printed and still counts as handled, while a false result makes
   * processKeyEvent beep.
   */
  protected boolean performKeyboardEdit() {
    IdeAction action = IdeAction.find(Actions.CMD_EDIT_PROPERTIES);
    if (action != null) {
      Context context = getContext();
      action.updateAction(context);
      if (action.isEnabled()) {
        try {
          action.performAction(context);
        }
        catch (Exception ex) {
          ex.printStackTrace();
        }
        return true;
      }
    }
    return false;
  }

  /**
   * Double-click edit hook; it does nothing here and reports false.
   */
  protected boolean performEdit(IlvManager mgr, IlvGraphic hitObj,
                                IlvGraphic subHitObj) {
    return false;
  }

  /**
   * Same flow as performKeyboardEdit but with the inline-edit action; used for F2.
   */
  protected boolean performKeyboardInPlaceEdit() {
    IdeAction action = IdeAction.find(Actions.CMD_EDIT_INLINE);
    if (action != null) {
      Context context = getContext();
      action.updateAction(context);
      if (action.isEnabled()) {
        try {
          action.performAction(context);
        }
        catch (Exception ex) {
          ex.printStackTrace();
        }
        return true;
      }
    }
    return false;
  }

  /**
   * Target of the delayed single-click edit timer; it does nothing here.
   */
  protected boolean performInPlaceEdit(IlvManager mgr, IlvGraphic hit,
                                       IlvGraphic subHit,
                                       IlvPoint point, MouseEvent event) {
    return false;
  }
  
  protected boolean isWithinLabel(IlvManager mgr, IlvGraphic hit,
                                  IlvGraphic subHit, 
                                  IlvPoint point, MouseEvent event) {
    // Labels count only at EDIT_MINIMUM_ZOOM_FACTOR percent zoom or more; above that, the sub-hit,
    // or else the hit, is tested against the point.
    int zoomFactor =
      ViewUtil.getCurrentPercentageZoom(getManagerView());
    if (zoomFactor >= EDIT_MINIMUM_ZOOM_FACTOR) {
      IlvGraphic toEdit = (subHit != null ? subHit : hit);
      // Only labels close to the pointer count.
      return GraphicUtils.isWithinLabel(toEdit, point, getManagerView());
    } else
      return false;
  }

  /**
   * Tracks which graphic should get events between press and release, and gives the event to that
   * graphic's object interactor. If the interactor does not consume it, the event goes to the
   * manager's shortcuts. Does nothing when edition is off.
   */
  protected boolean dispatchToObjects(AWTEvent event) {
    IlvManagerView view = getManagerView();
    InteractiveState state = _objectInteractiveState;

    if (!isEditionAllowed())
      return false;

    // A graphic removed from its manager since the press is dropped so events don't go to a
    // detached object.
    if (state._interactive != null && 
        state._interactive.getGraphicBag() == null) {
        // The interactive has been removed from the Manager
        state.clearInteractive();
    }

    IlvGraphic graphic = state._interactive;
    switch (event.getID()) {
    // Falls through on purpose: after recording the position, moves and key events hit-test at the
    // last known mouse position whenever no graphic is being tracked.
    case MouseEvent.MOUSE_MOVED:
      state._lastx = ((MouseEvent)event).getX();
      state._lasty = ((MouseEvent)event).getY();
    case KeyEvent.KEY_PRESSED:
    case KeyEvent.KEY_RELEASED:
      if (graphic == null) {
        state._tPoint.setLocation(state._lastx, state._lasty);
        graphic = getManager().getObject(state._tPoint, view, true);
      }
      break;

    case MouseEvent.MOUSE_CLICKED:
      if (state._buttonPressed) {
        state._buttonPressed = false;
        state._lastx = ((MouseEvent)event).getX();
        state._lasty = ((MouseEvent)event).getY();
        state.clearInteractive();
      }
      break;

    case MouseEvent.MOUSE_PRESSED:
      // A press with click count 1 or less resets the pressed flag so it always hit-tests again; a
      // later press of a double click keeps the graphic already tracked.
      if (((MouseEvent)event).getClickCount() <= 1) {
        state._buttonPressed = false;
      }

      if (state._buttonPressed && state._interactive != null)
        break;

      state._buttonPressed = true;
      state._lastx = ((MouseEvent)event).getX();
      state._lasty = ((MouseEvent)event).getY();

      state._tPoint.setLocation(state._lastx, state._lasty);
      // The graphic under the press becomes the tracked one until a click or a dragged release
      // clears it.
      state._interactive = getManager().getObject(state._tPoint, view, true);
      graphic = state._interactive;
      break;

    case MouseEvent.MOUSE_RELEASED:
      // Only a release after a drag clears tracking here; a press and release without a drag keep
      // it until MOUSE_CLICKED arrives.
      if (state._buttonPressed && state._dragging) {
        state._dragging = false;
        state._buttonPressed = false;
        state._lastx = ((MouseEvent)event).getX();
        state._lasty = ((MouseEvent)event).getY();
        state.clearInteractive();
      }
      break;

    case MouseEvent.MOUSE_DRAGGED:
      if (state._buttonPressed)
        state._dragging = true;
      break;
    default:
    }

    if (graphic != null) {
      // Events reach the graphic only if it has an object interactor, is still in a bag, and a
      // context can be built for it.
      IlvObjectInteractor i = graphic.getObjectInteractor();
      if (i != null) {
        IlvGraphicBag bag = graphic.getGraphicBag();
        if (bag != null) {
          IlvObjectInteractorContext c = getObjectInteractorContext(graphic, bag);
          if (c != null && i.processEvent(graphic, event, c))
            return true;
        }
      }
    }

    // Forward the event to the shortcut before dropping it
    // If not consumed.
    return getManager().shortCut(event, getManagerView());
  }

  /**
   * Selection object under the point; subclasses may override it to choose which selection gets
   * handle events.
   */
  protected IlvSelection getActiveSelection(IlvManager mgr, 
                                            IlvPoint point, 
                                            IlvManagerView view) {
    return mgr.getSelection(point, view, true);
  }

  /**
   * For example, one main object and no sub-objects gives 1, which is a single selection; two main
   * objects or one of each is not.
   */
  protected boolean hasSingleSelection(IlvManager mgr) {
    return getMainSelectionCount(mgr) + getSubSelectionCount(mgr) == 1;
  }
  
  protected int getMainSelectionCount(IlvManager mgr) {
    return mgr.getSelectedObjectsCount(true);
  }
  
  /**
   * Always 0 here, so sub-object counts come only from subclasses.
   */
  protected int getSubSelectionCount(IlvManager mgr) {
    return 0;
  }
  
  protected IlvGraphicEnumeration getSelectedGraphics(IlvManager mgr) {
    return mgr.getSelectedObjects(true);
  }
  
  /**
   * Declines whenever more than one main object is selected, so handles work only on a single
   * selection. Otherwise it tracks the selection under the press until release, sends the event to
   * that selection's interactor, then to object interactors, and finally updates the hover cursor
   * over labels.
   */
  protected boolean dispatchToSelection(AWTEvent event) {
    IlvManager manager = getManager();
    if (manager.getSelectedObjectsCount(true) > 1)
      return false;
    
    if (!isEditionAllowed())
      return false;
    
    InteractiveState<IlvSelection> state = _selectionInteractiveState;

    if (state._interactive != null &&
        state._interactive.getGraphicBag() == null)
      // The interactive has been removed from the Manager
      state.clearInteractive();

    IlvSelection sel = state._interactive;
    switch (event.getID()) {
    case MouseEvent.MOUSE_MOVED: {
        MouseEvent evt = (MouseEvent)event;
        state._lastx = evt.getX();
        state._lasty = evt.getY();
      }
    case KeyEvent.KEY_PRESSED:
    case KeyEvent.KEY_RELEASED:
      // Moves and key events use the last recorded mouse position; key events carry no position of
      // their own.
      state._tPoint.move(state._lastx, state._lasty);
      if (event.getID() == KeyEvent.KEY_PRESSED &&
          ((KeyEvent) event).getKeyCode() == KeyEvent.VK_ESCAPE &&
          state._dragging)
        sel = state._interactive;
      // When no press is active, the selection under the pointer gets the event, which is what
      // drives hover cursors over handles.
      if (sel == null) {
        sel = getActiveSelection(getManager(), state._tPoint, getManagerView());
      }
      break;

    case MouseEvent.MOUSE_PRESSED: {
        MouseEvent evt = (MouseEvent)event;
        // A second press while one is still active keeps the current selection instead of
        // hit-testing again.
        if (state._buttonPressed && state._interactive != null)
          break;
        state._buttonPressed = true;
        state._lastx = evt.getX();
        state._lasty = evt.getY();
        state._tPoint.move(state._lastx, state._lasty);
        state._interactive = getActiveSelection(getManager(), state._tPoint, 
                                                getManagerView());
        sel = state._interactive;
      }
      break;

    case MouseEvent.MOUSE_RELEASED: {
        MouseEvent evt = (MouseEvent)event;
        if (state._buttonPressed) {
          state._dragging = false;
          state._buttonPressed = false;
          state._lastx = evt.getX();
          state._lasty = evt.getY();
          // Any release that follows a tracked press ends tracking, whether or not a drag
          // happened.
          state.clearInteractive();
        }
      }
      break;

    case MouseEvent.MOUSE_DRAGGED:
      if (state._buttonPressed)
        state._dragging = true;
      break;
    default:
    }

    if (sel != null) {
      IlvManager mgr = (IlvManager)sel.getGraphicBag();
      // The selected object must be editable in its manager before its selection may handle the
      // event.
      if (mgr != null &&
          mgr.isEditable(sel.getObject()) && handleSelectionEvent(sel, event))
        return true;
    }

    // Object interactors get the event only after the selection declined it, and only when enabled
    // on this interactor.
    if(isObjectInteractorEnabled() && dispatchToObjects(event)) {
      return true;
    }
    // Update the cursor when the mouse moves over a label.
    if (event.getID() == MouseEvent.MOUSE_MOVED) {
      _tmpMovePoint.setLocation(((MouseEvent)event).getX(),
                                ((MouseEvent)event).getY());
      
      IlvManager topManager = getManager();
      // The hover test uses the same hit lookup as presses so the cursor matches what a press
      // would edit.
      IlvGraphic obj = GraphicUtils.getObject(_tmpMovePoint, topManager, getManagerView(), true);
      
      // Use the container of a multipresentation view.
      if (obj instanceof IMultipresentationView)
        obj = ((IMultipresentationView)obj).getContainer();
      IlvGraphic subHitObj = getSubHitObject(obj, getManagerView(), _tmpMovePoint);

      // The label's own cursor is used if it has one, else the text cursor; away from labels the
      // configurable default cursor is restored.
      if (isWithinLabel(getManager(), obj, subHitObj, _tmpMovePoint, (MouseEvent)event)) {
        Cursor cursor = null;
        DiagramLabelInterface label = null;

        if (subHitObj instanceof DiagramLabelInterface)
          label = (DiagramLabelInterface)subHitObj;
        else if (obj instanceof DiagramLabelInterface)
          label = (DiagramLabelInterface)obj;

        if (label != null)
          cursor = label.getCursor();
        if (cursor == null)
          cursor = Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR);

        getManagerView().setCursor(cursor);

      } else {
          getManagerView().setCursor(getDefaultCursor());
      }
    }

    return false;
  }
  
  protected boolean handleSelectionMouseMoved(
                                              IlvObjectInteractorContext context, 
                                                       IlvGraphic obj, 
                                                       MouseEvent event) {
    // Only selections change the cursor here; other graphics report false.
    if (obj instanceof IlvSelection) {
      _cursorPoint.setLocation(event.getX(), event.getY());
      return updateCursorOnMouseMove(context, 
                                     (IlvSelection)obj, 
                                     _cursorPoint);
    }
    return false;
  }
  
  protected boolean handleSelectionMousePressed(
                                                IlvObjectInteractorContext context, 
                                                          IlvGraphic obj, 
                                                          MouseEvent event) {
    // Primary here means neither the middle nor the right button bit is set.
    final boolean primaryButtonPressEvent =
      ((event.getID() == MouseEvent.MOUSE_PRESSED) &&
       ((event.getModifiers() & (MouseEvent.BUTTON2_MASK | MouseEvent.BUTTON3_MASK)) == 0));
    if (primaryButtonPressEvent &&
        obj instanceof IlvPolyPointsSelection) {
      _cursorPoint.setLocation(event.getX(), event.getY());
      IlvPolyPointsSelection ps = (IlvPolyPointsSelection)obj;
      IlvTransformer t = context.getTransformer();
      // The first and last handles are the link's end points; with four handles, these are indices
      // 0 and 3.
      int handle = ps.getHandle(_cursorPoint, t);

      //Check if the click is on the start or end point of an edge
      //If yes then invoke the link re-connect interactor
      if (handle == 0 || handle == (ps.getHandleCardinal() - 1)) {

        IlvManagerViewInteractor i = getLinkReconnectInteractor();
        if (i != null) {
          //Push LinkReconnectInteractor on interactor stack
          getManagerView().pushInteractor(i, event);
          // Reports handled only if the pushed interactor actually became active.
          if (getManagerView().getInteractor() == i) {
            return true;
          }
        }
      }
    }
    return false;
  }
  
  protected IlvObjectInteractor getDefaultObjectInteractor(String defaultName) {
    // Looks up a shared object interactor registered under the given name.
    return IlvObjectInteractor.Get(defaultName);
  }
  
  /**
   * Passes the event to the object interactor of the given selection.
   */
  protected boolean handleSelectionEvent(IlvGraphic obj, AWTEvent event) {
    // Gives the event to the selection's object interactor. The default interactor is assigned by
    // name on first use if the selection has none, and its opaque mode is synchronised with this
    // interactor's settings.
    if (obj != null) {
      IlvGraphicBag bag = obj.getGraphicBag();
      if (bag == null)
        return false;
      IlvGraphic selectedGraphic = (obj instanceof IlvSelection) ?
        ((IlvSelection)obj).getObject() : null;
      IlvObjectInteractor objint = obj.getObjectInteractor();
      if (objint == null) {
        String defaultInteractorName = obj.getDefaultInteractor();
        objint = getDefaultObjectInteractor(defaultInteractorName);
        if (objint != null)
          obj.setObjectInteractor(objint);
      }
      if (objint != null) {
        if (objint instanceof IlvReshapeSelection)
          ((IlvReshapeSelection)objint).setOpaqueMode(isOpaqueResize());
        else if (objint instanceof IlvReshapeSelection2)
            ((IlvReshapeSelection2)objint).setOpaqueMode(isOpaqueResize());
        else if (objint instanceof IlvPolyPointsEdition)
          ((IlvPolyPointsEdition)objint).setOpaqueMode(
                                                       isOpaquePolyPointsEdition()); 
        IlvObjectInteractorContext context = getObjectInteractorContext(obj, bag);
        
        final boolean primaryButtonPressEvent =
        ((event.getID() == MouseEvent.MOUSE_PRESSED) &&
         ((((MouseEvent)event).getModifiers() & (MouseEvent.BUTTON2_MASK | MouseEvent.BUTTON3_MASK)) == 0));
        // For a primary press on a polyline selection, end-point reconnection gets the press
        // first; only if that is declined does the interactor see it.
        if (primaryButtonPressEvent && selectedGraphic instanceof IlvPolyPointsInterface) {
          // reconnect of link end points is handled first
          if (!handleSelectionMousePressed(context, obj, (MouseEvent)event)) {
            // no end point reconnect => let the interactor handle the event
            return objint.processEvent(obj, event, context);
          }
          else {
            return true;
          }
        }
        
        // pass the event to the interactor of the selection first
        if (objint.processEvent(obj, event, context))
          return true;

        // obj is already a IlvSelection i.e. obj's bounding box is currently displayed as selected with
        // handles
        if (event.getID() == MouseEvent.MOUSE_MOVED) {
            // Fallback when the interactor did not consume a move: hovering over handles sets a
            // resize or point-edit cursor.
            return handleSelectionMouseMoved(context, obj, (MouseEvent)event);
        }
        else if (event.getID() == MouseEvent.MOUSE_PRESSED) { // press on an end point
            // Fallback for a press the interactor did not consume; it may start a link
            // reconnection.
            return handleSelectionMousePressed(context, obj, (MouseEvent)event);
        }
      }
    }

    return false;
  }
  
  protected boolean updateCursorOnMouseMove(
      IlvObjectInteractorContext context, 
                                                 IlvSelection selection, 
                                                 IlvPoint mousePoint) {
      // Resize cursors are shown only for selections that support resizing and only when the
      // pointer is on one of their handles.
      if (selection instanceof IlvDrawSelection) {
        IlvDrawSelection ds = (IlvDrawSelection)selection;
        if (!ds.supportsResize())
          return false;

        IlvTransformer t = context.getTransformer();
        int direction = getHandleDirection(ds, mousePoint, t);

        if (direction == 0)
          return false;
        else {
          context.setCursor(IlvUtil.CursorFromDirection(direction));
          return true;
        }
      } 
      else if (selection instanceof IlvPolyPointsSelection) {
        IlvPolyPointsSelection ps = (IlvPolyPointsSelection)selection;

        IlvTransformer t = context.getTransformer();
        int handle = ps.getHandle(mousePoint, t);

        if (handle == -1)
          return false;

        // extremities always movable
        // be aware in certain circumstance if point move not allowed then the handle
        // at given index may not exists as it might have moved inside the polypoint
        // but here case it would be extremity and either first or last handle
        final IlvPolyPointsInterface ppi = ps.getPolyPoints();
        // End points are always movable, so for five points indices 0 and 4 qualify. Inner points
        // qualify only if the polyline allows moving them.
        if (handle == 0 || handle == ppi.getPointsCardinal() - 1 || ppi.allowsPointMove(handle)) {
          context.setCursor(_pointEditCursor);
          return true;
        }

        return false;
      }

      return false;
  }
  
    // Maps a resize handle index to a cursor direction.
    private int getHandleDirection(IlvDrawSelection ds, IlvPoint p, 
                                   IlvTransformer t) {
        // Handle indices 0 to 7 are turned into the direction codes IlvUtil.CursorFromDirection
        // takes; any other index yields 0, which updateCursorOnMouseMove treats as no resize
        // cursor.
        int i = ds.getHandle(p, t);

        switch (i) {
        case 0: return 5;
        case 1: return 4;
        case 2: return 6;
        case 3: return 1;
        case 4: return 2;
        case 5: return 9;
        case 6: return 8;
        case 7: return 10;
        }

        return 0; // no direction
    }

  /**
     * Set/Get whether this interactor allows the autoscrolling of the view.
     * The default value is false.
     * @param canAutoscroll
     
     */
    public void setCanAutoscroll(boolean canAutoscroll) {
        _canAutoscroll = canAutoscroll;
    }

    public boolean canAutoscroll() {
        return _canAutoscroll;
    }

  protected void handleExpose(Graphics g) {
    // After normal painting, the object interactor of each tracked graphic that is still in a bag
    // may draw its own feedback, such as a drag in progress.
    super.handleExpose(g);
    
    final InteractiveState[] states = {_objectInteractiveState, _selectionInteractiveState};
    
    for (InteractiveState state : states) {
    
      if (state._interactive != null) {
        final IlvGraphicBag bag = state._interactive.getGraphicBag();
        if (bag != null) {
          IlvObjectInteractor objint =
            state._interactive.getObjectInteractor();
          if (objint != null) {
            IlvObjectInteractorContext context =
              getObjectInteractorContext(state._interactive, bag);
            objint.handleExpose(state._interactive, g, context);
          }
        }
      }
    }
  }

  /**
   * Drops both tracked graphics and releases their contexts; detach relies on it.
   */
  protected void clearInteractives() {
    _selectionInteractiveState.clearInteractive();
    _objectInteractiveState.clearInteractive();
  }

  // Get an object interactor context which is either :
  // - the manager view (for objects of the top manager)
  // - a special object interactor context for objects of sub-managers.
  protected IlvObjectInteractorContext getObjectInteractorContext(
                                                        IlvGraphic obj, 
      IlvGraphicBag bag) {
    // Selections use the selection state and other graphics the object state. Objects of the top
    // manager use the view itself as context. Objects in sub-managers use a reused context whose
    // transformer is their bag's drawing transformer. Either way the result is the state's single
    // adapter, which each call reconfigures.
    InteractiveState state = obj instanceof IlvSelection ?
      _selectionInteractiveState : _objectInteractiveState;
     
      IlvObjectInteractorContext context = null;
    if (bag == this.getManager())
          context = getManagerView();
    else {
      if (state._objectInteractorContext == null) {
        state._objectInteractorContext = new ObjectInteractorContext();
      }

      state._objectInteractorContext.update(obj);
      context = state._objectInteractorContext;
    }
    state._ideObjectInteractorContext.setProxiedContext(context);
    state._ideObjectInteractorContext.setIdeContext(getContext());
    state._ideObjectInteractorContext.setView(getManagerView());
    
    return state._ideObjectInteractorContext;
  }

  // *** SubSelection
  /**
   * @param hit The main object
   * @param view the view
   * @param point location of the mouse
   * @return The child object (if any part of it is within the mouse)
   */
  protected IlvGraphic getSubHitObject(IlvGraphic hit,
                                       IlvManagerView view, IlvPoint point) {
    // Default implementation returns no hit object.
    return null;
  }
  
  /**
   * The sub-object hooks default to never hitting, never selected and never movable; mousePressed
   * and mouseClicked call them as a set, so a subclass needs to override them together.
   */
  protected boolean isSubHitObjectSelectable(IlvGraphic mainObject,
                                             IlvGraphic subObject) {
    // Default implementation returns true
    // Used to ensure the selection of one of the allowed subobjects
    return true;
  }

  /**
   * Default implementation.
   */
  protected void deSelectAllSubObjects() {
  }

  protected boolean isSubObjectSelected(IlvGraphic mainObject,
                                        IlvGraphic subObject) {
    // Default implementation returns false.
    return false;
  }

  protected boolean isSubSelectionMovable(IlvManager manager) {
    // Default implementation returns false.
    return false;
  }

  protected void selectSubObject(IlvGraphic mainObject,
                                 IlvGraphic subObject) {
    // Default implementation doesn't select anything.
  }

  protected void deSelectSubObject(IlvGraphic mainObject,
                                   IlvGraphic subObject) {
    // Default implementation doesn't do anything.
  }

  protected boolean canExtendSubObjectSelection(IlvGraphic mainObject,
                                                IlvGraphic subObject) {
    // Default implementation returns false.
    return false;
  }

  protected void extendSubObjectSelection(IlvGraphic mainObject,
                                          IlvGraphic subObject) {
    // Default implementation doesn't do anything.
  }

  // ******************************************************
  // *** Overridden selection methods
  // ******************************************************
  public void deSelectAll() {
    // Clears the sub-object selection as well, which mousePressed relies on each time it calls
    // deSelectAll.
    super.deSelectAll();

    deSelectAllSubObjects();
  }

  /**
   * For example, (true, false) clears only the main objects, which is what a range extension uses.
   */
  public void deSelectAll(boolean allMainObjects, boolean allSubObjects) {
    // Deselects the main objects and/or the sub-objects separately.
    if (allMainObjects) {
      super.deSelectAll();
    }
    if (allSubObjects) {
      deSelectAllSubObjects();
    }
  }

  // ******************************************************
  // *** Events handling
  // ******************************************************
  /**
   * Override this method to return the link reconnect interactor.
   * A null value will disable reconnect
   */
  protected IlvManagerViewInteractor getLinkReconnectInteractor() {
    // When this returns null, presses on link end points fall through to the selection's own
    // interactor.
    return null;
  }

  /**
   * Like processMouseEvent, but for moves and drags: listeners first, then selection handling,
   * then the mouseMoved and mouseDragged hooks.
   */
  protected void processMouseMotionEvent(MouseEvent event) {
    // first generate events for Mulitcasts
    if (_mouseMotionMulticast != null)
      switch (event.getID()) {
      case MouseEvent.MOUSE_MOVED:
        _mouseMotionMulticast.mouseMoved(event);
        break;

      case MouseEvent.MOUSE_DRAGGED:
        _mouseMotionMulticast.mouseDragged(event);
        break;

      default:
      }

    // Note: contrary to mousePressed and mouseReleased the popup trigger is not
    // checked for mouseMotion
    if (!dispatchToSelection(event)) {
      // Here primary means only that the left-button bit is set; there is no popup check.
      boolean isPrimaryButton =
        ((event.getModifiers() & InputEvent.BUTTON1_MASK) != 0);

      switch (event.getID()) {
      case MouseEvent.MOUSE_MOVED:
        mouseMoved(event);
        break;

      case MouseEvent.MOUSE_DRAGGED:
        mouseDragged(event, isPrimaryButton);
        break;

      default:
      }
    }
  }

  protected IlvManagerViewInteractor getMoveSelectionInteractor() {
        // A new move interactor on every call, which is pushed for presses on selectable objects
        // and for Shift+arrow keys.
        return new CoreSelectInteractorMoveSelection(this);
  }

  /**
   * Lets other classes in this package call the inherited drawGhostMove.
   */
  void _drawGhostMove(Graphics g, IlvGraphic obj, IlvRect rect) {
    drawGhostMove(g, obj, rect);
  }

  protected boolean isSelectionMovable(IlvManager manager) {
    // The selection is movable if any selected graphic may move, or if a subclass reports its
    // sub-selection as movable.
    return isSelectionMovableImpl(manager) ||
      isSubSelectionMovable(manager);
  }

  public IlvGraphicEnumeration getSelectedMovingObjects(IlvManager manager) {
    // When links follow nodes in a grapher, links attached to moving nodes are added to the moving
    // set.
    if (isLinksFollowEndNodes() && manager instanceof IlvGrapher)
      return new SelectedMovingLinksFollowingObjects((IlvGrapher)manager);
    return new SelectedMovingObjects(manager);
  }

  /**
   * Returns true at the first movable selected graphic; an empty selection gives false. The cast
   * assumes every bag is a manager.
   */
  private boolean isSelectionMovableImpl(IlvManager manager) {
    IlvGraphicEnumeration sels = getSelectedGraphics(manager);
    while (sels.hasMoreElements()) {
      IlvGraphic obj = sels.nextElement();
      if (((IlvManager)obj.getGraphicBag()).isMovable(obj))
        return true;
    }
    return false;
  }

  public synchronized void addMouseListener(MouseListener ml) {
    // Enables mouse events for this interactor so the added listener actually receives them.
    enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    _mouseMulticast = AWTEventMulticaster.add(_mouseMulticast, ml);
  }

  public synchronized void removeMouseListener(MouseListener ml) {
    _mouseMulticast = AWTEventMulticaster.remove(_mouseMulticast, ml);
  }

  public synchronized void addMouseMotionListener(MouseMotionListener mml) {
    enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);
    _mouseMotionMulticast = AWTEventMulticaster.add(_mouseMotionMulticast, mml);
  }

  public synchronized void removeMouseMotionListener(MouseMotionListener mml) {
    _mouseMotionMulticast = AWTEventMulticaster.remove(_mouseMotionMulticast, mml);
  }

  @Override
  protected void processKeyEvent(KeyEvent keyEvent) {
    // Inherited key handling runs first; only key presses it left unconsumed reach the shortcuts
    // below.
    super.processKeyEvent(keyEvent);
    if (!keyEvent.isConsumed() && keyEvent.getID() == KeyEvent.KEY_PRESSED) {
      boolean shift =
        (keyEvent.getModifiersEx() & InputEvent.SHIFT_DOWN_MASK) == InputEvent.SHIFT_DOWN_MASK;
      switch (keyEvent.getKeyCode()) {
      // Enter opens the properties edit, Shift+Enter is left alone, and a beep signals that no
      // edit action was enabled.
      case KeyEvent.VK_ENTER:
        if (!shift) {
          keyEvent.consume();
          if (!performKeyboardEdit())
            Toolkit.getDefaultToolkit().beep();
        }
        break;

      case KeyEvent.VK_ESCAPE:
        if (!shift) {
          // Escape first goes to the selection so a handle drag in progress can react, then clears
          // the whole selection.
          dispatchToSelection(keyEvent);
          keyEvent.consume();
          deSelectAll();
        }
        break;

      case KeyEvent.VK_LEFT:
      case KeyEvent.VK_UP:
      case KeyEvent.VK_RIGHT:
      case KeyEvent.VK_DOWN:
        // Shift + arrow keys move the selection.
        if (shift) {
          if (isMoveAllowed()) {
            IlvManagerViewInteractor i = getMoveSelectionInteractor();
            if (i != null) {
              i.allowEnsureVisible(allowEnsureVisible());
              setMoveSelectionManager(getManager());
              getManagerView().pushInteractor(i, keyEvent);
            }
          }
          keyEvent.consume();
        }
        break;

      // F2 starts the inline edit and beeps when it is not available.
      case KeyEvent.VK_F2:
        if (!shift) {
          keyEvent.consume();
          if (!performKeyboardInPlaceEdit())
            Toolkit.getDefaultToolkit().beep();
        }
        break;

      default:
      }
    }
  }

  /**
   * Lookahead enumeration over the selected graphics that their manager allows to move; _next
   * always holds the element nextElement will return, or null at the end.
   */
  private final class SelectedMovingObjects
    implements IlvGraphicEnumeration {
    IlvGraphicEnumeration _enum;
    IlvGraphic _next;

    SelectedMovingObjects(IlvManager manager) {
      _enum = getSelectedGraphics(manager);
      _next = moveToNext();
    }

    private IlvGraphic moveToNext() {
      for (; _enum.hasMoreElements(); ) {
        IlvGraphic obj = _enum.nextElement();
        // The cast assumes each selected graphic lives in a manager.
        if (((IlvManager)obj.getGraphicBag()).allowMoving(obj))
          return obj;
      }
      return null;
    }

    public boolean hasMoreElements() {
      return _next != null;
    }

    public IlvGraphic nextElement() {
      // Follows the enumeration contract by throwing once the elements are used up.
      if (_next == null)
        throw new NoSuchElementException("enum of getSelectedMovingObjects");
      IlvGraphic next = _next;
      _next = moveToNext();
      return next;
    }
  }

  /**
   * Yields each movable selected graphic. After a node, it yields that node's links that are not
   * selected themselves but whose destination, or a grapher enclosing it, is selected and movable,
   * so those links move with the node.
   */
  private final class SelectedMovingLinksFollowingObjects
    implements IlvGraphicEnumeration {
    IlvGraphicEnumeration _enum;
    IlvGraphicEnumeration _linkEnum;
    IlvGraphic _next;

    SelectedMovingLinksFollowingObjects(IlvGrapher grapher) {
      _enum = getSelectedGraphics(grapher);
      _linkEnum = null;
      _next = moveToNext();
    }

    private IlvGraphic moveToNext() {
      // Links from the last node are drained first; when they run out, the next selected graphic
      // is fetched.
      if (_linkEnum != null) {
        for (; _linkEnum.hasMoreElements(); ) {
          IlvLinkImage link = (IlvLinkImage)_linkEnum.nextElement();
          IlvGrapher linkGrapher = (IlvGrapher)link.getGraphicBag();
          // Selected links are skipped here because the selection enumeration returns them itself.
          if (linkGrapher.isSelected(link))
            continue;
          link.getFrom();
          // Climbs from the destination through its enclosing graphers. For example, for a link to
          // node N inside subgraph G, the link is returned if N is not selected but G is selected
          // and movable.
          for (IlvGraphic to = link.getTo();
               (to != null) && (to.getGraphicBag() != null) &&
               (to.getGraphicBag() instanceof IlvGrapher);) {
            IlvGrapher toGrapher = (IlvGrapher)to.getGraphicBag();
            if (toGrapher.isSelected(to) && toGrapher.allowMoving(to))
              return link;
            to = toGrapher;
          }
        }
        _linkEnum = null;
      }
      for (; _enum.hasMoreElements(); ) {
        IlvGraphic obj = _enum.nextElement();
        IlvManager objManager = (IlvManager)obj.getGraphicBag();
        if (objManager.allowMoving(obj)) {
          if ((objManager instanceof IlvGrapher) &&
              ((IlvGrapher)objManager).isNode(obj)) {
            // A set, so a link reached both as an outgoing link and as an inter-graph link is
            // yielded only once.
            HashSet<IlvGraphic> allLinks = new HashSet<IlvGraphic>();
            IlvGraphicEnumeration e =
              ((IlvGrapher)objManager).getLinksFrom(obj);
            if (e != null) {
              while (e.hasMoreElements()) {
                allLinks.add(e.nextElement());
              }
            }
            // only inter graph links starting from inside a hierarchical node are supported
            if (obj instanceof IlvGrapher) {
              IlvGrapher objGrapher = (IlvGrapher)obj;
              // For a subgraph node, adds inter-graph links whose source lies inside the subgraph
              // and whose owning manager contains the subgraph.
              e = objGrapher.getTreeExternalInterGraphLinks();
              if (e != null) {
                while (e.hasMoreElements()) {
                  IlvLinkImage link = (IlvLinkImage)e.nextElement();
                  IlvManager linkMgr = ManagerUtil.getManager(link);
                  IlvGraphic from = link.getFrom();
                  if (ManagerUtil.isAncestor(objGrapher, from) && ManagerUtil.isAncestor(linkMgr, objGrapher))
                    allLinks.add(link);
                }
              }
            }
            _linkEnum = new IlvGraphicEnumerationFromIterator(allLinks.iterator());
          }
          // The node itself is returned before its links; the links come from the following calls.
          return obj;
        }
      }
      return null;
    }

    public boolean hasMoreElements() {
      return _next != null;
    }

    public IlvGraphic nextElement() {
      if (_next == null)
        throw new NoSuchElementException("enum of getSelectedMovingObjects");
      IlvGraphic next = _next;
      _next = moveToNext();
      return next;
    }
  }

  /**
   * Context for objects inside sub-managers. Everything goes to the manager view except the
   * transformer, which follows the object's bag. update must be called before use, because
   * getTransformer reads the object.
   */
  protected class ObjectInteractorContext
    implements IlvObjectInteractorContext {
    private IlvGraphic _obj;

    void update(IlvGraphic obj) {
      this._obj = obj;
    }

    void clean() {
      this._obj = null;
    }

    public void repaint(IlvRect rect) {
      getManagerView().repaint(rect);
    }

    public IlvTransformer getTransformer() {
      IlvGraphicBag bag = _obj.getGraphicBag();
      // A missing or non-manager bag falls back to the view's transformer.
      return bag == null ?
        getManagerView().getTransformer() :
        (bag instanceof IlvManager ?
         ((IlvManager)bag).getDrawingTransformer(getManagerView()) :
         getManagerView().getTransformer());
    }

    public Graphics getGraphics() {
      return getManagerView().getGraphics();
    }

    public IlvGrid getGrid() {
      return getManagerView().getGrid();
    }

    public void setCursor(Cursor cursor) {
      getManagerView().setCursor(cursor);
    }

    public Cursor getCursor() {
      return getManagerView().getCursor();
    }

    public void ensureVisible(IlvPoint p) {
      getManagerView().ensureVisible(p);
    }

    public void snapToGrid(IlvPoint p) {
      getManagerView().snapToGrid(p);
    }

    public Color getDefaultXORColor() {
      return getManagerView().getDefaultXORColor();
    }

    public Color getDefaultGhostColor() {
      return getManagerView().getDefaultGhostColor();
    }

    public boolean isCursorSet() {
      return getManagerView().isCursorSet();
    }
  }

  /**
   * This class defines the multiple selection interactor used when the
   * user starts dragging the mouse in the background.
   */
  public static class MultipleSelectionInteractor
    extends IlvSelectInteractorMultipleSelection2
    implements TransformerListener {
    /**
     * Rotation is switched on through the superclass, because this class's own setRotationAllowed
     * ignores all calls.
     */
    public MultipleSelectionInteractor(IlvSelectInteractor select) {
      super(select);
      super.setRotationAllowed(true);
    }

    /**
     * Always opaque, whatever the selection interactor is set to.
     */
    public boolean isOpaqueMode() {
      return true;
    }

    /**
     * Last drag seen, replayed when the view's transformer changes so the rubber band follows
     * scrolling and zooming.
     */
    private MouseEvent _lastDragEvent;

    public void setRotationAllowed(boolean allowed) {
    }

    @Override
    protected void attach(IlvManagerView v) {
      super.attach(v);
      // Listens for transformer changes only while attached; detach removes the listener.
      v.addTransformerListener(this);
    }

    @Override
    protected void detach() {
      // Forgetting the last drag keeps a later transformer change from replaying a finished
      // gesture.
      getManagerView().removeTransformerListener(this);
      _lastDragEvent = null;
      super.detach();
    }

    @Override
    protected boolean handleButtonDragged(MouseEvent event) {
      // ensureVisible is off during the inherited drag handling and then restored to its previous
      // value.
      final boolean allowEnsureVisible = allowEnsureVisible();
      allowEnsureVisible(false);
      final boolean rc = super.handleButtonDragged(event);
      allowEnsureVisible(allowEnsureVisible);
      _lastDragEvent = event;
      return rc;
    }

    @Override
    protected void drawGhostImpl(Graphics2D g, IlvRect dragRect) {
      // Paint and composite are saved and restored so later drawing is unaffected; the fill is
      // inset by one pixel so it does not cover the outline.
      Paint oldPaint = g.getPaint();
      Composite oldComposite = g.getComposite();
      g.setComposite(AlphaComposite.SrcOver);
      g.setPaint(LINE_COLOR);
      g.drawRect((int)dragRect.x, (int)dragRect.y, (int)dragRect.width,
                 (int)dragRect.height);
      g.setPaint(FILL_COLOR);
      g.fillRect((int)dragRect.x + 1, (int)dragRect.y + 1,
                 (int)dragRect.width - 1, (int)dragRect.height - 1);
      g.setComposite(oldComposite);
      g.setPaint(oldPaint);
    }

    // The drag action scrolls the viewport since autoscroll is enable. If view is scrolled with
    // the scroll bar or zoomed in/out the ghost disappear. The fix add an 
    // un-official drag event this will update the ghost
    public void transformerChanged(TransformerChangedEvent transformerChangedEvent) {
      // Only while this interactor is active, the last drag is copied with a new timestamp at the
      // same view position and posted for later processing.
      if (_lastDragEvent != null && getManagerView().getInteractor() == this) {
        final MouseEvent event =
          new MouseEvent(_lastDragEvent.getComponent(),
                         MouseEvent.MOUSE_DRAGGED, System.currentTimeMillis(),
                         _lastDragEvent.getModifiers(),
                         _lastDragEvent.getX(),
                         _lastDragEvent.getY(),
                         _lastDragEvent.getClickCount(),
                         false,
                         _lastDragEvent.getButton());
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              final boolean allowEnsureVisible =
                MultipleSelectionInteractor.this.allowEnsureVisible();
              MultipleSelectionInteractor.this.allowEnsureVisible(false);
              // ensureVisible stays off for the replay, so the synthetic drag does not scroll the
              // view again.
              MultipleSelectionInteractor.this.processEvent(event);
              MultipleSelectionInteractor.this.  allowEnsureVisible(allowEnsureVisible);
            }
          });
      }
    }
  }

    @Override
    protected boolean isMultipleSelectionModifierDown(MouseEvent event) {
        // On Mac the meta key also toggles the selection, unless the event is a popup trigger.
        boolean isMultiSelect = super.isMultipleSelectionModifierDown(event);
        if (!isMultiSelect && IS_MAC_OS) {
            isMultiSelect = !event.isPopupTrigger() && event.isMetaDown();
        }

        return isMultiSelect;
    }

  /**
   * Press and drag tracking for one kind of interactive graphic, shared by the dispatch methods,
   * handleExpose and getObjectInteractorContext.
   */
  private static class InteractiveState<G extends IlvGraphic> {
    /**
     * Graphic receiving events between press and release, or null when nothing is tracked.
     */
    public G _interactive;
    public boolean _buttonPressed;
    public boolean _dragging;
    /**
     * Last mouse position in view coordinates; key events are hit-tested at this position.
     */
    public int _lastx;
    public int _lasty;
    /**
     * Scratch point for hit tests at the last mouse position.
     */
    public IlvPoint _tPoint = new IlvPoint();
    /**
     * Created on first use for sub-manager objects and discarded by clearInteractive.
     */
    public ObjectInteractorContext _objectInteractorContext;
    /**
     * One adapter per state, reconfigured on every getObjectInteractorContext call.
     */
    IdeObjectInteractorContextAdapter _ideObjectInteractorContext = new IdeObjectInteractorContextAdapter();
      
    public InteractiveState() {
    }
    
    /**
     * Clears the tracked graphic, releases the sub-manager context and disposes the adapter's
     * settings.
     */
    public void clearInteractive() {
      _interactive = null;
      if (_objectInteractorContext != null) {
        _objectInteractorContext.clean();
        _objectInteractorContext = null;
      }
      _ideObjectInteractorContext.dispose();
    }
  }
}
