/*
 * Supplies the Korean (ko) strings for the diagram menu and zoom submenu as a list bundle with key
 * constants; values are Unicode escapes, while the zoom mnemonic stays the ASCII letter Z.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

public class MenuResource_ko extends ListResourceBundle {

    static final Object[][] contents = {
        // Korean Menu resources
        {"DiagramMenu.text", "\uB2E4\uC774\uC5B4\uADF8\uB7A8(&I)"},
        {"ZoomMenu.text", "\uD655\uB300/\uCD95\uC18C"},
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
