package oracle.diagram.framework.palette.modular;

import java.util.HashMap;
import java.util.Map;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.editor.JViewsEditor;
import oracle.diagram.framework.palette.PaletteItemHandler;
import oracle.diagram.framework.palette.PaletteTask;
import oracle.diagram.framework.palette.event.PaletteItemDropTargetDragEvent;
import oracle.diagram.framework.palette.event.PaletteItemDropTargetDropEvent;
import oracle.diagram.framework.palette.event.PaletteItemDropTargetEvent;
import oracle.ide.palette2.PaletteItem;

/**
 * This class allows the actual implementation of a PaletteItemHandler to be determined <br/>
 * at runtime based on the PaletteItem being handled. Handlers are registered <br/>
 * by the "info" attribute of a PaletteItem.
 */
public class ModularPaletteItemHandler implements PaletteItemHandler
{
  /**
   * Creates a new instance of {@code ModularPaletteItemHandler}.
   */
  public ModularPaletteItemHandler()
  {
    // Handlers are keyed by the item's "info" data value; a lookup that finds nothing makes every
    // delegating method below do nothing.
    _handlersByInfo = new HashMap<>();
  }

  /**
   * Register an {@code PaletteItemHandler} to handle any palette item with "info"
   * value equal to the given {@code paletteItemType} param.
   * @param paletteItemType - the value of the palette item handled
   * @param paletteItemHandler - the handler instance for the paletteItemType specified
   */
  public void registerPaletteItemHandler(String paletteItemType, PaletteItemHandler paletteItemHandler)
  {
    // A second registration for the same value replaces the earlier handler; HashMap also accepts
    // a null key.
    _handlersByInfo.put(paletteItemType, paletteItemHandler);
  }

  /**
   * Returns the {@code PaletteItemHandler} registered for the given palette item "info" value.
   * @param paletteItemType - the value of the palette item handled
   * @return the registered handler, null by default
   */
  public PaletteItemHandler getPalatteItemHandler(String paletteItemType)
  {
    return _handlersByInfo.get(paletteItemType);
  }

  /**
   * Delegates to the handler registered for the given item.
   * @param context
   * @param paletteItem
   * @return the handler's PaletteTask, or null if no handler is registered
   */
  public PaletteTask paletteItemSelected(DiagramContext context, PaletteItem paletteItem)
  {
    // An item with no registered handler yields null, so the caller receives no task.
    PaletteItemHandler handler = getHandler(paletteItem);
    if (handler != null)
    {
      return handler.paletteItemSelected(context, paletteItem);
    }
    return null;
  }

  /**
   * No longer supported; always throws.
   * @param jviewsEditor
   * @param paletteItem
   * @return never returns
   */
  public final boolean isEnabled(JViewsEditor jviewsEditor, PaletteItem paletteItem)
  {
    // Final, so a subclass cannot bring this check back; any caller reaching it fails at once.
    throw new IllegalStateException("no longer supported palette functionality");
  }

  /**
   * @param ctx
   * @param item
   */
  public void defaultCreate(DiagramContext ctx, PaletteItem item)
  {
    PaletteItemHandler handlerToUse = getHandler(item);
    if (handlerToUse != null)
    {
      handlerToUse.defaultCreate(ctx, item);
    }
  }

  /**
   * @param dtde
   */
  public void dragEnter(PaletteItemDropTargetDragEvent dtde)
  {
    // Drag events for items with no registered handler are dropped without notice, here and in the
    // drag methods below.
    PaletteItemHandler handlerToUse = getHandler(dtde.getPaletteItem());
    if (handlerToUse != null)
    {
      handlerToUse.dragEnter(dtde);
    }
  }

  /**
   * @param dte
   */
  public void dragExit(PaletteItemDropTargetEvent dte)
  {
    PaletteItemHandler handlerToUse = getHandler(dte.getPaletteItem());
    if (handlerToUse != null)
    {
      handlerToUse.dragExit(dte);
    }
  }

  /**
   * @param dtde
   */
  public void dragOver(PaletteItemDropTargetDragEvent dtde)
  {
    PaletteItemHandler handlerToUse = getHandler(dtde.getPaletteItem());
    if (handlerToUse != null)
    {
      handlerToUse.dragOver(dtde);
    }
  }

  /**
   * @param dtde
   * @return the handler's PaletteTask, or null if no handler is registered
   */
  public PaletteTask drop(PaletteItemDropTargetDropEvent dtde)
  {
    // Returns null when the item is unhandled, in the same way as paletteItemSelected.
    PaletteItemHandler handlerToUse = getHandler(dtde.getPaletteItem());
    if (handlerToUse != null)
    {
      return handlerToUse.drop(dtde);
    }
    return null;
  }

  /**
   * @param dtde
   */
  public void dropActionChanged(PaletteItemDropTargetDragEvent dtde)
  {
    PaletteItemHandler handlerToUse = getHandler(dtde.getPaletteItem());
    if (handlerToUse != null)
    {
      handlerToUse.dropActionChanged(dtde);
    }
  }

  /**
   * Looks up the {@code PaletteItemHandler} registered for the item's "info" value.
   * If no handlers are registered, all methods in this class are effectively no-ops.
   * @param paletteItem
   * @return PaletteItemHandler return null if not found.
   */
  protected PaletteItemHandler getHandler(PaletteItem paletteItem)
  {
    // A null item, or one whose "info" value has no entry, gives null. Subclasses override this to
    // key on a different attribute.
    return (paletteItem == null) ? null : _handlersByInfo.get(paletteItem.getData("info"));
  }

  /**
   * Written only by registerPaletteItemHandler; the map is not synchronized.
   */
  private final Map<String, PaletteItemHandler> _handlersByInfo;
}
