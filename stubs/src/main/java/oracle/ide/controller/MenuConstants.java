/* Stand-in for the IDE host's MenuConstants: weights and section ids of standard menu items (plain replacement, see README). */
package oracle.ide.controller;

public interface MenuConstants {
    float SECTION_EDIT_CTXT_MENU = 20f;
    float WEIGHT_EDIT_DELETE = 4f;
    /** The File menu's name, and its section of the print items. */
    String MENU_FILE_ID = "File";
    float SECTION_FILE_PRINT = 2f;
}
