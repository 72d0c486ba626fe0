/* Stand-in for the IDE host's palette controller UI: clears the palette window's selection (plain replacement, see README). */
package oracle.ideimpl.palette2;

import oracle.ide.palette2.PaletteManager;
import oracle.ide.palette2.PaletteWindow;

public class PaletteControllerUI {
    private static final PaletteControllerUI s_instance = new PaletteControllerUI();

    public static PaletteControllerUI getInstance() {
        return s_instance;
    }

    /** Unselects the selected item; unless forced, a sticky selection is kept. */
    public void unSelectSelectedItem(boolean force) {
        PaletteWindow window = PaletteManager.getPaletteManager().getPaletteWindow();
        if (force || !window.isSticky()) {
            window.unselectItem();
        }
    }
}
