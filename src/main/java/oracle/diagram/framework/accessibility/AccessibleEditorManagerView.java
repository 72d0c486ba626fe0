/*
 * Accessible view for a manager, adding nothing to AccessibleManagerView.
 */
package oracle.diagram.framework.accessibility;

import ilog.views.IlvManager;

public class AccessibleEditorManagerView extends AccessibleManagerView
{
  public AccessibleEditorManagerView(IlvManager manager)
  {
    super(manager);
  }
}
