/*
 * Connects an IlvManagerView to AWT drag and drop. The constructor attaches a drop target to the
 * view, or to a separate autoscroll component if one is given, and a mouse gesture recognizer to
 * the view. When a gesture is recognized, the initiating view is stored in _initiatorView, the
 * abstract dragGestureRecognized hook runs, and then the active interactor's gesture listener is
 * called. Drags begun through startDrag wrap the caller's DragSourceListener so that drag source
 * events reach it first and then the interactor. The drop target listener chooses per event
 * between the chained listener and the interactor's listener. _initiatorView, _dropPerformed and
 * _droppedElsewhere carry state from gesture to drop to dragDropEnd, which clears all three.
 */
package oracle.diagram.framework.dragdrop;

import ilog.views.IlvManagerView;
import ilog.views.IlvManagerViewInteractor;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.FlavorMap;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.Autoscroll;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.dnd.InvalidDnDOperationException;
import java.awt.dnd.MouseDragGestureRecognizer;
import java.awt.event.MouseEvent;

import oracle.diagram.core.interaction.DragAndDropAwareInteractor;
import oracle.diagram.core.interaction.MoveInteractorMarker;
import oracle.diagram.framework.datatransfer.SelectionTransferable;

/**
 * A drag and drop controller for the IlvManagerView. Drag and drop
 * events for the given view are forwarded to any active interactor
 * that implements the DragAndDropAwareInteractor interface.
 *
 * @see DragAndDropAwareInteractor
 */
public abstract class ManagerViewDragAndDropController
{
    /**
     * Uses SelectionTransferable.FLAVOR as the native flavor and otherwise behaves exactly like
     * the full constructor.
     */
    protected ManagerViewDragAndDropController(
        DragSource         ds,
        IlvManagerView            view,
        Autoscroll         autoscrollComponent,
        int                actions,
        DropTargetListener dtl
        )
    {
       this(ds,
            view,
            autoscrollComponent,
            actions,
            SelectionTransferable.FLAVOR,
            dtl);
    }

    /**
     * The autoscroll component is checked only after the drag source and view are stored. A null
     * nativeFlavor sends every dragEnter, dragOver and dropActionChanged to dtl. dtl must be
     * non-null, because several of its callbacks are invoked without a check.
     */
    protected ManagerViewDragAndDropController(
        DragSource           ds,
        IlvManagerView              view,
        Autoscroll           autoscrollComponent,
        int                  actions,
        DataFlavor           nativeFlavor,
        DropTargetListener   dtl
        )

    {
        _dragSource = ds;
        _view       = view;
        // The drop target is built on a Component, so an Autoscroll implementation that is not a
        // Component is rejected with IllegalArgumentException.
        if((autoscrollComponent != null) && !(autoscrollComponent instanceof Component))
          throw new IllegalArgumentException("autoscrollComponent must be null or a java.awt.Component");
        _actions    = actions;

        _nativeFlavor = nativeFlavor;

        // The listeners must exist before the drop target and recognizer below, which take them as
        // constructor arguments.
        _dgl = new MyDragGestureListener();
        _dtl = new MyDropTargetListener(dtl);

        // Autoscrolling only works when the drop target's component implements Autoscroll;
        // dragOccurredInAutoScrollExtents tests this. Passing null therefore makes the view the
        // drop target, and the view scrolls only if it implements Autoscroll itself.
        _dt = new MyDropTarget((autoscrollComponent != null ? (Component) autoscrollComponent : _view),
                               _actions,
                               _dtl);
        // The recognizer's component is the view, so MyDragGestureListener can cast the gesture
        // source component back to IlvManagerView.
        _dgr = new MyDragGestureRecognizer(ds, _view, _actions, _dgl);

    }

    protected int getSupportedActions()
    {
        return _actions;
    }

    /**
     * Returns null when the controller was built with a null flavor. In that case drop target
     * events other than drop and dragExit always go to the chained listener.
     */
    protected DataFlavor getNativeFlavor()
    {
        return _nativeFlavor;
    }

    protected IlvManagerView getView()
    {
        return _view;
    }

    /**
     * Called when a drag gesture has been recognized.
     */
    protected abstract void dragGestureRecognized(DragGestureEvent dge);

    /**
     * Start the drag, forwarding drag source events to any currently active
     * DragAndDropAwareInteractor.
     */
    public final void startDrag(DragGestureEvent trigger,
                                Cursor defaultDragCursor,
                                Transferable transferable,
                                DragSourceListener dsl,
                                FlavorMap flavorMap)
        throws InvalidDnDOperationException
    {
        // The caller's dsl is invoked unconditionally by the wrapper, so it must not be null.
        _dragSource.startDrag(trigger,
                              defaultDragCursor,
                              transferable,
                              new MyDragSourceListener(dsl),
                              flavorMap);
    }

    /**
     * Start the drag, forwarding drag source events to any currently active
     * DragAndDropAwareInteractor.
     */
    public final void startDrag(DragGestureEvent trigger,
                                Cursor defaultDragCursor,
                                Image   dragImage,
                                Point   offset,
                                Transferable transferable,
                                DragSourceListener dsl)
       throws InvalidDnDOperationException
    {
        _dragSource.startDrag(trigger,
                              defaultDragCursor,
                              dragImage,
                              offset,
                              transferable,
                              new MyDragSourceListener(dsl));
    }

    /**
     * Start the drag, forwarding drag source events to any currently active
     * DragAndDropAwareInteractor.
     */
    public final void startDrag(DragGestureEvent trigger,
                                Cursor defaultDragCursor,
                                Transferable transferable,
                                DragSourceListener dsl)
        throws InvalidDnDOperationException
    {
        _dragSource.startDrag(trigger,
                              defaultDragCursor,
                              transferable,
                              new MyDragSourceListener(dsl));
    }

    /**
     * Start a drag with a desired image.
     */
    public void startDrag(DragGestureEvent trigger,
                          Cursor cursor,
                          Image dragImage,
                          Point imageOffset,
                          Transferable transferable,
                          DragSourceListener dsl,
                          FlavorMap flavorMap)
        throws InvalidDnDOperationException
    {
        // As in the other overloads, dsl is wrapped, so drag source events from this drag also
        // reach the interactor's listener and this controller.
        _dragSource.startDrag(trigger,
                              cursor,
                              dragImage,
                              imageOffset,
                              transferable,
                              new MyDragSourceListener(dsl),
                              flavorMap);
    }

    /**
     * A null view gives null. Listeners pass _initiatorView here, so outside a drag started by
     * this controller no interactor is notified. An interactor that does not implement
     * DragAndDropAwareInteractor also gives null.
     */
    private DragAndDropAwareInteractor getActiveInteractor(IlvManagerView view)
    {
        if (view == null)
            return null;
        IlvManagerViewInteractor interactor = view.getInteractor();
        if (interactor instanceof DragAndDropAwareInteractor)
            return (DragAndDropAwareInteractor)interactor;
        return null;
    }

    // =========================================================================
    // Inner Classes
    // =========================================================================

    /**
    * Detects drag gestures for this view. When the mouse leaves the view while it
    * has focus and a move interactor is active, a drag gesture is fired right away.
    * Also drives autoscrolling while dragging near the edges of the view.
    */
    private final class MyDragGestureRecognizer extends MouseDragGestureRecognizer
    {
        // CONSTRUCTORS
        //////////////////////////////////////////////////

        private MyDragGestureRecognizer(DragSource ds, Component c, int act, DragGestureListener dgl)
        {
            // MouseDragGestureRecognizer's mouse callbacks do nothing by default. In this
            // subclass, gestures are fired only from mouseExited and mouseEntered.
            super(ds, c, act, dgl);
        }

        // COMPONENT METHODS
        //////////////////////////////////////////////////

        public void mouseExited(MouseEvent e)
        {
            // If focus is not on the view, or no move interactor is active,
            // clear the events we are tracking.
            if(_view.hasFocus() && (_view.getInteractor() instanceof MoveInteractorMarker))
            {
                 // The rectangle uses component-relative coordinates from the origin, matching
                 // e.getPoint(). For a 400x300 view, an event at (410, 20) is outside it and fires
                 // a copy gesture, while (390, 20) does not.
                 Dimension d = getComponent().getSize();
                 Rectangle r = new Rectangle(0, 0, d.width, d.height);
                 if(!r.contains(e.getPoint()))
                 {
                     _dt.stopAutoScrolling();
                     // Appending first guarantees the event list is non-empty, so getTriggerEvent
                     // returns the first recorded event rather than null.
                     appendEvent(e);
                     fireDragGestureRecognized (DnDConstants.ACTION_COPY,
                                                ((MouseEvent) getTriggerEvent()).getPoint());
                 }
            }
            else
              events.clear();
            // Runs on both branches, so leaving the view always ends any autoscroll started by
            // mouseDragged.
            _dt.stopAutoScrolling();
        }

        /**
         * Mirrors mouseExited: when the focused view has a move interactor and the point is
         * outside the view's size, it fires a copy gesture at the first recorded event's point.
         * Otherwise it clears the tracked events.
         */
        public void mouseEntered(MouseEvent e)
        {
            // If focus is not on the view, or no move interactor is active,
            // clear the events we are tracking.
            if(_view.hasFocus() && (_view.getInteractor() instanceof MoveInteractorMarker))
            {
                 Dimension d = getComponent().getSize();
                 Rectangle r = new Rectangle(0, 0, d.width, d.height);
                 if(!r.contains(e.getPoint()))
                 {
                     _dt.stopAutoScrolling();
                     appendEvent(e);
                     fireDragGestureRecognized (DnDConstants.ACTION_COPY,
                                                ((MouseEvent) getTriggerEvent()).getPoint());
                 }
            }
            else
              events.clear();
            _dt.stopAutoScrolling();
        }

        /**
         * Dragging inside the view only records events for a later gesture and drives
         * autoscrolling; it never fires a gesture here.
         */
        public void mouseDragged(MouseEvent e)
        {
            appendEvent(e);

            // Handle autoscrolling
            if(dragOccurredInAutoScrollExtents(e))
            {
                // startAutoScrolling initializes only once per active period.
                // updateAutoScrollLocation then scrolls right away, so the first drag into the
                // edge band scrolls without waiting for a further event.
                _dt.startAutoScrolling(e.getPoint()); // initialize autoscroll
                _dt.updateAutoScrollLocation(e);      // do the first autoscroll w/o a change event
            }
            else
            // Stop any autoscrolling that may have previously been started
               _dt.stopAutoScrolling();
        }

        /**
         * Releasing the mouse ends autoscrolling, whether or not a gesture was fired.
         */
        public void mouseReleased(MouseEvent e)
        {
            _dt.stopAutoScrolling();
        }

        // UTILITY METHODS
        //////////////////////////////////////////////////

        private boolean dragOccurredInAutoScrollExtents(MouseEvent e)
        {
            // Is autoscrolling enabled? (drop target component must implement Autoscroll)
            Component dtc = _dt.getComponent();
            // When the drop target component does not implement Autoscroll, no point counts as an
            // autoscroll point.
            if(!(dtc instanceof Autoscroll))
              return false;

            // test if drag occurred in autoscroll extents
            Point pt = e.getPoint();
            // The result is true only for points in the band between the full bounds and the
            // bounds shrunk by the insets. With bounds (0,0,400,300) and insets of 20 on each
            // side, the inner rectangle is (20,20,360,260). A point at (10,150) is in the band,
            // giving true; (200,150) is inside the inner rectangle, giving false.
            Insets in = ((Autoscroll)dtc).getAutoscrollInsets();
            Rectangle r = getComponent().getBounds();

            // A second, unmodified copy is needed because r is shrunk in place below.
            Rectangle saveR = getComponent().getBounds();

            r.x     += (in.left);
            r.y     += (in.top);
            r.width  -= (in.right  + in.left);
            r.height -= (in.bottom + in.top);

            return ((!r.contains(pt)) && saveR.contains(pt));
        }
    }

    /**
     * Sends drop target events either to the chained listener supplied to the constructor or to
     * the initiator view's active interactor, never to both. dragExit is the exception and goes to
     * both.
     */
    private final class MyDropTargetListener implements DropTargetListener
    {
        // CONSTRUCTORS
        //////////////////////////////////////////////////

        private MyDropTargetListener(DropTargetListener chained)
        {
            _chained = chained;
        }

        // DropTargetListener IMPL
        //////////////////////////////////////////////////

        public void dragEnter(DropTargetDragEvent dtde)
        {
            // The chained listener takes the event when no drag from this controller is in
            // progress, the event's component is not this drop target's component, or the data
            // lacks the native flavor. Only a drag started here that carries the native flavor
            // reaches the interactor.
            if((_initiatorView == null) ||
               (_dt.getComponent() != dtde.getDropTargetContext().getComponent()) ||
               (_nativeFlavor == null) ||
               !(dtde.isDataFlavorSupported(_nativeFlavor)))
              _chained.dragEnter(dtde);
            else
            {
                DragAndDropAwareInteractor interactor = getActiveInteractor(_initiatorView);
                if (interactor != null)
                {
                    DropTargetListener listener = interactor.getDropTargetListener();
                    if (listener != null)
                        listener.dragEnter(dtde);
                }
            }
        }

        /**
         * dragExit is sent to the chained listener in every case. It also reaches the interactor
         * whenever this controller started the current drag, since getActiveInteractor yields null
         * when _initiatorView is null.
         */
        public void dragExit(DropTargetEvent dte)
        {
            _chained.dragExit(dte);
            DragAndDropAwareInteractor interactor = getActiveInteractor(_initiatorView);
            if (interactor != null)
            {
                DropTargetListener listener = interactor.getDropTargetListener();
                if (listener != null)
                    listener.dragExit(dte);
            }
        }

        /**
         * Uses the same routing test as dragEnter, so a drag routed to the interactor on entry
         * keeps being routed there as long as the flavor stays supported.
         */
        public void dragOver(DropTargetDragEvent dtde)
        {
            if((_initiatorView == null) ||
               (_dt.getComponent() != dtde.getDropTargetContext().getComponent()) ||
               (_nativeFlavor == null) ||
               !(dtde.isDataFlavorSupported(_nativeFlavor)))
              _chained.dragOver(dtde);
            else
            {
                DragAndDropAwareInteractor interactor = getActiveInteractor(_initiatorView);
                if (interactor != null)
                {
                    DropTargetListener listener = interactor.getDropTargetListener();
                    if (listener != null)
                        listener.dragOver(dtde);
                }
            }
        }

        /**
         * Unlike the other callbacks, drop does not test the flavor. Whenever a drag from this
         * controller lands on this component, the drop goes to the interactor, even if it is not
         * in the native flavor.
         */
        public void drop(DropTargetDropEvent dtde)
        {
            if ((_initiatorView == null) ||
                (_dt.getComponent() != dtde.getDropTargetContext().getComponent()))
            {
                // This flag is read by dragDropEnd, which then pops the view's interactor.
                _droppedElsewhere = true;
                _chained.drop(dtde);
            }
            else
            {
                _droppedElsewhere = false;
                DragAndDropAwareInteractor interactor = getActiveInteractor(_initiatorView);
                if(interactor != null)
                {
                    DropTargetListener listener = interactor.getDropTargetListener();
                    if(listener != null)
                        listener.drop(dtde);
                }
                // Set even when no interactor or listener received the drop. This tells
                // dragDropEnd that the drop reached this component.
                _dropPerformed = true;
            }
        }

        public void dropActionChanged(DropTargetDragEvent dtde)
        {
            if((_initiatorView == null) ||
               (_dt.getComponent() != dtde.getDropTargetContext().getComponent()) ||
               (_nativeFlavor == null) ||
               !(dtde.isDataFlavorSupported(_nativeFlavor)))
              _chained.dropActionChanged(dtde);
            else
            {
                DragAndDropAwareInteractor interactor = getActiveInteractor(_initiatorView);
                if (interactor != null)
                {
                    DropTargetListener listener = interactor.getDropTargetListener();
                    if (listener != null)
                        listener.dropActionChanged(dtde);
                }
            }
        }

        // FIELDS
        //////////////////////////////////////////////////

        private final DropTargetListener _chained;
    }

    /**
     * Wraps the DragSourceListener given to startDrag. Each callback runs the wrapped listener
     * first and then the initiator view's interactor listener, if there is one.
     */
    private final class MyDragSourceListener implements DragSourceListener
    {

        private MyDragSourceListener(DragSourceListener chained)
        {
            _chained = chained;
        }

        /**
         * Ends the drag by notifying both listeners and possibly popping the view's interactor.
         * The finally block clears the shared state even when a listener throws, so the next
         * gesture starts with _initiatorView null and both flags false.
         */
        public void dragDropEnd(DragSourceDropEvent dsde)
        {
            try
            {
                _chained.dragDropEnd(dsde);

                // When the drop landed on some other drop target, this controller's drop callback
                // never ran and _dropPerformed is still false. In either case, a DnD-aware
                // interactor on this view is popped.
                if(!_dropPerformed || _droppedElsewhere)
                {
                    DragAndDropAwareInteractor interactor = getActiveInteractor(_view);
                    if(interactor != null)
                        _view.popInteractor();
                }

                // Looked up after any pop. When the initiator view is this view, the interactor
                // notified here is whichever one is now on top.
                DragAndDropAwareInteractor interactor = getActiveInteractor(_initiatorView);
                if (interactor != null)
                {
                    DragSourceListener listener = interactor.getDragSourceListener();
                    if(listener != null)
                        listener.dragDropEnd(dsde);
                }
            }
            finally
            {
                _initiatorView = null;
                _droppedElsewhere = false;
                _dropPerformed = false;
            }
        }

        /**
         * The wrapped listener is called before the interactor. An interactor listener therefore
         * sees any state the caller's listener changed for the same event.
         */
        public void dragEnter(DragSourceDragEvent dsde)
        {
            _chained.dragEnter(dsde);
            DragAndDropAwareInteractor interactor = getActiveInteractor(_initiatorView);
            if (interactor != null)
            {
                DragSourceListener listener = interactor.getDragSourceListener();
                if(listener != null)
                    listener.dragEnter(dsde);
            }
        }

        public void dragExit(DragSourceEvent dse)
        {
            _chained.dragExit(dse);
            DragAndDropAwareInteractor interactor = getActiveInteractor(_initiatorView);
            if (interactor != null)
            {
                DragSourceListener listener = interactor.getDragSourceListener();
                if(listener != null)
                    listener.dragExit(dse);
            }
        }

        public void dragOver(DragSourceDragEvent dsde)
        {
            _chained.dragOver(dsde);
            DragAndDropAwareInteractor interactor = getActiveInteractor(_initiatorView);
            if (interactor != null)
            {
                DragSourceListener listener = interactor.getDragSourceListener();
                if(listener != null)
                    listener.dragOver(dsde);
            }
        }

        public void dropActionChanged(DragSourceDragEvent dsde)
        {
            _chained.dropActionChanged(dsde);
            DragAndDropAwareInteractor interactor = getActiveInteractor(_initiatorView);
            if (interactor != null)
            {
                DragSourceListener listener = interactor.getDragSourceListener();
                if(listener != null)
                    listener.dropActionChanged(dsde);
            }
        }

        private final DragSourceListener _chained;
    }

    /**
     * Records the gesture's source view, then runs the controller's hook and finally the
     * interactor's gesture listener.
     */
    private final class MyDragGestureListener implements DragGestureListener
    {

        // DragGestureListener IMPL
        //////////////////////////////////////////////////

        public void dragGestureRecognized(DragGestureEvent dge)
        {
            // Set before the hook runs, so drop and drag source callbacks during a drag the hook
            // starts can find the initiator view.
            _initiatorView = (IlvManagerView) ((DragGestureRecognizer) dge.getSource()).getComponent();

            // The finally block ensures the interactor still hears about the gesture when the
            // subclass hook throws, for example an InvalidDnDOperationException from startDrag.
            try
            {
                ManagerViewDragAndDropController.this.dragGestureRecognized(dge);
            }
            finally
            {
                DragAndDropAwareInteractor interactor = getActiveInteractor(_initiatorView);
                if(interactor != null)
                {
                    DragGestureListener listener = interactor.getDragGestureListener();
                    if(listener != null)
                        listener.dragGestureRecognized(dge);
                }
            }
        }
    }

    /**
     * Adds a running flag around DropTarget's protected autoscroll methods, so the recognizer can
     * start, update and stop autoscrolling repeatedly without re-initializing it.
     */
    private final class MyDropTarget extends DropTarget
    {
        // CONSTRUCTORS
        //////////////////////////////////////////////////

        private MyDropTarget(Component c, int actions, DropTargetListener dtl)
        {
            super(c, actions, dtl);
            // The drop target is made active at construction, so it accepts drag events as soon as
            // the controller exists.
            setActive(true);        // always active
            c.setDropTarget(this);
        }

        // AutoscrollSupport
        //////////////////////////////////////////////////

        public void startAutoScrolling(Point p)
        {
            // The flag makes repeated calls from successive mouseDragged events initialize
            // autoscrolling only on the first call.
            if(!m_isActive)
            {
                initializeAutoscrolling(p);
                m_isActive = true;
            }
        }

        /**
         * Calling this while autoscrolling is not running does nothing. The recognizer relies on
         * this when it calls it unconditionally.
         */
        public void stopAutoScrolling()
        {
            if(m_isActive)
            {
                clearAutoscroll();
                m_isActive = false;
            }
        }

        /**
         * Points are passed on only while running, so an update before startAutoScrolling is
         * ignored.
         */
        protected void updateAutoScrollLocation(MouseEvent e)
        {
            if(m_isActive)
              updateAutoscroll(e.getPoint());
        }

       // Overrides
       ////////////////////////

        protected void initializeAutoscrolling(Point p)
        {
            // Clearing first stops any scroller left from an earlier start before the superclass
            // creates a new one.
            clearAutoscroll();              // clear old
            super.initializeAutoscrolling(p);       // start new
        }

        protected DropTargetAutoScroller createDropTargetAutoScroller(Component c, Point p)
        {
            return super.createDropTargetAutoScroller(c, p);
        }

        /**
         * Separate from DropTarget's own active state set by setActive. This tracks only whether
         * the autoscroll machinery has been started.
         */
        private boolean m_isActive = false; // indicates autoscroll machinery is running
    }

    // =========================================================================
    // Fields
    // =========================================================================

    private final DragSource                _dragSource;
    /**
     * Serves as the gesture component, as the default drop target component, and as the view whose
     * interactor dragDropEnd may pop.
     */
    private final IlvManagerView                   _view;
    /**
     * A DnDConstants action mask shared by the drop target and the gesture recognizer.
     */
    private final int                       _actions;
    /**
     * Flavor that decides whether drop target events go to the interactor; null sends them to the
     * chained listener.
     */
    private final DataFlavor                _nativeFlavor;

    // action objects
    private final MyDragGestureListener     _dgl;
    /**
     * The routing listener; its own chained listener is the one passed to the constructor.
     */
    private final MyDropTargetListener      _dtl;
    private final MyDragGestureRecognizer   _dgr;
    /**
     * Used both as the drop target and as the autoscroll driver for the recognizer's mouse
     * handlers.
     */
    private final MyDropTarget              _dt;

    // state
    private IlvManagerView             _initiatorView = null;
    /**
     * True only when this controller's drop callback saw a drop with no initiator view or on a
     * different component. It is reset by dragDropEnd.
     */
    private boolean             _droppedElsewhere = false;

    /**
     * Set only when a drop from this controller's drag lands on its own component, and cleared
     * when the drag ends. Subclasses can read it during the drag.
     */
    protected boolean                   _dropPerformed;
}
