/* Stand-in for the IDE host's palette manager: the single palette window (plain replacement, see README). */
package oracle.ide.palette2;

public class PaletteManager {
    private static final PaletteManager s_instance = new PaletteManager();

    private final PaletteWindow _window = new PaletteWindow(this);

    protected PaletteManager() {
    }

    public static PaletteManager getPaletteManager() {
        return s_instance;
    }

    public PaletteWindow getPaletteWindow() {
        return _window;
    }
}
