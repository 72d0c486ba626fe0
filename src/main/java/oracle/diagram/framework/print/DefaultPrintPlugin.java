/*
 * Prints the diagram's manager view through an ILOG printing controller that is created lazily and
 * then reused. pageSetup, print and printPreview first push the plugin's page format and print
 * area into the controller's document and then run the dialog. pageSetup, and print when setup is
 * requested, copy any changed values back through setPageFormat and setPrintArea. Those setters
 * fire pageFormatChanged and printAreaChanged, which update the document and, for the area,
 * repaint the old and new regions of the view. A zero-sized area, or the document's flag for
 * printing the whole manager, counts as having no print area (null).
 */
package oracle.diagram.framework.print;

import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.IlvRect;
import ilog.views.print.IlvManagerPrintableDocument;
import ilog.views.print.IlvManagerPrintingController;

import java.awt.print.PageFormat;
import java.awt.print.PrinterException;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.context.IdeContextPlugin;
import oracle.diagram.core.plugin.Plugin;
import oracle.diagram.core.plugin.PluginManager;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.Node;
import oracle.ide.net.URLFileSystem;

public class DefaultPrintPlugin
  extends AbstractPrintPlugin
{
  public DefaultPrintPlugin(DiagramContext context)
  {
    super( context );
  }
  
  public void pageSetup()
  {
    IlvManagerPrintingController c = getPrintingController();
    
    PageFormat oldPF = getPageFormat();
    // getPageFormat returns a clone, so the document never shares the plugin's stored format.
    c.getDocument().setPageFormat( oldPF );
    
    IlvRect oldPA = getPrintArea();
    ((IlvManagerPrintableDocument)c.getDocument())
      .setPrintArea(getEffectivePrintArea(oldPA, false));
    
    c.getDocument().setName( getDocumentName() );
    c.setupDialog(Ide.getMainWindow(), false, false);
    
    // The plugin is updated only when the dialog changed the value, which avoids a needless change
    // notification and redraw.
    if( ! areEquivalent(oldPF, c.getDocument().getPageFormat()) )
    {
      setPageFormat( c.getDocument().getPageFormat() );
    }
    
    IlvRect newPA = 
      getEffectivePrintArea(
        ((IlvManagerPrintableDocument)c.getDocument()).getPrintArea(),
        ((IlvManagerPrintableDocument)c.getDocument()).isPrintingAllManagerBBox());
    
    if( ! areEquivalent(oldPA, newPA) )
    {
      setPrintArea( newPA );
    }
  }
  
  /**
   * For example, a 100x50 area is returned as the same instance; a 0x50 area, a null area, or any
   * area with all set to true gives null.
   */
  protected static IlvRect getEffectivePrintArea(IlvRect area, boolean all)
  {
    if( area == null || all )
    {
      return null;
    }
    return  area.getWidth() != 0 && area.getHeight() != 0 ? area : null;
  }
  
  /**
   * Null-safe equality check: two nulls are equivalent, exactly one null is not, and otherwise
   * equals decides.
   */
  protected static boolean areEquivalent(Object o1, Object o2)
  {
    if( o1 == null && o2 != null )
    {
      return false;
    }
    
    if( o2 == null && o1 != null)
    {
      return false;
    }
    
    if( o1 == null && o2 == null )
    {
      return true;
    }
    
    return o1.equals( o2 );
  }
  
  public void print(boolean withSetup)
    throws PrinterException
  {
    IlvManagerPrintingController c = getPrintingController();
    
    PageFormat oldPF = getPageFormat();
    c.getDocument().setPageFormat( oldPF );
    
    IlvRect oldPA = getPrintArea();
    ((IlvManagerPrintableDocument)c.getDocument()).setPrintArea(getEffectivePrintArea(oldPA, false));
    
    // When withSetup is false no dialog runs, so the document settings are not read back.
    c.print( withSetup );
    
    if( withSetup )
    {
      if( ! areEquivalent(oldPF, c.getDocument().getPageFormat()) )
      {
        setPageFormat( c.getDocument().getPageFormat() );
      }
      
      IlvRect newPA = 
        getEffectivePrintArea(
          ((IlvManagerPrintableDocument)c.getDocument()).getPrintArea(),
          ((IlvManagerPrintableDocument)c.getDocument()).isPrintingAllManagerBBox());
      
      if( ! areEquivalent(oldPA, newPA) )
      {
        setPrintArea( newPA );
      }
    }
  }
  
  public void printPreview()
  {
    IlvManagerPrintingController c = getPrintingController();
    
    PageFormat oldPF = getPageFormat();
    c.getDocument().setPageFormat( oldPF );

    IlvRect oldPA = getPrintArea();
    ((IlvManagerPrintableDocument)c.getDocument()).setPrintArea(getEffectivePrintArea(oldPA, false));
    
    // The preview mode comes from an overridable hook, which returns 0 by default.
    c.setPreviewMode( getPreviewMode() );
    c.printPreview(Ide.getMainWindow());
  }

  protected void pageFormatChanged()
  {
    super.pageFormatChanged();
    
    IlvManagerPrintingController c = getPrintingController();
    IlvManagerPrintableDocument doc = (IlvManagerPrintableDocument) c.getDocument();
    
    // The document receives a fresh clone of the new format.
    doc.setPageFormat( getPageFormat() );
  }

  protected void printAreaChanged()
  {
    super.printAreaChanged();
    
    IlvManagerPrintingController c = getPrintingController();
    IlvManagerPrintableDocument doc = (IlvManagerPrintableDocument) c.getDocument();
    
    IlvRect oldPrintArea = doc.getPrintArea();
    // getPrintArea returns a copy, so the document and the plugin never share a rectangle.
    IlvRect newPrintArea = getPrintArea();
    
    doc.setPrintArea( newPrintArea );
    
    // Invalidate the old and new print areas, then temporarily switch the
    // redraw mode so that a single redraw is done for both regions.
    
    IlvManagerView view = getDiagramContext().getManagerView();
    IlvManager mgr = view.getManager();
    
    // Collects the invalidated regions so that they can be redrawn together, or discarded with
    // abortReDraws when neither area exists.
    mgr.initReDraws();
    
    final int redrawMode = view.getRedrawMode();
    
    try
    {
      if( oldPrintArea != null )
      {
        mgr.invalidateRegion( oldPrintArea );
      }
      
      if( newPrintArea != null )
      {
        mgr.invalidateRegion( newPrintArea );
      }
    }
    finally
    {
      if( oldPrintArea == null && newPrintArea == null )
      {
        mgr.abortReDraws();
      }
      else
      {
        try
        {
          // The original redraw mode is restored in the finally block, even if the redraw fails.
          view.setRedrawMode( 1 );   
          mgr.reDrawViews();   
        }
        finally
        {
          view.setRedrawMode( redrawMode );
        }
      }
    }
  }
  
  protected IlvManagerPrintingController createPrintingController(IlvManagerView view)
  {
    IlvManagerPrintingController pc = 
      new IlvManagerPrintingController( view );
    // The document starts with the plugin's current page format and the diagram's document name.
    pc.setDocument( 
      new IlvManagerPrintableDocument( getDocumentName(), view, getPageFormat() ) );
    
    return pc;
  }
  
  protected String getDocumentName()
  {
    IdeContextPlugin icp = getDiagramContext().getPlugin(IdeContextPlugin.class);
    Context context = icp.getContext();
    Node node = context.getNode();
    // Returns the platform path of the context node's URL, or null when the IDE context has no
    // node.
    return node != null ? URLFileSystem.getPlatformPathName( node.getURL() ) : null;
  }
  
  /**
   * Synchronized so that concurrent callers share one controller; initController runs only once,
   * right after creation.
   */
  protected final synchronized IlvManagerPrintingController getPrintingController()
  {    
    if( _controller == null )
    {
      _controller = createPrintingController( getDiagramContext().getManagerView() );
      initController(_controller);
    }
    
    return _controller;
  }

  protected void initController(IlvManagerPrintingController c)
  {
    // Sets the page format and print area on the new document, so subclasses that override
    // createPrintingController still start with the plugin's settings.
    c.getDocument().setPageFormat( getPageFormat() );
    ((IlvManagerPrintableDocument)c.getDocument()).setPrintArea( getPrintArea() );
  }
  
  /**
   * Gets the preview mode used for the print preview.
   * 
   * @return int preview mode
   */
  protected int getPreviewMode()
  {
    return 0;
  }
  
  private IlvManagerPrintingController _controller = null;
  
  public void attach(PluginManager pluginManager, Class<? extends Plugin> pluginType)
  {
    // Starts computing the default page format early, so a later getPageFormat is less likely to
    // wait for the printer lookup.
    super.attach(pluginManager, pluginType);
    // Start computing the default page format in the background.
    DefaultPageFormat.getInstance().initialize();
  }
}
