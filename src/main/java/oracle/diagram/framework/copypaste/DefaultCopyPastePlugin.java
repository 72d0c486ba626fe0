/*
 * Copies, cuts and pastes the selection of a diagram view through the IDE clipboard as serialized
 * selection data, under one data flavor fixed at construction. Copy and cut push the current
 * clipboard onto the clipboard stack and then set a SelectionTransferable built from the view's
 * manager; cut also deletes the selection afterwards. Paste rebuilds the clipboard text in the
 * manager around the visible centre and hands the new graphics to postPaste. canCut and canPaste
 * answer no in a permanently read-only context, and queries this flavor cannot satisfy fall back
 * to the base class.
 */
package oracle.diagram.framework.copypaste;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.IlvPoint;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.ArrayList;
import java.util.List;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.framework.datatransfer.SelectionTransferData;
import oracle.diagram.framework.datatransfer.SelectionTransferable;
import oracle.diagram.framework.readonly.ReadOnlyUtil;
import oracle.ide.IdeClipboard;
import oracle.javatools.clipboard.ClipboardStack;

/**
 * A default implementation which can be used for stand-alone views<br/>
 * based without any additional dependency.
 * 
 */
public class DefaultCopyPastePlugin extends AbstractCopyPastePlugin
{
  /**
   * Creates a new <code>DefaultCopyPastePlugin</code> with
   * the default data flavor <code>SelectionTransferable.FLAVOR</code>.
   * @param context The diagram context.
   * @see oracle.diagram.framework.datatransfer.SelectionTransferable
   */
  public DefaultCopyPastePlugin(DiagramContext context)
  {
    this(context, FLAVOR);
  }
  
  /**
   * Creates a new <code>DefaultCopyPastePlugin</code> using the 
   * specified data flavor.
   * @param context The diagram context.
   * @param flavor The data flavor.
   */
  public DefaultCopyPastePlugin(DiagramContext context, DataFlavor flavor)
  {
    super(context);
    this._flavor = flavor;
  }
  
  //
  // Implementation of CopyPastePlugin
  //
  @Override
  public boolean canCopy()
  {
    // With no selection the answer comes from the base class, which is false unless a subclass
    // overrides it.
    if (!this.hasSelection())
      return super.canCopy();
    else
      return true;
  }

  @Override
  public boolean canCut()
  {
    // Read-only is checked before selection, so a permanently read-only diagram never offers cut
    // even with objects selected.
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
    // Only the presence of this plugin's flavor is tested here; whether the content may be written
    // into the diagram is checked later in paste.
    if (!clipboard.isDataFlavorAvailable(this.getDataFlavor()))
      return super.canPaste();
    else
      return true;
  }

  @Override
  public void copy()
  {
    Clipboard clipboard = IdeClipboard.getClipboard();
    if (this.hasSelection())
    {
      ClipboardStack.pushCurrentClipboard();
      try
      {
        // Exceptions from building or setting the transferable are printed and swallowed, and by
        // then the old clipboard has already been pushed.
        clipboard.setContents(new SelectionTransferable(this.getManager(), getDataFlavor(), null), null /*clipboardowner*/);
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
      }
    }
  }

  @Override
  public void cut()
  {
    Clipboard clipboard = IdeClipboard.getClipboard();
    if (this.hasSelection())
    {
      IlvManager mgr = this.getManager();
      if (mgr != null)
      {
        // The selected graphics are gathered into an array so the writability check can judge
        // them; if it refuses, cut returns before the clipboard is touched.
        List<IlvGraphic> graphics = new ArrayList<IlvGraphic>(mgr.getSelectedObjectsCount(true));
        for (IlvGraphicEnumeration e = mgr.getSelectedObjects(true); e.hasMoreElements();)
          graphics.add(e.nextElement());
        if (!ReadOnlyUtil.checkWritableCut(getDiagramContext(),graphics.toArray(new IlvGraphic[graphics.size()])))
          return;
      }
      ClipboardStack.pushCurrentClipboard();
      try
      {
        // The contents are set before deleteForCut inside the same try block, so if setting the
        // clipboard throws, the selection is not deleted.
        clipboard.setContents(new SelectionTransferable(this.getManager(), getDataFlavor(), null), null /*clipboardowner*/);
        this.deleteForCut();
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
      }
    }
  }

  @Override
  public void paste()
  {
    Clipboard clipboard = IdeClipboard.getClipboard();
    if (clipboard.isDataFlavorAvailable(this.getDataFlavor()))
    {
      try
      {
        Transferable t = clipboard.getContents(null);
        IlvManagerView view = getDiagramContext().getManagerView(); 
        if (view != null)
        {
          if (t == null || ReadOnlyUtil.checkWritablePaste(getDiagramContext(), t))
          {
            // This is the centre of the view in view coordinates. For a view sized
            // 800x600 it is (400,300). Integer division drops the half for odd sizes.
            IlvPoint ptCenter = new IlvPoint(view.getWidth()/2, view.getHeight()/2);
            // Converting the centre into manager coordinates makes the paste land in the middle of
            // what is visible, whatever the current zoom or scroll.
            view.getTransformer().inverse(ptCenter);
            // The clipboard data is read as a String under this plugin's flavor and rebuilt in the
            // current manager at that point; the resulting graphics go to postPaste.
            this.postPaste(SelectionTransferData.deserializeTo(getManager(), (String) t.getTransferData(this.getDataFlavor()), ptCenter, true));
          }
        }
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
      }
    }
    else
    {
      super.paste();
    }
  }

  /**
   * Removes the selection after the clipboard write has succeeded; subclasses can override it to
   * remove objects another way.
   */
  protected void deleteForCut()
  {
    IlvManager mgr = this.getManager();
    if (mgr != null)
      mgr.deleteSelections(true, true);
  }

  /**
   * Hook that receives the graphics created by paste; it is empty here so that subclasses can add
   * follow-up work.
   */
  protected void postPaste(IlvGraphicEnumeration pastedGraphics)
  {
    // nothing by default.
  }

  /**
   * Returns null rather than an empty enumeration when the context has no manager view.
   */
  protected IlvGraphicEnumeration getSelection()
  {
    IlvManager mgr = this.getManager();
    if (mgr == null)
      return null;
    return mgr.getSelectedObjects(true);
  }

  protected boolean hasSelection()
  {
    IlvManager mgr = this.getManager();
    if (mgr == null)
      return false;
    return mgr.getSelectedObjectsCount(true) != 0;
  }

  /**
   * Resolves the manager afresh from the context's current view on each call and returns null when
   * no view is active.
   */
  protected IlvManager getManager()
  {
    IlvManagerView view = getDiagramContext().getManagerView();
    if (view == null)
      return null;
    return view.getManager();
  }

  protected DataFlavor getDataFlavor()
  {
    return this._flavor;
  }

  protected static final DataFlavor FLAVOR = SelectionTransferable.FLAVOR;
  
  //
  // Private members
  //
  private final DataFlavor _flavor;
}
