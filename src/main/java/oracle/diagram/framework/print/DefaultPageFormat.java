package oracle.diagram.framework.print;

import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterJob;
import java.util.Locale;

/**
 * Provides a default page size based on the proper printer service. The 
 * function is non-blocking and simply caches the information in the background.
 * The getPageFormat() API will automatically wait for this process to finish if
 * it has not yet completed.
 */
public final class DefaultPageFormat
{
  private static final DefaultPageFormat INSTANCE = new DefaultPageFormat();
  
  public static DefaultPageFormat getInstance()
  {
    return INSTANCE;
  }
  
  private DefaultPageFormat()
  {  
  }

  /**
   * Starts the initialization process and returns immediately
   */
  public synchronized void initialize()
  {
    initialize(false);
  }

  /**
   * Starts the initialization process.
   * @param wait Whether the call should wait for the job to finish
   */
  protected synchronized void initialize(boolean wait)
  {
    // A thread can be started only once, so only the first call starts it and later calls skip
    // this.
    if( _initThread.getState() == Thread.State.NEW )
    {
      _initThread.start();
    }
    
    // Interruption is swallowed and the join retried. Waiting callers return only once the thread
    // has ended.
    while( wait && _initThread.isAlive() )
    {
      try
      {
        _initThread.join();
        break;
      }
      catch( InterruptedException ignore )
      {
        // ignore it here.
      }
    } 
  }
  
  /**
   * Gets the page format for the specified orientation.
   * @param orientation See page format orientation
   * @return PageFormat of the locale default on this machine
   */
  public synchronized PageFormat getPageFormat(int orientation)
  {
    // This waits while holding this object's lock. The init thread locks only _sync, so the two
    // cannot deadlock.
    initialize(true);
    
    // Taking _sync makes the init thread's writes to the format fields visible here.
    synchronized( _sync )
    {
      switch( orientation )
      {
        case PageFormat.LANDSCAPE:
          return  (PageFormat) _formatLandscape.clone();
        case PageFormat.PORTRAIT:
          return (PageFormat) _formatPortrait.clone();
        case PageFormat.REVERSE_LANDSCAPE:
          return (PageFormat) _formatReverseLandscape.clone();
        // An unknown orientation falls back to portrait.
        default:
          return (PageFormat) _formatPortrait.clone();
      }
    }
  }

  /**
   * Creates the portrait, landscape and reverse landscape formats from the given format.
   */
  private void initializeFormats(PageFormat pf)
  {
    // Each orientation gets its own clone, so changing one never alters the others.
    _formatPortrait = (PageFormat) pf.clone();
    _formatPortrait.setOrientation(PageFormat.PORTRAIT);
    
    _formatLandscape = (PageFormat) pf.clone();
    _formatLandscape.setOrientation(PageFormat.LANDSCAPE);
    
    _formatReverseLandscape = (PageFormat) pf.clone();
    _formatReverseLandscape.setOrientation(PageFormat.REVERSE_LANDSCAPE);
  }
  
  /**
   * Get a page format from the factory default values.
   * 
   * @return A sane page format depending on the default locale of this running platform
   */
  private static PageFormat getFactoryDefaultFormat()
  {
    PageFormat pf = new PageFormat();

    if (Locale.getDefault().equals(Locale.US))
    {
      // the default native minimal page size is 8.5x11 with 0.5 inch margins
      Paper paper = new Paper();
      // Letter is 612 x 792 points. The imageable area starts at 36, 36 and is 540 x 720.
      paper.setSize(72 * 8.5, 72 * 11 );  // Java uses 72 points/inch internally
      paper.setImageableArea( 72 * 0.5, 72 * 0.5, (72 * 8.5) - 2 * (72 * 0.5), (72 * 11) - 2 * (72 * 0.5) );
      pf.setPaper(paper);
      pf.setOrientation(PageFormat.PORTRAIT);
    }
    else
    {
      // If the default locale is any other than the US use the international default A4 paper size
      // A4 is 210mm x 297mm with 12.5mm margins
      Paper paper = new Paper();
      // A4 is about 595.3 x 841.9 points. The 12.5 mm margin is about 35.4 points, and the
      // imageable area is 185 x 272 mm, about 524.4 x 771.0.
      paper.setSize(mm2Points(210d), mm2Points(297d)); 
      paper.setImageableArea(mm2Points(25d)/2d, mm2Points(25d)/2d, mm2Points(210d-25d), mm2Points(297d-25d));
      pf.setPaper(paper);
      pf.setOrientation(PageFormat.PORTRAIT);
    }
    
    return pf;
  }
  
  /**
   * Converts millimeters to Swing Points.
   * 
   * @return A Swing Point, based on the value in millimeters
   */
  private static final double mm2Points(double mm)
  {
    double inches = mm / 25.4d;
    return inches * 72d;
  }
  
  private class InitRunnable implements Runnable
  {
    public void run()
    {
      synchronized( _sync )
      {
        try
        {
          PrinterJob pj = PrinterJob.getPrinterJob();
          
          // With no print service, or on any exception, factory defaults are used. So the three
          // formats are always set once the thread ends.
          if( pj.getPrintService() != null )
          {
            initializeFormats( pj.defaultPage() );
          }
          else
          {
            initializeFormats(getFactoryDefaultFormat());
          }
        }
        catch( Exception ex )
        {
          initializeFormats(getFactoryDefaultFormat());
        }
      }
    }
  }
  
  private PageFormat _formatPortrait = null;
  private PageFormat _formatLandscape = null;
  private PageFormat _formatReverseLandscape = null;
  private final Object _sync = new Object();
  /**
   * Created with the singleton and started at most once, by the first call to initialize.
   */
  private final Thread _initThread = new Thread( new InitRunnable(), "Default Page Size" );
}
