package oracle.diagram.core.manager;

import ilog.views.IlvManagerLayer;
import ilog.views.IlvManagerView;

import java.awt.Graphics;
import java.awt.Graphics2D;

import oracle.diagram.core.thumbnail.ThumbnailManagerViewMarker;
import oracle.ide.thumbnail.ThumbnailConstants;

/**
 * 
 * Thumbnail layer visibility filter. Note : this does not take in account the current setting of the layer !!
 * 
 */

public class ThumbnailViewLayerVisibilityFilter extends ExtendedLayerVisibilityFilter {

  /**
   * Returns true if the layer containing the filter is visible. This method is called only when 
   * the layer is drawn.
   * @param layer The layer containing the filter.
   * @param view The current view.
   * @return True if the layer containing the filter is
   * visible.
   */
  public boolean isVisible(IlvManagerLayer layer, IlvManagerView view) {
    // Hides the layer in any view marked as a thumbnail, whatever the layer's own visibility
    // setting.
    boolean isThumbnail = view instanceof ThumbnailManagerViewMarker;
    return !isThumbnail;
  }

  /**
   * Determines if this object should be deleted when the layer is emptied.
   * @return <CODE>false</CODE> as a layer's filter not persistent.
   */
  public boolean isPersistent() {
    // Not persistent, so it is not kept when the layer is emptied; one static instance is shared
    // by all managers.
    return false;
  }

  /**
   * Return true if we have to draw something or nothing.
   * Returns false when the graphics context carries the thumbnail rendering hint.
   * @param layer The printed layer.
   * @param graphics The graphics context to use for printing.
   * @return true if we have to paint something
   */
  @Override
  public boolean isVisible(IlvManagerLayer layer, Graphics graphics) {
    boolean result = true;
    // A plain Graphics has no rendering hints, so the layer stays visible.
    if(graphics instanceof Graphics2D) {
      Graphics2D g2D = (Graphics2D)graphics;
      Object hint = g2D.getRenderingHint(ThumbnailConstants.THUMBNAIL_RENDERING_HINT);
      // Hidden only when the hint equals Boolean.TRUE; a null or FALSE hint leaves the layer
      // visible.
      result = !Boolean.TRUE.equals(hint); 
    }
    return result;
  }
}
