/*
 * Interface with paired set and restore operations that take an InspectorWindow.
 */
package oracle.diagram.framework.inspector;

import oracle.ide.inspector.InspectorWindow;

public interface InspectorState
{
  void set(InspectorWindow inspector);

  void restore(InspectorWindow inspector);
}
