package oracle.diagram.framework.highlight;

import ilog.views.IlvGraphic;

import java.util.Collection;

/**
 * Provides additional graphics to be highlighted when another graphic is selected. 
 */
public interface SecondaryHighlightGraphicsProvider {
  /**
   * Provides graphic objects that should be highlighted when the specified
   * "master" graphic is selected. 
   *
   * @param primary the selected graphic that requires additional 
   * graphics to be highlighted.
   * @param secondaryGraphics a collection to be filled with the graphics that 
   * should be highlighted.
   */
  public void getSecondaryGraphics(IlvGraphic primary, Collection<IlvGraphic> secondaryGraphics);
}
