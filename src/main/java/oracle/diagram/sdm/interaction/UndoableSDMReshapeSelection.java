/*
 * Runs a selection reshape inside an IDE undo transaction and records the SDM model changes it
 * makes, so the resize can be undone as one step; without an IDE context it does a plain reshape.
 * In non-opaque mode each reshape call opens and closes its own transaction. In opaque mode one
 * transaction runs from reshapeInitiated to reshapeComplete, so every reshape step in between is
 * grouped under the same resize entry.
 */
package oracle.diagram.sdm.interaction;

import ilog.views.IlvDrawSelection;
import ilog.views.IlvGraphic;
import ilog.views.IlvObjectInteractorContext;
import ilog.views.IlvPoint;
import ilog.views.sdm.IlvSDMEngine;

import java.util.ResourceBundle;

import oracle.diagram.core.context.IdeContextPlugin;
import oracle.diagram.framework.interaction.ReadOnlyReshapeSelection;
import oracle.diagram.res.UndoResource;
import oracle.diagram.sdm.undo.SDMUndoUtil;
import oracle.ide.Context;
import oracle.ide.controller.CommandProcessor;

/**
 * This is the undoable variant of {@link ReadOnlyReshapeSelection} which
 * takes care of surrounding the reshape operation with undoable infrastructure.
 */
public class UndoableSDMReshapeSelection extends ReadOnlyReshapeSelection
{
  /**
   * Label for the undo transaction, read once from the undo resource bundle when the class loads.
   */
  protected static final String RESIZE; // This is set in the static block

  static
  {
    ResourceBundle rb = UndoResource.getBundle();
    RESIZE = rb.getString("resize.text");
  }

  @Override
  protected void reshape(final IlvGraphic g, final IlvObjectInteractorContext context, final IlvPoint point)
  {
    // A null IDE context means there is no undo infrastructure, so the else branch reshapes
    // without a transaction.
    Context ideContext = getDiagramContext(context).getPlugin(IdeContextPlugin.class).
        getContext();
    if (ideContext != null)
    {
      // In opaque mode reshapeInitiated has already opened the transaction, so only non-opaque
      // reshapes open one here.
      if (!isOpaqueMode())
        CommandProcessor.getInstance().beginTrans(RESIZE);
      try
      {
        // The superclass reshape runs inside the capture so that the model changes it causes are
        // recorded for undo.
        SDMUndoUtil.captureModelUndo(ideContext,
                                     getEngine(context).getModel(),
                                     new Runnable()
                                     {
                                       /**
                                        * {@inheritDoc}
                                        */
                                       public void run()
                                       {
                                         UndoableSDMReshapeSelection.super.
                                             reshape(g, context, point);
                                       }
                                     });
      }
      finally
      {
        // Being in finally, endTrans pairs with the beginTrans above even when the reshape throws.
        if (!isOpaqueMode())
          CommandProcessor.getInstance().endTrans();
      }
    }
    else
      super.reshape(g, context, point);
  }
  
  /**
   * Returns null when the context is not an SDM interactor context.
   */
  protected static final IlvSDMEngine getEngine(
      IlvObjectInteractorContext context)
  {
    return context instanceof SDMObjectInteractorContext
        ? ((SDMObjectInteractorContext)context).getEngine() : null;
  }

  @Override
  protected void reshapeInitiated(IlvDrawSelection ds,
                                  IlvObjectInteractorContext context)
  {
    if (isOpaqueMode())
    {
      Context ideContext = getDiagramContext(context).getPlugin(IdeContextPlugin.class).
          getContext();
      // The transaction opens before the superclass starts the reshape, so changes made from the
      // first step onward fall inside it.
      if (ideContext != null)
        CommandProcessor.getInstance().beginTrans(RESIZE);
    }  
    super.reshapeInitiated(ds, context);
  }
  
  @Override
  protected void reshapeComplete(IlvDrawSelection ds,
                                 IlvObjectInteractorContext context)
  {
    // The superclass finishes first so its final changes are recorded before the transaction
    // closes; the condition mirrors reshapeInitiated so endTrans only follows a beginTrans.
    super.reshapeComplete(ds, context);
    if (isOpaqueMode() &&
        getDiagramContext(context).getPlugin(IdeContextPlugin.class).getContext() != null)
      CommandProcessor.getInstance().endTrans();
  }
}
