/*
 * Drag event passed to PalettePlugin.dragEnter, dragOver and dropActionChanged, pairing the AWT
 * drag event and diagram context with the palette item being dragged.
 */
package oracle.diagram.framework.palette.event;

import java.awt.dnd.DropTargetDragEvent;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.framework.dragdrop.event.DiagramDropTargetDragEvent;
import oracle.ide.palette2.PaletteItem;

public class PaletteItemDropTargetDragEvent 
  extends DiagramDropTargetDragEvent
{
  private final PaletteItem _item;
  
  public PaletteItemDropTargetDragEvent(
    PaletteItem item,
    DiagramContext context,
    DropTargetDragEvent dtde)
  {
    super(context, dtde);
    
    // Checked after super, which must come first; a null item is rejected.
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
