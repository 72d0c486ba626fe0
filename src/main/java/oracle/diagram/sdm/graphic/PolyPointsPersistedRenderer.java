/*
 * Renderer that restores persisted link shapes. When a link graphic is added, it takes the point
 * data parked on the graphic, resolves the link's connections and applies the points. It supplies
 * PolyPointsPersistedListener so that later shape changes are written back to the model. A link
 * aimed at another link is given a FakeNode for that link as its target.
 */
package oracle.diagram.sdm.graphic;

import ilog.views.IlvGraphic;
import ilog.views.IlvLinkImage;
import ilog.views.sdm.IlvSDMEngine;

import oracle.diagram.framework.graphic.FakeNode;

public class PolyPointsPersistedRenderer extends AbstractBasicSDMRenderer {
    public static final String ALIAS = "PolyPointsPersisted";

    public void addLinkGraphic(IlvSDMEngine engine,
                               Object modelObj,
                               IlvGraphic g,
                               boolean redraw) {
        super.addLinkGraphic(engine, modelObj, g, redraw);
        String data = (String)g.getProperty(PolyPointsPersisted.POINT_GRAPHIC_PROPERTY);
        // Removed right after reading so that parked data is applied only once. The value may be
        // null when nothing was parked.
        g.removeProperty(PolyPointsPersisted.POINT_GRAPHIC_PROPERTY);
        PolyPointsPersistedUtil.resolveConnections(engine, modelObj, (IlvLinkImage)g, data);
        PolyPointsPersistedUtil.updatePoints((IlvLinkImage)g, data);
    }

    public IlvGraphic createLinkGraphic(IlvSDMEngine engine,
                                        Object link,
                                        IlvGraphic from,
                                        IlvGraphic to) {
        // A target that is itself a link is replaced by the graphic FakeNode.find returns for it.
        // Any other target is passed on unchanged.
        IlvGraphic target = to instanceof IlvLinkImage ? FakeNode.find(to, true) : to;

        return super.createLinkGraphic(engine, link, from, target);
    }


    protected AbstractSDMGrapherListener createSDMGrapherListener(IlvSDMEngine engine) {
        return new PolyPointsPersistedListener(engine);
    }
}
