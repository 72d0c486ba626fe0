package oracle.diagram.framework.swimlanes.graphic;

/**
 *  The listener interface for receiving layout change notifications
 *  from a SwimlaneGraphic.
 */
public interface SwimlaneLayoutListener
{

  /**
   * Called from fireLayoutChanged while the lane's listener set is locked.
   */
  public void layoutChanged (SwimlaneGraphic swimlane);

}
