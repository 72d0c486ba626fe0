/* Stand-in for the host's DndUtils: the transferable of any drop-target event and the input event that started a drag (plain replacement, see README). */
package oracle.javatools.dnd;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.event.InputEvent;

public final class DndUtils {
    /** Flavor under which a host transferable offers the input event that started the drag. */
    public static final DataFlavor TRIGGER_EVENT_FLAVOR =
        new DataFlavor(InputEvent.class, "Drag trigger event");

    private static Transferable s_current;

    private static final Transferable NOTHING = new Transferable() {
        public DataFlavor[] getTransferDataFlavors() {
            return new DataFlavor[0];
        }

        public boolean isDataFlavorSupported(DataFlavor flavor) {
            return false;
        }

        public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
            throw new UnsupportedFlavorException(flavor);
        }
    };

    private DndUtils() {
    }

    /** The event's transferable; for an exit event, the one of the drag under way (none seen: one offering nothing). */
    public static Transferable getTransferable(DropTargetEvent event) {
        if (event instanceof DropTargetDragEvent) {
            s_current = ((DropTargetDragEvent)event).getTransferable();
        } else if (event instanceof DropTargetDropEvent) {
            s_current = ((DropTargetDropEvent)event).getTransferable();
        }
        return s_current != null ? s_current : NOTHING;
    }

    public static InputEvent getTriggerEvent(Transferable t) {
        if (t == null || !t.isDataFlavorSupported(TRIGGER_EVENT_FLAVOR)) {
            return null;
        }
        try {
            return (InputEvent)t.getTransferData(TRIGGER_EVENT_FLAVOR);
        } catch (Exception e) {
            return null;
        }
    }
}
