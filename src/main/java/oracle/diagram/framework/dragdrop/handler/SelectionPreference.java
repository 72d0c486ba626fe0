package oracle.diagram.framework.dragdrop.handler;

/**
 * Returned by SubDropHandler.getSelectionPreference, which must never return null.
 */
public enum SelectionPreference
{
  /**
   * A diagram's selection.
   */
  DIAGRAM,
  /**
   * The technology scope of a diagram.
   */
  TECH_SCOPE,
  /**
   * A handler's preferred selection.
   */
  PREFERRED,
  /**
   * There is no selection necessary.
   */
  NONE
}
