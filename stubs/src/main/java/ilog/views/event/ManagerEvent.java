/* Stand-in for the graphics library's ManagerEvent (plain replacement, see README). */
package ilog.views.event;

import ilog.views.IlvManager;

import java.util.EventObject;

public class ManagerEvent extends EventObject
{
  public ManagerEvent(IlvManager manager) { super(manager); }

  public IlvManager getManager() { return (IlvManager)getSource(); }
}
