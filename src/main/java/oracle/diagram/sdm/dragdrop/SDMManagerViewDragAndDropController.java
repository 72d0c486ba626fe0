/*
 * Adds an SDM drag source to the framework's manager-view drag and drop controller. When a drag
 * gesture is recognized, it wraps the view's SDM engine in a transferable of the native flavor. It
 * then starts the drag with itself as the drag source listener. Of the listener callbacks, only
 * dragDropEnd acts, clearing the engine's selection. Drops are handled by the DropTargetListener
 * passed to the superclass.
 */
package oracle.diagram.sdm.dragdrop;

import ilog.views.IlvManagerView;
import ilog.views.sdm.IlvSDMEngine;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.Autoscroll;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTargetListener;

import javax.swing.SwingUtilities;

import oracle.diagram.framework.dragdrop.ManagerViewDragAndDropController;
import oracle.diagram.sdm.context.SDMDiagramContextUtil;
import oracle.diagram.sdm.datatransfer.SDMTransferable;

public class SDMManagerViewDragAndDropController extends
    ManagerViewDragAndDropController implements DragSourceListener {
  public SDMManagerViewDragAndDropController(DragSource ds, IlvManagerView view,
                                             Autoscroll autoscrollComponent,
                                             int actions,
                                             DropTargetListener dtl) {
    // Delegates with SDMTransferable.DEFAULT_FLAVOR as the native flavor.
    this(ds, view, autoscrollComponent, actions,
         SDMTransferable.DEFAULT_FLAVOR, dtl);
  }

  public SDMManagerViewDragAndDropController(DragSource ds, IlvManagerView view,
                                             Autoscroll autoscrollComponent,
                                             int actions,
                                             DataFlavor nativeFlavor,
                                             DropTargetListener dtl) {
    super(ds, view, autoscrollComponent, actions, nativeFlavor, dtl);
  }

  protected void dragGestureRecognized(DragGestureEvent dge) {
    IlvSDMEngine engine = SDMDiagramContextUtil.getSDMEngine(getView());
    // Exceptions from building the transferable or starting the drag are printed and swallowed, so
    // a failed gesture simply starts no drag; for UnsupportedOperationException only its message
    // is printed.
    try {
      startDrag(dge, null,
                createTransferable(engine, getNativeFlavor(), dge), this);
    } catch (UnsupportedOperationException uoe) {
      System.out.println(uoe.getMessage());
    } catch (java.lang.Exception ex) {
      ex.printStackTrace();
    }
  }

  public void dragEnter(DragSourceDragEvent dsde) {
  }

  public void dragOver(DragSourceDragEvent dsde) {
  }

  public void dropActionChanged(DragSourceDragEvent dsde) {
  }

  public void dragExit(DragSourceEvent dse) {
  }

  public void dragDropEnd(DragSourceDropEvent dsde) {
    // The status of the drop is not inspected, so the selection is cleared after both successful
    // and failed drops, later on the Swing event thread.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        SDMDiagramContextUtil.getSDMEngine(getView()).deselectAllObjects();
      }
    });
  }

  /** Hook for subclasses to create their own type of transferable. */
  protected Transferable createTransferable(IlvSDMEngine engine,
                                            DataFlavor flavor,
                                            DragGestureEvent dge) {
    // By default the transferable holds the engine and flavor; subclasses override this to supply
    // their own transferable.
    return new SDMTransferable(engine, flavor);
  }
}
