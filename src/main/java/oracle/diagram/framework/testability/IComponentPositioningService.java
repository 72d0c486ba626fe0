package oracle.diagram.framework.testability;

import ilog.views.IlvManagerView;
import ilog.views.IlvPoint;

import javax.swing.tree.TreePath;

/**
 * Service interface to retrieve component information and positioning information
 * from the JViews components UI framework.
 * The term 'testable component' refers to those components which have a non-blank name.
 */
public interface IComponentPositioningService {

  /**
   * Returns the {@link JViewsComponent} for the given component name path,
   * searching the visible components of the view's manager. Returns null if the
   * path is null or empty or no matching component was found.
   */
  JViewsComponent getComponent(TreePath path, IlvManagerView view);

  /**
   * Returns the {@link JViewsComponent} for the given absolute coordinates and
   * the viewer that they relate to.
   * This takes sub-selectable shapes into account. If no object is found at the
   * given coordinates, the view's manager is returned, so never null.
   */
  JViewsComponent getComponent(IlvPoint location, IlvManagerView view);
  
  /**
   * Returns the location of the component at the given absolute coordinates: the name path
   * of the component and its parents, and the coordinates relative to the component, if available.
   */
  JViewsComponentLocation getLocation(IlvPoint absoluteCoordinates, IlvManagerView view);

  /**
   * If set, the name and class of every component are recorded in the path built by
   * {@link #getLocation(IlvPoint, IlvManagerView)}, not only the names of testable components.
   * @param recordAll whether to record name and class for all components
   */
  void recordNameAndClassForAll(boolean recordAll);

  /**
   * Converts the relative coordinates to absolute coordinates
   * @param relativeCoordinates coordinates relative to comp
   * @param comp the component to which the coordinates are relative
   * @param view the view holding comp, used to retrieve the absolute coordinates
   */
  IlvPoint getAbsoluteCoordinates(IlvPoint relativeCoordinates, JViewsComponent comp, IlvManagerView view);

  /**
   * Converts the absolute coordinates to relative coordinates
   * @param absoluteCoordinates absolute coordinates for a point
   * @param comp the component to which the coordinates are relative
   * @param view the view holding comp, used to retrieve the absolute coordinates
   */
  IlvPoint getRelativeCoordinates(IlvPoint absoluteCoordinates, JViewsComponent comp, IlvManagerView view);

  /**
   * Retrieves absolute coordinates relative to view for the location loc, if available.
   * <ul>
   * <li>If loc's point is not null and absolute, it is returned as is.
   * <li>Otherwise the component is looked up by loc's path; if none is found, null is returned.
   * <li>If loc's point is not null, it is converted from coordinates relative to the component.
   * <li>Otherwise the center of the component is returned.
   * </ul>
   */
  IlvPoint getPoint(JViewsComponentLocation loc, IlvManagerView view);

}
