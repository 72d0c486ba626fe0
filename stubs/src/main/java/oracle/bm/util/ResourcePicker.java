/* Stand-in for the host library's ResourcePicker: strings from a bundle, and texts and mnemonics of named components from "<name>.text" (plain replacement, see README). */
package oracle.bm.util;

import java.awt.Component;
import java.awt.Container;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

public class ResourcePicker {
    private final ResourceBundle _bundle;

    public ResourcePicker(ResourceBundle bundle) {
        _bundle = bundle;
    }

    public String getString(String key) {
        return _bundle.getString(key);
    }

    /** The text for the key without its mnemonic marker '&'. */
    public String getStringResource(String key) {
        return stripMnemonic(_bundle.getString(key));
    }

    /** Fills the component and every named component inside it. */
    public void start(Component c) {
        fillComponent(c);
        if (c instanceof Container) {
            for (Component child : ((Container)c).getComponents()) {
                start(child);
            }
        }
    }

    /** Sets the text and mnemonic of a named label or button from "<name>.text", where '&' marks the mnemonic. */
    public void fillComponent(Component c) {
        String name = c.getName();
        if (name == null) {
            return;
        }
        String text;
        try {
            text = _bundle.getString(name + ".text");
        } catch (MissingResourceException e) {
            return;
        }
        int amp = text.indexOf('&');
        String plain = stripMnemonic(text);
        if (c instanceof AbstractButton) {
            ((AbstractButton)c).setText(plain);
            if (amp >= 0 && amp + 1 < text.length()) {
                ((AbstractButton)c).setMnemonic(Character.toUpperCase(text.charAt(amp + 1)));
                ((AbstractButton)c).setDisplayedMnemonicIndex(amp);
            }
        } else if (c instanceof JLabel) {
            ((JLabel)c).setText(plain);
            if (amp >= 0 && amp + 1 < text.length()) {
                ((JLabel)c).setDisplayedMnemonic(Character.toUpperCase(text.charAt(amp + 1)));
            }
        }
    }

    static String stripMnemonic(String text) {
        int amp = text.indexOf('&');
        return amp >= 0 ? text.substring(0, amp) + text.substring(amp + 1) : text;
    }
}
