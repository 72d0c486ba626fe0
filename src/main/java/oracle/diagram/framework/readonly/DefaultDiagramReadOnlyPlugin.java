package oracle.diagram.framework.readonly;

import ilog.views.IlvGraphic;

import java.net.URL;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.context.IdeContextPlugin;
import oracle.diagram.core.plugin.PluginUtil;
import oracle.ide.net.URLFileSystem;
import oracle.ide.vcs.VCSManager;

/**
 * Protection follows the file of the diagram node in the IDE context. Each operation code maps to
 * a check that may also make the file or graphics writable, so checks are not pure queries.
 */
public class DefaultDiagramReadOnlyPlugin 
  extends AbstractDiagramReadOnlyPlugin
{
  public DefaultDiagramReadOnlyPlugin(DiagramContext context)
  {
    super(context);
  }

  /**
   * Indicate whether this diagram is write-protected by default.
   * 
   * @output <code>true</code> if the diagram is write-protected by default.
   */
  @Override
  public boolean isPermanentReadOnly()
  {
    URL url = getDiagramContext().getPlugin(IdeContextPlugin.class).getContext().getNode().getURL();
    boolean isReadOnly = URLFileSystem.isReadOnly(url);
    // A read-only file that is not versioned is always permanently read-only. A writable file
    // never is.
    if (isReadOnly && VCSManager.getVCSManager().isVersioned(url))
    {
      // A read-only versioned diagram is only permanently read-only
      // if it cannot be checked out.
      return !VCSManager.getVCSManager().canCheckOut(url);
    }
    else
      return isReadOnly;
  }

  /**
   * Dispatch uses equals on OperationCode constants, so any other identifier, including null, is
   * refused. Each cast assumes the context is the subclass matching the code, and a mismatch
   * throws ClassCastException. AddToDiagram, Layout and EditorOnly never read the context, so null
   * is accepted for them.
   */
  @Override
  public boolean checkWritable(Object operationIdentifier, ModificationContext context)
  {
    if (ModificationContext.OperationCode.AddToDiagram.equals(operationIdentifier))
      return this.checkWritableAddToDiagram(context);
    else if (ModificationContext.OperationCode.Layout.equals(operationIdentifier))
      return this.checkWritableLayout(context);
    // --- Top application operations (toolbar/edit menu)
    else if (ModificationContext.OperationCode.Drop.equals(operationIdentifier))
      return this.checkWritableDrop((ModificationContext.DropContext) context);
    else if (ModificationContext.OperationCode.Cut.equals(operationIdentifier))
      return this.checkWritableCut((ModificationContext.CutContext) context);
    else if (ModificationContext.OperationCode.Paste.equals(operationIdentifier))
      return this.checkWritablePaste((ModificationContext.PasteContext) context);
    // --- Operations on current selection only
    else if (ModificationContext.OperationCode.EditorOnly.equals(operationIdentifier))
      return this.checkWritableEditorOnly();
    else if (ModificationContext.OperationCode.MoveGraphics.equals(operationIdentifier))
      return this.checkWritableMoveGraphics((ModificationContext.MoveGraphicsContext) context);
    else if (ModificationContext.OperationCode.ResizeNode.equals(operationIdentifier))
      return this.checkWritableResizeNode((ModificationContext.ResizeNodeContext) context);
    else if (ModificationContext.OperationCode.ReshapeLink.equals(operationIdentifier))
      return this.checkWritableReshapeLink((ModificationContext.ReshapeLinkContext) context);
    // --- Editorial operations with intentions
    else if (ModificationContext.OperationCode.Edit.equals(operationIdentifier))
      return this.checkWritableEdit((ModificationContext.EditContext) context);
    else if (ModificationContext.OperationCode.CreateNode.equals(operationIdentifier))
      return this.checkWritableCreateNode((ModificationContext.CreateNodeContext) context);
    else if (ModificationContext.OperationCode.CreateLink.equals(operationIdentifier))
      return this.checkWritableCreateLink((ModificationContext.CreateLinkContext) context);
    else if (ModificationContext.OperationCode.ReconnectLink.equals(operationIdentifier))
      return this.checkWritableReconnectLink((ModificationContext.ReconnectLinkContext) context);
    else if (ModificationContext.OperationCode.Delete.equals(operationIdentifier))
      return this.checkWritableDelete((ModificationContext.DeleteContext) context);
    else
      return false;
  }

  /**
   * Default method to check the diagram and all the graphics provided, making
   * them writable where possible.
   * @param graphics
   * @return true if the diagram and all graphics are writable, false otherwise
   */
  protected boolean checkWritableDefault(IlvGraphic... graphics)
  {
    // The diagram file is checked first. If it cannot be made writable, no graphic plugin is
    // asked. A null array and null entries are skipped, so a call with only nulls reduces to the
    // diagram check.
    boolean status = this.checkWritableDiagram();
    if (!status)
    {
      return false;
    }
    if (graphics != null)
    {
      for (IlvGraphic g : graphics)
      {
        if (g != null)
        {
          // Stop checking as soon as one graphic is not writable
          status &= this.checkWritableGraphic(g);
          if (!status)
            return false;
        }
      }
    }
    return status;
  }

  /**
   * Default check for the layout operation.
   * Only if the diagram (ilv document) can be written in.
   * @param context
   */
  protected boolean checkWritableLayout(ModificationContext context)
  {
    return this.checkWritableDiagram();
  }

  /**
   * Default check on all the operations that add elements to the diagram.
   * Only if the diagram (ilv document) can be written in.
   * @param context
   */
  protected boolean checkWritableAddToDiagram(ModificationContext context)
  {
    return this.checkWritableDiagram();
  }

  // ----------------------------------------------------------------

  /**
   * Only checks the diagram itself.
   * @param moveGraphicContext
   */
  protected boolean checkWritableMoveGraphics(ModificationContext.MoveGraphicsContext moveGraphicContext)
  {
    // The graphics in the context are not consulted; only the diagram file matters. Resize and
    // reshape behave the same way.
    return this.checkWritableDiagram();
  }

  /**
   * Only checks the diagram itself.
   * @param resizeNodeContext
   * @see #checkWritableMoveGraphics
   */
  protected boolean checkWritableResizeNode(ModificationContext.ResizeNodeContext resizeNodeContext)
  {
    return this.checkWritableDiagram();
  }

  /**
   * Only checks the diagram itself.
   * @param reshapeLinkContext
   * @see #checkWritableMoveGraphics
   */
  protected boolean checkWritableReshapeLink(ModificationContext.ReshapeLinkContext reshapeLinkContext)
  {
    return this.checkWritableDiagram();
  }

  /**
   * @param editContext The edited graphic to check if it can be writtable
   */
  protected boolean checkWritableEdit(ModificationContext.EditContext editContext)
  {
    // Only the main graphic is checked. A sub-graphic stored in the context is not passed on.
    return this.checkWritableDefault(editContext.getGraphic());
  }

  /**
   * Check if the diagram (ilv document) and the parent allow this node to be added there
   * @param createNodeContext
   * @see #checkWritableAddToDiagram
   */
  protected boolean checkWritableCreateNode(ModificationContext.CreateNodeContext createNodeContext)
  {
    return this.checkWritableDefault(createNodeContext.getParent());
  }

  /**
   * Check through default or explicit link readonly plugin to see if we can create the link
   * @param createLinkContext
   * @see #checkWritableAddToDiagram
   */
  protected boolean checkWritableCreateLink(ModificationContext.CreateLinkContext createLinkContext)
  {
    // A LinkReadOnlyPlugin found on the creation graphic decides alone, and the diagram file is
    // then not checked here. Without a creation graphic or plugin, the parent, from and to
    // graphics are each checked, nulls skipped.
    if (createLinkContext.getCreationGraphic() != null)
    {
      LinkReadOnlyPlugin p =
        PluginUtil.getPlugin(getDiagramContext(), createLinkContext
        .getCreationGraphic(), LinkReadOnlyPlugin.class);
      if (p != null)
      {
        DiagramContext dContext = this.getDiagramContext();
        if (!p.isWritable(dContext, createLinkContext))
          return p.setWritable(dContext, createLinkContext);
        else
          return true;
      }
    }
    // Without a link plugin, check the parent and both link ends
    return this.checkWritableDefault(createLinkContext.getParent(), createLinkContext.getFromGraphic(),
                                     createLinkContext.getToGraphic());
  }

  /**
   * Allow reconnection if we can find a specific LinkReadOnlyPlugin to authorize this modification.
   * @param reconnectLinkContext
   * @see LinkReadOnlyPlugin
   */
  protected boolean checkWritableReconnectLink(ModificationContext.ReconnectLinkContext reconnectLinkContext)
  {
    // As for link creation, a link plugin on the link decides alone. Otherwise the link and both
    // targets go through the default check.
    if (reconnectLinkContext.getLink() != null)
    {
      LinkReadOnlyPlugin p =
        PluginUtil.getPlugin(getDiagramContext(), reconnectLinkContext.getLink(),
                             LinkReadOnlyPlugin.class);
      if (p != null)
      {
        DiagramContext dContext = this.getDiagramContext();
        if (!p.isWritable(dContext, reconnectLinkContext))
          return p.setWritable(dContext, reconnectLinkContext);
        else
          return true;
      }
    }
    // Without a link plugin, check the link and both its old and new targets
    return this.checkWritableDefault(reconnectLinkContext.getLink(), reconnectLinkContext.getOldTarget(),
                                     reconnectLinkContext.getNewTarget());
  }

  /**
   * Default deleting operation. Only checks that the diagram can be written in.
   * @param deleteContext
   */
  protected boolean checkWritableDelete(ModificationContext.DeleteContext deleteContext)
  {
    return this.checkWritableDiagram();
  }

  // ----------------------------------------------------------------

  /**
   * Only checks that the diagram (ilv document) can be written in.
   */
  protected boolean checkWritableEditorOnly()
  {
    return this.checkWritableDiagram();
  }

  /**
   * Only checks that the diagram can be written in.
   * @param cutContext
   */
  protected boolean checkWritableCut(ModificationContext.CutContext cutContext)
  {
    return this.checkWritableDiagram();
  }

  /**
   * Only checks that the diagram (ilv document) can be written in on paste.
   * @param pasteContext
   */
  protected boolean checkWritablePaste(ModificationContext.PasteContext pasteContext)
  {
    return this.checkWritableDiagram();
  }

  /**
   * Check that the diagram and the graphic where things get dropped can be written in.
   * @param dropContext
   */
  protected boolean checkWritableDrop(ModificationContext.DropContext dropContext)
  {
    return this.checkWritableDefault(dropContext.getTargetGraphic());
  }

  // ----------------------------------------------------------------

  protected boolean checkWritableDiagram()
  {
    // A read-only diagram file is made writable by clearing its read-only flag directly, with no
    // VCS check-out. The result of setReadOnly decides the outcome.
    URL url = getDiagramContext().getPlugin(IdeContextPlugin.class).getContext().getNode().getURL();
    if (URLFileSystem.isReadOnly(url))
    {
      return URLFileSystem.setReadOnly(url, false);
    }
    return true;
  }

  /**
   * A graphic with no ReadOnlyPlugin is writable. Otherwise a protected graphic is passed to the
   * plugin's setWritable, and its answer is final.
   */
  protected boolean checkWritableGraphic(IlvGraphic g)
  {
    // Now see if the graphic's plugin has anything to say about it...
    ReadOnlyPlugin p =
      PluginUtil.getPlugin(getDiagramContext(), g, ReadOnlyPlugin.class);
    if (p != null && !p.isWritable(getDiagramContext(), g))
    {
      return p.setWritable(getDiagramContext(), g);
    }
    return true;
  }
}
