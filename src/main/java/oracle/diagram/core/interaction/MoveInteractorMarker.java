package oracle.diagram.core.interaction;

/**
 * Empty marker interface: only whether an Interactor's type implements it matters.
 */
public interface MoveInteractorMarker {
  // *****
  // To be added to one or more of:
  //   - SelectInteractor
  //   - ExtendedSelectInteractor
  //   - SmartTextInteractor
  //   - SmartGridInteractor
  // if an Interactor derived from MoveInteractor is to replace it.
  // When an Interactor with this interface cannot be found,
  // an Interactor derived from MoveInteractor is added before the 
  // SelectInteractor.
  // *****
}
