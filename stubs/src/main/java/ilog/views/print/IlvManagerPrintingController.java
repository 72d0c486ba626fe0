/* Stand-in for the graphics library's IlvManagerPrintingController: page setup, preview and printing of a view's document through the JDK printing API; with no printer the job goes to a PostScript file named by the system property diagram.print.file, whose pages page setup then offers (plain replacement, see README). */
package ilog.views.print;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.print.DocFlavor;
import javax.print.StreamPrintService;
import javax.print.StreamPrintServiceFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

import ilog.views.IlvManagerView;

public class IlvManagerPrintingController {
  /** The system property naming the PostScript file used when no printer is found. */
  public static final String PRINT_FILE_PROPERTY = "diagram.print.file";

  private final IlvManagerView view;
  private IlvManagerPrintableDocument document;
  private int previewMode;

  public IlvManagerPrintingController(IlvManagerView view) {
    this.view = view;
  }

  public IlvManagerPrintableDocument getDocument() {
    return document;
  }

  public void setDocument(IlvManagerPrintableDocument document) {
    this.document = document;
  }

  public void setPreviewMode(int mode) {
    previewMode = mode;
  }

  private PageFormat pageFormat(PrinterJob job) {
    PageFormat pf = document.getPageFormat();
    return pf != null ? pf : job.defaultPage();
  }

  /** Shows the page dialog and keeps the page format chosen. */
  public void setupDialog(Window owner, boolean a, boolean b) {
    PrinterJob job = PrinterJob.getPrinterJob();
    if (job.getPrintService() == null) {
      // With no printer the pages are those of the PostScript file that printing writes.
      try {
        job.setPrintService(postScript(new ByteArrayOutputStream()));
      } catch (PrinterException e) {
        // the dialog tells that there is no printer
      }
    }
    PageFormat pf = pageFormat(job);
    PageFormat chosen = job.pageDialog(pf);
    if (chosen != pf) {
      document.setPageFormat(chosen);
    }
  }

  /** Prints the document, asking first with the print dialog when withSetup and a printer exists. */
  public void print(boolean withSetup) throws PrinterException {
    PrinterJob job = PrinterJob.getPrinterJob();
    job.setJobName(document.getName() == null ? "diagram" : document.getName());
    PageFormat pf = pageFormat(job);
    if (job.getPrintService() == null) {
      printToFile(job, pf);
      return;
    }
    job.setPrintable(document, pf);
    if (withSetup && !job.printDialog()) {
      return;
    }
    job.print();
  }

  private void printToFile(PrinterJob job, PageFormat pf) throws PrinterException {
    File file = new File(System.getProperty(PRINT_FILE_PROPERTY,
                                            new File(System.getProperty("java.io.tmpdir"), "diagram-print.ps").getPath()));
    try (OutputStream out = new FileOutputStream(file)) {
      StreamPrintService service = postScript(out);
      job.setPrintService(service);
      job.setPrintable(document, pf);
      job.print();
      service.dispose();
    } catch (IOException e) {
      throw new PrinterException("cannot write " + file + ": " + e.getMessage());
    }
  }

  private static StreamPrintService postScript(OutputStream out) throws PrinterException {
    String mime = DocFlavor.BYTE_ARRAY.POSTSCRIPT.getMimeType();
    StreamPrintServiceFactory[] factories =
      StreamPrintServiceFactory.lookupStreamPrintServiceFactories(DocFlavor.SERVICE_FORMATTED.PRINTABLE, mime);
    if (factories.length == 0) {
      throw new PrinterException("no printer and no PostScript stream service");
    }
    return factories[0].getPrintService(out);
  }

  /** Shows the printed page in a window. */
  public void printPreview(Window owner) {
    PageFormat pf = pageFormat(PrinterJob.getPrinterJob());
    BufferedImage img = new BufferedImage((int)Math.ceil(pf.getWidth()), (int)Math.ceil(pf.getHeight()),
                                          BufferedImage.TYPE_INT_RGB);
    Graphics2D g = img.createGraphics();
    g.setColor(Color.white);
    g.fillRect(0, 0, img.getWidth(), img.getHeight());
    document.print(g, pf, 0);
    g.dispose();
    JDialog dialog = new JDialog(owner, document.getName());
    dialog.getContentPane().add(new JScrollPane(new JLabel(new ImageIcon(img))), BorderLayout.CENTER);
    dialog.pack();
    dialog.setLocationRelativeTo(owner);
    dialog.setVisible(true);
  }
}
