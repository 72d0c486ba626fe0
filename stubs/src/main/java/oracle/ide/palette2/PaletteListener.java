/* Stand-in for the IDE host's palette listener (plain replacement, see README). */
package oracle.ide.palette2;

import java.util.EventListener;

public interface PaletteListener extends EventListener {
    void itemSelected(PaletteEvent event);

    void itemUnselected(PaletteEvent event);

    void paletteOpened(PaletteEvent event);

    void paletteClosed(PaletteEvent event);

    void selectionChanged(PaletteEvent event);

    void stickyModeActivated(PaletteEvent event);

    void stickyModeDeactivated(PaletteEvent event);
}
