/*
 * Configures node-creation interactors straight from palette data. The "info" string of each item
 * is used as the node tag, and the same optional PropertyInitializer is given to every interactor.
 */
package oracle.diagram.sdm.palette.simple;

import oracle.diagram.sdm.palette.common.AbstractCreateSDMNodePaletteItemHandler;
import oracle.diagram.sdm.palette.interactor.MakeSDMNodeInteractor;
import oracle.diagram.sdm.palette.interactor.PropertyInitializer;
import oracle.ide.palette2.PaletteItem;

/**
 * Subclass of AbstractCreateSDMNodePaletteItemHandler to support simple
 * node palette item handling.
 *
 */
public class CreateSDMNodePaletteItemHandler extends
  AbstractCreateSDMNodePaletteItemHandler
{
  /**
   * This is shared across all items handled by this instance; when it is null, the interactor is
   * given no initializer.
   */
  private final PropertyInitializer _initializer;
  
  public CreateSDMNodePaletteItemHandler()
  {
    this(null);
  }
  
  public CreateSDMNodePaletteItemHandler(PropertyInitializer initializer)
  {
    _initializer = initializer;
  }

  protected final PropertyInitializer getPropertyInitializer()
  {
    return _initializer;
  }
  
  @Override
  protected void setInteractorTypeData(PaletteItem paletteItem,
                                       MakeSDMNodeInteractor interactor)
  {
    // The tag is set verbatim from "info" with no existence check, unlike the prototype variant,
    // which throws on an unknown key.
    interactor.setTag((String)paletteItem.getData("info")); // $NON-NLS-1$
    interactor.setPropertyInitializer(getPropertyInitializer());
  }

}
