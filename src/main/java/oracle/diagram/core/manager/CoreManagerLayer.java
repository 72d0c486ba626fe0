package oracle.diagram.core.manager;

import ilog.views.IlvLayerVisibilityFilter;
import ilog.views.IlvManagerLayer;
import ilog.views.IlvManagerView;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.io.IlvInputStream;
import ilog.views.io.IlvReadFileException;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Enumeration;

import oracle.diagram.framework.graphic.DiagramRenderingHints;

/**
 * Subtype of IlvManagerLayer with disabled quadtree
 * 
 */

public class CoreManagerLayer extends IlvManagerLayer {

  /**
   * Creates a regular empty layer.
   */
  public CoreManagerLayer() {
    super();
    // Every constructor turns the quadtree off after super, whichever way the layer is built.
    setQuadtreeEnabled(false);
  }

 /**
   * Creates a layer from an input stream.
   */
  public CoreManagerLayer(IlvInputStream input) throws IlvReadFileException {
    super(input);
    setQuadtreeEnabled(false);
  }
    
  /**
   * Creates a new layer with the specified quadtree depth and cardinality.
   * 
   * @param qd The depth of this layer's quadtree. The depth is a compromise
   *           between the time needed to use the quadtree and the requisite
   *           memory space.
   * @param maxInList The max number of graphic objects to keep in each
   *                  quadtree node before the node is subdivided; the minimum
   *                  valid value is 1.
   */
  public CoreManagerLayer(int qd, int maxInList) {
    super(qd, maxInList);
    setQuadtreeEnabled(false);
  }
  
  /**
   * Prints the contents of a layer.
   * 
   * @param g The current graphics context.
   * @param extent The portion of the layer to be printed.
   * @param transformer The current transformer.
   */
  @Override
  public void print(Graphics g, IlvRect extent, IlvTransformer transformer) {
    // Look if we have right to print layer
    Enumeration filters = getVisibilityFilters();
    // Only ExtendedLayerVisibilityFilter instances are consulted; other filter types do not affect
    // printing.
    while(filters.hasMoreElements()) {
      IlvLayerVisibilityFilter filter = (IlvLayerVisibilityFilter)filters.nextElement();
      if(filter instanceof ExtendedLayerVisibilityFilter) {
        ExtendedLayerVisibilityFilter extFilter = (ExtendedLayerVisibilityFilter)filter;
        // A single filter returning false skips printing of the whole layer.
        if(extFilter.isVisible(this, g) == false)
          return;
      }
    }
    
    super.print(g, extent, transformer);
  }
  
  /**
   * Draws this layer's contents in the specified view.
   *
   * @param g The specified graphics context.
   * @param view The specified view.
   */
  @Override
  protected void draw(Graphics g, IlvManagerView view) {
    // Only draw if it is a valid transformer.
    boolean doPaint = (view.getTransformer().getDeterminant() != 0);
    // A determinant of 0 means a singular transformer, so nothing is drawn.
    if (doPaint) {
      // g must be a Graphics2D here, or the cast throws ClassCastException.
      Graphics2D g2D = (Graphics2D) g;

      // Here we are interested in erasing only the selection handles that are
      // part of the painted object and not any possible annotations that is
      // also part of this layer.
      int layerIndex = getIndex();
      int layersCount = this.getManager().getLayersCount();
      Object prevAttribute = g2D.getRenderingHint(DiagramRenderingHints.KEY_HC_FILL_COLOR);
      // True only when a high-contrast fill hint is already set and this layer sits at index
      // getLayersCount(). With no previous hint, nothing is changed.
      boolean restorePrevious = (prevAttribute != null && layerIndex == layersCount);
      // if this is the layer that handles diagram selection handles,
      // then turn on the HC_FILL_COLOR that causes the selection to
      // be visible.
      //
      if (restorePrevious)
        g2D.setRenderingHint(DiagramRenderingHints.KEY_HC_FILL_COLOR,
                             DiagramRenderingHints.VALUE_HC_FILL_COLOR_FORE);

      // The FORE fill value applies only while this layer draws; the earlier value is put back
      // below.
      super.draw(g, view);

      // see if we changed the drawing mode of the selection markers.  If so
      // restore them.
      //
      if (restorePrevious)
        g2D.setRenderingHint(DiagramRenderingHints.KEY_HC_FILL_COLOR,
                             prevAttribute);

    }
  }
}
