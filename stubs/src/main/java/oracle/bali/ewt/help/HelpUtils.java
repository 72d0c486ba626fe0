/* Stand-in for the widget library's HelpUtils: tags a component with its help topic (plain replacement, see README). */
package oracle.bali.ewt.help;

import javax.swing.JComponent;

public final class HelpUtils {
    public static final String HELP_ID = "oracle.bali.ewt.help.helpID";

    private HelpUtils() {
    }

    public static void setHelpID(JComponent component, String helpId) {
        if (component != null) {
            component.putClientProperty(HELP_ID, helpId);
        }
    }
}
