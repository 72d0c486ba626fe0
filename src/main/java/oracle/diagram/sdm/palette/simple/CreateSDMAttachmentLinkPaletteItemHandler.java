/*
 * Reuses the simple link handler's configuration, meaning the tag from "info" and the optional
 * initializer. It swaps in an attachment-link interactor as the object that performs the link
 * gesture.
 */
package oracle.diagram.sdm.palette.simple;

import oracle.diagram.framework.palette.PaletteTask;
import oracle.diagram.sdm.palette.interactor.MakeSDMAttachmentLinkInteractor;
import oracle.diagram.sdm.palette.interactor.MakeSDMLinkInteractor;
import oracle.diagram.sdm.palette.interactor.PropertyInitializer;

/**
 * Subclass of CreateSDMLinkPaletteItemHandler to support attachment links.
 *
 */
public class CreateSDMAttachmentLinkPaletteItemHandler extends CreateSDMLinkPaletteItemHandler
{
  public CreateSDMAttachmentLinkPaletteItemHandler()
  {
    this(null);
  }

  public CreateSDMAttachmentLinkPaletteItemHandler(PropertyInitializer initializer)
  {
    super(initializer);
  }
   
  /**
   * Returning the subclass keeps setInteractorTypeData from the parent working unchanged, because
   * it only needs the MakeSDMLinkInteractor type.
   */
  @Override
  protected MakeSDMLinkInteractor createInteractor(PaletteTask paletteTask)
  {
    return new MakeSDMAttachmentLinkInteractor(paletteTask);
  }
}
