package oracle.diagram.framework.view;

import ilog.views.IlvGrid;
import ilog.views.IlvPoint;
import ilog.views.IlvTransformer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * DecoratedGrid is an IlvGrid that can hold a list of GridDecoration.
 * After the IlvGrid is drawn the list of GridDecoration is iterated and each element's 
 * GridDecoration::draw method is called.
 *
 */
public class DecoratedGrid extends IlvGrid
{
  /**
   * Constructor.
   */
  public DecoratedGrid()
  {
    super();
    _decorations = new ArrayList<GridDecoration>();
  }
  
  /**
   * Drops every registered decoration; the grid itself keeps drawing as before.
   */
  public void clean()
  {
    _decorations.clear();
  }
  
  /**
   * Constructor.
   * @param color The grid's line color.
   * @param origin The grid's origin.
   * @param hspacing The grid horizontal spacing.
   * @param vspacing The grid vertical spacing.
   * @param visible Whether the grid is visible.
   * @param active Set to true to make the grid active.
   */
  public DecoratedGrid(Color color, IlvPoint origin, float hspacing, float vspacing, boolean visible, boolean active)
  {
    super(color, origin, hspacing, vspacing, visible, active);
    
    _decorations = new ArrayList<GridDecoration>();
  }
  
  /**
   * Adds a GridDecoration.
   * @param decoration The decoration to add.  Must be non-null.
   */
  public void addGridDecoration(GridDecoration decoration)
  {
    if (decoration == null)
      throw new IllegalArgumentException("decoration must not be null");
    
    _decorations.add(decoration);
  }
  
  /**
   * Removes an existing GridDecoration.
   * @param decoration The decoration to remove.  Must be non-null.
   */
  public void removeGridDecoration(GridDecoration decoration)
  {
    if (decoration == null)
      throw new IllegalArgumentException("decoration must not be null");
    
    // Removes only the first matching entry, so a decoration added twice still draws once.
    _decorations.remove(decoration);
  }
  
  /**
   * Draws the grid and all its decorations.
   */
  @Override
  protected void draw(Graphics g, IlvTransformer tx, Rectangle r)
  {
    // The base grid is drawn first so the decorations paint over it.
    super.draw(g, tx, r);
    drawDecorations(g, tx, r);
  }
  
  /**
   * Draws the decorations within the intersection of the current clip and r. The original clip is
   * always put back, even when a decoration throws.
   */
  protected final void drawDecorations(Graphics g, IlvTransformer tx, Rectangle r)
  {
    Shape oldClip = g.getClip();
    try
    {
      Rectangle clip;
      if (oldClip != null)
        clip = oldClip.getBounds().intersection(r);
      else
        clip = r;
      
      // An empty intersection means nothing could show, so no decoration is called.
      if ((clip.width == 0) || (clip.height == 0))
        return;
      
      // Constraint drawing to the rectangle given as argument.
      g.setClip(clip);
      
      // Draw each decoration.
      Iterator<GridDecoration> i = _decorations.iterator();
      while (i.hasNext())
      {
        // A failing decoration is reported and skipped so the remaining ones still draw.
        try
        {
          i.next().draw(this, g, tx, r);
        }
        catch (Exception ex)
        {
          ex.printStackTrace();
        }
      }
    }
    finally
    {
      g.setClip(oldClip);
    }
  }
  
  private final List<GridDecoration> _decorations;
}
