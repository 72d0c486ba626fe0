/*
 * An event fired on a manager that carries a phase code and the set of graphics involved in a
 * move. Both values can be set after construction.
 */
package oracle.diagram.framework.interaction;

import ilog.views.IlvGraphic;
import ilog.views.IlvManager;
import ilog.views.event.ManagerEvent;

import java.util.HashSet;
import java.util.Set;

public class MoveGraphicsEvent extends ManagerEvent
{
  private int _type;

  /**
   * Owned by the event. setGraphics copies into this set, while getGraphics hands out the live set
   * itself.
   */
  private HashSet<IlvGraphic> _graphics = new HashSet<IlvGraphic>();
  
  /**
   * Phase codes held in the event's type field.
   */
  public static final int TYPE_MOVE_STARTING = 0;
  public static final int TYPE_GRAPHICS_MOVED = 1;
  public static final int TYPE_MOVE_FINISHED = 2;

  public MoveGraphicsEvent(IlvManager mgr)
  {
    super(mgr);
  }
  
  public MoveGraphicsEvent(IlvManager mgr, int type, Set<IlvGraphic> graphics)
  {
    this(mgr);
    setType(type);
    setGraphics(graphics);
  }
  
  public int getType()
  {
    return _type;
  }

  public void setType(int type)
  {
    _type = type;
  }
  
  public Set<IlvGraphic> getGraphics()
  {
    return _graphics;
  }

  public void setGraphics(Set<IlvGraphic> graphics)
  {
    // The old contents are cleared before copying. Passing null throws NullPointerException from
    // addAll after the set has already been emptied.
    _graphics.clear();
    _graphics.addAll(graphics);
  }
}
