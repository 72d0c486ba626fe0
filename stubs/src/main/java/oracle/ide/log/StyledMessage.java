/* Stand-in for the IDE host's StyledMessage: log text with a text style (plain replacement, see README). */
package oracle.ide.log;

import javax.swing.text.AttributeSet;

public class StyledMessage {
    private final AttributeSet _style;
    private final String _text;

    public StyledMessage(AttributeSet style, String text) {
        _style = style;
        _text = text;
    }

    public AttributeSet getStyle() { return _style; }
    public String getText() { return _text; }

    @Override
    public String toString() { return _text; }
}
