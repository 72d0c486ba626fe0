/*
 * Plain drop-target event passed to PalettePlugin.dragExit, carrying the palette item that was
 * being dragged together with the diagram context.
 */
package oracle.diagram.framework.palette.event;

import java.awt.dnd.DropTargetEvent;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.framework.dragdrop.event.DiagramDropTargetEvent;
import oracle.ide.palette2.PaletteItem;

public class PaletteItemDropTargetEvent 
  extends DiagramDropTargetEvent
{
  private final PaletteItem _item;
  
  public PaletteItemDropTargetEvent(
    PaletteItem item,
    DiagramContext context,
    DropTargetEvent dte)
  {
    super(context, dte);
    
    // Rejects a null item, so handlers may call getPaletteItem without a null check.
    if (item == null)
    {
      throw new IllegalArgumentException("item must not be null");
    }
    _item = item;
  }
  
  public PaletteItem getPaletteItem()
  {
    return _item;
  }
}
