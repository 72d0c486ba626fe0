/*
 * Base copy-paste plugin bound to one non-null diagram context; it answers no to every copy, cut
 * and special-paste query and does nothing on the actions themselves. Its only working behaviour
 * is canPaste. Paste handlers are registered per data flavor with a priority, and paste is allowed
 * when the highest-priority handler among the clipboard's current flavors agrees.
 */
package oracle.diagram.framework.copypaste;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.util.Arrays;
import java.util.List;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.plugin.AbstractPlugin;
import oracle.diagram.framework.datatransfer.PrioritizedHandlers;
import oracle.ide.IdeClipboard;

public abstract class AbstractCopyPastePlugin extends AbstractPlugin implements CopyPastePlugin
{
  protected AbstractCopyPastePlugin(DiagramContext context)
  {
    super();
    if (context == null)
      throw new IllegalArgumentException("context must not be null");
    this._context = context;
  }
  
  /**
   * The handler is filed under its own data flavor, so removePasteHandler must be given that same
   * flavor to drop it.
   */
  public void registerPasteHandler(PasteFlavorHandler handler, float priority)
  {
    this._handlers.addHandler(handler.getDataFlavor(), handler, priority);
  }

  public void removePasteHandler(DataFlavor flavor)
  {
    this._handlers.removeHandler(flavor);
  }

  //
  // CopyPastePlugin implementation
  //
  @Override
  public boolean canCopy()
  {
    return false;
  }

  @Override
  public boolean canCut()
  {
    return false;
  }

  @Override
  public boolean canPaste()
  {
    Clipboard clipboard = IdeClipboard.getClipboard();
    List<DataFlavor> flavors = Arrays.asList(clipboard.getAvailableDataFlavors());
    // All flavors currently on the clipboard are offered so the handler set can choose one; when
    // no handler matches, paste is refused.
    PasteFlavorHandler h = (PasteFlavorHandler) this._handlers.getPriorityHandler(flavors);
    return (h != null)? h.canPaste() : false;
  }

  @Override
  public boolean canPasteSpecial()
  {
    return false;
  }

  @Override
  public void copy()
  {
    // nothing
  }

  @Override
  public void cut()
  {
    // nothing    
  }

  @Override
  public void paste()
  {
    // nothing
  }

  @Override
  public void pasteSpecial()
  {
    // nothing    
  }

  protected final DiagramContext getDiagramContext()
  {
    return this._context;
  }

  private final DiagramContext _context; 
  private PrioritizedHandlers _handlers = new PrioritizedHandlers();
}
