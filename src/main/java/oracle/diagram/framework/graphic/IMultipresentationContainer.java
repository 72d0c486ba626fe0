package oracle.diagram.framework.graphic;

import ilog.views.IlvGraphic;

/**
 * The <code>IMultipresentationContainer</code> interface is used
 * to manage a set of alternate views (multipresentation nodes). The
 * container provides the ability to get the current view and the
 * unique name (tag) of that view.
 *
 * @see IMultipresentationView
 */
public interface IMultipresentationContainer {
  /**
   * Gets the current visible presentation for the container
   * @return The multipresentation node
   */
  IlvGraphic getCurrentPresentation();

  /**
   * Gets the tag or unique identifier of the current multipresentation
   * view on this container.
   * @return The multipresentation tag. Can be <code>null</code>.
   */
  String getCurrentPresentationTag();
}
