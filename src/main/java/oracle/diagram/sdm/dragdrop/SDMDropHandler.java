/*
 * Reads SDM XML dropped onto the diagram into the view's SDM engine and centers the new objects on
 * the drop point. Drags are always accepted as moves; the real checks happen on drop. The drop
 * must supply the configured flavor and pass a writability check against the target group's
 * graphic, or the grapher when there is no group. The data is then read through the engine's XML
 * connector while the engine is marked as adjusting. Links get anchor styling, and the top-level
 * objects read are shifted as one block.
 */
package oracle.diagram.sdm.dragdrop;

import ilog.views.IlvGraphic;
import ilog.views.IlvManagerView;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.sdm.IlvSDMEngine;
import ilog.views.sdm.IlvSDMException;
import ilog.views.sdm.IlvSDMModel;
import ilog.views.sdm.renderer.IlvRendererUtil;
import ilog.views.sdm.renderer.IlvSDMRenderer;
import ilog.views.sdm.renderer.IlvStyleSheetRenderer;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import oracle.diagram.framework.dragdrop.event.DiagramDropTargetDragEvent;
import oracle.diagram.framework.dragdrop.event.DiagramDropTargetDropEvent;
import oracle.diagram.framework.dragdrop.event.DiagramDropTargetEvent;
import oracle.diagram.framework.dragdrop.handler.DropHandler;
import oracle.diagram.framework.readonly.ReadOnlyUtil;
import oracle.diagram.sdm.context.SDMDiagramContextUtil;
import oracle.diagram.sdm.datatransfer.SDMTransferable;

/**
 * A drop handler that reads SDM XML data into the diagram at the drop location.
 */
public class SDMDropHandler implements DropHandler {
  /**
   * Used both to test whether a drop is supported and to fetch its data; the no-argument
   * constructor uses SDMTransferable.DEFAULT_FLAVOR.
   */
  private final DataFlavor    _flavor;

  public SDMDropHandler() {
    this(SDMTransferable.DEFAULT_FLAVOR);
  }

  public SDMDropHandler(DataFlavor flavor) {
    _flavor = flavor;
  }

  public void dragEnter(DiagramDropTargetDragEvent dtde) {
    // Accepts every drag without looking at its flavor, so unsupported data is only rejected when
    // it is dropped.
    dtde.acceptDrag(DnDConstants.ACTION_MOVE);
  }

  public void dragExit(DiagramDropTargetEvent dte) {
  }

  public void dragOver(DiagramDropTargetDragEvent dtde) {
  }

  public void drop(DiagramDropTargetDropEvent dtde) {
    IlvManagerView view = dtde.getView();
    IlvSDMEngine engine = SDMDiagramContextUtil.getSDMEngine(view);
    IlvSDMModel model = engine.getModel();
    DataFlavor flavor = getDataFlavor();
    IlvPoint location = dtde.getLocation(null);

    Transferable t = dtde.getTransferable();
    // A missing transferable or an unsupported flavor goes to the final else, which rejects the
    // drop.
    if (t != null && t.isDataFlavorSupported(flavor)) {
      // parent is relevant for SDM grouping (null when not dropping into a group)
      Object parent =
        engine.isDropToGroupEnabled() ? engine.getParent(view, location.x,
                                                         location.y,
                                                         true) : null;
      // graphic relevant for read-only awareness (it is the read only base)
      IlvGraphic parentGraphic =
        parent != null ? engine.getGraphic(parent, true) :
                         engine.getGrapher();
      // Checked before acceptDrop and before any model change, so a read-only target is rejected
      // with the model untouched.
      if (!ReadOnlyUtil.checkWritableDrop(dtde.getDiagramContext(),
                                          parentGraphic, t)) {
        dtde.rejectDrop();
        return;
      }

      try {
        // The finally block clears this flag on every path, including exceptions that none of the
        // catch blocks handle.
        engine.setAdjusting(true);
        dtde.acceptDrop(DnDConstants.ACTION_MOVE);

        // The flavor must deliver a String, which is encoded as UTF-8 bytes for the XML reader.
        String data = (String) t.getTransferData(flavor);
        ByteArrayInputStream bais = new ByteArrayInputStream(data.getBytes("UTF-8"));
        // When a group was found, the connector is told to read the objects into that group.
        if (parent != null)
          engine.getXMLConnector().setParent(parent);
        Enumeration e =
          engine.getXMLConnector().readXML(model, new BufferedInputStream(bais),
                                           true, null);

        // collect the objects read directly under the parent
        List els = new ArrayList(64);
        // This is null when there is no style sheet renderer, and then links leave their
        // endpoints' styling alone.
        String cssClass = getCSSClassPropertyName(engine);
        while (e.hasMoreElements()) {
          Object obj = e.nextElement();
          // Only links read directly under the drop parent mark both of their endpoints with the
          // CSS class "anchor".
          if (model.isLink(obj) && model.getParent(obj) == parent &&
              cssClass != null) {
            model.setObjectProperty(model.getFrom(obj), cssClass, "anchor");
            model.setObjectProperty(model.getTo(obj), cssClass, "anchor");
          }
          // Only direct children of the drop parent are kept, so objects nested inside a dropped
          // group are neither measured nor moved here.
          if (model.getParent(obj) != parent)
            continue;
          els.add(obj);
        }
        // This stays null when no collected object has a graphic; nothing is moved then, but the
        // drop still completes as successful.
        IlvRect rect = null;
        for (Iterator i = els.iterator(); i.hasNext(); ) {
          Object obj = i.next();
          IlvGraphic g = engine.getGraphic(obj, true);
          if (g == null)
            continue;
          IlvRect bbox = g.boundingBox(null);
          if (rect == null)
            rect = bbox;
          else
            rect.add(bbox);
        }

        if (rect != null) {
          // offset that centers the dropped objects on the drop location
          IlvPoint point = new IlvPoint(location);
          // Subtracting the union's center from the drop point gives the offset, e.g. drop
          // (100,50) with union x=10, y=20, w=40, h=60: center (30,50), offset (70,0).
          point.x -= rect.x + rect.width / 2.0f;
          point.y -= rect.y + rect.height / 2.0f;

          for (Iterator i = els.iterator(); i.hasNext(); ) {
            Object obj = i.next();
            if (model.getParent(obj) != parent)
              continue;
            IlvGraphic g = engine.getGraphic(obj, true);
            if (g != null) {
              IlvRect rect2 = g.boundingBox(null);
              // Each object moves to its own top-left corner plus the shared offset, which keeps
              // the layout of the dropped objects intact.
              engine.moveObject(obj, null, rect2.x + point.x,
                                rect2.y + point.y, false,
                                5, true);
            }
          }
        }
        // Reached only when nothing threw. On an exception the stack trace is printed and
        // dropComplete is called with false.
        dtde.getDropTargetContext().dropComplete(true);
      } catch (IOException ioex) {
        // Each handled failure prints its trace and reports an unsuccessful drop to the drop
        // target context.
        ioex.printStackTrace();
        dtde.getDropTargetContext().dropComplete(false);
      } catch (UnsupportedFlavorException ufex) {
        ufex.printStackTrace();
        dtde.getDropTargetContext().dropComplete(false);
      } catch (IlvSDMException sdmex) {
        sdmex.printStackTrace();
        dtde.getDropTargetContext().dropComplete(false);
      } finally {
        engine.setAdjusting(false);
      }
    } else
      dtde.rejectDrop();
  }

  public void dropActionChanged(DiagramDropTargetDragEvent dtde) {
  }

  /**
   * drop reads the flavor through this getter, so an override changes both the support test and
   * the data fetch.
   */
  public DataFlavor getDataFlavor() {
    return _flavor;
  }

  private String getCSSClassPropertyName(IlvSDMEngine engine) {
    // Only a renderer registered as "StyleSheet" that is an IlvStyleSheetRenderer supplies a
    // property name; any other case returns null.
    IlvSDMRenderer renderer = IlvRendererUtil.getRenderer(engine, "StyleSheet");
    if (renderer != null && renderer instanceof IlvStyleSheetRenderer)
      return ((IlvStyleSheetRenderer)renderer).getCssClassPropertyName();
    return null;
  }
}
