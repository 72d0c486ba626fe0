package oracle.diagram.framework.graphic;

import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvPoint;
import ilog.views.IlvTransformer;

/**
 * The <code>IMultipresentationView</code> interface is used
 * to manage a set of alternate views (multipresentation nodes) for the container views.
 * <p>
 * The container views support multipresentation views by implementing
 * the <code>IMultipresentationContainer</code> interface. The children
 * of the container view are alternative multipresentation views implementing
 * the <code>IMultipresentationView</code> interface. 
 * Only one of the multipresentation views is visible at a time.
 * <p>
 *
 * @see IMultipresentationContainer
 */

public interface IMultipresentationView {
  /**
   * The grapher holding the alternate views. isParentSelected asserts it is non-null and checks
   * selection on it within its parent grapher.
   */
  public IlvGrapher getContainer();

  public void setContainer(IlvGrapher container);

  public IlvGraphic getNearestHighlightableObject();

  public String getToolTipText(IlvPoint p,
                               IlvTransformer transform);

  public void setTag(java.lang.String tag);

  public java.lang.String getTag();
}
