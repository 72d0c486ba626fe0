package oracle.diagram.core.interaction;

/**
 * Constants used by Interactors.
 *
 */
public interface InteractorConstants 
{
    /**
     * Key string; anything matching on this literal depends on its exact value.
     */
    String INTERACTOR_CREATION = "InteractorCreation";
}
