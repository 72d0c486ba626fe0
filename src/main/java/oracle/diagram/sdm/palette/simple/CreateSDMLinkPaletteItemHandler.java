/*
 * Configures link-creation interactors directly from palette data. The item's "info" string
 * becomes the tag of the link to create, and an optional PropertyInitializer is attached to each
 * interactor.
 */
package oracle.diagram.sdm.palette.simple;

import oracle.diagram.sdm.palette.common.AbstractCreateSDMLinkPaletteItemHandler;
import oracle.diagram.sdm.palette.interactor.MakeSDMLinkInteractor;
import oracle.diagram.sdm.palette.interactor.PropertyInitializer;
import oracle.ide.palette2.PaletteItem;

/**
 * Subclass of AbstractCreateSDMLinkPaletteItemHandler to support simple
 * link palette item handling.
 */
public class CreateSDMLinkPaletteItemHandler extends AbstractCreateSDMLinkPaletteItemHandler
{
  /**
   * This is null when the no-argument constructor is used; the interactor then receives a null
   * initializer.
   */
  private final PropertyInitializer _initializer;

  public CreateSDMLinkPaletteItemHandler()
  {
    this(null);
  }
  
  public CreateSDMLinkPaletteItemHandler(PropertyInitializer initializer)
  {
    _initializer = initializer;
  }
  
  protected final PropertyInitializer getPropertyInitializer()
  {
    return _initializer;
  }
  
  @Override
  protected void setInteractorTypeData(PaletteItem paletteItem,
                                       MakeSDMLinkInteractor interactor)
  {
    // Unlike the prototype-based handler, no lookup or validation is done, so a null "info" value
    // is passed through as the tag.
    interactor.setTag((String)paletteItem.getData("info")); // $NON-NLS-1$
    interactor.setPropertyInitializer(getPropertyInitializer());
  }
}
