package oracle.diagram.framework.copypaste;

import oracle.diagram.core.plugin.Plugin;

/**
 * Provides constraint information for copy, paste, drag and drop functionality
 * on a view.
 *
 */
public interface CopyPastePlugin extends Plugin
{  
  /**
   * Each canX reports whether X is currently allowed on the view.
   */
  public boolean canCopy();
  
  public void copy();
  
  public boolean canCut();
  
  public void cut();
  
  public boolean canPaste();
  
  public void paste();
  
  public boolean canPasteSpecial();
  
  public void pasteSpecial();
}
