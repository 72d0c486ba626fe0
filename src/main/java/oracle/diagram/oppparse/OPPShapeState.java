package oracle.diagram.oppparse;

/**
 * Rendering states of a shape.
 * 
 */
public enum OPPShapeState {
    /**
     * Shape is rendered in iconic state.
     */
    ICONIC,
    /**
     * Shape is rendered in normal state.
     */
    NORMAL,
    /**
     * Shape is rendered in expanded state. Only in this state are child
     * shapes read from the shape state data.
     */
    EXPANDED
}
