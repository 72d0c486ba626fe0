/* Stand-in for the IDE host's palette item: a named entry of a palette page with string data (plain replacement, see README). */
package oracle.ide.palette2;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.HashMap;
import java.util.Map;

public class PaletteItem implements Transferable {
    public static final DataFlavor PALETTE_ITEM_FLAVOR = new DataFlavor(PaletteItem.class, "Palette item");

    private final String _name;
    private final Map<String, String> _data = new HashMap<String, String>();

    public PaletteItem(String name, String type) {
        _name = name;
    }

    public String getName() {
        return _name;
    }

    public String getData(String key) {
        return _data.get(key);
    }

    public void setData(String key, String value) {
        _data.put(key, value);
    }

    /** Dragged from the palette, an item transfers itself. */
    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[] { PALETTE_ITEM_FLAVOR };
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return PALETTE_ITEM_FLAVOR.equals(flavor);
    }

    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
        if (!isDataFlavorSupported(flavor)) {
            throw new UnsupportedFlavorException(flavor);
        }
        return this;
    }

    @Override
    public String toString() {
        return _name;
    }
}
