/*
 * Lets subclasses highlight several spots of one graphic at once. shouldHighlight asks the
 * subclass for the spot IDs that a notification touches and saves them as a property on the
 * graphic, and drawHighlighted reads that property and draws each spot in turn. So shouldHighlight
 * must run before drawHighlighted, or nothing is drawn. willUnhighlightGraphic removes the
 * property, and default highlighting is always refused.
 */
package oracle.diagram.framework.highlight;

import ilog.views.IlvGraphic;
import ilog.views.IlvManager;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

import java.awt.Graphics2D;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

import oracle.diagram.framework.notification.Notification;

/**
 * HighlighterHelper that has multiple ways to highlight a node at one time.
 */
public abstract class MultiSpotHighlightHelper implements HighlightHelper {
  
  /**
   * Property key under which the current spot IDs are stored on each graphic.
   */
  private static final String     HIGHLIGHTABLE_ID_SET =  "oracle.diagram.framework.highlight.highlightableIdSet";

  public MultiSpotHighlightHelper() {
    super();
  }
  
  public void drawHighlighted(Graphics2D graphics2D,
                              IlvManager mgr,
                              IlvGraphic graphic,
                              IlvRect rect,
                              IlvTransformer t) {
    // The property is stored untyped, so it is cast back to a string collection here.
    @SuppressWarnings("unchecked")
    Collection<String> highlightableIDs = (Collection)graphic.getProperty(HIGHLIGHTABLE_ID_SET);
    if (highlightableIDs == null || highlightableIDs.isEmpty()){
      return;
    }
    for (String highlightableID : highlightableIDs) {
      drawHighlightableSpot(graphics2D, mgr, graphic, rect, t, highlightableID);
    }
  }  
  
  public boolean shouldHighlight(Notification notification,
                                 IlvGraphic graphic) {
    Set<String> highlightableIDs = getHighlightableSpotIDs(notification,graphic);
    // A null answer from the subclass is stored as an empty set, so the property is never null
    // after this call.
    if (highlightableIDs == null){
      highlightableIDs = Collections.emptySet();
    }
    graphic.setProperty(HIGHLIGHTABLE_ID_SET, highlightableIDs);
    return !highlightableIDs.isEmpty();
  }
  
  public void willHighlightGraphic(IlvGraphic g) {
    // noop
  }
  
  public void willUnhighlightGraphic(IlvGraphic g) {
    // Clearing the stored IDs means a later draw finds nothing until shouldHighlight runs again.
    g.removeProperty(HIGHLIGHTABLE_ID_SET);
  }
  
  public boolean shouldHighlightDefault(IlvGraphic ilvGraphic) {
    return false;
  }
  
  protected abstract Set<String> getHighlightableSpotIDs(Notification notification, IlvGraphic graphic);
  
  protected abstract void drawHighlightableSpot(Graphics2D graphics2D,
      IlvManager mgr,
      IlvGraphic graphic,
      IlvRect rect,
      IlvTransformer t,
      String highlightableSpotId);

}
