/*
 * Wraps a manager's serialized content as a clipboard and drag-and-drop transferable. Every
 * constructor funnels into the protected one, which serializes through SelectionTransferData at
 * once, so the data reflects the manager at construction time and any IOException comes from the
 * constructor. When clipboard ownership is lost, the cached string is dropped and getTransferData
 * serializes again on demand, this time without the start point.
 */
package oracle.diagram.framework.datatransfer;

import ilog.views.IlvManager;
import ilog.views.IlvPoint;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

/**
 * Creates a {@link java.awt.datatransfer.Transferable} out of the
 * selected <tt>IlvGraphic</tt> objects of a manager.  By default the data
 * is offered with the <code>DataFlavor</code>
 * <code>SelectionTransferable.FLAVOR</code>; only the first supplied
 * flavor is served by <code>getTransferData</code>.
 *
 */
public class SelectionTransferable implements ClipboardOwner,
                                              Transferable
{
    /**
     * The second argument is the human-presentable name; the representation class is this class.
     */
    public static final DataFlavor FLAVOR =
        new DataFlavor(SelectionTransferable.class, "SelectionTransferable");

    public SelectionTransferable(IlvManager manager) throws IOException
    {
        this(manager, new DataFlavor[] {FLAVOR}, null);
    }

    public SelectionTransferable(IlvManager manager, 
                                 IlvPoint startPoint) throws IOException
    {
        this(manager, new DataFlavor[] {FLAVOR}, startPoint);
    }

    public SelectionTransferable(IlvManager manager,
                                 DataFlavor flavor,
                                 IlvPoint startPoint) throws IOException
    {
        this(manager, new DataFlavor[] {flavor}, startPoint);
    }

    /**
     * flavors must hold at least one entry, since getTransferData reads index 0.
     */
    protected SelectionTransferable(IlvManager manager,
                                    DataFlavor[] flavors,
                                    IlvPoint startPoint) throws IOException
    {
        _flavors = flavors;
        _manager = manager;
        _data = SelectionTransferData.serializeSelection(_manager, startPoint);
    }

    public Object getTransferData(DataFlavor flavor)
        throws UnsupportedFlavorException, IOException
    {
        if (!flavor.equals(_flavors[0]))
        {
            throw new UnsupportedFlavorException(flavor);
        }
        else if (_data != null)
            return _data;
    
        // ownership was lost, serialize the current selection again
        return SelectionTransferData.serializeSelection(_manager);
    }

    public DataFlavor[] getTransferDataFlavors()
    {
        return _flavors;
    }

    public boolean isDataFlavorSupported(DataFlavor flavor)
    {
        // A linear scan with equals over every offered flavor; a null argument throws when equals
        // is called on it.
        for(int i =0; i < _flavors.length; i++)
        {
            if (flavor.equals(_flavors[i]))
                return true;
        }
        return false;
    }

    public void lostOwnership(Clipboard clipboard, Transferable contents)
    {
        // Clearing _data is what makes the next getTransferData call rebuild the string from the
        // manager's current state.
        _data = null;
    }

    private final DataFlavor[] _flavors;
    private final IlvManager _manager;
    private Object _data;
}
