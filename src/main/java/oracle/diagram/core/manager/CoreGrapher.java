package oracle.diagram.core.manager;

import ilog.views.IlvGrapher;
import ilog.views.IlvLayerVisibilityFilter;
import ilog.views.IlvLinkImage;
import ilog.views.IlvManagerLayer;
import ilog.views.IlvManagerView;
import ilog.views.IlvPoint;
import ilog.views.IlvTransformer;
import ilog.views.event.ManagerContentChangedEvent;
import ilog.views.event.ManagerContentChangedListener;
import ilog.views.event.ObjectBBoxChangedEvent;
import ilog.views.io.IlvInputStream;
import ilog.views.io.IlvReadFileException;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.io.IOException;

import oracle.bm.util.DebugUtils;
import oracle.diagram.core.thumbnail.ThumbnailManagerViewMarker;
import oracle.ide.thumbnail.ThumbnailConstants;

/**
 *  CoreGrapher is a subclass of IlvGrapher which offers better performances than the native ILOG grapher.<br>
 *  It can also contains a specific layer to draw background graphics of the current view.<br>
 *  
 *
 */

public class CoreGrapher extends IlvGrapher {

  /**
   * -1 means no background layer; otherwise it is always 0, the only index
   * enableBackgroundGraphicsLayer uses.
   */
  private int _backgroundLayer;
  // Visibility filter to remove the Extended Layer from thumbnail rendering
  private static IlvLayerVisibilityFilter THUMBNAIL_FILTER = new ThumbnailViewLayerVisibilityFilter();


  private final ManagerContentChangedListener   contentChangedListener = new ManagerContentChangedListener() {
      public void contentsChanged(ManagerContentChangedEvent evt) {
        // 4: bounding box of an object changed
        if (evt.getType() == 4) {
          ObjectBBoxChangedEvent objBox = (ObjectBBoxChangedEvent) evt;
          if (objBox.getGraphicObject() instanceof IlvLinkImage) {
            IlvLinkImage link = (IlvLinkImage) objBox.getGraphicObject();
            IlvPoint[] pt = link.getLinkPoints(new IlvTransformer(new AffineTransform()));
            DebugUtils.trace(new Object[]{"Connection points changed ", pt[0], pt[pt.length-1]});
            DebugUtils.trace(new Object[]{link.getConnectionReferencePoint(true, new            
                                                                                IlvTransformer(new AffineTransform()))});
            DebugUtils.trace(new Object[]{link.getConnectionReferencePoint(false, new            
                                                                                IlvTransformer(new AffineTransform()))});
            DebugUtils.trace(new Object[]{link.getFromBoundingBox(new IlvTransformer(new AffineTransform()))});
            DebugUtils.trace(new Object[]{link.getToBoundingBox(new IlvTransformer(new AffineTransform()))});
            DebugUtils.trace(new Object[]{link.getPointsCardinal()});          
          }
        }
      }
    };

/**
 * Creates an empty grapher.
 */
    public CoreGrapher() {
        super();
        // Every constructor calls init after super, so each path, including copying another
        // grapher, attaches the thumbnail filter and starts with no background layer.
        init();
    }

/**
 * Creates a grapher from an input stream.
 */
    public CoreGrapher(IlvInputStream input) throws IOException, IlvReadFileException {
        super(input);
        init();
    }

/**
 * Creates a grapher from another grapher.
 */
    public CoreGrapher(IlvGrapher otherGrapher) {
        super(otherGrapher);
        init();
    }

/**
 * Creates a grapher with numberOfLayers layer.
 */
    public CoreGrapher(int numberOfLayers) {
        super(numberOfLayers);
        init();
    }

/**
 * Creates a grapher with numberOfLayers layers.
 */
    public CoreGrapher(int numberOfLayers, int maxInList) {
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
        
        // Set rendering hints to improve speed.
        if(g instanceof Graphics2D) {
          Graphics2D     g2d = (Graphics2D) g;
          // ThumbnailViewLayerVisibilityFilter.isVisible(layer, Graphics) reads this hint to hide
          // the extended layer when printing.
          if (view instanceof ThumbnailManagerViewMarker)
            {
              // Specify the rendering hints that tell any DiagramCommand not to
              // create anything that includes the boundaries of annotation for
              // potential hit regions inside the diagram.
              g2d.setRenderingHint(ThumbnailConstants.THUMBNAIL_RENDERING_HINT,
                                   Boolean.TRUE);
            }

          // The speed hints apply to every Graphics2D, not only thumbnails, and none of the hints
          // are removed after drawing, so they stay on g.
          g2d.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_SPEED);
          g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED);
          g2d.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_SPEED);
        }
        
        // A plain Graphics is drawn without any of these hints.
        super.draw(g, view);
    }

  private void init()
  {
    _backgroundLayer = -1;
    // Index getLayersCount() is the layer just past the regular ones; one shared filter hides it
    // in thumbnail views.
    IlvManagerLayer extLayer = getManagerLayer(getLayersCount());
    extLayer.addVisibilityFilter(THUMBNAIL_FILTER);
    // Size limit below which submanager contents are not drawn
    setSizeLimitToDrawSubmanagerContents(30.0F);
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
        // Adding at index 0 puts the background below every other layer and shifts the existing
        // layers up by one.
        _backgroundLayer = 0;
        addLayer(_backgroundLayer);
        // If the insertion layer is still 0 it now points at the background, so move it to 1 to
        // keep new objects above it. Calling again with true changes nothing.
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
        // Read before removal to tell whether removeLayer has already moved the insertion layer.
        int iInsertionLayer = getInsertionLayer();
        removeLayer(_backgroundLayer, true);
        // Layers above 0 shift down by one, e.g. an insertion layer of 3 becomes 2 and so keeps
        // the same layer. An insertion layer of 0 is left alone.
        if(getInsertionLayer() == iInsertionLayer && iInsertionLayer > _backgroundLayer)
          setInsertionLayer(iInsertionLayer - 1);
        _backgroundLayer = -1;
      }
    }
  }

    /**
     * Instantiates the initial layers contained in this grapher.
     * CoreGrapher overrides this method to create layers of type
     * CoreManagerLayer with their quadtree disabled.
     */
    @Override
    protected IlvManagerLayer createManagerLayer(int layerIndex) {
        IlvManagerLayer managerLayer;
        // Every layer this factory creates is a CoreManagerLayer, with its quadtree off and a
        // print that honors ExtendedLayerVisibilityFilter.
        managerLayer = new CoreManagerLayer(30,layerIndex);
        return managerLayer;
    }

}
