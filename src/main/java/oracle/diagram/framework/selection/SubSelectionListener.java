package oracle.diagram.framework.selection;

/**
 * Receives each sub-selection change; the adjustment flags separate intermediate events from the
 * last one.
 */
public interface SubSelectionListener
{
  /**
   * Called when a sub selection has changed.
   */
  void selectionChanged(SubSelectionChangedEvent se);
}
