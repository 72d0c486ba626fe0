/* Stand-in for the widget library's IconRepository: small text-style icons drawn in code (plain replacement, see README). */
package oracle.bali.ewt.graphics;

import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.Icon;

public final class IconRepository {
    public static final String BOLD = "B";
    public static final String ITALIC = "I";
    public static final String UNDERLINE = "U";

    private IconRepository() {
    }

    public static Icon getIcon(final String key) {
        return new Icon() {
            public void paintIcon(Component c, Graphics g, int x, int y) {
                int style = BOLD.equals(key) ? Font.BOLD : ITALIC.equals(key) ? Font.ITALIC : Font.PLAIN;
                g.setFont(new Font(Font.SERIF, style, 13));
                g.drawString(key, x + 4, y + 12);
                if (UNDERLINE.equals(key)) {
                    g.drawLine(x + 3, y + 14, x + 12, y + 14);
                }
            }

            public int getIconWidth() {
                return 16;
            }

            public int getIconHeight() {
                return 16;
            }
        };
    }
}
