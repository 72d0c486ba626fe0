package oracle.diagram.sdm.interaction;

/**
 * Constants for SDMInteractors and Interactor related classes.
 */
public interface SDMInteractorConstants {
  /**
   * Pseudo-class for objects currently highlighted during an interaction,
   * to facilitate visual feedback.
   */
  public static final String HIGHLIGHTED_PSEUDO_CLASS = "__highlighted";
}
