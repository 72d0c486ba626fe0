package oracle.diagram.framework.palette;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.editor.JViewsEditor;
import oracle.diagram.framework.palette.event.PaletteItemDropTargetDragEvent;
import oracle.diagram.framework.palette.event.PaletteItemDropTargetDropEvent;
import oracle.diagram.framework.palette.event.PaletteItemDropTargetEvent;
import oracle.ide.palette2.PaletteItem;

/**
 * This abstract base implemention of the PaletteItemHandler interface
 * provides the service that any drag event are mapped to the 
 * paletteItemSelected() method. 
 * <br>
 * This comes from a conceptual point of view that any drag event on a 
 * given palette item is like selecting a palette item.
 * In other terms, the following cases will trigger the call to paletteItemSelected() method
 * at drop time:
 * <br>
 *  - palette item is selected
 *  - palette item is dropped onto a diagram 
 * <br>
 * In this case, developer does not have to handle both cases. However, if he needs, he is able
 * to distinguish between those two cases: the 
 * createPaletteTask(DiagramContext editor, PaletteItem item) will be 
 * triggered only from the paletteItemSelected() event.
 *  
 * A conseguence of this approach is that no drop palette task is created
 * since all PaletteTask creation is done through paletteItemSelected() method.
 */
public abstract class AbstractUnifiedPaletteItemHandler
  extends AbstractPaletteItemHandler
{

  protected AbstractUnifiedPaletteItemHandler()
  {
    super();
  }

  /**
   * @throws IllegalStateException this method should not be called anymore,
   * client plugin should call createPaletteTask(DiagramContext, PaletteItem) instead
   */
  protected final PaletteTask createPaletteTask(JViewsEditor editor,
                                                PaletteItem item)
  {
    // Final and always throws, so subclasses must implement the DiagramContext variant.
    throw new IllegalStateException("should be calling createPaletteTask(DiagramContext...)");
  }

  /**
   * Creates the task representing this item handler.
   * @param context  diagram context - never null
   * @param item  palette item selected - never null
   * @return a palette task that captures the user's intent
   */
  public abstract PaletteTask createPaletteTask(DiagramContext context,
                                                PaletteItem item);
    

  public void dragEnter(PaletteItemDropTargetDragEvent dtde)
  {
    DragEventDispatch.dragEnter(this, dtde);
  }
  
  public void dragExit(PaletteItemDropTargetEvent dte)
  {
    DragEventDispatch.dragExit(this, dte);
  }
  
  public void dragOver(PaletteItemDropTargetDragEvent dtde)
  {
    DragEventDispatch.dragOver(this, dtde);
  }
  
  public PaletteTask drop(PaletteItemDropTargetDropEvent dtde)
  {
    // Whatever task DragEventDispatch returns becomes the plugin's drop task, which is invoked
    // immediately.
    return DragEventDispatch.drop(this, dtde);    
  }
  
  public void dropActionChanged(PaletteItemDropTargetDragEvent dtde)
  {
    DragEventDispatch.dropActionChanged(this, dtde);  
  }
  
  public PaletteTask paletteItemSelected(DiagramContext context,
                                         PaletteItem item)
  {
    // Every selection asks for a new task. The plugin calls this through its deferred wrapper, so
    // it runs on a later event-thread pass and at most once per selection. A null return means
    // nothing runs.
    return createPaletteTask(context, item);
  }
}
