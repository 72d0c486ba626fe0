/* Stand-in for the host's MessageDialog: modal message boxes through JOptionPane (plain replacement, see README). */
package oracle.javatools.dialogs;

import java.awt.Component;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JOptionPane;

public final class MessageDialog {
    private static final Set<String> s_suppressed = new HashSet<String>();

    private MessageDialog() {
    }

    public static void error(Component parent, String message, String title, String helpId) {
        JOptionPane.showMessageDialog(parent, message, title, JOptionPane.ERROR_MESSAGE);
    }

    /** Yes/No question; true for Yes. */
    public static boolean confirm(Component parent, String message, String title, String helpId,
                                  boolean defaultYes) {
        return JOptionPane.showConfirmDialog(parent, message, title, JOptionPane.YES_NO_OPTION) ==
            JOptionPane.YES_OPTION;
    }

    /** An information box the user can turn off for this key ("do not show again"). */
    public static void optionalInformation(String key, Component parent, String message, String title,
                                           String helpId) {
        if (s_suppressed.contains(key)) {
            return;
        }
        javax.swing.JCheckBox again = new javax.swing.JCheckBox("Do not show this message again");
        JOptionPane.showMessageDialog(parent, new Object[] { message, again }, title,
                                      JOptionPane.INFORMATION_MESSAGE);
        if (again.isSelected()) {
            s_suppressed.add(key);
        }
    }
}
