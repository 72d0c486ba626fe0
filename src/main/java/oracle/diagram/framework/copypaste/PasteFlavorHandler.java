/*
 * Paste handler for one data flavor, registered and prioritised by AbstractCopyPastePlugin.
 */
package oracle.diagram.framework.copypaste;

import java.awt.datatransfer.DataFlavor;

public interface PasteFlavorHandler
{
  public DataFlavor getDataFlavor();
  
  public boolean canPaste();
  
  public void paste() throws Exception;
}
