/* Stand-in for the host's ExceptionDialog: a modal error box with the exception's stack trace (plain replacement, see README). */
package oracle.javatools.dialogs;

import java.awt.Component;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public final class ExceptionDialog {
    private ExceptionDialog() {
    }

    public static void showExceptionDialog(Component parent, Throwable t, String title, String message,
                                           String helpId) {
        StringWriter trace = new StringWriter();
        t.printStackTrace(new PrintWriter(trace));
        JTextArea details = new JTextArea(trace.toString(), 10, 60);
        details.setEditable(false);
        JOptionPane.showMessageDialog(parent, new Object[] { message, new JScrollPane(details) }, title,
                                      JOptionPane.ERROR_MESSAGE);
    }
}
