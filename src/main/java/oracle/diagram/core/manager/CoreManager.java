package oracle.diagram.core.manager;

import ilog.views.IlvLayerVisibilityFilter;
import ilog.views.IlvManager;
import ilog.views.IlvManagerLayer;
import ilog.views.IlvManagerView;
import ilog.views.io.IlvInputStream;
import ilog.views.io.IlvReadFileException;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.io.IOException;

import oracle.diagram.core.thumbnail.ThumbnailManagerViewMarker;
import oracle.ide.thumbnail.ThumbnailConstants;

/**
 * Subtype of IlvManager which creates layers with their quadtree disabled.
 * 
 */

public class CoreManager extends IlvManager {

  /**
   * -1 means no background layer; otherwise it is always 0.
   */
  private int _backgroundLayer;
  // Visibility filter to remove the Extended Layer from thumbnail rendering
  private static IlvLayerVisibilityFilter THUMBNAIL_FILTER = new ThumbnailViewLayerVisibilityFilter();

  /**
   * Creates an empty manager.
   */
  public CoreManager() {
    super();
    // Every constructor calls init after super, so every construction path gets the thumbnail
    // filter and no background layer.
    init();
  }

  /**
   * Creates a manager from an input stream.
   */
  public CoreManager(IlvInputStream input) throws IOException, IlvReadFileException {
    super(input);
    init();
  }
  
  /**
   * Creates a manager from another manager.
   */
  public CoreManager(IlvManager otherManager) {
    super(otherManager);
    init();
  }

  /**
   * Creates a manager with numberOfLayers layer.
   */
  public CoreManager(int numberOfLayers) {
    super(numberOfLayers);
    init();
  }

  /**
   * Creates a manager with numberOfLayers layers.
   */
  public CoreManager(int numberOfLayers, int maxInList) {
    super(numberOfLayers, maxInList);
    init();
  }

  /**
   * If the view is an instance of ThumbnailManagerViewMarker and graphics is
   * an instance of Graphics2D, then the rendering hint
   * THUMBNAIL_RENDERING_HINT is set so that listeners can determine if the
   * thumbnail is being drawn without the need to add a marker in the view.
   */
  @Override
  public void draw(Graphics g, IlvManagerView view) {
    // Set the rendering hint
    if (view instanceof ThumbnailManagerViewMarker &&
        g instanceof Graphics2D ) {
      // Unlike CoreGrapher, no speed hints are set here; only thumbnail views get a hint.
      Graphics2D     g2d = (Graphics2D) g;
      
      // Specify the rendering hints that tell any DiagramCommand not to
      // create anything that includes the boundaries of annotation for
      // potential hit regions inside the diagram.
      g2d.setRenderingHint(ThumbnailConstants.THUMBNAIL_RENDERING_HINT,
                           Boolean.TRUE);

      super.draw(g, view);

      // We don't need to reset the rendering hint because another view
      // is requesting the manager to be rendered, which would then
      // reset the rendering hints.
    } else {
      super.draw(g, view);
    }
  }

  private void init() {
    _backgroundLayer = -1;
    // The layer at index getLayersCount(), past the regular ones, is hidden from thumbnail views
    // by the shared filter.
    IlvManagerLayer extLayer = getManagerLayer(getLayersCount());
    extLayer.addVisibilityFilter(THUMBNAIL_FILTER);
  }
  
  /**
   * Return the layer number which is used to draw background graphics (like a background image).
   * @return the layer number which is used to draw background graphics (like a background image). Return -1 if no layer
   *      is used for the background graphics
   */
  public int getBackgroundGraphicsLayer()
  {
    return _backgroundLayer;
  }

  /**
   * An additional layer (layer #0) can be used to draw background graphics. Use this if you want
   * to draw a bitmap that constitutes the background of the current view.
   * @param flag true to enable the use of a background layer, false to disable it
   */
  public void enableBackgroundGraphicsLayer(boolean flag)
  {
    if(flag)
    {
      // We have to enable the layer
      if(_backgroundLayer == -1)
      {
        // Adding at index 0 places the background beneath all layers and shifts the others up by
        // one.
        _backgroundLayer = 0;
        addLayer(_backgroundLayer);
        // Keep new objects out of the background: an insertion layer of 0 moves to 1.
        int iInsertionLayer = getInsertionLayer();
        if(iInsertionLayer == _backgroundLayer)
          setInsertionLayer(_backgroundLayer + 1);
      }
    }
    else
    // We have to disable the layer
    {
      if(_backgroundLayer != -1)
      {
        // Captured first to see whether removeLayer already adjusted it.
        int iInsertionLayer = getInsertionLayer();
        removeLayer(_backgroundLayer, true);
        // Follow the downward shift, e.g. 3 becomes 2; an insertion layer of 0 stays.
        if(getInsertionLayer() == iInsertionLayer && iInsertionLayer > _backgroundLayer)
          setInsertionLayer(iInsertionLayer - 1);
        _backgroundLayer = -1;
      }
    }
  }

  /**
   * Instantiates the initial layers contained in this manager.
   * CoreManager overrides this method to create layers of type
   * CoreManagerLayer with their quadtree disabled.
   */
  @Override
  protected IlvManagerLayer createManagerLayer(int layerIndex) {
    IlvManagerLayer managerLayer;
    // All layers made here are CoreManagerLayers, with the quadtree off.
    managerLayer = new CoreManagerLayer(30,layerIndex);
    return managerLayer;
  }

}
