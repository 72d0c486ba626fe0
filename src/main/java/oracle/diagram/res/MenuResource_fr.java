/*
 * Supplies the French (fr) strings for the diagram menu and its zoom submenu as a list bundle,
 * plus public constants naming the three keys it defines.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

public class MenuResource_fr extends ListResourceBundle {

    static final Object[][] contents = {
        {"DiagramMenu.text", "D&iagramme"},
        {"ZoomMenu.text", "Zoom"},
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
