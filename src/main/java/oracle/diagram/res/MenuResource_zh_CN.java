/*
 * Supplies the Simplified Chinese (zh_CN) strings for the diagram menu and zoom submenu as a list
 * bundle with key constants; values are Unicode escapes, while the zoom mnemonic stays the ASCII
 * letter Z.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

public class MenuResource_zh_CN extends ListResourceBundle {

    static final Object[][] contents = {
        // Simplified Chinese Menu resources
        {"DiagramMenu.text", "\u56FE\u8868(&I)"},
        {"ZoomMenu.text", "\u7F29\u653E"},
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
