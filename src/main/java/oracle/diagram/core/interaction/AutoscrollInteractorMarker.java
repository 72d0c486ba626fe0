package oracle.diagram.core.interaction;

/**
 * Marker interface for interactors that support autoscrolling.
 */
public interface AutoscrollInteractorMarker
{
}
