/*
 * Supplies the Spanish (es) strings for the diagram menu and its zoom submenu as a list bundle,
 * plus public constants naming the three keys it defines.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

public class MenuResource_es extends ListResourceBundle {

    static final Object[][] contents = {
        {"DiagramMenu.text", "D&iagrama"},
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
