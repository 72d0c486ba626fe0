package oracle.diagram.framework.dragdrop;

import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.IOException;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.plugin.Plugin;
import oracle.diagram.core.plugin.PluginUtil;
import oracle.diagram.framework.dragdrop.event.DiagramDropTargetDragEvent;
import oracle.diagram.framework.dragdrop.event.DiagramDropTargetDropEvent;
import oracle.diagram.framework.dragdrop.event.DiagramDropTargetEvent;
import oracle.diagram.framework.palette.PalettePlugin;
import oracle.diagram.framework.palette.event.PaletteItemDropTargetDragEvent;
import oracle.diagram.framework.palette.event.PaletteItemDropTargetDropEvent;
import oracle.diagram.framework.palette.event.PaletteItemDropTargetEvent;
import oracle.diagram.framework.readonly.ReadOnlyUtil;
import oracle.ide.palette2.PaletteItem;
import oracle.javatools.dnd.DndUtils;

/** This class is used for handling drag and drop operations onto the diagram view of an editor.
 * It implements the DropTargetListener interface.
 * 
 * Palette items that the palette plugin can handle are passed on to that plugin; all other
 * drag and drop events are forwarded to the diagram's DiagramDropPlugin, if there is one.
 */

public class DropTargetHelper implements DropTargetListener {    
    private final DiagramContext _context;

    /**
     * All plugin lookups and forwarded events use this context.
     */
    public DropTargetHelper(DiagramContext context) {
        _context = context; 
    }
    
    /**
     * Cached DiagramDropPlugin. It stays null until a lookup succeeds and is never cleared
     * afterwards.
     */
    private DiagramDropPlugin _plugin = null;
    
    public void dragEnter(DropTargetDragEvent dtde) {
        // A true result means the palette plugin consumed the event, and the DiagramDropPlugin
        // must not see it as well.
        if (paletteDragEnter(dtde)) {
            return;
        }
        // The drop plugin is looked up lazily and cached once found, so later events skip the
        // lookup. While no plugin exists, every event looks it up again.
        if (_plugin  == null && getPlugin(DiagramDropPlugin.class) != null) {
            _plugin = getPlugin(DiagramDropPlugin.class);
        }
        if (_plugin != null) {
            _plugin.dragEnter(new DiagramDropTargetDragEvent(getDiagramContext(), dtde));
        }
    }

    public void dragOver(DropTargetDragEvent dtde) {
        if (paletteDragOver(dtde)) {
            return;
        }
        if (_plugin  == null && getPlugin(DiagramDropPlugin.class) != null) {
            _plugin = getPlugin(DiagramDropPlugin.class);
        }
        if (_plugin != null) {
            _plugin.dragOver(new DiagramDropTargetDragEvent(getDiagramContext(), dtde));
        }
    }

    public void dropActionChanged(DropTargetDragEvent dtde) {
        if (paletteDropActionChanged(dtde)) {
            return;
        }
        if (_plugin  == null && getPlugin(DiagramDropPlugin.class) != null) {
            _plugin = getPlugin(DiagramDropPlugin.class);
        }
        if (_plugin != null) {
            _plugin.dropActionChanged(new DiagramDropTargetDragEvent(getDiagramContext(), dtde));
        }
    }

    public void dragExit(DropTargetEvent dte) {
        if (paletteDragExit(dte)) {
            return;
        }
        if (_plugin  == null && getPlugin(DiagramDropPlugin.class) != null) {
            _plugin = getPlugin(DiagramDropPlugin.class);
        }
        if (_plugin != null) {
            _plugin.dragExit(new DiagramDropTargetEvent(getDiagramContext(), dte));
        }
    }

    public void drop(DropTargetDropEvent dtde) {
        if (paletteDrop(dtde)) {
            return;
        }
        if (_plugin  == null && getPlugin(DiagramDropPlugin.class) != null) {
            _plugin = getPlugin(DiagramDropPlugin.class);
        }
        if (_plugin != null) {
            _plugin.drop(new DiagramDropTargetDropEvent(getDiagramContext(), dtde));
        }
    }
    
    private <T extends Plugin> T getPlugin(Class<T> clazz) {
        return PluginUtil.getPlugin(getDiagramContext(), clazz);
    }
    
    private DiagramContext getDiagramContext() {
        return _context;
    }
    
    /**
     * Returns true only when the palette plugin can handle the dragged item and has received the
     * event. Every false return leaves the event to the caller's fallback.
     */
    private boolean paletteDragEnter(DropTargetDragEvent dtde) {
        // Only drag-enter checks this. In a permanently read-only context a palette drag-enter is
        // never given to the palette plugin and falls through to the DiagramDropPlugin instead.
        if(ReadOnlyUtil.isPermanentReadOnlyContext(getDiagramContext()) == true) {
            return false;
        }
        //check for palette item flavor and abort if not present
        if(!dtde.isDataFlavorSupported(PaletteItem.PALETTE_ITEM_FLAVOR)) {
            return false;
        }

        //get palette plugin
        PalettePlugin pp = getPalettePlugin();
        if(pp == null) {
            return false;
        }
        //find palette item
        Transferable t = DndUtils.getTransferable(dtde);
        // The item is null if its data could not be read. canHandleItem receives that null
        // unchanged.
        PaletteItem item = getPaletteItem(t);
        if(!pp.canHandleItem(item)) {
            return false;
        }
        //trigger palette item drag event
        PaletteItemDropTargetDragEvent pdtde = 
            new PaletteItemDropTargetDragEvent(item, getDiagramContext(), dtde);
        pp.dragEnter(pdtde);
        return true;
    }

    private boolean paletteDragOver(DropTargetDragEvent dtde) {
        //check for palette item flavor and abort if not present
        if(!dtde.isDataFlavorSupported(PaletteItem.PALETTE_ITEM_FLAVOR)) {
            return false;
        }
        //get palette plugin
        PalettePlugin pp = getPalettePlugin();
        if(pp == null) {
            return false;
        }
        //find palette item
        Transferable t = DndUtils.getTransferable(dtde);
        PaletteItem item = getPaletteItem(t);
        if(!pp.canHandleItem(item)) {
            return false;
        }
        //trigger palette item drag event
        PaletteItemDropTargetDragEvent pdtde = 
            new PaletteItemDropTargetDragEvent(item, getDiagramContext(), dtde);
        pp.dragOver(pdtde);
        return true;
    }

    private boolean paletteDropActionChanged(DropTargetDragEvent dtde) {
        //check for palette item flavor and abort if not present
        if(!dtde.isDataFlavorSupported(PaletteItem.PALETTE_ITEM_FLAVOR)) {
            return false;
        }
        //get palette plugin
        PalettePlugin pp = getPalettePlugin();
        if(pp == null) {
            return false;
        }
        //find palette item
        Transferable t = DndUtils.getTransferable(dtde);
        PaletteItem item = getPaletteItem(t);
        if(!pp.canHandleItem(item)) {
            return false;
        }
        //trigger palette item drag event
        PaletteItemDropTargetDragEvent pdtde = 
            new PaletteItemDropTargetDragEvent(item, getDiagramContext(), dtde);
        pp.dropActionChanged(pdtde);
        return true;
    }

    private boolean paletteDragExit(DropTargetEvent dte) {
        //get palette plugin
        PalettePlugin pp = getPalettePlugin();
        if(pp == null) {
            return false;
        }
        //check for palette item flavor and abort if not present
        Transferable t = DndUtils.getTransferable(dte);
        if(!t.isDataFlavorSupported(PaletteItem.PALETTE_ITEM_FLAVOR)) {
            return false;
        }
        //find palette item
        PaletteItem item = getPaletteItem(t);
        if(!pp.canHandleItem(item)) {
            return false;
        }
        //trigger palette item drag event
        PaletteItemDropTargetEvent pdtde = 
            new PaletteItemDropTargetEvent(item, getDiagramContext(), dte);
        pp.dragExit(pdtde);
        return true;
    }

    private boolean paletteDrop(DropTargetDropEvent dtde) {
        //check for palette item flavor and abort if not present
        if(!dtde.isDataFlavorSupported(PaletteItem.PALETTE_ITEM_FLAVOR)) {
            return false;
        }
        //get palette plugin
        PalettePlugin pp = getPalettePlugin();
        if(pp == null) {
            return false;
        }
        //find palette item
        Transferable t = dtde.getTransferable();
        PaletteItem item = getPaletteItem(t);
        if(!pp.canHandleItem(item)) {
            return false;
        }
        //trigger palette item drop event
        PaletteItemDropTargetDropEvent pdtde = 
            new PaletteItemDropTargetDropEvent(item, getDiagramContext(), dtde);
        pp.drop(pdtde);
        return true;
    }

    /**
     * Returns null when the diagram has no palette plugin. Every palette handler then returns
     * false.
     */
    private PalettePlugin getPalettePlugin() {
        return getPlugin(PalettePlugin.class);
    }

    /**
     * Returns null when the transferable lacks the palette item flavor or reading the data fails,
     * so callers never see these exceptions.
     */
    private PaletteItem getPaletteItem(Transferable transferable) {
        if(!transferable.isDataFlavorSupported(PaletteItem.PALETTE_ITEM_FLAVOR)) {
            return null;
        }
        try {
            PaletteItem item = 
                (PaletteItem)transferable.getTransferData(PaletteItem.PALETTE_ITEM_FLAVOR);
            return item;
        } catch(UnsupportedFlavorException ufx) {
            //should never happen, the flavor was checked above
            return null;
        } catch(IOException iox) {
            return null;
        }
    }
}
