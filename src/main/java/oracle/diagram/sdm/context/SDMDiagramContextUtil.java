/*
 * Finds the SDM engine behind a diagram context by going from the context to its manager view and
 * then to the view's manager. It returns null if any step is missing or if the manager is not a
 * grapher.
 */
package oracle.diagram.sdm.context;

import ilog.views.IlvGrapher;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.sdm.IlvSDMEngine;

import oracle.diagram.core.context.DiagramContext;

public final class SDMDiagramContextUtil {
    private SDMDiagramContextUtil() {
    }

    public static final IlvSDMEngine getSDMEngine(DiagramContext diagramContext) {
        if (diagramContext != null) {
            IlvManagerView view = diagramContext.getManagerView();
            if (view != null) {
                return getSDMEngine(view);
            }
        }
        return null;
    }

    /**
     * Only a grapher manager can lead to an engine here, so a plain manager yields null rather
     * than an exception.
     */
    public static final IlvSDMEngine getSDMEngine(IlvManagerView view) {
        if (view != null) {
            IlvManager mgr = view.getManager();
            if (mgr instanceof IlvGrapher) {
                return IlvSDMEngine.getSDMEngine((IlvGrapher) mgr);
            }
        }
        return null;
    }
}
