/*
 * Callbacks a diagram uses to react to one palette item. These cover selecting the item, creating
 * a default instance without a pointer, and each stage of dragging the item onto a view.
 */
package oracle.diagram.framework.palette;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.framework.palette.event.PaletteItemDropTargetDragEvent;
import oracle.diagram.framework.palette.event.PaletteItemDropTargetDropEvent;
import oracle.diagram.framework.palette.event.PaletteItemDropTargetEvent;
import oracle.ide.palette2.PaletteItem;

public interface PaletteItemHandler {
    /**
     * Returns the task started by the selection.
     */
    public PaletteTask paletteItemSelected(final DiagramContext context,
                                           final PaletteItem item);

    public void defaultCreate(final DiagramContext context,
                              final PaletteItem item);

    public void dragEnter(final PaletteItemDropTargetDragEvent dtde);

    public void dragExit(final PaletteItemDropTargetEvent dte);

    public void dragOver(PaletteItemDropTargetDragEvent dtde);

    public void dropActionChanged(PaletteItemDropTargetDragEvent dtde);

    /**
     * Returns the task that should finish the drop.
     */
    public PaletteTask drop(PaletteItemDropTargetDropEvent dtde);

}
