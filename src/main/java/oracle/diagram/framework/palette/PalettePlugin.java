package oracle.diagram.framework.palette;

import oracle.diagram.core.plugin.Plugin;
import oracle.diagram.framework.palette.event.PaletteItemDropTargetDragEvent;
import oracle.diagram.framework.palette.event.PaletteItemDropTargetDropEvent;
import oracle.diagram.framework.palette.event.PaletteItemDropTargetEvent;
import oracle.ide.palette2.PaletteItem;
import oracle.ide.palette2.PaletteManager;
import oracle.ide.palette2.PalettePage;

/**
 * Palette hooks for one diagram. PaletteTask.finished() looks up the instance registered for the
 * task's DiagramContext and reports back through taskFinished().
 */
public interface PalettePlugin extends Plugin
{
  /**
   * This method will be called each time when the diagram editor gets
   * activated and the palette is shown.
   */
  public void synchronizePalette();

  /**
   * Each time the plugin is re-installed due to opening a new diagram,
   * this method will be called.
   */
  public void reset();
  
  /**
   * Called from PaletteTask.finished() with the finishing task. It is not called while that task
   * is inside abort(), so an aborted task never reports here.
   */
  public void taskFinished(PaletteTask t);
  
/**
 * Implicitly called by the framework when creating the list of valid palette
 * items for the current grapher selection.
 * 
 * Do not ignore the feedback from this method! For example, this plugin may
 * veto on any/all palette items, thus effectively making this whole  
 * palette disabled. 
 * 
 * In another example, if the framework determines that 100 palette items
 * all have the same value for PaletteItem.getType(), and you return
 * true for, say, 99 of them, then you must also handle all future calls
 * to dragEnter(), dragOver(), drop() etc for *ALL* 100 items, even if you
 * only expect to deal with whose whose value for canHandleItem() returns true!
 * 
 * Finally, canHandleItem() is called everytime the selection changes in the
 * diagram editor, so this isn't the place to do slow processing.
 * 
 */
  public boolean canHandleItem( PaletteItem context);

  public void paletteItemSelected( PaletteItem selectedItem);
  
  public void paletteItemUnselected( PaletteItem unselectedItem);

  public void defaultCreate( PaletteItem context);

  /**
   * The drag and drop events passed to these methods always carry a palette item, because their
   * constructors throw IllegalArgumentException on a null item.
   */
  public void dragEnter( PaletteItemDropTargetDragEvent event);

  public void dragExit( PaletteItemDropTargetEvent event);

  public void dragOver( PaletteItemDropTargetDragEvent event);

  public void drop( PaletteItemDropTargetDropEvent target);

  public void dropActionChanged( PaletteItemDropTargetDragEvent event);
  
  public void update();

/**
 * If a palette plugin is listening on the sticky state
 *  of a tool palette item, then a call is made
 * to register that change of state. Furthermore, any
 * queries to determine the sticky state will be directed
 * from the palette to the most specific palette plugin
 * registered.
 * 
 */
  public void stickyModeActivated( PaletteItem item);
  
  public void stickyModeDeactivated( PaletteItem item);
  
  /**
   * Stickiness is reported here, while the stickyMode methods above only record changes.
   */
  public boolean isSticky();

  public void paletteClosed(PaletteManager paletteManager);
  public void paletteOpened(PaletteManager paletteManager);
  
/**
 * Track when a palette page is selected 
 */
  public void selectionChanged( PalettePage page);
}
