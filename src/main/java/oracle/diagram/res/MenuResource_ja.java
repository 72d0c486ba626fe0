/*
 * Supplies the Japanese (ja) strings for the diagram menu and zoom submenu as a list bundle with
 * key constants; values are Unicode escapes, while the zoom mnemonic stays the ASCII letter Z.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

public class MenuResource_ja extends ListResourceBundle {

    static final Object[][] contents = {
        // Japanese Menu resources
        {"DiagramMenu.text", "\u30C0\u30A4\u30A2\u30B0\u30E9\u30E0(&I)"},
        {"ZoomMenu.text", "\u30BA\u30FC\u30E0"},
        {"ZoomMenu.mnemonic", "Z"},
    };


    @Override // override ListResourceBundle
    public Object[][] getContents() {
        return contents;
    }


    public static final String DIAGRAMMENU_TEXT = "DiagramMenu.text";
    public static final String ZOOMMENU_TEXT = "ZoomMenu.text";
    public static final String ZOOMMENU_MNEMONIC = "ZoomMenu.mnemonic";
}
