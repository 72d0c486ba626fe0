package oracle.diagram.core.interaction;

/**
 * Values are contiguous from 0 to 7, so COUNT_HANDLES can size an array indexed by them. Opposite
 * handles always sum to 7, e.g. TOP_LEFT 0 with BOTTOM_RIGHT 7, MIDDLE_LEFT 3 with MIDDLE_RIGHT 4.
 */
public interface SelectionHandles 
{
  //******************************************************************************
  // NOTE: the order of these constants determines the fixed points to 
  //   use when resizing objects!
  //******************************************************************************

  /**
   * Identifies an upper left selection handle corner
   */
  static final int HANDLE_TOP_LEFT      = 0;
  /**
   * Identifies an top middle selection handle corner
   */
  static final int HANDLE_TOP_MIDDLE    = 1;
  /**
   * Identifies an upper right selection handle corner
   */
  static final int HANDLE_TOP_RIGHT     = 2;
  /**
   * Identifies an middle left selection handle corner
   */
  static final int HANDLE_MIDDLE_LEFT   = 3;
  /**
   * Identifies an middle right selection handle corner
   */
  static final int HANDLE_MIDDLE_RIGHT  = 4;
  /**
   * Identifies an bottom left selection handle corner
   */
  static final int HANDLE_BOTTOM_LEFT   = 5;
  /**
   * Identifies an bottom middle selection handle corner
   */
  static final int HANDLE_BOTTOM_MIDDLE = 6;
  /**
   * Identifies an bottom right selection handle corner
   */
  static final int HANDLE_BOTTOM_RIGHT  = 7;

  /**
   * Total number of corners points on a selection handle set.
   */
  static final int  COUNT_HANDLES        = 8;
}
