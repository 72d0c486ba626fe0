package oracle.diagram.framework.dragdrop;

/** Decides whether the current diagram may act as a drop target.
 */
public interface IDropTargetValidator {
    
    /** Return whether the current diagram is valid for the drop source.
     * @return true if the current diagram is valid to receive drop events from the
     * source of interest, otherwise false.
     */
    public boolean isValidDropTarget();

}
