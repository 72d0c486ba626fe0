package oracle.diagram.framework.editor;

import ilog.views.IlvManagerView;
import ilog.views.IlvTransformer;

import java.net.URL;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.plugin.AbstractPlugin;
import oracle.diagram.core.util.DiagramDTCache;
import oracle.ide.util.DefaultStructuredPropertyAccess;
import oracle.ide.util.StructuredPropertyAccess;

/**
 * The AbstractDiagramDTSettingsPlugin is a convenience implementation of the
 * DiagramDTSettingsPlugin interface that serves as a base for all default
 * implementations.
 */
public abstract class AbstractDiagramDTSettingsPlugin
  extends AbstractPlugin
  implements DiagramDTSettingsPlugin
{
  private final DiagramContext _context;

  private static final String PREFIX = "oracle.diagram.";
  /**
   * Name of the child node holding the transformer, "oracle.diagram.tx". Save and restore must use
   * the same name.
   */
  private static final String TX_ITEM = PREFIX + "tx"; // NOI18N

  /**
   * Keys for the six transformer coefficients. Renaming one makes previously saved entries fail
   * the all-present check on restore.
   */
  private static final String X11 = "x11"; // NOI18N
  private static final String X12 = "x12"; // NOI18N
  private static final String X21 = "x21"; // NOI18N
  private static final String X22 = "x22"; // NOI18N
  private static final String X0 = "x0"; // NOI18N
  private static final String Y0 = "y0"; // NOI18N

  /**
   * Create a new AbstractDiagramDTSettingsPlugin.
   * @param context diagram context for saving/loading settings
   */
  protected AbstractDiagramDTSettingsPlugin(DiagramContext context)
  {
    _context = context;
  }

  public void saveSettings(StructuredPropertyAccess pa)
  {
    saveTransformer(pa);
  }

  public void restoreSettings(StructuredPropertyAccess pa)
  {
    restoreTransformer(pa);
  }

  public StructuredPropertyAccess getPropertyAccess()
  {
    // Settings are looked up by document URL, so each document has its own cache entry.
    return DiagramDTCache.getInstance().get(getDocumentURL());
  }

  /**
   * Save the transformer to the DT cache.
   * @param dtCache cache to save transformer in
   * @param tx the transformer to save
   */
  public static void saveTransformer(StructuredPropertyAccess dtCache, IlvTransformer tx)
  {
    // Drop any earlier transformer entry first, so the cache holds only one.
    StructuredPropertyAccess txItem = dtCache.getChildNode(TX_ITEM);
    if (txItem != null)
    {
      dtCache.removeChild(txItem);
    }

    txItem = new DefaultStructuredPropertyAccess(TX_ITEM);

    // Double.toString and Double.valueOf round-trip a double exactly, e.g. 1.5 becomes "1.5" and
    // back to 1.5.
    txItem.setProperty(X11, Double.toString(tx.getx11()));
    txItem.setProperty(X12, Double.toString(tx.getx12()));
    txItem.setProperty(X21, Double.toString(tx.getx21()));
    txItem.setProperty(X22, Double.toString(tx.getx22()));
    txItem.setProperty(X0, Double.toString(tx.getx0()));
    txItem.setProperty(Y0, Double.toString(tx.gety0()));

    dtCache.appendChild(txItem);
  }

  protected final DiagramContext getDiagramContext()
  {
    return _context;
  }

  /**
   * Gets the document URL for settings persistence.
   * @return the document URL
   */
  protected abstract URL getDocumentURL();

  /**
   * Saves the transformer in the DT cache used for settings persistence.
   * @param dtCache the cache object in which to store the settings
   */
  protected void saveTransformer(StructuredPropertyAccess dtCache)
  {
    IlvManagerView view = getDiagramContext().getManagerView();
    // With no view yet, nothing is written and any earlier transformer entry stays as it was.
    if (view != null)
    {
      IlvTransformer tx = view.getTransformer();
      saveTransformer(dtCache, tx);
    }
  }

  /**
   * Restores the transformer from the DT cache used for settings persistence.
   * @param dtCache the cache object from which to read the settings
   */
  protected void restoreTransformer(StructuredPropertyAccess dtCache)
  {
    StructuredPropertyAccess txItem = dtCache.getChildNode(TX_ITEM);
    if (txItem != null)
    {
      String x11 = txItem.getProperty(X11, null);
      String x12 = txItem.getProperty(X12, null);
      String x21 = txItem.getProperty(X21, null);
      String x22 = txItem.getProperty(X22, null);
      String x0 = txItem.getProperty(X0, null);
      String y0 = txItem.getProperty(Y0, null);

      // An entry missing any of the six values is ignored, and the view keeps its current
      // transformer.
      if ((x11 != null) &&
          (x12 != null) &&
          (x21 != null) &&
          (x22 != null) &&
          (x0 != null) &&
          (y0 != null))
      {
        // Text that does not parse as a double makes Double.valueOf throw NumberFormatException.
        IlvTransformer tx =
          new IlvTransformer(Double.valueOf(x11).doubleValue(),
                             Double.valueOf(x12).doubleValue(),
                             Double.valueOf(x21).doubleValue(),
                             Double.valueOf(x22).doubleValue(),
                             Double.valueOf(x0).doubleValue(),
                             Double.valueOf(y0).doubleValue());

        IlvManagerView view = getDiagramContext().getManagerView();
        view.setTransformer(tx);
      }
    }
  }
}
