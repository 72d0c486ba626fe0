/*
 * Drop event passed to PalettePlugin.drop, carrying the dropped palette item alongside the AWT
 * drop event and diagram context.
 */
package oracle.diagram.framework.palette.event;

import java.awt.dnd.DropTargetDropEvent;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.framework.dragdrop.event.DiagramDropTargetDropEvent;
import oracle.ide.palette2.PaletteItem;

public class PaletteItemDropTargetDropEvent 
  extends DiagramDropTargetDropEvent
{
  private final PaletteItem _item;
  
  public PaletteItemDropTargetDropEvent(
    PaletteItem item, 
    DiagramContext context,
    DropTargetDropEvent dtde)
  {
    super(context, dtde);
    
    // A null item throws IllegalArgumentException, so getPaletteItem never returns null.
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
