/*
 * Defines what a highlighter needs from a helper: an id, drawing the highlight, hooks called
 * before a graphic is highlighted or unhighlighted, the bounds to highlight, and whether a graphic
 * is highlighted for a given notification or by default.
 */
package oracle.diagram.framework.highlight;

import ilog.views.IlvGraphic;
import ilog.views.IlvManager;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

import java.awt.Graphics2D;

import oracle.diagram.framework.notification.Notification;

public interface HighlightHelper {
  public String getId();
  
  public void drawHighlighted(Graphics2D graphics2D,
                                             IlvManager mgr,
                                             IlvGraphic graphic,
                                             IlvRect highlightingBounds,
                                             IlvTransformer transformer);
  
  public void willHighlightGraphic( IlvGraphic g);
  
  public void willUnhighlightGraphic(IlvGraphic g);
    
    
  /**
   * Implementations in this package fill the given rectangle, or return a new one when it is null.
   */
  public IlvRect calcHighlightingBounds(IlvGraphic graphic, IlvRect bounds);
    
  public boolean shouldHighlight(Notification notification, IlvGraphic graphic);
  
  public boolean shouldHighlightDefault(IlvGraphic graphic);
}
