/*
 * Makes link bend-point edits (insert, move and remove) undoable in the IDE. Each override first
 * checks that the link is writable in the diagram context and returns silently if it is not. With
 * an IDE context, it opens a named command-processor transaction and runs the superclass edit plus
 * link layout inside SDMUndoUtil.captureModelUndo on the engine's model, ending the transaction in
 * finally. Without an IDE context, it only calls the superclass. The static helpers resolve the
 * diagram context, IDE context and engine from the interactor context, which must be a manager
 * view or an IdeObjectInteractorContext.
 */
package oracle.diagram.sdm.interaction;

import ilog.views.IlvLinkImage;
import ilog.views.IlvLinkImageEditInteractor;
import ilog.views.IlvManagerView;
import ilog.views.IlvObjectInteractorContext;
import ilog.views.IlvPoint;
import ilog.views.IlvPolyPointsInterface;
import ilog.views.sdm.IlvSDMEngine;

import java.util.ResourceBundle;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.context.IdeContextPlugin;
import oracle.diagram.core.interaction.IdeObjectInteractorContext;
import oracle.diagram.framework.readonly.ReadOnlyUtil;
import oracle.diagram.res.UndoResource;
import oracle.diagram.sdm.context.SDMDiagramContextUtil;
import oracle.diagram.sdm.undo.SDMUndoUtil;
import oracle.ide.Context;
import oracle.ide.controller.CommandProcessor;

/**
 * Undoable version of {@link IlvLinkImageEditInteractor}.
 *
 */
public class UndoableSDMLinkImageEditInteractor extends IlvLinkImageEditInteractor
{
    protected static final String ADD_POINT;
    protected static final String REMOVE_POINT;
    protected static final String MOVE_POINT;

    /**
     * The undo labels are read once at class load; a missing key throws MissingResourceException
     * and the class fails to initialize.
     */
    static
    {
        ResourceBundle rb = UndoResource.getBundle();
        ADD_POINT = rb.getString("addPoint.text");
        REMOVE_POINT = rb.getString("removePoint.text");
        MOVE_POINT = rb.getString("movePoint.text");
    }

    /**
     * Constructor.
     */
    public UndoableSDMLinkImageEditInteractor()
    {
        setOpaqueMode(true);
    }

    @Override
    protected void removePoint(final IlvPolyPointsInterface ppi,
                               final IlvObjectInteractorContext context)
    {
        // Read-only links are left untouched with no message; the cast requires the edited shape
        // to be an IlvLinkImage.
        if (!canWrite(context, (IlvLinkImage)ppi))
            return;

        Context ideContext = getIdeContext(context);
        if (ideContext != null)
        {
            // The transaction groups everything captured inside it under one label, and endTrans
            // in finally closes it even if the edit throws.
            CommandProcessor.getInstance().beginTrans(REMOVE_POINT);
            try
            {
                SDMUndoUtil.captureModelUndo(ideContext, getEngine(context).getModel(),
                                             new Runnable()
                    {
                        public void run()
                        {
                            // The point removal and the link rerouting both run inside the
                            // capture, so both are undone as one step.
                            UndoableSDMLinkImageEditInteractor.super.removePoint(ppi,
                                                                                 context);
                            performLinkLayout(context);
                        }
                    });
            }
            finally
            {
                CommandProcessor.getInstance().endTrans();
            }
        }
        else
            super.removePoint(ppi, context);
    }

    @Override
    protected void movePoint(final IlvPolyPointsInterface ppi,
                             final IlvObjectInteractorContext context,
                             final IlvPoint point)
    {
        if (!canWrite(context, (IlvLinkImage)ppi))
            return;

        Context ideContext = getIdeContext(context);
        if (ideContext != null)
        {
            // Same bracketing as removePoint, labelled as a point move.
            CommandProcessor.getInstance().beginTrans(MOVE_POINT);
            try
            {
                SDMUndoUtil.captureModelUndo(ideContext, getEngine(context).getModel(),
                                             new Runnable()
                    {
                        public void run()
                        {
                            UndoableSDMLinkImageEditInteractor.super.movePoint(ppi,
                                                                               context,
                                                                               point);
                            performLinkLayout(context);
                        }
                    });
            }
            finally
            {
                CommandProcessor.getInstance().endTrans();
            }
        }
        else
            super.movePoint(ppi, context, point);
    }

    @Override
    protected void insertPoint(final IlvPolyPointsInterface ppi, final IlvPoint point,
                               final IlvObjectInteractorContext context)
    {
        if (!canWrite(context, (IlvLinkImage)ppi))
            return;

        Context ideContext = getIdeContext(context);
        if (ideContext != null)
        {
            // Same bracketing as removePoint, labelled as a point insertion.
            CommandProcessor.getInstance().beginTrans(ADD_POINT);
            try
            {
                SDMUndoUtil.captureModelUndo(ideContext, getEngine(context).getModel(),
                                             new Runnable()
                    {
                        public void run()
                        {
                            UndoableSDMLinkImageEditInteractor.super.insertPoint(ppi,
                                                                                 point,
                                                                                 context);
                            performLinkLayout(context);
                        }
                    });
            }
            finally
            {
                CommandProcessor.getInstance().endTrans();
            }
        }
        else
            super.insertPoint(ppi, point, context);
    }

    protected static final Context getIdeContext(IlvObjectInteractorContext context)
    {
        return getDiagramContext(context).getPlugin(IdeContextPlugin.class).getContext();
    }

    protected static final DiagramContext getDiagramContext(IlvObjectInteractorContext context)
    {
        // Any other context type throws IllegalStateException; canWrite calls this first, so such
        // a context aborts the edit before anything changes.
        if (context instanceof IlvManagerView)
            return DiagramContext.getDiagramContext((IlvManagerView)context);
        else if (context instanceof IdeObjectInteractorContext)
            return DiagramContext.getDiagramContext(((IdeObjectInteractorContext)context).getView());
        else
            throw new IllegalStateException("Unable to determine view");
    }

    protected static boolean canWrite(IlvObjectInteractorContext context, IlvLinkImage link)
    {
        DiagramContext dc = getDiagramContext(context);
        return ReadOnlyUtil.checkWritableReshapeLink(dc, link);
    }

    protected static final IlvSDMEngine getEngine(IlvObjectInteractorContext context)
    {
        DiagramContext dc = getDiagramContext(context);
        // The engine is looked up from the diagram context on every call rather than cached.
        return SDMDiagramContextUtil.getSDMEngine(dc);
    }

    /**
     * Trigger layout of bendpoints. Should be called when the link has really moved.
     */
    protected static final void performLinkLayout(IlvObjectInteractorContext context)
    {
        IlvSDMEngine engine = getEngine(context);
        // Reroutes links only when the engine has link layout enabled.
        if (engine.isLinkLayoutEnabled())
            engine.performLinkLayout();
    }
}
