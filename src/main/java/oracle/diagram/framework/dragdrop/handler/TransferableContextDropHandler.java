package oracle.diagram.framework.dragdrop.handler;

import java.awt.datatransfer.DataFlavor;
import java.util.List;

import oracle.ide.datatransfer.TransferableContext;

/**
 *  This is an adapter from the DropHandler class to make it easier to 
 *  write a simple DropTarget Handler for flavor
 *  TransferableContext.contextFlavor.
 */
public class TransferableContextDropHandler extends DelegateChooserDropHandler
{
  public TransferableContextDropHandler()
  {
    super();
  }

  public DataFlavor getDataFlavor()
  {
    // getObjects relies on the data having been fetched for this flavor.
    return TransferableContext.contextFlavor;
  }

  /**
   * Returns the list of objects for flavor TransferableContext.contextFlavor.
   *
   * @return List
   * @param data an Object to interrogate
   */
  protected List getObjects( Object data )
  {
    // The cast assumes the transfer data is a List. Any other type throws ClassCastException, and
    // null data returns null.
    return (List)data;
  }
  
}
