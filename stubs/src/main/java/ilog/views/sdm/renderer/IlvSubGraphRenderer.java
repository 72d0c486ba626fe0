/* Stand-in for the graphics library's IlvSubGraphRenderer: a model node that has children is drawn as a
   sub-manager holding its children's graphics (plain replacement, see README). */
package ilog.views.sdm.renderer;

import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvManager;
import ilog.views.sdm.IlvSDMEngine;

public class IlvSubGraphRenderer extends IlvFilterSDMRenderer {
    public IlvSubGraphRenderer() {
    }

    public IlvSubGraphRenderer(IlvSDMRenderer renderer) {
        super(renderer);
    }

    protected IlvManager createSubManager() {
        return new IlvGrapher();
    }

    public IlvGraphic createNodeGraphic(IlvSDMEngine engine, Object node) {
        if (engine.getModel().getChildren(node) != null)
            return createSubManager();
        return super.createNodeGraphic(engine, node);
    }
}
