/* Stand-in for the graphics library's ManagerViewsChangedEvent: a view added to (1) or removed from (2) a manager (plain replacement, see README). */
package ilog.views.event;

import ilog.views.IlvManager;
import ilog.views.IlvManagerView;

public class ManagerViewsChangedEvent extends ManagerEvent
{
  public static final int VIEW_ADDED = 1;
  public static final int VIEW_REMOVED = 2;

  private final IlvManagerView view;
  private final int type;

  public ManagerViewsChangedEvent(IlvManager manager, IlvManagerView view, int type)
  {
    super(manager);
    this.view = view;
    this.type = type;
  }

  public IlvManagerView getManagerView() { return view; }

  public int getType() { return type; }
}
