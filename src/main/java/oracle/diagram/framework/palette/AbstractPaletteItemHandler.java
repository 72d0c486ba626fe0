package oracle.diagram.framework.palette;

import java.awt.dnd.DnDConstants;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.editor.JViewsEditor;
import oracle.diagram.framework.palette.event.PaletteItemDropTargetDragEvent;
import oracle.diagram.framework.palette.event.PaletteItemDropTargetDropEvent;
import oracle.diagram.framework.palette.event.PaletteItemDropTargetEvent;
import oracle.ide.palette2.PaletteItem;

/**
 * This abstract base implementation of the PaletteItemHandler interface
 * implements the callback implementations with no-ops.
 * 
 * PaletteItemHandler implementation should subclass this to recieve the
 * default implementation in empty methods they do not want to do anything 
 * with.
 */
public abstract class AbstractPaletteItemHandler
  implements PaletteItemHandler
{
  protected AbstractPaletteItemHandler()
  {
  }
  
  /**
   * @see PaletteItemHandler
   * @throws IllegalArgumentException  this method should not 
   * be called anymore it no more exists in the 
   * PaletteItemHandler API.
   */
  protected final void defaultCreate(JViewsEditor editor, PaletteItem item)
  {
    // Declared final so subclasses cannot override the old editor-based signature; any call fails.
    throw new IllegalArgumentException("should be calling defaultCreate(DiagramContext...)");
  }
  
  public void defaultCreate(DiagramContext context, PaletteItem item)
  {
  }
  
  public void dragEnter(PaletteItemDropTargetDragEvent dtde)
  {
  }

  public void dragExit(PaletteItemDropTargetEvent dte)
  {
  }

  public void dragOver(PaletteItemDropTargetDragEvent dtde)
  {
    // By default drags are accepted as a copy; override to reject a drag or to use another action.
    dtde.acceptDrag(DnDConstants.ACTION_COPY);
  }

  public void dropActionChanged(PaletteItemDropTargetDragEvent dtde)
  {
    dtde.acceptDrag(DnDConstants.ACTION_COPY);
  }

  public PaletteTask drop(PaletteItemDropTargetDropEvent dtde)
  {
    // A null drop task means the plugin runs nothing on drop.
    return null;
  }
  
  /**
   * @see PaletteItemHandler
   * This method no more exists in the PaletteItemHandler API;
   * it always returns null.
   */
  protected final PaletteTask paletteItemSelected(JViewsEditor editor, PaletteItem item)
  {
    // Final and always null, so the old editor-based signature can never produce a task.
    return null;
  }
  
  public PaletteTask paletteItemSelected(DiagramContext context, PaletteItem item)
  {
    // A null task means selecting the item runs nothing.
    return null;
  }
  
  /**
   * @see PaletteItemHandler
   * @throws IllegalStateException this method should not 
   * be called anymore it no more exists in the 
   * PaletteItemHandler API.
   */
  public final boolean isEnabled(JViewsEditor editor, PaletteItem item)
  {
    // Final and always throws, so no subclass can restore the old enablement check.
    throw new IllegalStateException("isEnabled() no longer supported");
  }

}
