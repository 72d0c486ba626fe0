package oracle.diagram.core.manager;

import ilog.views.IlvLayerVisibilityFilter;
import ilog.views.IlvManagerLayer;
import ilog.views.io.IlvInputStream;
import ilog.views.io.IlvReadFileException;

import java.awt.Graphics;

/**
 * 
 * Extends IlvLayerVisibilityFilter with a new method to know if a layer is visible or not according to the
 * destination Graphics object used for printing or viewing. Can only be used with Printable layer (CoreManagerLayer)
 * 
 */

public abstract class ExtendedLayerVisibilityFilter extends IlvLayerVisibilityFilter
{
  /**
   * Default constructor
   */
  public ExtendedLayerVisibilityFilter()
  {
    // No state of its own; subclasses supply the Graphics-based visibility test.
    super();
  }
  
  /**
   * Standard constructor for loading from streams.
   * @param input the stream
   * @throws IlvReadFileException If an error occurs while reading the IlvInputStream file
   */
  public ExtendedLayerVisibilityFilter(IlvInputStream input) throws IlvReadFileException
  {
    // Used when the filter is read back from a stream.
    super(input);
  }
  
  /**
   * Returns true if the layer containing the filter is visible, false otherwise. This method is only called while
   * printing the layer.
   *
   * @param layer The layer containing the filter.
   * @param graphics The current graphics object being used for the printing.
   * @return True if the layer containing the filter is
   *          visible, false otherwise.
   */
  public abstract boolean isVisible(IlvManagerLayer layer, Graphics graphics);
}
