/*
 * Supplies the Traditional Chinese (zh_TW) strings for the diagram menu and zoom submenu as a list
 * bundle with key constants; values are Unicode escapes, while the zoom mnemonic stays the ASCII
 * letter Z.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

public class MenuResource_zh_TW extends ListResourceBundle {

    static final Object[][] contents = {
        // Traditional Chinese Menu resources
        {"DiagramMenu.text", "\u5716\u8868(&I)"},
        {"ZoomMenu.text", "\u7E2E\u653E"},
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
