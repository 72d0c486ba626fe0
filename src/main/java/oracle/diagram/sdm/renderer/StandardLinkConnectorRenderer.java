package oracle.diagram.sdm.renderer;

import ilog.views.IlvApplyObject;
import ilog.views.IlvGraphic;
import ilog.views.IlvLinkConnector;
import ilog.views.sdm.IlvSDMEngine;
import ilog.views.sdm.renderer.IlvFilterSDMRenderer;
import ilog.views.sdm.renderer.IlvSDMLinkConnector;

import oracle.bm.util.LoggerUtils;

/**
 * Filter renderer which creates a link connector per node graphic.
 * <p/>
 * This way the links (if they are not yet connected via the link connectors
 * specified by the default renderer) can be connected using the
 * standard link connectors.
 */
public class StandardLinkConnectorRenderer
  extends IlvFilterSDMRenderer 
{
  /**
   * Alias under which this filter renderer is registered.
   */
  public static final String ALIAS = "StandardLinkConnectors";
    
  public StandardLinkConnectorRenderer()
  {
    LoggerUtils.getLoggerForClass(StandardLinkConnectorRenderer.class).
      fine("SDM Filter Renderer: " + getClass().getName() + " installed");
  }

  public void nodeGraphicAdded(final IlvSDMEngine engine, Object modelObject,
    IlvGraphic graphic, boolean synchron) 
  {
    // allow filtering renderers to execute their nodeGraphicAdded()
    super.nodeGraphicAdded(engine, modelObject, graphic, synchron);
    
    // One connector instance is shared by every graphic the apply call visits. It is final because
    // the anonymous class captures it.
    final IlvLinkConnector c = new IlvSDMLinkConnector(engine, false);
    // applyToObject runs the attach inside the grapher's apply mechanism on the node graphic, with
    // redraw requested.
    engine.getGrapher().
      applyToObject(graphic, 
        new IlvApplyObject() {
          public void apply(IlvGraphic g, Object obj) {
            c.attach(g, false);
          }
        },
        null, true
      );
  }
  
  public void renderingDone(IlvSDMEngine engine) 
  {
    super.renderingDone(engine);
  }
}
