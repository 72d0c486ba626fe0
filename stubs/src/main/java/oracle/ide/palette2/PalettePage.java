/* Stand-in for the IDE host's palette page: a named page of the palette with its selected item (plain replacement, see README). */
package oracle.ide.palette2;

public class PalettePage {
    private final String _name;
    private PaletteItem _selected;

    public PalettePage(String name) {
        _name = name;
    }

    public String getName() {
        return _name;
    }

    public PaletteItem getSelectedItem() {
        return _selected;
    }

    void setSelectedItem(PaletteItem item) {
        _selected = item;
    }
}
