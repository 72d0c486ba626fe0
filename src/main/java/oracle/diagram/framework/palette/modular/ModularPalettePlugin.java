package oracle.diagram.framework.palette.modular;

import java.util.HashMap;
import java.util.Map;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.framework.palette.AbstractPalettePlugin;
import oracle.diagram.framework.palette.PaletteItemHandler;
import oracle.ide.palette2.PaletteItem;

/**
 * This plugin is used to support "modular palette" items so that the actual implementation of <br/>
 * a PaletteItemHandler to be determined at runtime based on the type of PaletteItem being handled. <br/>
 * Handlers are registered by the "type" attribute of a PaletteItem, so only one handler may be used <br/>
 * for all palette items of a given type.
 */
public class ModularPalettePlugin extends AbstractPalettePlugin
{
  /**
   * Creates a new instance of {@code ModularPalettePlugin}.
   * @param dctx - the {@code DiagramContext} to intialize the plugin with
   */
  public ModularPalettePlugin(DiagramContext dctx)
  {
    super(dctx);
    // Replaces the "info" keyed lookup of the superclass with a lookup by "type".
    _handlersByType = new HashMap<>();
  }

  /**
   * Register an {@code PaletteItemHandler} to handle any palette item with "type" attribute
   * value equal to the given {@code paletteItemType} param.
   * @param paletteItemType - the value of the palette item "type" attribute handled
   * @param paletteItemHandler - the handler instance for the paletteItemType specified
   */
  public void registerPaletteItemTypeHandler(String paletteItemType, PaletteItemHandler paletteItemHandler)
  {
    // A second registration for the same type replaces the earlier handler.
    _handlersByType.put(paletteItemType, paletteItemHandler);
  }

  /**
   * Returns the {@code PaletteItemHandler} registered for the given palette item "type" attribute value.
   * @param paletteItemType - the value of the palette item "type" attribute handled
   * @return the registered handler, null by default
   */
  public PaletteItemHandler getPaletteItemTypeHandler(String paletteItemType)
  {
    return _handlersByType.get(paletteItemType);
  }

  /**
   * Every item sharing a "type" value goes to the same handler, whatever its "info" value.
   * Handlers registered through the superclass's "info" map are not consulted by this lookup.
   */
  @Override
  protected PaletteItemHandler getHandler(PaletteItem paletteItem)
  {
    // A null item, or an unregistered type, gives null, so the delegating methods do nothing.
    return (paletteItem == null) ?
           null :
           _handlersByType.get(paletteItem.getData("type"));
  }

  private final Map<String, PaletteItemHandler> _handlersByType;
}
