/* Stand-in for the IDE host's palette page: a named page of the palette with its items (plain replacement, see README). */
package oracle.ide.palette2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PalettePage {
    private final List<PaletteItem> _items = new ArrayList<PaletteItem>();

    public PalettePage(String name) {
    }

    public void addItem(PaletteItem item) {
        _items.add(item);
    }

    public List<PaletteItem> getItems() {
        return Collections.unmodifiableList(_items);
    }
}
