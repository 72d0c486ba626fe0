package oracle.diagram.framework.print;

import ilog.views.IlvRect;

import java.awt.print.PageFormat;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.plugin.AbstractPlugin;

/**
 * Page format and print area are held as private copies. Getters return clones, so changing a
 * returned object never changes the plugin.
 */
public abstract class AbstractPrintPlugin
  extends AbstractPlugin
  implements PrintPlugin
{
  protected AbstractPrintPlugin(DiagramContext context)
  {
    _context = context;
  }
 
  @Override
  public synchronized PageFormat getPageFormat()
  {
    if( _pageFormat == null )
    {
      // The first call may block until DefaultPageFormat finishes its background printer lookup.
      _pageFormat = DefaultPageFormat.getInstance().getPageFormat( PageFormat.PORTRAIT );
    }
    
    return (PageFormat)_pageFormat.clone();
  }
  
  public void setPageFormat(PageFormat format)
  {
    // The format must be non-null. Cloning it keeps later changes by the caller out of the plugin.
    PageFormat copy = (PageFormat) format.clone();
    synchronized( this )
    {
      _pageFormat = copy;
    }
    pageFormatChanged();
  }
  
  public void setPrintArea( IlvRect area )
  {
    // Null clears the print area. Any other rectangle is copied.
    _printArea = (area == null) ? null : new IlvRect( area );
    
    printAreaChanged();
  }

  public IlvRect getPrintArea()
  {
    return (_printArea == null) ? null : new IlvRect( _printArea );
  }
  
  /**
   * Gets the DiagramContext for the diagram.
   * @return DiagramContext for the diagram
   */
  protected final DiagramContext getDiagramContext()
  {
    return _context;
  }

  /**
   * Event notification method for a change in the page format
   * object. 
   * 
   * <p> The default implementation of this method is a no-op.</p>
   * 
   * <p>NOTE: There is no guarantee that this method will be
   * called from the Swing Event Dispatch Thread. If necessary, use
   * <code>SwingUtilities.invokeAndWait</code> or
   * <code>invokeLater</code> in your implementation.</p>
   * 
   */
  protected void pageFormatChanged()
  {
    // no-op
  }
  
  /**
   * Event notification method for a change in the print
   * area object. 
   * 
   * <p> The default implementation of this method is a no-op.</p>
   * 
   * <p>NOTE: There is no guarantee that this method will be
   * called from the Swing Event Dispatch Thread. If necessary, use
   * <code>SwingUtilities.invokeAndWait</code> or
   * <code>invokeLater</code> in your implementation.</p>
   * 
   */  
  protected void printAreaChanged()
  {
    // no-op
  }
  
  private final DiagramContext        _context;
  private PageFormat     _pageFormat = null;
  private IlvRect        _printArea  = null;
}
