/*
 * Prepares a link-creation interactor for a palette item by looking up a prototype object in a
 * shared PalettePrototypes, keyed by the item's "info" data. The interactor receives the
 * prototype's tag and the prototype itself, together with the model that holds it.
 */
package oracle.diagram.sdm.palette.prototypes;

import oracle.diagram.sdm.palette.common.AbstractCreateSDMLinkPaletteItemHandler;
import oracle.diagram.sdm.palette.interactor.MakeSDMLinkInteractor;
import oracle.ide.palette2.PaletteItem;

/**
 * Subclass of AbstractCreateSDMLinkPaletteItemHandler to support prototype-based
 * link palette item handling.
 */
public class CreateSDMLinkPaletteItemHandler extends AbstractCreateSDMLinkPaletteItemHandler
{
  private final PalettePrototypes _prototypes;

  public CreateSDMLinkPaletteItemHandler(PalettePrototypes prototypes)
  {
    _prototypes = prototypes;
    // The field is assigned before the check, but a null argument still fails construction, so no
    // handler ever holds a null set.
    if (prototypes == null)
    {
      throw new IllegalArgumentException("prototypes must not be null");
    }
  }
  
  protected PalettePrototypes getPrototypes() {
    return _prototypes;
  }
  
  @Override
  protected void setInteractorTypeData(PaletteItem paletteItem, MakeSDMLinkInteractor interactor) {
    String info = (String) paletteItem.getData("info");
    // The first lookup triggers PalettePrototypes to read its XML, and the key must match its tag
    // or tag.CSSclass form. For example, "node.start" matches a prototype tagged node with CSS
    // class start.
    Object prototype = _prototypes.getPrototype(info);
    if (prototype == null)
    {
      throw new IllegalStateException("Prototype not found for item: " + info);
    }
    // The tag is taken from the prototype in its own model rather than from the palette item.
    interactor.setTag(_prototypes.getModel().getTag(prototype));
    interactor.setPrototypeObject(_prototypes.getModel(), prototype);
  }
}
