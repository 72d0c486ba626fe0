/* Stand-in for the graphics library's IlvCompositeRenderer: a filter renderer for composite node graphics
   (plain replacement, see README). */
package ilog.views.sdm.renderer;

import ilog.views.IlvManagerView;
import ilog.views.sdm.IlvSDMEngine;

import java.awt.event.InputEvent;

public class IlvCompositeRenderer extends IlvFilterSDMRenderer {
    public IlvCompositeRenderer() {
    }

    public IlvCompositeRenderer(IlvSDMRenderer renderer) {
        super(renderer);
    }

    /** Whether an input event in the view may act on a part of a composite graphic. */
    protected boolean acceptShortcut(IlvSDMEngine engine, IlvManagerView view, InputEvent event) {
        return true;
    }
}
