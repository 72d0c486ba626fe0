package oracle.diagram.framework.readonly;

import oracle.diagram.core.plugin.Plugin;

/**
 * Diagram-wide protection plugin looked up by ReadOnlyUtil. checkWritable may change protection as
 * a side effect, so it is not a pure test.
 */
public interface DiagramReadOnlyPlugin 
  extends Plugin
{
  /**
   * Indicate whether this diagram is write-protected by default.
   * 
   * @output <code>true</code> if the diagram is write-protected by default.
   */
  boolean isPermanentReadOnly();

  /**
   * Check whether the modification context can be applied to this diagram and all
   * elements within this context, else optionally change protection.
   * 
   * @input context The context of modification.
   * 
   * @output <code>true</code> if the context is writable in case if it was read-only
   *                       or was not read-only in all other situations.
   */
  boolean checkWritable(Object operationIdentifier, ModificationContext context);
}
