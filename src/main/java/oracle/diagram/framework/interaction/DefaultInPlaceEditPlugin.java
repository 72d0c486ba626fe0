package oracle.diagram.framework.interaction;

import ilog.views.IlvGraphic;
import ilog.views.IlvLabelInterface;
import ilog.views.IlvManager;
import ilog.views.IlvManagerViewInteractor;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.editor.JViewsEditor;
import oracle.diagram.core.plugin.AbstractPlugin;
import oracle.diagram.framework.readonly.ReadOnlyUtil;

public class DefaultInPlaceEditPlugin extends AbstractPlugin implements InPlaceEditPlugin
{
    private final DiagramContext _context;

    public DefaultInPlaceEditPlugin(DiagramContext context)
    {
        _context = context;
    }

    /**
     * @param mgr - The manager of the graphic objects.
     * @param mainObj - The graphic to be edited.
     * @param subObj Sub-graphic of the graphic to be edited.
     * @return True if an in-place edit interactor is pushed, false otherwise.
     */
    public boolean performInPlaceEdit(IlvManager mgr, IlvGraphic mainObj, IlvGraphic subObj)
    {
        // Only one in-place edit can run at a time.
        if (_context.getManagerView().getInteractor() instanceof EditInteractor)
        {
            // Already editing
            return false;
        }

        if (ReadOnlyUtil.isPermanentReadOnlyContext(_context))
        {
            return false;
        }

        // Check for editing permission.
        if (!isEditable(mgr, mainObj, subObj))
        {
            // Cannot edit the given object.
            return false;
        }
        else if (ReadOnlyUtil.checkWritableEdit(_context, mainObj))
        {
            // Create the edit context object (extracts relevant information from the args) and pass as an arugment
            InPlaceEditContext context = createInPlaceEditContext(mgr, mainObj, subObj);
            _context.getManagerView().pushInteractor(createEditInteractor(context));
            return true;
        }
        return false;
    }

    protected final DiagramContext getDiagramContext()
    {
        return _context;
    }

    /**
     * Determine whether the default in place editor should be installed.
     * Editing is permitted if the target object is a visible label.
     * @param hit The main object the user is "pointing" at
     * @param subHit The sub-object the user is pointing, possibly null
     * @return true if the in place edit plugin may be used, false otherwise
     */
    protected boolean isEditable(IlvManager mgr, IlvGraphic hit, IlvGraphic subHit)
    {
        // The sub-object, when given, is what gets edited. It must be a visible label.
        final IlvGraphic toEdit = ((subHit != null)? subHit: hit);
        return (toEdit instanceof IlvLabelInterface) && toEdit.isVisible();
    }

    protected InPlaceEditContext createInPlaceEditContext(IlvManager manager, IlvGraphic hit, IlvGraphic subHit)
    {
        return new InPlaceEditContext(manager, hit, subHit);
    }

    /**
     * Final and always throws. Subclasses customise the single-argument overload instead.
     */
    protected final IlvManagerViewInteractor createEditInteractor(JViewsEditor editor, InPlaceEditContext context)
    {
        throw new IllegalStateException("Should be calling createEditInteractor(InPlaceEditContext)");
    }

    protected IlvManagerViewInteractor createEditInteractor(InPlaceEditContext context)
    {
        return new EditInteractor(context);
    }
}
