package oracle.diagram.framework.print;

import ilog.views.IlvRect;

import java.awt.print.PageFormat;
import java.awt.print.PrinterException;

import oracle.diagram.core.plugin.Plugin;

/**
 * Print plugin contract. Page format and print area pass by copy in both directions, and a null
 * print area means none is set. getPageFormat never returns null.
 */
public interface PrintPlugin
  extends Plugin
{

  /**
   * Get a page format with the current global printer settings.
   * @return Non-null Page format instance (clone of the global format).
   */
  public PageFormat getPageFormat();
  
  /**
   * Set a non-null page format with printer settings. 
   * @param format
   */
  public void setPageFormat(PageFormat format);
  
  /**
   * Displays the page set-up Dialog.
   */
  public void pageSetup();

  /**
   * Print the diagram  contents using the page settings specified by the user.
   * @param withSetup If true prompts user for page setup dialog before printing
   * @throws PrinterException 
   */
  public void print(boolean withSetup)
    throws PrinterException;
  
  /**
   * Displays a print preview dialog
   */
  public void printPreview();
  
  /**
   * Set the print area.
   * @param area Area to print.
   */
  public void setPrintArea( IlvRect area );
  
  /**
   * Get the print area. A copy of the internal print area, or null
   * if no print area is set.
   * 
   * @return IlvRect which is a copy of the underlying print area.
   */
  public IlvRect getPrintArea();

}
