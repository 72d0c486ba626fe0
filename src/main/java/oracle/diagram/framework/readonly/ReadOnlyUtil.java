package oracle.diagram.framework.readonly;

import ilog.views.IlvGraphic;
import ilog.views.IlvLinkImage;

import java.awt.datatransfer.Transferable;

import oracle.diagram.core.context.DiagramContext;

/**
 * Static entry points that wrap their arguments into the matching ModificationContext and pass it,
 * with its operation code, to the DiagramReadOnlyPlugin of the diagram.
 */
public abstract class ReadOnlyUtil
{
  /**
   * Creates a new <b>ReadOnlyUtil</b> object.
   */
  protected ReadOnlyUtil()
  {
    super();
  }

  // -----------------------------------------------------------------
 
  public static boolean isPermanentReadOnlyContext(DiagramContext context)
  {
    // Without a DiagramReadOnlyPlugin the diagram is never permanently read-only.
    DiagramReadOnlyPlugin erop = getReadOnlyPlugin(context);
    if (erop != null)
      return erop.isPermanentReadOnly();
    else
      return false;
  }

  /**
   * Check whether we are in read only mode: nothing is writable
   */
  public static boolean checkWritable(DiagramContext context)
  {
    // EditorOnly takes no parameters, so a null context is passed. The default plugin checks only
    // the diagram file for it.
    return checkWritable(context, ModificationContext.OperationCode.EditorOnly, null);
  }


  public static boolean checkWritable(DiagramContext context, Object opcode, ModificationContext params)
  {
    DiagramReadOnlyPlugin erop = getReadOnlyPlugin(context);
    // With no plugin every operation is allowed. With one, the call may clear a read-only flag or
    // start a VCS check-out, so it should not be used where only a test is wanted.
    if (erop != null)
      return erop.checkWritable(opcode, params);
    else
      return true;
  }

  /**
   * Check if we are able to lay out the diagram
   */
  public static boolean checkWritableLayout(DiagramContext context)
  {
    // Layout also passes null parameters, which the default plugin never reads.
    return checkWritable(context, ModificationContext.OperationCode.Layout, null);
  }

  /**
   * Check if we are able to add new element to diagram
   */
  public static boolean checkWritableAddToDiagram(DiagramContext context)
  {
    // AddToDiagram likewise passes null, and the default plugin checks only the diagram file.
    return checkWritable(context, ModificationContext.OperationCode.AddToDiagram, null);
  }

  // ----------------------------------------------------------------

  /**
   * Check through to see if we are not in read only mode
   */
  public static boolean checkWritableDrop(DiagramContext context,
                                          IlvGraphic target,
                                          Transferable transferable)
  {
    // The target may be null. The default check then covers only the diagram file.
    ModificationContext c = new ModificationContext.DropContext(target, transferable);
    return checkWritable(context, ModificationContext.OperationCode.Drop, c);
  }

  /**
   * Check through to see if we are not in read only mode
   */
  public static boolean checkWritableCut(DiagramContext context,
                                          IlvGraphic[] graphics)
  {
    // The default plugin does not inspect the cut graphics, only the diagram file.
    ModificationContext c = new ModificationContext.CutContext(graphics);
    return checkWritable(context, ModificationContext.OperationCode.Cut, c);
  }

  /**
   * Check through to see if we are not in read only mode
   */
  public static boolean checkWritablePaste(DiagramContext context,
                                           Transferable transferable)
  {
    ModificationContext c = new ModificationContext.PasteContext(transferable);
    return checkWritable(context,
                         ModificationContext.OperationCode.Paste, c);
  }

  /**
   * Check through to see if we are not in read only mode
   */
  public static boolean checkWritableMoveGraphics(DiagramContext context,
                                                  IlvGraphic[] graphics)
  {
    // Moved graphics are likewise ignored by the default plugin.
    ModificationContext c = new ModificationContext.MoveGraphicsContext(graphics);
    return checkWritable(context,
                         ModificationContext.OperationCode.MoveGraphics, c);
  }

  /**
   * Check through to see if we are not in read only mode
   */
  public static boolean checkWritableResizeNode(DiagramContext context,
                                                IlvGraphic graphic)
  {
    ModificationContext c = new ModificationContext.ResizeNodeContext(graphic);
    return checkWritable(context,
                         ModificationContext.OperationCode.ResizeNode, c);
  }

  /**
   * Check through to see if we are not in read only mode
   */
  public static boolean checkWritableReshapeLink(DiagramContext context,
                                                 IlvLinkImage link)
  {
    ModificationContext c = new ModificationContext.ReshapeLinkContext(link);
    return checkWritable(context,
                         ModificationContext.OperationCode.ReshapeLink, c);
  }
  
/**
 * Check through to see if we are not in read only mode
 */
  public static boolean checkWritableEdit(DiagramContext context,
                                          IlvGraphic graphic)
  {
    ModificationContext c = new ModificationContext.EditContext(graphic);
    return checkWritable(context, ModificationContext.OperationCode.Edit, c);
  }

/**
 * Check through to see if we are not in read only mode
 */
  public static boolean checkWritableEdit(DiagramContext context,
                                          IlvGraphic graphic,
                                          IlvGraphic subGraphic)
  {
    ModificationContext c = new ModificationContext.EditContext(graphic,
                                                                subGraphic);
    return checkWritable(context, ModificationContext.OperationCode.Edit, c);
  }

/**
 * Check through to see if we are not in read only mode
 */
  public static boolean checkWritableCreateNode(DiagramContext context,
                                                IlvGraphic parent)
  {
    // A null parent reduces the default check to the diagram file.
    ModificationContext c = new ModificationContext.CreateNodeContext(parent);
    return checkWritable(context,
                         ModificationContext.OperationCode.CreateNode, c);
  }

/**
 * Check through to see if we are not in read only mode
 */
  public static boolean checkWritableCreateLink(DiagramContext context,
                                                IlvGraphic parent,
                                                IlvGraphic link,
                                                IlvGraphic from, 
                                                IlvGraphic to)
  {
    // If the link graphic has a LinkReadOnlyPlugin, that plugin decides alone. Otherwise parent,
    // from and to are each checked.
    ModificationContext c = 
      new ModificationContext.CreateLinkContext(parent, link, from, to);
    return checkWritable(context,
                         ModificationContext.OperationCode.CreateLink, c);
  }

/**
 * Check through to see if we are not in read only mode
 */
  public static boolean checkWritableReconnectLink(DiagramContext context,
                                                   IlvLinkImage link,
                                                   IlvGraphic oldTarget,
                                                   IlvGraphic newTarget,
                                                   boolean isSourceReconnect)
  {
    // isSourceReconnect tells which end of the link moves. The default plugin does not read it.
    ModificationContext c = 
      new ModificationContext.ReconnectLinkContext(link, 
                                                   oldTarget, 
                                                   newTarget, 
                                                   isSourceReconnect);
    return checkWritable(context, 
                         ModificationContext.OperationCode.ReconnectLink, c);
  }

/**
 * Check through to see if we are not in read only mode
 */
  public static boolean checkWritableDelete(DiagramContext context,
                                            IlvGraphic graphic)
  {
    // For delete, the default plugin ignores the graphic and checks only the diagram file.
    ModificationContext c = new ModificationContext.DeleteContext(graphic);
    return checkWritable(context,
                         ModificationContext.OperationCode.Delete, c);
  }

  private static final DiagramReadOnlyPlugin getReadOnlyPlugin(DiagramContext context)
  {
    // Callers treat a null result as no restriction on the diagram.
    return context.getPlugin(DiagramReadOnlyPlugin.class);
  }
}
