/* Stand-in for the IDE host's IdeConstants: the ids of the host's built-in commands; Undo is 5 and Delete 20, as the code tests them by number (plain replacement, see README). */
package oracle.ide;

public interface IdeConstants {
    int EXIT_CMD_ID = 1;
    int SAVE_CMD_ID = 2;
    int SAVE_AS_CMD_ID = 3;
    int UNDO_CMD_ID = 5;
    int REDO_CMD_ID = 6;
    int CUT_CMD_ID = 7;
    int COPY_CMD_ID = 8;
    int PASTE_CMD_ID = 9;
    int PRINT_CMD_ID = 10;
    int PRINT_SETUP_CMD_ID = 11;
    int PRINT_PREVIEW_CMD_ID = 12;
    int SELECT_IN_NAVIGATOR_CMD_ID = 14;
    int DELETE_CMD_ID = 20;
}
