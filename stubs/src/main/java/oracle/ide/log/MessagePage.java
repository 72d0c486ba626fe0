/* Stand-in for the IDE host's MessagePage: a log page whose messages are shown in a styled text pane (plain replacement, see README). */
package oracle.ide.log;

import javax.swing.Icon;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.StyledDocument;

import oracle.ide.layout.ViewId;

public class MessagePage {
    private final JTextPane _text = new JTextPane();

    public MessagePage(ViewId id, Icon icon, boolean closeable, boolean clearable) {
        _text.setEditable(false);
    }

    public JTextPane getGUI() { return _text; }

    public void log(Object message) {
        StyledDocument doc = _text.getStyledDocument();
        try {
            if (message instanceof StyledMessage) {
                StyledMessage m = (StyledMessage)message;
                doc.insertString(doc.getLength(), m.getText(), m.getStyle());
            } else {
                doc.insertString(doc.getLength(), String.valueOf(message), null);
            }
        } catch (BadLocationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void logMsg(Object message) {
        log(message);
    }

    /** The text logged so far. */
    public String getText() {
        return _text.getText();
    }
}
