/* Stand-in for the IDE host's palette page: a named page of the palette with its items and its selected item (plain replacement, see README). */
package oracle.ide.palette2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PalettePage {
    private final String _name;
    private final List<PaletteItem> _items = new ArrayList<PaletteItem>();
    private PaletteItem _selected;

    public PalettePage(String name) {
        _name = name;
    }

    public String getName() {
        return _name;
    }

    public void addItem(PaletteItem item) {
        _items.add(item);
    }

    public List<PaletteItem> getItems() {
        return Collections.unmodifiableList(_items);
    }

    public PaletteItem getSelectedItem() {
        return _selected;
    }

    void setSelectedItem(PaletteItem item) {
        _selected = item;
    }
}
