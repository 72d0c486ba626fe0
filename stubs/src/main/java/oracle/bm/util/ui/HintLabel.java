/* Stand-in for the host library's HintLabel: a wrapping, read-only hint text (plain replacement, see README). */
package oracle.bm.util.ui;

import javax.swing.JTextArea;
import javax.swing.UIManager;

public class HintLabel extends JTextArea {
    public HintLabel() {
        this("");
    }

    public HintLabel(String text) {
        super(text);
        setEditable(false);
        setLineWrap(true);
        setWrapStyleWord(true);
        setOpaque(false);
        setFocusable(false);
        setFont(UIManager.getFont("Label.font"));
    }
}
