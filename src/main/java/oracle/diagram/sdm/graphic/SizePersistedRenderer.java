package oracle.diagram.sdm.graphic;

import ilog.views.sdm.IlvSDMEngine;

/**
 * Renderer that persists the size of SizePersisted graphics in the model.
 */
public class SizePersistedRenderer extends AbstractBasicSDMRenderer {

  /**
   * The name of this renderer. 
   */
  public final static String ALIAS = "SizePersisted";

  /**
   * Constructor
   */
  public SizePersistedRenderer() {
    super();
  }

  @Override
  protected AbstractSDMGrapherListener createSDMGrapherListener(IlvSDMEngine engine) {
    // Each engine gets its own listener, which writes graphic sizes back into the model.
    return new SizePersistedListener(engine);
  }
}
