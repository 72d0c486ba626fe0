/*
 * Copies the size of a SizePersisted graphic into its model object whenever the grapher reports a
 * bounding-box change for it. The width and height go into the sdm:nodeWidth and sdm:nodeHeight
 * properties. If the graphic is also an ExtendedGraphic whose minimum size is larger, the minimum
 * overwrites the stored value. The listener disables itself around the writes, so bounding-box
 * events raised by the model updates are dropped at the first check rather than handled again.
 */
package oracle.diagram.sdm.graphic;

import ilog.views.IlvGraphic;
import ilog.views.event.ManagerContentChangedEvent;
import ilog.views.event.ObjectBBoxChangedEvent;
import ilog.views.sdm.IlvSDMEngine;
import ilog.views.sdm.renderer.IlvRendererUtil;

import java.util.logging.Level;

import oracle.bm.util.LoggerUtils;
import oracle.diagram.framework.geom.DimensionFloat;
import oracle.diagram.framework.graphic.ExtendedGraphic;

/**
 * Writes the size of SizePersisted graphics back to the model
 * when their bounding box changes.
 */
class SizePersistedListener extends AbstractSDMGrapherListener {
  
  /**
   * Constructor
   * @param engine
   */
  public SizePersistedListener(IlvSDMEngine engine) {
    super(engine);
  }

  @Override
  public void contentsChanged(ManagerContentChangedEvent event) {
    if (!isEnabled())
      return;
      // type 4: bounding box changed
      if (event.getType() == 4) {
        ObjectBBoxChangedEvent e = (ObjectBBoxChangedEvent) event;
        IlvGraphic g = e.getGraphicObject();
        if (g instanceof SizePersisted) {
          final Object model = getSDMEngine().getObject(g);
          // Graphics with no model object in the engine are skipped, since there is nothing to
          // write to.
          if (model != null) {
            try {
              setEnabled(false);
              float width = ((SizePersisted) g).getWidth();
              float height = ((SizePersisted) g).getHeight();

              IlvRendererUtil.updateObjectProperties(getSDMEngine(), model,
                SizePersisted.NODE_WIDTH_SDM_PROPERTY, width, null);
              IlvRendererUtil.updateObjectProperties(getSDMEngine(), model,
                SizePersisted.NODE_HEIGHT_SDM_PROPERTY, height, null);
              if (g instanceof ExtendedGraphic) {
                // Worked case: a width of 40 with a minimum width of 60 first writes 40, then this
                // check rewrites 60 into the model; the graphic itself is not resized here.
                DimensionFloat minSize = ((ExtendedGraphic) g).getMinimumSize(new DimensionFloat());
                if (width < minSize.width) {
                  IlvRendererUtil.updateObjectProperties(getSDMEngine(), model,
                    SizePersisted.NODE_WIDTH_SDM_PROPERTY, minSize.width, null);
                }
                if (height < minSize.height) {
                  IlvRendererUtil.updateObjectProperties(getSDMEngine(), model,
                    SizePersisted.NODE_HEIGHT_SDM_PROPERTY, minSize.height, null);
                }
              }
            } catch (Exception ex) {
              // Failures are logged rather than thrown, and the finally block still re-enables the
              // listener.
              LoggerUtils.getLoggerForClass(SizePersistedListener.class).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            } finally {
              setEnabled(true);
            }

          }
        }
      }
  }
}
