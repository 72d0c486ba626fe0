/*
 * Grapher listener that copies a persisted link's point data into the SDM model when that link's
 * graphic changes. It acts only on one event type, and only for PolyPointsPersisted graphics that
 * map to a model object. It disables itself during the write so that events caused by the write
 * are ignored.
 */
package oracle.diagram.sdm.graphic;

import ilog.views.IlvGraphic;
import ilog.views.event.ManagerContentChangedEvent;
import ilog.views.event.ObjectBBoxChangedEvent;
import ilog.views.sdm.IlvSDMEngine;
import ilog.views.sdm.renderer.IlvRendererUtil;

import java.util.logging.Level;

import oracle.bm.util.LoggerUtils;

class PolyPointsPersistedListener extends AbstractSDMGrapherListener {
    public PolyPointsPersistedListener(IlvSDMEngine engine) {
        super(engine);
    }

    public void contentsChanged(ManagerContentChangedEvent event) {
        if (!isEnabled()) {
            return;
        }
        // bounding box change: write the link's point data back to the model
        if (event.getType() == 4) {
            ObjectBBoxChangedEvent bbe = (ObjectBBoxChangedEvent) event;
            IlvGraphic g = bbe.getGraphicObject();
            if (g instanceof PolyPointsPersisted) {
                Object model = getSDMEngine().getObject(g);
                if (model != null) {
                    try {
                        // Disabled before the write and re-enabled in finally, so the count
                        // returns to its prior value even if the update throws. Events fired by
                        // the model update are skipped meanwhile.
                        setEnabled(false);
                        String pointData = ((PolyPointsPersisted)g).getPointData();
                        // The encoded string is stored under the sdm:polyPoints property of the
                        // model object that owns the link.
                        IlvRendererUtil.updateObjectProperties(getSDMEngine(),
                                                               model,
                                                               PolyPointsPersisted.LINK_POINT_SDM_PROPERTY,
                                                               pointData,
                                                               null);


                    } catch (Exception ex) {
                        // A failed write is logged at SEVERE and not rethrown, so event delivery
                        // continues.
                        LoggerUtils.getLoggerForClass(PolyPointsPersistedListener.class).log(Level.SEVERE,
                                                                                             ex.getLocalizedMessage(),
                                                                                             ex);
                    } finally {
                        setEnabled(true);
                    }
                }
            }
        }
    }
}
