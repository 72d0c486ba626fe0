/* Stand-in for the IDE host's DialogUtil: makes the host's URL chooser (plain replacement, see README). */
package oracle.ide.dialogs;

import oracle.ide.Context;
import oracle.ide.net.URLChooser;

public final class DialogUtil {
    private DialogUtil() {
    }

    public static URLChooser newURLChooser(Context context) {
        return new URLChooser();
    }
}
