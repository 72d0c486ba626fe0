/*
 * Describes one sub-graphic inside a container graphic being selected or deselected within a
 * manager, which also serves as the event source. The adjusting and adjustment-end flags start
 * false and can only be set from this package, so a series of events can be marked as one ongoing
 * adjustment with its last event flagged.
 */
package oracle.diagram.framework.selection;

import ilog.views.IlvGraphic;
import ilog.views.IlvManager;

import java.util.EventObject;

public class SubSelectionChangedEvent
  extends EventObject
{
  public enum EventType {
    OBJECT_SELECTED,
    OBJECT_DESELECTED
  }

  private final IlvManager _mgr;
  private final IlvGraphic _container;
  private final IlvGraphic _sub;
  private final EventType _type;

  /**
   * True while this event belongs to an ongoing adjustment of an object.
   */
  private boolean _adjusting = false;
  /**
   * Signals if this is the last event in an ongoing adjustment of an
   * object.
   */
  private boolean _adjEnd = false;

  public SubSelectionChangedEvent(IlvManager mgr,
                                  IlvGraphic containerGraphic,
                                  IlvGraphic subGraphic,
                                  EventType type)
  {
    super(mgr);
    _mgr = mgr;
    _container = containerGraphic;
    _sub = subGraphic;
    _type = type;
  }

  public IlvManager getManager()
  {
    return _mgr;
  }

  public IlvGraphic getContainer()
  {
    return _container;
  }

  public IlvGraphic getGraphic()
  {
    return _sub;
  }

  public boolean isAdjusting()
  {
    return _adjusting;
  }

  void setAdjusting(boolean adjusting)
  {
    _adjusting = adjusting;
  }

  public boolean isAdjustmentEnd()
  {
    return _adjEnd;
  }

  void setAdjustmentEnd(boolean adjEnd)
  {
    _adjEnd = adjEnd;
  }

  public EventType getType()
  {
    return _type;
  }
}
