package oracle.diagram.sdm.undo;

/**
 * Constants used by the undo filter and stateful commands.
 * 
 * @see SDMUndoFilter
 * @see StateHelper
 * @see StatefulCommand
 * @see CommandState
 */
public interface SDMUndoFilterConstants 
{
    /** Set ID operation */
    public static final int MASK_SET_ID = 1;
    
    /** Set property operation */
    public static final int MASK_SET_PROPERTY = 2;
    /** Add operation */
    public static final int MASK_ADD = 4;
    /** Remove operation */
    public static final int MASK_REMOVE = 8;
    /** Set from operation */
    public static final int MASK_SET_FROM = 16;
    /** Set to operation */
    public static final int MASK_SET_TO = 32;
    /** Set adjusting operation */
    public static final int MASK_SET_ADJUSTING = 64;
    /** All operations */
    public static final int MASK_ALL   = 0xffff;
    
}
