/*
 * Starts drags of a manager view's selected objects and, when a drop succeeds without
 * _dropPerformed being set, puts the dragged objects back where they started.
 * dragGestureRecognized snapshots the selection into _selection and starts the drag with this
 * object as the drag-source listener, so dragDropEnd receives the outcome. dragDropEnd then
 * restores each dragged node's stored initial rectangle, the rectangles of the graphics containing
 * it, and the stored bend points of the affected links, all inside one manager action, and then
 * clears the snapshot.
 */
package oracle.diagram.framework.dragdrop;

import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicBag;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvGraphicVector;
import ilog.views.IlvLinkImage;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.Autoscroll;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTargetListener;
import java.util.HashSet;
import java.util.Set;

import oracle.diagram.core.util.Translator;
import oracle.diagram.framework.datatransfer.SelectionTransferable;
import oracle.diagram.framework.manager.ManagerAction;
import oracle.diagram.framework.manager.ManagerUtil;

public class DiagramManagerViewDragAndDropController
    extends ManagerViewDragAndDropController
    implements DragSourceListener
{

    public DiagramManagerViewDragAndDropController(DragSource ds,
                                                   IlvManagerView view,
                                                   Autoscroll autoscrollComponent,
                                                   int actions,
                                                   DropTargetListener dtl)
    {
        super(ds, view, autoscrollComponent, actions, dtl);
    }

    public DiagramManagerViewDragAndDropController(DragSource ds,
                                                   IlvManagerView view,
                                                   Autoscroll autoscrollComponent,
                                                   int actions,
                                                   DataFlavor nativeFlavor,
                                                   DropTargetListener dtl)
    {
        super(ds, view, autoscrollComponent, actions, nativeFlavor, dtl);
    }

    protected void dragGestureRecognized(DragGestureEvent ev)
    {
        IlvManagerView view =
            (IlvManagerView)((DragGestureRecognizer)ev.getSource()).getComponent();
        IlvManager mgr = view.getManager();
        // The gesture's action is a bit mask; the drag starts only if it shares at least one bit
        // with the supported actions, and otherwise nothing is snapshotted.
        if ((ev.getDragAction() & getSupportedActions()) != 0)
        {

            // The count and the enumeration use the same true argument, so the vector's initial
            // capacity matches the objects copied into it.
            _selection =
                    new IlvGraphicVector(mgr.getSelectedObjectsCount(true));
            IlvGraphicEnumeration e = mgr.getSelectedObjects(true);
            while (e.hasMoreElements())
            {
                _selection.addElement(e.nextElement());
            }
            try
            {
                // A null cursor is passed, and this controller is the listener so that the end of
                // the drag comes back to dragDropEnd; failures to start are printed rather than
                // propagated.
                startDrag(ev,
                          null,
                          createTransferable(mgr,
                                             _selection,
                                             getNativeFlavor()),

                          this);
            }
            catch (UnsupportedOperationException uoe)
            {
                System.out.println(uoe.getMessage());
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }


    /**
     * Of the drag-source callbacks, only dragDropEnd does any work.
     */
    public void dragEnter(DragSourceDragEvent dsde)
    {}

    public void dragOver(DragSourceDragEvent dsde)
    {}

    public void dropActionChanged(DragSourceDragEvent dsde)
    {}

    public void dragExit(DragSourceEvent dse)
    {}

    private Set<IlvGraphic> buildSelectionSet(IlvGraphicVector selection)
    {

        // A hash set gives constant-time membership checks while links are being collected.
        Set<IlvGraphic> set = new HashSet<IlvGraphic>();

        IlvGraphicEnumeration e = selection.elements();
        while (e.hasMoreElements())
        {
            set.add(e.nextElement());
        }
        return set;
    }

    private void resetConnectedLinks(IlvGraphic g,
                                     Set<IlvGraphic> selection,
                                     Set<IlvLinkImage> resetLinks)
    {
        IlvGraphicBag bag = g.getGraphicBag();
        // Links are looked up only when the graphic's bag is a grapher; a link is collected when
        // it was not itself dragged, so a link joining a dragged node to an undragged one still
        // gets its bends restored.
        if (bag != null && bag instanceof IlvGrapher)
        {
            IlvGrapher grapher = (IlvGrapher)bag;
            IlvGraphicEnumeration e = grapher.getLinks(g);
            while (e.hasMoreElements())
            {
                IlvLinkImage link = (IlvLinkImage)e.nextElement();
                if (!selection.contains(link) && !resetLinks.contains(link))
                {
                    resetLinks.add(link);
                }
            }
        }
    }

    public void dragDropEnd(DragSourceDropEvent dsde)
    {
        // Nothing is restored when the drop failed or when _dropPerformed is set, but _selection
        // is cleared in every case.
        if (dsde.getDropSuccess())
        {
            if (!_dropPerformed)
            {
                // the drop was handled elsewhere, so the dragged objects
                // are snapped back to their original location
                IlvManagerView view =
                    (IlvManagerView)dsde.getDragSourceContext().getComponent();
                IlvManager mgr = view.getManager();
                try
                {
                    ManagerUtil.performAction(mgr,
                                              new ManagerAction()
                    {
                        public Object performAction(IlvManager mgr)
                        {
                            // One translator is reused for every object; resetInitialRect
                            // re-initialises it with each object's own offset.
                            Translator translator = new Translator();
                            Set<IlvLinkImage> snappedBackLinks =
                                new HashSet<IlvLinkImage>();
                            Set<IlvGraphic> selectionSet =
                                buildSelectionSet(_selection);

                            IlvGraphicEnumeration e = _selection.elements();
                            while (e.hasMoreElements())
                            {

                                IlvGraphic g = e.nextElement();
                                // Dragged links are collected rather than moved, while nodes get
                                // their rectangle back and add their undragged links to the set.
                                if (g instanceof IlvLinkImage)
                                {
                                    snappedBackLinks.add((IlvLinkImage)g);
                                }
                                else
                                {
                                    resetInitialRect(translator, g);
                                    resetConnectedLinks(g,
                                                        selectionSet,
                                                        snappedBackLinks);
                                }
                                IlvGraphicBag bag = g.getGraphicBag();
                                // Walking up the bag chain restores every enclosing graphic too; a
                                // container shared by several dragged objects is visited more than
                                // once, but after the first visit its offset is zero and its size
                                // matches, so later visits change nothing.
                                while (bag != null)
                                {
                                    if (bag instanceof IlvGraphic)
                                    {
                                        resetInitialRect(translator,
                                                         (IlvGraphic)bag);
                                    }
                                    bag = bag.getGraphicBag();
                                }
                            }
                            // Link bends are set only after the loop, once every node and
                            // container has already been put back.
                            for (IlvLinkImage link : snappedBackLinks)
                            {
                                resetInitialLinkPoints(link);
                            }

                            return null;
                        }
                    },
                    13);
                }
                catch (Exception ex)
                {
                    // Exceptions from the action are printed and not rethrown, so _selection is
                    // still cleared below.
                    ex.printStackTrace();
                }
            }
        }
        _selection = null;
    }

    protected Transferable createTransferable(IlvManager manager,
                                              IlvGraphicVector selection,
                                              DataFlavor flavor) throws Exception
    {
        // The transferable is built from the manager's current selection with no start point, not
        // from the selection vector; subclasses can override this to use it.
        return new SelectionTransferable(manager, flavor, null);
    }

    protected void resetInitialLinkPoints(IlvLinkImage link)
    {
        IlvPoint[] points =
            (IlvPoint[])link.getProperty("__InitialLinkPoints");
        if (points != null)
        {
            // The stored array holds the full link path; index 1 with length minus 2 restores only
            // the interior bends, so four stored points give points[1] and points[2].
            link.setIntermediateLinkPoints(points, 1, points.length - 2);
            // The property is removed after use, so a later drag starts from freshly stored
            // values.
            link.removeProperty("__InitialLinkPoints");
        }
    }

    protected void resetInitialRect(Translator translator, IlvGraphic g)
    {
        IlvRect initialRect = (IlvRect)g.getProperty("__InitialRect");
        IlvManager mgr = ManagerUtil.getManager(g);
        // Without a stored rectangle or a manager for the graphic, nothing changes.
        if (initialRect != null && mgr != null)
        {

            // first reset position, then size

            IlvRect currentRect = g.boundingBox();
            // The offset is initial minus current; for example, an initial x of 50 and a current x
            // of 120 give -70.
            translator.init((float)(initialRect.getX() - currentRect.getX()),
                    (float)(initialRect.getY() - currentRect.getY()), null);
            translator.translateObj(mgr, g, true);
            // now resize if necessary
            if (initialRect.getWidth() != currentRect.getWidth() ||
                initialRect.getHeight() != currentRect.getHeight())
            {

                // reshapeObject runs only when the width or height differs, since the translation
                // has already fixed the position.
                mgr.reshapeObject(g, initialRect, true);
            }
        }
    }

    /**
     * Snapshot of the dragged objects, shared between the gesture handler and dragDropEnd,
     * including the anonymous action inside it.
     */
    private IlvGraphicVector _selection = null;

}
