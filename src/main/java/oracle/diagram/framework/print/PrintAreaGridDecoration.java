/*
 * Draws the diagram's print area as a gray dashed outline on the grid. On each draw it looks up
 * the view's PrintPlugin, maps the print area into view coordinates with the transformer, and
 * draws only when the result overlaps the graphics clip.
 */
package oracle.diagram.framework.print;

import ilog.views.IlvManagerView;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;

import oracle.diagram.core.plugin.PluginUtil;
import oracle.diagram.framework.view.DecoratedGrid;
import oracle.diagram.framework.view.GridDecoration;

public class PrintAreaGridDecoration
  implements GridDecoration
{
  public PrintAreaGridDecoration(IlvManagerView view)
  {
    _view = view;
  }
  
  public final void draw(DecoratedGrid grid,
                         Graphics g, IlvTransformer tx,
                         Rectangle rclip)
  {
    PrintPlugin pp = PluginUtil.getPlugin(getManagerView(), PrintPlugin.class);
    
    if( pp != null )
    {
      IlvRect rPrint = pp.getPrintArea();
      
      if( rPrint != null )
      {
        // The plugin returns a copy, so transforming it in place leaves the stored print area
        // unchanged.
        tx.apply( rPrint );
        
        // The overlap test uses the clip of the graphics context, not the rclip argument.
        Rectangle clip = g.getClip().getBounds();
        if( rPrint.intersects( clip ) )
        {
          drawPrintAreaBox(g, rPrint);
        }
      } 
    }
    
  }

  protected void drawPrintAreaBox(Graphics g, IlvRect r)
  {
    Graphics2D g2d = (Graphics2D)g;
    
    // The previous paint and stroke are restored in the finally block, so later grid drawing is
    // not affected.
    Paint    oldPaint  = g2d.getPaint();
    Stroke   oldStroke = g2d.getStroke();
    
    try
    {
      g2d.setPaint( Color.GRAY );
      g2d.setStroke( STROKE );
      g2d.draw( new Rectangle2D.Float(r.x, r.y, r.width, r.height) );
    }
    finally
    {
      g2d.setStroke(oldStroke);
      g2d.setPaint(oldPaint);
    }
  }
  
  protected final IlvManagerView getManagerView()
  {
    return _view;
  }
  
  /**
   * A stroke 0.8 wide with butt caps and miter joins, dashed as 5 units drawn and 5 units skipped,
   * starting at phase 0.
   */
  protected static final Stroke STROKE = 
    new BasicStroke( 
          .8f, 
          BasicStroke.CAP_BUTT,
          BasicStroke.JOIN_MITER,
          5, 
          new float [] {5, 5},
          0 );
  
  private IlvManagerView _view;
}
