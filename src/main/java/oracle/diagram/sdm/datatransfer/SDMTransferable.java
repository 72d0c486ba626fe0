/*
 * Clipboard payload that turns the engine's current selection into an XML string using the
 * engine's XML connector. It offers exactly one data flavor, DEFAULT_FLAVOR unless another is
 * given. The selection is read each time getTransferData is called, not when the object is
 * created, so a later selection change alters the returned XML.
 */
package oracle.diagram.sdm.datatransfer;

import ilog.views.sdm.IlvSDMEngine;
import ilog.views.sdm.IlvSDMModel;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class SDMTransferable implements Transferable, ClipboardOwner {
    public static final DataFlavor DEFAULT_FLAVOR = new DataFlavor(SDMTransferable.class, "defaultSDMTransferable");

    private final DataFlavor[] _flavors;
    private final IlvSDMEngine _engine;

    public SDMTransferable(IlvSDMEngine engine) {
        this(engine, DEFAULT_FLAVOR);
    }

    public SDMTransferable(IlvSDMEngine engine, DataFlavor flavor) {
        _engine = engine;
        _flavors = new DataFlavor[]{flavor};
    }

    @Override
    public DataFlavor[] getTransferDataFlavors() {
        return _flavors;
    }

    @Override
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        // The only supported flavor is the one given to the constructor; every other flavor is
        // rejected, and getTransferData throws for it.
        return flavor.equals(_flavors[0]);
    }

    @Override
    public Object getTransferData(DataFlavor flavor)
            throws UnsupportedFlavorException, IOException {
        if (!isDataFlavorSupported(flavor)) {
            throw new UnsupportedFlavorException(flavor);
        }
        IlvSDMEngine engine = getEngine();
        IlvSDMModel model = engine.getModel();
        Vector objects = new Vector(64);
        // For each selected link, its source and target objects are added after it so that the
        // written XML holds both ends. For example, a selected link L from A to B plus a selected
        // node A produces [L, A, B, A].
        for (Enumeration e = engine.getSelectedObjects(); e.hasMoreElements(); ) {
            Object obj = e.nextElement();
            objects.add(obj);
            if (model.isLink(obj)) {
                objects.add(model.getFrom(obj));
                objects.add(model.getTo(obj));
            }
        }


        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            // Writes only the collected objects rather than the whole model; the last argument is
            // passed as null.
            engine.getXMLConnector().writeXML(model,
                                              new BufferedOutputStream(baos),
                                              objects.elements(),
                                              null
            );
            baos.flush();
            // The XML is written in UTF-8, as its declaration says.
            return baos.toString("UTF-8");
        } finally {
            try {
                // Closing a byte-array stream only matters by contract; any IOException is printed
                // and not rethrown, so the string already returned still stands.
                baos.close();
            } catch (IOException ioex) {
                ioex.printStackTrace();
            }
        }
    }

    @Override
    public void lostOwnership(Clipboard clipboard,
                              Transferable contents) {
    }

    protected IlvSDMEngine getEngine() {
        return _engine;
    }
}
