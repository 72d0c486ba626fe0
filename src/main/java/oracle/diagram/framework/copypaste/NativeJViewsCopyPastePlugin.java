/*
 * Copy-paste plugin that relies on the JViews manager's own copySelection and pasteSelection
 * instead of serializing the selection itself. It treats plain string data on the IDE clipboard as
 * pasteable content. Unlike the base defaults, copy and cut check their own can-queries first, and
 * cut runs the writability check on the selected graphics before copying and deleting them. Paste
 * places the content around the centre of the visible area, converted into manager coordinates,
 * once the clipboard content passes the writability check.
 */
package oracle.diagram.framework.copypaste;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.IlvPoint;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.ArrayList;
import java.util.List;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.framework.readonly.ReadOnlyUtil;
import oracle.ide.IdeClipboard;

public class NativeJViewsCopyPastePlugin extends AbstractCopyPastePlugin
{
  public NativeJViewsCopyPastePlugin(DiagramContext context)
  {
    super(context);
  }
  
  //
  // Implementation of CopyPastePlugin
  //
  @Override
  public boolean canCopy()
  {
    if (!this.hasSelection())
      return super.canCopy();
    else
      return true;
  }

  @Override
  public boolean canCut()
  {
    if (ReadOnlyUtil.isPermanentReadOnlyContext(getDiagramContext()))
      return false;
    if (!this.hasSelection())
      return super.canCut();
    else
      return true;
  }

  @Override
  public boolean canPaste()
  {
    if (ReadOnlyUtil.isPermanentReadOnlyContext(getDiagramContext()))
      return false;
    Clipboard clipboard = IdeClipboard.getClipboard();
    // Only the string flavor is tested, not what the string contains.
    if (!clipboard.isDataFlavorAvailable(DataFlavor.stringFlavor))
      return super.canPaste();
    else
      return true;
  }

  @Override
  public void copy()
  {
    // Going through canCopy means a copy with nothing selected is ignored rather than reaching the
    // manager.
    if (this.canCopy())
    {
      IlvManager mgr = this.getManager();
      if (mgr != null)
      {
        mgr.copySelection();
      }
    }
  }

  @Override
  public void cut()
  {
    if (this.canCut())
    {
      IlvManager mgr = this.getManager();
      if (mgr != null)
      {
        List<IlvGraphic> graphics = new ArrayList<IlvGraphic>(mgr.getSelectedObjectsCount(true));
        for (IlvGraphicEnumeration e = mgr.getSelectedObjects(true); e.hasMoreElements();)
          graphics.add(e.nextElement());
        // A refused writability check ends the cut before anything is copied or deleted.
        if (!ReadOnlyUtil.checkWritableCut(getDiagramContext(), graphics.toArray(new IlvGraphic[graphics.size()])))
          return;
        mgr.copySelection();
        this.deleteForCut();
      }
    }
  }

  @Override
  public void paste()
  {
    final Clipboard clipboard = IdeClipboard.getClipboard();
    if (clipboard.isDataFlavorAvailable(DataFlavor.stringFlavor))
    {
      IlvManagerView view = this.getDiagramContext().getManagerView();
      if (view != null)
      {
        IlvManager mgr = view.getManager();
        if (mgr != null)
        {
          // Integer division happens before the point is built, so an 801x601 view gives
          // (400,300), which the inverse transform then maps into manager coordinates.
          IlvPoint ptCenter = new IlvPoint(view.getWidth() / 2, view.getHeight() / 2);
          view.getTransformer().inverse(ptCenter);
          if (clipboard != null)
          {
            // Get the contents of the clipboard
            Transferable contents = clipboard.getContents(new ClipboardOwner()
              {
                public void lostOwnership(Clipboard clipboard, Transferable transferable)
                {
                }
              });
            // The anonymous owner only serves as the requestor argument of getContents. Content
            // that fails the writability check aborts the paste, and null content skips the check.
            if (contents != null && !ReadOnlyUtil.checkWritablePaste(getDiagramContext(), contents))
              return;
          }
          // The enumeration returned by pasteSelection is handed to postPaste so subclasses can
          // work on the new graphics.
          this.postPaste(mgr.pasteSelection(ptCenter, true));          
        }
      }
    }
    else
    {
      super.paste();
    }
  }

  protected void deleteForCut()
  {
    IlvManager mgr = this.getManager();
    if (mgr != null)
      mgr.deleteSelections(true, true);
  }

  protected void postPaste(IlvGraphicEnumeration pastedGraphics)
  {
    // nothing by default.
  }

  protected boolean hasSelection()
  {
    IlvManager mgr = this.getManager();
    if (mgr == null)
      return false;
    return mgr.getSelectedObjectsCount() > 0;
  }

  protected IlvManager getManager()
  {
    IlvManagerView view = this.getDiagramContext().getManagerView();
    if (view == null)
      return null;
    return view.getManager();
  }
}
